/*
 * Base fragment that inflates a layout chosen by the subclass and can track one progress bar as
 * its loading indicator. Once the view exists, it finds the bar by the id the subclass supplies
 * and passes it to an init hook. The show, hide and query methods then act on that cached bar.
 */
package com.norsatia.summarynote.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norsatia.summarynote.ui.helper.ShowLoading;

public abstract class BaseFragment extends Fragment implements ShowLoading {
    private ProgressBar pbLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getViewResId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookup uses requireView, so it has to run here, after the view exists. The init hook
        // then receives the bar, or null when no id was given.
        findLoadingView();
        initLoading(pbLoading);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract int getViewResId();

    /**
     * The default of NO_ID skips the lookup and leaves the bar null, so show and hide do nothing
     * and isLoading returns false.
     */
    protected int onSetLoadingId() {
        return View.NO_ID;
    }

    @Override
    public void findLoadingView() {
        if (onSetLoadingId() != View.NO_ID) {
            pbLoading = requireView().findViewById(onSetLoadingId());
        }
    }

    @Override
    public void initLoading(ProgressBar pbLoading) {
    }

    @Override
    public void showLoading() {
        if (pbLoading != null) {
            pbLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public ProgressBar getPbLoading() {
        return pbLoading;
    }

    @Override
    public boolean isLoading() {
        return pbLoading != null && pbLoading.getVisibility() == View.VISIBLE;
    }
}
