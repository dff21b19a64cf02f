/*
 * Base fragment whose onCreateView inflates getLayoutId without attaching it, binds the @BindView
 * fields to that view and calls configView before returning it, so configView can use bound views;
 * onDestroyView releases the bindings while the fragment object may live on.
 */
package com.kk.sing.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments: inflates getLayoutId(), binds the views, then configView().
 */
public abstract class BaseFragment<T extends BaseContract.BasePresenter> extends Fragment {
    protected T mPresenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // False because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        configView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void configView();
}
