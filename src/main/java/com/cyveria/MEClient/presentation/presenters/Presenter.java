/*
 * Base presenter that keeps a view model and an executor for running interactors. When the view
 * model has an event handler, the constructor hands this presenter to it so user events can reach
 * the presenter. Subclasses do their startup work in init.
 */
package com.cyveria.MEClient.presentation.presenters;

import com.cyveria.MEClient.presentation.executor.InteractorExecutor;
import com.cyveria.MEClient.presentation.viewmodels.ViewModel;

public abstract class Presenter<VM extends ViewModel> {

    protected VM viewModel;
    protected InteractorExecutor interactorExecutor;

    public Presenter(VM viewModel, InteractorExecutor interactorExecutor) {
        this.viewModel = viewModel;
        this.interactorExecutor = interactorExecutor;

        if (viewModel.getEventHandler() != null) {
            viewModel.getEventHandler().setPresenter(this);
        }
    }

    public abstract void init();
}
