/*
 * Robolectric tests of EarnPointActivity, which awards points for rating, sharing, visiting the
 * website and watching ads. They also cover the banner and page-ad behaviour that screen shares
 * with LuckyWheelActivity. Each test builds the activity, clicks a row and drains the main looper.
 * It then checks the total in txtPoint and the tick and point views of that row. The ad classes
 * used here answer each load on the main looper, filled only when an ad unit id is set, so one
 * idle completes a load, show and close. Tests that change Constant's ad fields rely on
 * MyApplication.onCreate setting them again from resources when each test's application starts.
 */
package com.example.sekizlerbilgiyarismasi;

import static com.example.sekizlerbilgiyarismasi.LuckyWheelActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.db.DatabaseHelper;
import com.example.util.Constant;
import com.google.android.gms.ads.AdView;

import gameserver.GameServer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EarnPointActivityTest {

    private final ActivityController<EarnPointActivity> controller = Robolectric.buildActivity(EarnPointActivity.class);

    /**
     * Idles the main looper first, so posted work such as ad answers and label updates has landed
     * before the text is read.
     */
    private static String shown(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A row counts as done only when its tick is visible and its point label is INVISIBLE; a GONE
     * label does not count.
     */
    private static boolean ticked(Activity activity, int tick, int point) {
        return activity.findViewById(tick).getVisibility() == View.VISIBLE
                && activity.findViewById(point).getVisibility() == View.INVISIBLE;
    }

    @Test
    public void comingBackShowsTheNewTotalAndTheWheelRowOpensTheWheel() {
        EarnPointActivity activity = controller.setup().get();
        ContentValues values = new ContentValues();
        values.put("total_point", 7);
        // Writes 7 points straight into the database behind the screen's back. Pausing and
        // resuming must then make it reread the total, so this checks a refresh on resume, not
        // only at creation.
        new DatabaseHelper(activity).addStageClear("point_store", values, null);
        controller.pause().resume();
        assertEquals("7", shown(activity, R.id.txtPoint));

        activity.findViewById(R.id.lytLuckyWheel).performClick();
        // Clicking the wheel row must start LuckyWheelActivity.
        assertEquals(LuckyWheelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStoreAndGivesTenOnce() throws Exception {
        GameServer server = GameServer.forApp();
        // The server and signed-in user are set before the activity is built, so the rate award
        // can be checked against this user's server total.
        LuckyWheelActivityTest.signIn("rater");
        EarnPointActivity activity = controller.setup().get();

        shadowOf(activity.getApplication()).checkActivities(true); // no store app: nothing opens, nothing given
        activity.txtRate.performClick();
        assertEquals("0", shown(activity, R.id.txtPoint));
        assertFalse(ticked(activity, R.id.imageTickRate, R.id.txtPointRate));

        // With checking off, the market intent is recorded as started even though no app resolves
        // it.
        shadowOf(activity.getApplication()).checkActivities(false);
        activity.txtRate.performClick();

        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("10", shown(activity, R.id.txtPoint));
        assertTrue(ticked(activity, R.id.imageTickRate, R.id.txtPointRate));
        // The award reaches the server asynchronously; until runs the looper until the user's
        // server total reaches 10.
        until(() -> server.total("rater") == 10);

        // A fresh activity must restore the rate tick and the total of 10 from storage, while the
        // share row stays unticked, so each award is kept per row.
        EarnPointActivity again = Robolectric.buildActivity(EarnPointActivity.class).setup().get();
        assertTrue(ticked(again, R.id.imageTickRate, R.id.txtPointRate));
        assertFalse(ticked(again, R.id.imageTickShare, R.id.txtPointShare));
        assertEquals("10", shown(again, R.id.txtPoint));
    }

    @Test
    public void shareGivesTenWhenTheShareCanceledAsShareTargetsDo() {
        EarnPointActivity activity = controller.setup().get();

        activity.txtShare.performClick();
        // The share is started for a result, and the screen must award on its answer.
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The message is the share_msg string followed directly by the package name, with nothing
        // between them.
        assertEquals(activity.getString(R.string.share_msg) + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        // Answered with RESULT_CANCELED; the 10 points must still come.
        shadowOf(activity).receiveResult(share, Activity.RESULT_CANCELED, null);
        assertEquals("10", shown(activity, R.id.txtPoint));
        assertTrue(ticked(activity, R.id.imageTickShare, R.id.txtPointShare));
    }

    @Test
    public void websiteOpensTheSiteAndGivesTen() {
        EarnPointActivity activity = controller.setup().get();

        activity.txtWebsite.performClick();

        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("10", shown(activity, R.id.txtPoint));
        assertTrue(ticked(activity, R.id.imageTickWebsite, R.id.txtPointWebsite));
    }

    @Test
    public void videoAdGivesEightWhenRewarded() {
        EarnPointActivity activity = controller.setup().get();

        activity.txtVideoAd.performClick();
        // The progress dialog shows while the video loads. The idle inside shown then loads,
        // shows, rewards and closes it, giving 8 and hiding the dialog.
        assertTrue(activity.pDialog.isShowing());

        assertEquals("8", shown(activity, R.id.txtPoint));
        assertFalse(activity.pDialog.isShowing());
    }

    @Test
    public void videoAdThatFailsToLoadSaysSoAndGivesNothing() {
        EarnPointActivity activity = controller.setup().get();
        // Cleared after setup, so this passes only if the id is read at click time. The failed
        // load must show the reward_video_ad_failed toast, close the dialog and award nothing.
        Constant.adMobRewardVideoId = "";

        activity.txtVideoAd.performClick();

        assertEquals("0", shown(activity, R.id.txtPoint));
        assertEquals(activity.getString(R.string.reward_video_ad_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.pDialog.isShowing());
    }

    @Test
    public void pageAdGivesThreeWhenClosedAndNothingWhenItFailsToLoad() {
        EarnPointActivity activity = controller.setup().get();

        activity.txtPageAd.performClick();
        assertTrue(activity.pDialog.isShowing());
        // The page ad loads, shows and closes within one idle; its close awards 3.
        assertEquals("3", shown(activity, R.id.txtPoint));

        Constant.adMobInterstitialId = "";
        activity.txtPageAd.performClick();
        // With no id, the second load fails: the total stays at 3 and the dialog is closed.
        assertEquals("3", shown(activity, R.id.txtPoint));
        assertFalse(activity.pDialog.isShowing());
    }

    @Test
    public void adRowsAreHiddenWhenTheirAdsAreOff() {
        // Set before setup, because the rows are hidden while the screen is built.
        Constant.isRewardVideoAds = false;
        Constant.isInterstitial = false;
        EarnPointActivity activity = controller.setup().get();

        // Each ad row and the divider view beside it must be GONE.
        for (int id : new int[] {R.id.lytVideoAds, R.id.viewVideoAds, R.id.lytPageAds, R.id.viewPageAds})
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
    }

    @Test
    public void bannerSitsInTheAdSlotOfBothScreens() {
        // Both screens must put a visible AdView first in their adView layout. Idling lets the
        // banner's load answer, which makes it visible.
        for (Activity activity : new Activity[] {controller.setup().get(), Robolectric.buildActivity(LuckyWheelActivity.class).setup().get()}) {
            shadowOf(Looper.getMainLooper()).idle();
            View banner = ((LinearLayout) activity.findViewById(R.id.adView)).getChildAt(0);
            assertTrue(banner instanceof AdView);
            assertEquals(View.VISIBLE, banner.getVisibility());
        }
    }

    @Test
    public void theWheelLoadsAPageAdOnEveryOtherPlayAndShowsItOnTheNext() throws Exception {
        GameServer.forApp();
        // mClickCount is static, so it carries over between activities and tests; reflection
        // resets it so this test counts plays from zero.
        Field clicks = LuckyWheelActivity.class.getDeclaredField("mClickCount");
        clicks.setAccessible(true);
        clicks.setInt(null, 0);
        LuckyWheelActivity wheel = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        // Play does nothing until the wheel's blocks have arrived, so the test waits for them
        // first.
        until(() -> wheel.data.size() > 0);

        wheel.btnPlay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(wheel.mInterstitialAd);
        // The first play starts a page-ad load, which fills on the idle.
        assertTrue(wheel.mInterstitialAd.isLoaded());

        wheel.btnPlay.performClick();
        // The second play shows the loaded ad, which clears its loaded state.
        assertFalse(wheel.mInterstitialAd.isLoaded());

        // a page ad that failed to load by the second play: the third loads one again
        Constant.adMobInterstitialId = "";
        wheel.btnPlay.performClick();
        wheel.btnPlay.performClick();
        // The id is restored before the fifth play, which starts a new load that must fill.
        Constant.adMobInterstitialId = "id";
        wheel.btnPlay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wheel.mInterstitialAd.isLoaded());
    }

    @Test
    public void upArrowClosesTheScreen() {
        EarnPointActivity activity = controller.setup().get();
        // android.R.id.home is the action bar's up arrow; choosing it must finish the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
