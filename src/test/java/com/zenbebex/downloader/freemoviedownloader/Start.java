/*
 * Resolves the package's MAIN/LAUNCHER activity through the package manager rather than by name,
 * sets it up under Robolectric and walks the decor view tree for text, failing only when none is
 * found.
 */
package com.zenbebex.downloader.freemoviedownloader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * Starts the app as the launcher does: the activity that the manifest names MAIN/LAUNCHER, created
 * under Robolectric, and prints the texts on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launcherScreen() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // resolveActivity gives null when nothing in the package matches, so the next line would
        // throw NullPointerException.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        // setup() runs create, start and resume until the activity is visible.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        StringBuilder texts = new StringBuilder();
        print(activity.getWindow().getDecorView(), texts);
        System.out.println(launcher.activityInfo.name + ":" + texts);
        assertTrue(texts.length() > 0);
    }

    private static void print(View view, StringBuilder texts) {
        // Only this view's own visibility counts and recursion still enters hidden groups, so text
        // inside a GONE parent is still collected.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
