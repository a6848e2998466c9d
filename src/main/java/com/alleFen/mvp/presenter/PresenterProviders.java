package com.alleFen.mvp.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Makes the presenter of a screen: a new instance of the class, attached to the view and detached
 * again when the view is destroyed.
 */
public class PresenterProviders {

    @SuppressWarnings("unchecked")
    public static <P extends BasePresenter> P of(LifecycleOwner view, Class<P> presenterClass) {
        final P presenter;
        try {
            presenter = presenterClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create presenter " + presenterClass.getName(), e);
        }
        presenter.attachView(view);
        view.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    presenter.detachView();
                }
            }
        });
        return presenter;
    }
}
