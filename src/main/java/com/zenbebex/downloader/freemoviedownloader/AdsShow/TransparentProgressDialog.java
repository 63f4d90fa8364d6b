/*
 * Dialog that cannot be cancelled, showing a white "Showing Ads" label above a spinning progress
 * indicator, built in code without a layout file. Adfirst shows it before an interstitial and must
 * dismiss it itself.
 */
package com.zenbebex.downloader.freemoviedownloader.AdsShow;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbebex.downloader.freemoviedownloader.R;
import com.github.ybq.android.spinkit.style.FadingCircle;

public class TransparentProgressDialog extends Dialog {

    private ImageView iv;
    private TextView text;

    @Override
    public void show() {
        super.show();
    }

    public TransparentProgressDialog(Activity context, int resourceIdOfImage) {
        super(context, R.style.TransparentProgressDialog);
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);
        setTitle(null);
        // Back cannot close it, so whoever calls show() must also call dismiss().
        setCancelable(false);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Full width and wrapped height, used for both the label and the whole layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        text = new TextView(context);
        text.setText("Showing Ads");
        text.setTextColor(Color.WHITE);

        layout.addView(text, params);

        ProgressBar progressBar = new ProgressBar(context);

        // The SpinKit FadingCircle replaces the progress bar's default indeterminate drawable.
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);

        layout.addView(progressBar);
        addContentView(layout, params);
    }

}
