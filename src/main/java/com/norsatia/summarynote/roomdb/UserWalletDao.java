/*
 * Data access for a user's wallet, where saving first clears every row for that user.
 */
package com.norsatia.summarynote.roomdb;

import androidx.lifecycle.LiveData;

import com.norsatia.summarynote.entity.UserWallet;

public abstract class UserWalletDao {
    public boolean saveUserWallet(UserWallet userWallet) {
        delete(userWallet.getUserId());
        // Insert runs only when the update by id changed no row; the result is true if either call
        // wrote a row.
        return update(userWallet) != 0 || insert(userWallet) > 0;
    }

    public abstract long insert(UserWallet userWallet);

    public abstract int update(UserWallet userWallet);

    public abstract void delete(long userId);

    public abstract LiveData<UserWallet> getUserWallet(long userId);
}
