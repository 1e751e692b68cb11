/*
 * Declares user insert, update and lookup by id, plus setting the current user id.
 */
package com.norsatia.summarynote.roomdb;

import androidx.lifecycle.LiveData;

import com.norsatia.summarynote.entity.User;

public interface UserDao {

    long insert(User user);

    int update(User user);

    void updateCurrUser(long userId);

    LiveData<User> getUserById(long userId);
}
