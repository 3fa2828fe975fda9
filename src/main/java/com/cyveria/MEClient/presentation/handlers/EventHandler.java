/*
 * Holds the presenter that view event handlers forward user actions to; presenters set it
 * themselves.
 */
package com.cyveria.MEClient.presentation.handlers;

import com.cyveria.MEClient.presentation.presenters.Presenter;

public abstract class EventHandler<P extends Presenter> {

    protected P presenter;

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }
}
