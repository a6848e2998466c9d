package com.alleFen.mvp.presenter;

/**
 * A presenter holds its view while the view lives; PresenterProviders attaches it and lets go of
 * it when the view's lifecycle ends, so mMvpView is null afterwards.
 */
public abstract class BasePresenter<V> {

    protected V mMvpView;

    void attachView(V view) {
        mMvpView = view;
    }

    void detachView() {
        mMvpView = null;
    }
}
