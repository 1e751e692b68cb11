/*
 * Reuses ToTextFromUriViewModel under its own type and adds no state or behaviour.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

public class OutSideFileViewModel extends ToTextFromUriViewModel {

    public OutSideFileViewModel(Application application) {
        super(application);
    }

}
