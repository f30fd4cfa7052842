/*
 * Checks first and repeat launches and the category list, and provides the launch helpers the
 * other test classes use. start builds Splash, expects its "Please wait..." dialog to be created
 * and already dismissed and MainActivity to be the started screen, then opens that Intent. open
 * builds any activity through its full setup and idles the main looper so posted work finishes.
 * database returns a new DatabaseHandler on the application each time.
 */
package com.dorrovik.smsmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorrovik.smsmessages.database.Contact;
import com.dorrovik.smsmessages.database.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void runBackgroundStepsInPlace() {
        // Running AsyncTask work in place lets Splash finish its background step before setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static <T extends Activity> T open(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** What a launch from the launcher shows once Splash has gone on. */
    static MainActivity start() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf(wait).getMessage());
        // The dialog exists but no longer shows, so the background step ended before start goes
        // on.
        assertFalse(wait.isShowing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(MainActivity.class, next);
    }

    static DatabaseHandler database() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launchCopiesTheBundledDatabaseAndOpensTheCategories() {
        // No database file exists yet, so whatever the categories read afterwards came from the
        // launch's copy of the bundled database.
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("msgsdatabase").exists());
        MainActivity main = start();
        assertTrue(main.findViewById(R.id.lvExp).isShown());
        assertEquals(2, database().getMsgsVal("16").size());
    }

    @Test
    public void secondLaunchKeepsTheExistingDatabase() {
        start();
        // A row in category "99" is added between two launches; copying the asset again would
        // overwrite the file and drop it.
        database().addContact(new Contact("Kept after a relaunch", "99"));
        start();
        assertEquals("Kept after a relaunch", database().getMsgsVal("99").get(0).getMsg());
        assertEquals(2, database().getMsgsVal("16").size());
    }

    @Test
    public void categoriesShowFourteenGroupsThatExpandAndCollapse() {
        ExpandableListView list = (ExpandableListView) start().findViewById(R.id.lvExp);
        assertEquals(14, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Festival SMS", list.getExpandableListAdapter().getGroup(0));
        assertEquals("Spicy & Naughty SMS", list.getExpandableListAdapter().getGroup(13));

        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isGroupExpanded(0));
        // 14 group rows plus the 17 children of "Festival SMS".
        assertEquals(14 + 17, list.getCount());
        TextView raksha = (TextView) list.getExpandableListAdapter()
                .getChildView(0, 14, false, null, list);
        assertEquals("Raksha Bandhan SMS", raksha.getText().toString());

        list.collapseGroup(0);
        assertFalse(list.isGroupExpanded(0));
        // Collapsing leaves only the 14 group rows.
        assertEquals(14, list.getCount());
    }
}
