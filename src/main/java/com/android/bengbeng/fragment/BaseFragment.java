/*
 * Keeps one view per fragment instance across view teardown: onDestroyView stores the current
 * view, and the next onCreateView hands that same view back instead of asking onInitView to build
 * a new one.
 */
package com.android.bengbeng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    private View mPreserveView;
    private LayoutInflater mLayoutInflater;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        if (mPreserveView != null) return mPreserveView;
        return onInitView(inflater, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPreserveView = getView();
    }

    /**
     * Builds the view on first creation only; this default returns null, so a subclass overriding
     * neither this nor onCreateView gets no view.
     */
    public View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    public void onReloadView(View view) {

    }
}
