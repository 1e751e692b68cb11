/*
 * Declares the ToTextTask operations: bulk and single insert, lookup by id, deletion of one task
 * or by a token string, and a paged list for a given token.
 */
package com.norsatia.summarynote.roomdb.dao;

import androidx.paging.PagingSource;

import com.norsatia.summarynote.entity.tables.ToTextTask;

import java.util.List;

public interface ToTextTaskDao {
    void insertAll(List<ToTextTask> colSTList);

    PagingSource<Integer, ToTextTask> tasksPagingSource(long fromAccessToken);

    ToTextTask findById(long id);

    void insert(ToTextTask colST);

    void delete(ToTextTask colST);

    void deleteByAccessToken(String notFromAccessToken);
}
