/*
 * Holds the current user LiveData, fetched once from the user repository singleton when built, and
 * hands that same instance to every observer.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.norsatia.summarynote.entity.tables.User;
import com.norsatia.summarynote.repository.UserRepository2;

public class ShareToWxViewModel extends BaseViewModel {
    private final LiveData<User> currUser;

    public ShareToWxViewModel(Application application) {
        super(application);
        UserRepository2 userRepo = UserRepository2.getInstance(application);
        currUser = userRepo.getCurrUser();
    }

    public LiveData<User> getCurrUser() {
        return currUser;
    }
}
