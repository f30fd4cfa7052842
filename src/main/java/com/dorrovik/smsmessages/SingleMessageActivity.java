package com.dorrovik.smsmessages;

import android.support.v4.app.Fragment;

/**
 * Shows the message picked on the messages list, one at a time.
 */
public class SingleMessageActivity extends MainActivity {

    @Override
    Fragment newFragment() {
        return new MessagesViewFragment();
    }
}
