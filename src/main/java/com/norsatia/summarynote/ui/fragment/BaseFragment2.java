/*
 * Base fragment that hands all loading behavior to a ShowLoadingStrategy built from this fragment
 * once its view exists. Each interface method simply forwards to that strategy.
 */
package com.norsatia.summarynote.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norsatia.summarynote.ui.helper.ShowLoading2;
import com.norsatia.summarynote.ui.helper.ShowLoadingStrategy;

public abstract class BaseFragment2 extends Fragment implements ShowLoading2{
    private ShowLoadingStrategy showLoadingStrategy;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The strategy field stays null until this runs, so any loading call made before
        // onViewCreated throws a NullPointerException. A new strategy replaces the old one each
        // time the view is recreated.
        showLoadingStrategy = new ShowLoadingStrategy(this);
        showLoadingStrategy.onCreate();
    }

    @Override
    public void initLoading(View pbLoading) {
        showLoadingStrategy.initLoading(pbLoading);
    }

    @Override
    public void showLoading() {
        showLoadingStrategy.showLoading();
    }

    @Override
    public void hideLoading() {
        showLoadingStrategy.hideLoading();
    }

    @Override
    public View getPbLoading() {
        return showLoadingStrategy.getPbLoading();
    }

    @Override
    public TextView getTvLoading() {
        return showLoadingStrategy.getTvLoading();
    }

    @Override
    public boolean isLoading() {
        return showLoadingStrategy.isLoading();
    }
}
