/*
 * Contract for activities that host navigated fragments. FragmentNavigation.go asks it which
 * container a tag uses and whether to add or replace, and ActivityNavigation asks whether an
 * intent should close it.
 */
package com.cyveria.MEClient.UI.navigator;

import android.content.Intent;

public interface ActivityNavigational {

    enum TransactionAction {ADD, REPLACE}

    int getFragmentContainer(String tag);
    boolean shouldBeRemoved(Intent i);
    TransactionAction addOrReplaceFragment(String TAG);

}
