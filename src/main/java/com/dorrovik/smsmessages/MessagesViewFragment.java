/*
 * Shows one message at a time from the shared list MessagesListFragment.DetailsList, starting at
 * MessagesListFragment.listpos. Its buttons step backward and forward, copy the text to the
 * clipboard, hand it to a share chooser, or open MoreApps. AddValues fills the three text views
 * and msgTextVal from the entry at pos, and the navigation methods move pos only within the list
 * bounds. The static counter Splash.msgClick is shared with Splash and decides when an
 * interstitial ad is requested. The fragment is its own AdListener, so onReceiveAd shows the ad
 * once it arrives.
 */
package com.dorrovik.smsmessages;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ShareActionProvider;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovik.smsmessages.database.DatabaseHandler;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class MessagesViewFragment extends Fragment implements AdListener {

    /**
     * Views filled by AddValues: the 1-based index of the shown message, the list size, and the
     * message text.
     */
    TextView msgCount, totalCount, msgText;
    Button send;
    Button previous;
    Button next;
    Button copy;
    public Context context;
    DatabaseHandler db;
    /**
     * Index into MessagesListFragment.DetailsList of the message on screen; after its first value
     * it changes only in addPreviousMsg and addNextMsg.
     */
    int pos;
    /**
     * Text of the current message, kept so the copy and send handlers can use it without reading
     * the view.
     */
    String msgTextVal;
    int msgcountVal, totalCountVal;

    ProgressDialog Dialog;
    Button moreApps;
    RelativeLayout maplay;
    AdRequest adRequest;
    private ShareActionProvider mShareActionProvider;
    /**
     * Key under which each DetailsList entry stores its message text.
     */
    private static final String MSG = "msg";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getArguments().getInt("position");
        // Kept in a field for the clipboard service lookups in the copy and send handlers.
        context = getActivity().getApplicationContext();
        View v = inflater.inflate(R.layout.single_msg, container, false);

        interstitial = new InterstitialAd(getActivity(), "YOUR_ADMOB_PUBLISHER_ID");
        adRequest = new AdRequest();
        // The fragment receives the ad callbacks itself, and onReceiveAd shows the ad when loading
        // finishes, so a call to loadAd is enough to get one displayed.
        interstitial.setAdListener(this);

        // The starting position is the static index set by the list screen.
        pos = MessagesListFragment.listpos;

        msgCount = v.findViewById(R.id.msgcount);
        totalCount = v.findViewById(R.id.totalcount);
        msgText = v.findViewById(R.id.msgval);
        send = v.findViewById(R.id.send);
        previous = v.findViewById(R.id.previous);
        next = v.findViewById(R.id.next);
        copy = v.findViewById(R.id.copy);
        moreApps = v.findViewById(R.id.moreApps);

        moreApps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent newActivity = new Intent(getActivity().getBaseContext(), MoreApps.class);
                getActivity().startActivity(newActivity);

            }
        });

        AddValues(pos);
        // Each check that loads an ad also sets msgClick to 0, so at most one load happens here.
        // With the starting values from Splash (listItemClick 2, msgClick 6), the first view loads
        // an ad through the second check.
        if (Splash.listItemClick == 3) {
            interstitial.loadAd(adRequest);
            Splash.msgClick = 0;
        }
        if (Splash.msgClick == 6) {
            interstitial.loadAd(adRequest);
            Splash.msgClick = 0;
        }

        copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //msgClick Count is for getting Ads
                if (Splash.msgClick < 5) {
                    // Copy counts only up to 5 and never loads an ad itself. For example, at 5 a
                    // copy leaves the count at 5, and the next previous or next press raises it to
                    // 6 and triggers the load.
                    Splash.msgClick++;
                }
                // Before Honeycomb only the text-only android.text.ClipboardManager exists; later
                // versions put a ClipData into android.content.ClipboardManager.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(msgTextVal);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData
                            .newPlainText("text label", msgTextVal);
                    clipboard.setPrimaryClip(clip);
                }

                // Both a toast and a dialog confirm the copy; the dialog's OK handler is empty and
                // only closes it.
                Toast.makeText(getActivity(),
                        "This Message has been copied to clipboard",
                        Toast.LENGTH_SHORT).show();
                AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
                alertbox.setTitle("Message copied");
                alertbox.setMessage("This Message has been copied to clipboard.\n" +
                        "Please use Long Press to paste it any where u want.\n" +
                        "Example:Go to your facebook wall LongPress to paste this Message in ur wall and Share it.");
                alertbox.setNeutralButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });

                // Show the AlertBox
                alertbox.show();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //msgClick Count is for getting Ads
                if (Splash.msgClick < 5) {
                    Splash.msgClick++;
                }
                // Share hands the text to any app that accepts plain text, through the system
                // chooser, and also copies it to the clipboard with the same version split as the
                // copy button.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,msgTextVal);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share Via"));
                Toast.makeText(getActivity(), "This Message has been copied to clipboard", Toast.LENGTH_SHORT).show();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(msgTextVal);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text label", msgTextVal);
                    clipboard.setPrimaryClip(clip);
                }
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPreviousMsg();
                // Unlike copy and send, each press counts with no cap, even when pos did not move.
                // Reaching 6 requests an interstitial and restarts the count at 0, so six presses
                // from 0 load one ad.
                Splash.msgClick ++;
                if (Splash.msgClick == 6) {
                    interstitial.loadAd(adRequest);
                    Splash.msgClick = 0;
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNextMsg();
                // Same counting as the previous button, so presses of either button add to one
                // shared count.
                Splash.msgClick ++;
                if (Splash.msgClick == 6) {
                    interstitial.loadAd(adRequest);
                    Splash.msgClick = 0;
                }
            }
        });
        return v;
    }

    /**
     * Reads the entry at position and updates msgTextVal and all three views; the displayed index
     * is 1-based, so position 0 shows 1. Any exception, such as an index outside the list, is
     * swallowed and leaves the views as they were.
     */
    public void AddValues(int position) {

        try {
            msgTextVal = MessagesListFragment.DetailsList.get(position).get(MSG).toString();
            msgText.setText(MessagesListFragment.DetailsList.get(position).get(MSG).toString());
            msgCount.setText(String.valueOf((position + 1)));
            totalCount.setText("" + MessagesListFragment.DetailsList.size());
        } catch (Exception e) {

        }
    }

    public void addPreviousMsg() {
        // At index 0, pos stays where it is and a toast is shown instead.
        if (pos > 0) {
            pos = pos - 1;
            AddValues(pos);
        } else {
            Toast.makeText(getActivity(), "No Messages found.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void addNextMsg() {
        // The last valid index is size - 1. For example, with 10 entries, pos 9 gives pos + 1 = 10,
        // which is not < 10, so pos stays at 9.
        if (pos + 1 < MessagesListFragment.DetailsList.size()) {
            pos = pos + 1;
            AddValues(pos);
        } else {
            Toast.makeText(getActivity(), "No Messages found.",
                    Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onDismissScreen(Ad arg0) {
    }

    @Override
    public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode error) {
        // The error code is only logged and no new load is started.
        String message = "onFailedToReceiveAd (" + error + ")";
        Log.d("Interstial Ad Fail", message);
    }

    @Override
    public void onLeaveApplication(Ad arg0) {
    }

    @Override
    public void onPresentScreen(Ad arg0) {
    }

    @Override
    public void onReceiveAd(Ad ad) {
        Log.d("OK", "Received ad");
        // Shows the ad only when the callback is for this fragment's own interstitial.
        if (ad == interstitial) {
            interstitial.show();
        }
    }
    /**
     * Assigned in onCreateView before the listener is set, so the callbacks above always find it
     * set.
     */
    private InterstitialAd interstitial;
}
