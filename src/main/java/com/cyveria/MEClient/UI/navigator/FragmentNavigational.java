/*
 * Contract for fragments managed by FragmentNavigation. The navigation tag names the fragment in
 * the fragment manager and in tag searches. shouldBeAddedToBackStack drives both the back-stack
 * entry in go and the pop-or-remove choice in remove. shouldBeRemoved and canBeCurrent are
 * answered by the node through these methods.
 */
package com.cyveria.MEClient.UI.navigator;

import android.content.Intent;

import com.cyveria.MEClient.AmcMessaging.UI.TwoPaneInterface;
import com.cyveria.MEClient.UI.AmcFragment;

public interface FragmentNavigational {
    String getNavigationTag();
    boolean shouldBeRemoved(Intent action);
    boolean shouldBeAddedToBackStack(TwoPaneInterface twoPaneInterface);
    boolean same(AmcFragment fragment);
    boolean canBeCurrent();
    Class getParent();
}
