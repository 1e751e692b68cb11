/*
 * Gathers read-only data for display: the current user and wallet, plus the distribution
 * description, image and web page strings from the configs repository. Nothing is requested or
 * written here. Each value is a LiveData obtained once in the constructor and returned as it is.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.norsatia.summarynote.entity.tables.User;
import com.norsatia.summarynote.entity.tables.UserWallet;
import com.norsatia.summarynote.repository.UserRepository2;
import com.norsatia.summarynote.repository.UserWalletRepository;

public class ProfitInfoViewModel extends BaseViewModel {

    private final LiveData<User> currUser;
    private final LiveData<UserWallet> currWallet;
    private final LiveData<String> distDesc, distImage, distWebPage;

    public ProfitInfoViewModel(Application application) {
        super(application);
        UserRepository2 userRepo = UserRepository2.getInstance(application);
        // A new wallet repository is built for each view model, while the user repository comes
        // from getInstance.
        UserWalletRepository walletRepo = new UserWalletRepository(application);
        currUser = userRepo.getCurrUser();
        currWallet = walletRepo.getCurrWallet();
        distDesc = userRepo.getConfigsRepo().getDistDisc();
        distImage = userRepo.getConfigsRepo().getDistImage();
        distWebPage = userRepo.getConfigsRepo().getDistWebPage();
    }

    public LiveData<User> getCurrUser() {
        return currUser;
    }

    public LiveData<UserWallet> getCurrWallet() {
        return currWallet;
    }

    public LiveData<String> getDistDesc() {
        return distDesc;
    }

    public LiveData<String> getDistImage() {
        return distImage;
    }

    public LiveData<String> getDistWebPage() {
        return distWebPage;
    }
}
