/*
 * Generic view model contract: it owns a presentation model, announces changes through
 * notifyModelUpdate, and exposes the event handler a presenter attaches to. The nested Builder
 * collects a view and a handler through chained setters before a subclass's build creates the view
 * model.
 */
package com.cyveria.MEClient.presentation.viewmodels;

import com.cyveria.MEClient.presentation.handlers.EventHandler;
import com.cyveria.MEClient.presentation.models.PresentationModel;
import com.cyveria.MEClient.presentation.views.View;

public interface ViewModel<P extends PresentationModel, H extends EventHandler> {
    P getModel();

    void setModel(P model);

    void notifyModelUpdate();

    H getEventHandler();

    void init();

    abstract class Builder<VM extends ViewModel, V extends View, H> {

        protected V view;
        protected H handler;

        public Builder<VM, V, H> setView(V view) {
            this.view = view;
            return this;
        }

        public Builder<VM, V, H> setHandler(H handler) {
            this.handler = handler;
            return this;
        }

        abstract public VM build();

    }
}
