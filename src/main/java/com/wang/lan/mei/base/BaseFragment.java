/*
 * Gives subclasses a fixed order of hooks: layout inflation, then initView() on the new view, then
 * onLazyLoad(), gated by one pending flag that onResume and requestLazyLoad share.
 */
package com.wang.lan.mei.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId() and runs initView() once the view exists. onLazyLoad() runs the first
 * time the fragment resumes and again after each requestLazyLoad(): at once while resumed, else at
 * the next resume.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Starts true so the first onResume runs onLazyLoad once; requests made while not resumed
     * collapse into a single run at the next resume.
     */
    private boolean lazyLoadPending = true;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void onLazyLoad();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        runPendingLazyLoad();
    }

    protected void requestLazyLoad() {
        lazyLoadPending = true;
        if (isResumed()) {
            runPendingLazyLoad();
        }
    }

    private void runPendingLazyLoad() {
        if (lazyLoadPending) {
            // The flag is cleared before the call, so a requestLazyLoad made from inside
            // onLazyLoad sets it again and triggers another run instead of being lost.
            lazyLoadPending = false;
            onLazyLoad();
        }
    }
}
