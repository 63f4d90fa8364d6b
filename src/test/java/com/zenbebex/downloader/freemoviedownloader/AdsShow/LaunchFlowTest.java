/*
 * Robolectric tests of the start flow: the terms screen, then Adfirst, then Main or the exit
 * screen, along with the app grid fetched over HTTP. setUp starts a local AppGridServer serving
 * stubs/apps.txt and points the http proxy system properties at it, so plain-http requests from
 * the app reach the stub whatever host they name. AppDetail's lists are static and outlive each
 * test, so setUp clears them. The app's background work runs on AsyncTask's serial executor: drain
 * waits for that work, and idling the main looper runs what it posted.
 */
package com.zenbebex.downloader.freemoviedownloader.AdsShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbebex.downloader.freemoviedownloader.Main;
import com.zenbebex.downloader.freemoviedownloader.R;

import java.net.InetAddress;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appgrid.AppGridServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private static final List<String> SERVED = Arrays.asList("Pocket Notes", "Tide Clock", "Pixel Garden");
    private AppGridServer server;
    private SharedPreferences pref;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, read back through port().
        server = AppGridServer.start(Paths.get("stubs/apps.txt"), 0);
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Cleared so apps loaded by an earlier test cannot satisfy this test's grid checks.
        AppDetail.Appname.clear();
        AppDetail.Appicon.clear();
        AppDetail.Applink.clear();
        // The tests seed and read this file to see what the screens keep in it: policy, curr_date
        // and jsonObject.
        pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // Removed so the proxy does not affect later tests in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // Checks the target before building, so a wrong screen fails with both class names and not
        // deeper in the launch.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static TermsandCondition terms() {
        return Robolectric.buildActivity(TermsandCondition.class).setup().get();
    }

    /** Launcher, tick, continue: Adfirst with its background tasks done. */
    private static Adfirst adfirst() throws Exception {
        TermsandCondition t = terms();
        ((CheckBox) t.findViewById(R.id.check)).setChecked(true);
        // The box is ticked first, so the click passes the terms check and starts Adfirst.
        t.findViewById(R.id.continuedata).performClick();
        Adfirst a = open(Adfirst.class, next(t));
        // Background tasks are drained first and the main looper idled after, so the grid lists
        // are filled by the time this returns.
        drain();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Waits until the background tasks queued so far have run; what they post to the main thread waits. */
    private static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this count-down runs only
        // after every task queued before it. The 30-second bound fails the test and does not hang.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    @Test
    public void termsRefuseUntickedAndOpenAdfirstTicked() throws Exception {
        TermsandCondition t = terms();
        t.findViewById(R.id.continuedata).performClick();
        // The toast text must match the app's message exactly, spelling included.
        assertEquals("Please Check and Agree tearm and condition.", ShadowToast.getTextOfLatestToast());
        // With the box unticked, no screen is started.
        assertNull(next(t));
        ((CheckBox) t.findViewById(R.id.check)).setChecked(true);
        t.findViewById(R.id.continuedata).performClick();
        assertEquals(Adfirst.class.getName(), next(t).getComponent().getClassName());
        // Continuing with the box ticked stores "1" under policy.
        assertEquals("1", pref.getString("policy", null));
    }

    @Test
    public void bothPrivacyLinksShowThePolicy() throws Exception {
        TermsandCondition t = terms();
        t.findViewById(R.id.txt_start_privacy).performClick();
        Adfirst a = adfirst();
        a.findViewById(R.id.txt_start_privacy).performClick();
        for (Intent i : Arrays.asList(next(t), next(a))) {
            AdPrivacy_Policy_activity p = open(AdPrivacy_Policy_activity.class, i);
            assertEquals(p.getString(R.string.privacy_policy_text), ((TextView) p.findViewById(R.id.txt_privacy_policy)).getText().toString());
        }
    }

    @Test
    public void gridShowsServedAppsAndTapOpensStorePage() throws Exception {
        Adfirst a = adfirst();
        RecyclerView rv = a.findViewById(R.id.recycle_view_exit);
        rv.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        // Measuring and laying out makes the RecyclerView create and bind its cells. Without it,
        // findViewHolderForAdapterPosition below gives null.
        rv.layout(0, 0, 900, 1200);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // Position 1 is "Tide Clock" in SERVED, whose store package is expected as
        // com.example.tideclock.
        View cell = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(SERVED.get(1), ((TextView) cell.findViewById(R.id.app_name)).getText().toString());
        cell.performClick();
        Intent store = next(a);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + "com.example.tideclock", store.getDataString());
    }

    @Test
    public void gridCachedForTheDayAndFetchedAgainNextDay() throws Exception {
        // Same yyyy-MM-dd form as the stored curr_date, which is checked equal to it at the end.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String cached = "{\"data\":[{\"appName\":\"Cached\",\"appIcon\":\"http://apps-server.example/c.png\",\"appPackageName\":\"com.example.cached\"}]}";
        // commit writes at once, so the Adfirst built next reads the seeded cache.
        pref.edit().putString("curr_date", today).putString("jsonObject", cached).commit();
        adfirst();
        // With today's date stored, the cached JSON fills the grid and the served apps are not
        // shown.
        assertEquals(Collections.singletonList("Cached"), AppDetail.Appname);
        // An old date makes the cache stale, so the next Adfirst fetches again.
        pref.edit().putString("curr_date", "2000-01-01").commit();
        // The fetch is held until the screen shows the cached grid; the shown lists change on the main thread only.
        CountDownLatch shown = new CountDownLatch(1);
        // This blocking task holds the serial executor, so the fetch queued by the next Adfirst
        // waits behind it until the count-down.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                shown.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        Robolectric.buildActivity(Adfirst.class).setup();
        shown.countDown();
        drain();
        // After drain the fetch has finished, but its result is only posted, so the shown list is
        // still the cached one.
        assertEquals(Collections.singletonList("Cached"), AppDetail.Appname);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper applies the fetched result, replacing the list with the three
        // served apps in order.
        assertEquals(SERVED, AppDetail.Appname);
        assertEquals(today, pref.getString("curr_date", null));
        // The stored JSON is replaced with the server's answer, which lists
        // com.example.pixelgarden.
        assertTrue(pref.getString("jsonObject", "").contains("com.example.pixelgarden"));
    }

    @Test
    public void counterSentOnFirstStartOnly() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        adfirst();
        // The server counts requests carrying this app's package. The first start sends one.
        assertEquals(1, server.count(pkg));
        adfirst();
        // A second full start keeps the same preferences and sends nothing more, so the count
        // stays 1.
        assertEquals(1, server.count(pkg));
    }

    @Test
    public void startMoreAndRateOpenTheirTargets() throws Exception {
        Adfirst a = adfirst();
        a.findViewById(R.id.start).performClick();
        assertEquals(Main.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.more).performClick();
        // More opens the address in Const.MoreApp.
        assertEquals(Const.MoreApp, next(a).getDataString());
        a.findViewById(R.id.rate).performClick();
        // Rate opens this app's own store page.
        assertEquals(STORE + a.getPackageName(), next(a).getDataString());
    }

    @Test
    public void backOnMainAndAdfirstOpensExitWhoseNoReopensAdfirstAndYesEnds() throws Exception {
        Adfirst a = adfirst();
        a.findViewById(R.id.start).performClick();
        Main m = open(Main.class, next(a));
        // Back on Main finishes it and starts the exit screen.
        m.onBackPressed();
        assertTrue(m.isFinishing());
        AdExitActivity e = open(AdExitActivity.class, next(m));
        e.findViewById(R.id.btn_no).performClick();
        assertTrue(e.isFinishing());
        // No must reopen Adfirst, which is checked by opening the intent it started.
        a = open(Adfirst.class, next(e));
        // Back on Adfirst also finishes it and leads to the exit screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        e = open(AdExitActivity.class, next(a));
        e.findViewById(R.id.btn_yes).performClick();
        // Yes finishes the exit screen through finishAffinity.
        assertTrue(e.isFinishing());
    }
}
