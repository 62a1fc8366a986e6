/*
 * Gives fragments under test an activity that implements the feed fragment's two listener
 * interfaces and records in tab which one was called.
 */
package com.cyvorix.tkmovement.activities.social;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvorix.tkmovement.fragments.SocialHomeFragment;

/** Hosts a tab fragment in tests, answering the feed's two buttons as the home hub does. */
public class FeedHostActivity extends AppCompatActivity
        implements SocialHomeFragment.CommunityButtonClickListener, SocialHomeFragment.UserButtonClickListener {
    /**
     * 0 until a button is pressed, then 1 for the community button and 2 for the user button; the
     * last press wins.
     */
    int tab = 0;

    @Override
    public void onButtonCommunityClick() {
        tab = 1;
    }

    @Override
    public void onButtonUserClick() {
        tab = 2;
    }
}
