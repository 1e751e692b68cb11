/*
 * Adds nothing to the URI text view model beyond forwarding the application.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

public class ToTextInExploreViewModel extends ToTextFromUriViewModel {
    public ToTextInExploreViewModel(Application application) {
        super(application);
    }
}
