/*
 * Room data access for the article table: a live list of every row, a bulk insert that skips rows
 * whose keys conflict, a full delete, and a replace-all that runs the delete and insert in one
 * transaction.
 */
package com.norsatia.summarynote.roomdb.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norsatia.summarynote.entity.tables.Article;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

@Dao
public abstract class ArticleDao {
    @Query("SELECT * FROM article")
    public abstract LiveData<List<Article>> getArticles();

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insert(List<Article> articles);

    @Query("DELETE FROM article")
    public abstract void deleteAll();

    /**
     * The delete runs before the empty check, so a null or empty list still clears the table.
     */
    @Transaction
    public void deleteAndInsert(List<Article> articles) {
        deleteAll();
        if(CollectionUtils.isEmpty(articles))
            return;
        insert(articles);
    }
}
