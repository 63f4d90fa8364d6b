/*
 * Consent screen shown before the launch screen: Continue works only while the checkbox is ticked,
 * and the privacy text opens the policy screen.
 */
package com.zenbebex.downloader.freemoviedownloader.AdsShow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zenbebex.downloader.freemoviedownloader.R;

public class TermsandCondition extends Activity {

    LinearLayout continuedata;
    AppCompatCheckBox checkBox;
    TextView txt_start_privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.privacy_policy);

        continuedata = findViewById(R.id.continuedata);
        checkBox = findViewById(R.id.check);

        continuedata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the box is unticked, only a toast appears and the screen stays open.
                if (checkBox.isChecked())
                {
                    // finishAffinity closes this activity and the ones below it in the same task,
                    // so Back from Adfirst does not return here; Adfirst is then started fresh.
                    finishAffinity();
                    Intent intent = new Intent(TermsandCondition.this,Adfirst.class);
                    startActivity(intent);
                    // Records acceptance as the string "1" in the same "pref" file that Adfirst
                    // uses; commit still finishes within this click handler even though it runs
                    // after startActivity.
                    SavePreferences("policy", "1");
                }else {
                    Toast.makeText(getApplicationContext(), "Please Check and Agree tearm and condition.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        txt_start_privacy = findViewById(R.id.txt_start_privacy);
        txt_start_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), AdPrivacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
    }

    private void SavePreferences(String key, String value){
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,value);
        editor.commit();
    }
}
