/*
 * Checks that the manifest's launcher activity is EarnPointActivity and that it opens showing the
 * stored points. Two rows of 10 and 3, written through DatabaseHelper before launch, must show as
 * a total of 13.
 */
package com.example.sekizlerbilgiyarismasi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.example.db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensWithTheStoredTotal() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(context);
        for (int point : new int[] {10, 3}) {
            ContentValues values = new ContentValues();
            values.put("level_id", "0");
            values.put("stage_id", "LU");
            values.put("total_point", point);
            db.addStageClear("point_store", values, null);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is taken from the launch intent rather than named, so the test follows
        // whatever the manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(EarnPointActivity.class, launcher);
        assertEquals("13", ((TextView) activity.findViewById(R.id.txtPoint)).getText().toString());
        // The rate row's label must read 10 even though no rate award was stored.
        assertEquals("10", ((TextView) activity.findViewById(R.id.txtPointRate)).getText().toString());
    }
}
