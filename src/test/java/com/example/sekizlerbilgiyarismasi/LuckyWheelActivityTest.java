/*
 * Robolectric tests of LuckyWheelActivity, which fetches the wheel's blocks from the game server
 * and spins to a random block on each play. That block's points go to the local database, the
 * txtPoint label and the user's server total. GameServer.forApp() is called before each activity
 * that needs the server. The helpers until and signIn are also used by EarnPointActivityTest.
 */
package com.example.sekizlerbilgiyarismasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.db.DatabaseHelper;

import gameserver.GameServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LuckyWheelActivityTest {

    /** Runs the main looper, one task at a time, until done: the async client answers on it
     *  (after its retries, about 8 s, when the server is down). */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Twenty seconds, well above the retry time noted above, so a down server still answers
        // before the wait fails.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // With nothing queued, it sleeps briefly so answers from other threads can post to the
            // looper. Otherwise it runs one task and checks again, so the wait ends as soon as
            // done holds.
            if (shadowOf(Looper.getMainLooper()).isIdle())
                Thread.sleep(5);
            else
                shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Writes user_id into the same quiz_app preferences MyApplication reads in getUserId_2. commit
     * writes synchronously, so the id is in place before the activity starts.
     */
    static void signIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("quiz_app", Context.MODE_PRIVATE)
                .edit().putString("user_id", userId).commit();
    }

    private LuckyWheelActivity open() throws InterruptedException {
        LuckyWheelActivity activity = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        // The play button shows and the progress bar goes once the block request has answered,
        // whether it succeeded or not.
        until(() -> activity.btnPlay.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        return activity;
    }

    @Test
    public void showsTheBlocksFromTheServer() throws Exception {
        GameServer.forApp();
        LuckyWheelActivity activity = open();

        assertEquals(8, activity.data.size());
        assertEquals("10", activity.data.get(2).text);
        assertEquals(Color.parseColor("#fdd835"), activity.data.get(2).color);
        assertEquals(View.VISIBLE, activity.luckyWheelView.getVisibility());
        assertEquals(View.VISIBLE, activity.btnPlay.getVisibility());
    }

    @Test
    public void playAddsTheBlocksPointsOnTheDeviceAndTheServer() throws Exception {
        final GameServer server = GameServer.forApp();
        signIn("wheel-player");
        LuckyWheelActivity activity = open();
        DatabaseHelper db = new DatabaseHelper(activity);
        boolean sawNothing = false, sawPoints = false;

        // the target is random: spin until a block worth points and one worth 0 have both come up
        for (int spin = 0; spin < 60 && !(sawNothing && sawPoints); spin++) {
            int before = db.getTotalScore();
            activity.btnPlay.performClick();
            // Four seconds of looper time lets the spin and the award after it finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            int gain = db.getTotalScore() - before;
            boolean isBlock = false;
            for (int i = 0; i < activity.data.size(); i++)
                isBlock |= Integer.parseInt(activity.data.get(i).text) == gain;
            // The gain must equal some block's points: if the total goes from 20 to 30, one block
            // must read 10.
            assertTrue("gain " + gain + " is no block's points", isBlock);
            sawNothing |= gain == 0;
            sawPoints |= gain > 0;
        }

        // The loop stops as soon as both a zero block and a paying block have come up; sixty spins
        // give room for the random draws.
        assertTrue(sawNothing && sawPoints);
        final int total = db.getTotalScore();
        assertEquals(String.valueOf(total), ((TextView) activity.findViewById(R.id.txtPoint)).getText().toString());
        // The server total catches up asynchronously and must end equal to the local one, so every
        // spin was also sent.
        until(() -> server.total("wheel-player") == total);
        assertTrue(shadowOf(MyApplication.getInstance().soundPool).wasResourcePlayed(R.raw.wheel_spin));
        assertTrue(shadowOf(MyApplication.getInstance().soundPool).wasResourcePlayed(R.raw.coins_gained));
    }

    @Test
    public void withNoNetworkItSaysSoAndAsksNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkUtils.isConnected return false.
        shadowOf(manager).setActiveNetworkInfo(null);

        LuckyWheelActivity activity = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(activity.getString(R.string.conne_msg1), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // No request was made, so the wheel has no blocks.
        assertTrue(activity.data.isEmpty());
    }

    @Test
    public void withTheServerDownTheWheelStaysEmptyAndPlayDoesNothing() throws Exception {
        // With the server stopped, the block request fails after its retries. Calling forApp again
        // in finally brings the server back for later tests.
        GameServer.forApp().stop();
        try {
            LuckyWheelActivity activity = open();
            activity.btnPlay.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

            assertTrue(activity.data.isEmpty());
            // With no blocks, play must neither award points nor play the spin sound.
            assertEquals(0, new DatabaseHelper(activity).getTotalScore());
            assertFalse(shadowOf(MyApplication.getInstance().soundPool).wasResourcePlayed(R.raw.wheel_spin));
        } finally {
            GameServer.forApp();
        }
    }

    @Test
    public void upArrowClosesTheScreen() {
        LuckyWheelActivity activity = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
