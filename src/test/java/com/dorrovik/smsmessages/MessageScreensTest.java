/*
 * Drives the category, message list and single-message screens under Robolectric and checks the
 * Raksha Bandhan category end to end: listing, paging, copy, share, the more-apps page and when an
 * interstitial is requested. The helpers chain together: openRakshaBandhan launches the app and
 * clicks a category child, and openMessage then clicks a list row. Each step follows the Intent
 * the previous screen started, so every screen is opened the way a tap would open it. Splash's
 * static click counters are reset before each test so counts from an earlier test cannot shift
 * when the ad is asked for.
 */
package com.dorrovik.smsmessages;

import static com.dorrovik.smsmessages.StartTest.open;
import static com.dorrovik.smsmessages.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrovik.smsmessages.database.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    // The two bundled Raksha Bandhan messages (category id 16).
    static final String FIRST = "Happy Raksha Bandhan! A thread of love ties us forever.";
    static final String SECOND = "To my dear sibling: thank you for always being there. Happy Rakhi.";

    @Before
    public void setUp() {
        // Runs each AsyncTask's work at once on the test thread; open then idles the main looper
        // for whatever gets posted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Splash.listItemClick = 0;
        Splash.msgClick = 0;
    }

    /**
     * getNextStartedActivity also removes the Intent from the queue, so each call checks a
     * different start. The Intent is returned so the test can launch the screen it names.
     */
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Festival SMS, child 14: Raksha Bandhan. */
    static MessagesActivity openRakshaBandhan() {
        MainActivity main = start();
        ExpandableListView categories = (ExpandableListView) main.findViewById(R.id.lvExp);
        // A child has a flat position only while its group is expanded. Child 14 of group 0 then
        // sits at flat position 15: the group row plus 14 children before it.
        categories.expandGroup(0);
        categories.performItemClick(null, categories.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(0, 14)), 0);
        return open(MessagesActivity.class, next(main, MessagesActivity.class));
    }

    static SingleMessageActivity openMessage(int row) {
        MessagesActivity messages = openRakshaBandhan();
        ((ListView) messages.findViewById(R.id.log_list)).performItemClick(null, row, row);
        return open(SingleMessageActivity.class, next(messages, SingleMessageActivity.class));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item of the primary clip is read; nothing on the clipboard would make
        // getPrimaryClip return null here.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void categoryClickListsThatCategorysMessages() {
        ListView list = (ListView) openRakshaBandhan().findViewById(R.id.log_list);
        // Clicking child 14 of group 0 is expected to store category id "16" in the static
        // listpos, which the message list then reads.
        assertEquals("16", ListOfStatusMessagesFragment.listpos);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(FIRST, ((TextView) list.getAdapter().getView(0, null, list)).getText());
        assertEquals(SECOND, ((TextView) list.getAdapter().getView(1, null, list)).getText());
    }

    @Test
    public void readingACategoryLeavesNoCursorOpen() {
        start();
        DatabaseHandler db = StartTest.database();
        db.getMsgsVal("16");
        // Counting before and after a second read means leaks from setup or the first read stay in
        // the baseline, and only cursors left open by this read raise the count.
        int open = ShadowCloseGuard.getErrors().size();
        db.getMsgsVal("16");
        assertEquals(open, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void categoryWithoutMessagesShowsNoMessagesFound() {
        start();
        // Setting the static directly and opening MessagesActivity with a null Intent skips the
        // category screen. Category "15" has no messages, so no adapter is set and a toast is
        // shown instead.
        ListOfStatusMessagesFragment.listpos = "15";
        ListView list = (ListView) open(MessagesActivity.class, null).findViewById(R.id.log_list);
        assertNull(list.getAdapter());
        assertEquals("No Messages found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowClickShowsTheMessageItsNumberAndTheTotal() {
        SingleMessageActivity message = openMessage(1);
        assertEquals(SECOND, text(message, R.id.msgval));
        // msgcount is 1-based: row 1, the second of two messages, shows "2" out of a total of "2".
        assertEquals("2", text(message, R.id.msgcount));
        assertEquals("2", text(message, R.id.totalcount));
    }

    @Test
    public void previousAndNextPageAndStopAtEitherEnd() {
        SingleMessageActivity message = openMessage(0);
        message.findViewById(R.id.previous).performClick();
        // On the first message, Previous only shows a toast and leaves the text as it was.
        assertEquals("No Messages found.", ShadowToast.getTextOfLatestToast());
        assertEquals(FIRST, text(message, R.id.msgval));

        message.findViewById(R.id.next).performClick();
        assertEquals(SECOND, text(message, R.id.msgval));
        assertEquals("2", text(message, R.id.msgcount));
        // Clearing toasts means the check after the next click proves that click made its own
        // toast, not the one left from the Previous press.
        ShadowToast.reset();

        message.findViewById(R.id.next).performClick();
        assertEquals("No Messages found.", ShadowToast.getTextOfLatestToast());
        assertEquals(SECOND, text(message, R.id.msgval));

        message.findViewById(R.id.previous).performClick();
        assertEquals(FIRST, text(message, R.id.msgval));
        assertEquals("1", text(message, R.id.msgcount));
    }

    @Test
    public void copyPutsTheMessageOnTheClipboard() {
        SingleMessageActivity message = openMessage(0);
        message.findViewById(R.id.copy).performClick();
        assertEquals(FIRST, clipboard());
        assertEquals("This Message has been copied to clipboard", ShadowToast.getTextOfLatestToast());
        // Copy also opens an alert dialog titled "Message copied" besides the toast.
        assertEquals("Message copied",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void shareOffersTheMessageToOtherAppsAndCopiesIt() {
        SingleMessageActivity message = openMessage(1);
        message.findViewById(R.id.send).performClick();
        // Share starts a chooser, and the real send Intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(message).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(SECOND, send.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing is expected to copy the message to the clipboard as well.
        assertEquals(SECOND, clipboard());
    }

    @Test
    public void moreAppsOpensEachStorePageOrSaysNoAppTakesIt() {
        SingleMessageActivity message = openMessage(0);
        message.findViewById(R.id.moreApps).performClick();
        MoreApps moreApps = open(MoreApps.class, next(message, MoreApps.class));

        moreApps.findViewById(R.id.app3).performClick();
        Intent store = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.lovemessages", store.getDataString());

        // With checkActivities on, startActivity throws when nothing resolves the Intent. The app1
        // click therefore records no start and the screen's "Exception occured" toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        moreApps.findViewById(R.id.app1).performClick();
        assertNull(shadowOf(moreApps).getNextStartedActivity());
        assertEquals("Exception occured", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialIsRequestedAtTheKeptClickCounts() {
        // Starting at 6, opening a message is expected to request an interstitial and reset the
        // counter to 0. InterstitialAd.loadAd answers every request with NO_FILL, which gets
        // logged under "Interstial Ad Fail", so each log entry counts one request.
        Splash.msgClick = 6;
        SingleMessageActivity message = openMessage(0);
        assertEquals(0, Splash.msgClick);
        assertEquals(1, ShadowLog.getLogsForTag("Interstial Ad Fail").size());
        assertEquals("onFailedToReceiveAd (NO_FILL)",
                ShadowLog.getLogsForTag("Interstial Ad Fail").get(0).msg);

        // Six Next presses, even past the last of the two messages, are expected to reach the
        // request point again, giving a second log entry and another reset.
        for (int click = 0; click < 6; click++) {
            message.findViewById(R.id.next).performClick();
        }
        assertEquals(0, Splash.msgClick);
        assertEquals(2, ShadowLog.getLogsForTag("Interstial Ad Fail").size());
    }
}
