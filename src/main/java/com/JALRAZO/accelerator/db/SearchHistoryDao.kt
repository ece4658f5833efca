/*
 * Room DAO for search history with blocking calls; since the text is the key, saving a repeated
 * search replaces its row instead of adding another.
 */
package com.JALRAZO.accelerator.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SearchHistoryDao {
    @Query("SELECT * FROM SearchHistory")
    fun getAll(): List<SearchHistory>

    @Insert(onConflict = OnConflictStrategy.REPLACE)  //插入数据库，如果存在，就替换
    fun insertAll(search: SearchHistory)

    @Query("DELETE FROM SearchHistory")
    fun deleteAll()

    @Delete
    fun delete(vararg search: SearchHistory)
}
