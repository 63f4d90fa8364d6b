/*
 * No code sets the policy text: the activity_privacy_policy layout holds it, and the launch test
 * compares the text in txt_privacy_policy with the privacy_policy_text string.
 */
package com.zenbebex.downloader.freemoviedownloader.AdsShow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbebex.downloader.freemoviedownloader.R;

/**
 * Shows the app's privacy policy text.
 */
public class AdPrivacy_Policy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
