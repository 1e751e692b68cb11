/*
 * Contract for locating, initializing, showing and hiding a loading progress bar and reporting its
 * state.
 */
package com.norsatia.summarynote.ui.helper;

import android.widget.ProgressBar;

public interface ShowLoading {

    void findLoadingView();

    ProgressBar getPbLoading();

    void initLoading(ProgressBar pbLoading);

    boolean isLoading();

    void showLoading();

    void hideLoading();
}
