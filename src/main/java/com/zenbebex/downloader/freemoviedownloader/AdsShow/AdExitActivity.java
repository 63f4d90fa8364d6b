/*
 * Yes calls finishAffinity, which closes this screen and the activities below it in the task that
 * share its affinity. No starts Adfirst before finishing this screen, so this screen is not left
 * on the back stack under the new Adfirst.
 */
package com.zenbebex.downloader.freemoviedownloader.AdsShow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbebex.downloader.freemoviedownloader.R;

/**
 * Exit screen shown after back on Adfirst and Main: Yes ends the app, No opens Adfirst again.
 */
public class AdExitActivity extends AppCompatActivity {

    Button btn_yes, btn_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        btn_yes = findViewById(R.id.btn_yes);
        btn_no = findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started before finish, so the task still has a screen when this one closes.
                startActivity(new Intent(AdExitActivity.this, Adfirst.class));
                finish();
            }
        });
    }
}
