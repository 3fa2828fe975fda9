/*
 * Declares a view that can ask to have its options menu rebuilt.
 */
package com.cyveria.MEClient.presentation.views;

public interface ProfileView extends View {
    void invalidateOptionsMenu();
}
