/*
 * Room DAO over the ServerData table, giving one-shot lists and Flow streams of all rows, a
 * single-row lookup and replace-on-conflict inserts.
 */
package com.JALRAZO.accelerator.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.JALRAZO.accelerator.mode.ServerData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
interface GameAccListDao {

    @Query("SELECT * FROM ServerData")
    fun getAll(): Flow<List<ServerData>>

    /**
     * Room's Flow emits again on any write to the table, so distinctUntilChanged drops a list
     * equal to the previous one.
     */
    fun getAllDistinctUntilChanged(): Flow<List<ServerData>> {
        return getAll().distinctUntilChanged()
    }

    @Query("SELECT * FROM ServerData")
    fun getAllList(): List<ServerData>

    @Query("SELECT * FROM ServerData")
    fun getAllFlow(): Flow<List<ServerData>>

    /**
     * At most one row comes back; null when none matches.
     */
    @Query("SELECT * FROM ServerData WHERE id = :id limit 1")
    fun getGameById(id: Int): ServerData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(game: ServerData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(game: List<ServerData>)

    @Update
    fun update(item: ServerData): Int

    @Delete
    fun delete(vararg game: ServerData)
}
