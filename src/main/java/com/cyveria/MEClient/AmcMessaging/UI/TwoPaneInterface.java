package com.cyveria.MEClient.AmcMessaging.UI;

/**
 * Implementers report their layout mode through isTwoPane.
 */
public interface TwoPaneInterface {

    public abstract boolean isTwoPane();
    /* Method for showing two pain*/
    abstract void showTwoPain();
    /* Method for hiding two pain*/
    abstract void hideTwoPain();
    /* Method for hiding detailed container when two pain enabled*/
    abstract void hideDetailedContainer();
}
