package com.dorrovik.smsmessages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

/**
 * Shows the category screen. MessagesActivity and SingleMessageActivity show their own fragment
 * the same way.
 */
public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The fragments read "position" from their arguments and throw without them.
            Bundle args = new Bundle();
            args.putInt("position", 0);
            Fragment fragment = newFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment).commit();
        }
    }

    Fragment newFragment() {
        return new ListOfStatusMessagesFragment();
    }
}
