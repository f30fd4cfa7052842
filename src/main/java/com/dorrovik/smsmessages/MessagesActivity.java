package com.dorrovik.smsmessages;

import android.support.v4.app.Fragment;

/**
 * Lists the messages of the category picked on the category screen.
 */
public class MessagesActivity extends MainActivity {

    @Override
    Fragment newFragment() {
        return new MessagesListFragment();
    }
}
