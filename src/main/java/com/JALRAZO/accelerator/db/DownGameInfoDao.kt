/*
 * Room DAO for the download table, with blocking reads and writes plus Flow queries that emit
 * again whenever the table changes.
 */
package com.JALRAZO.accelerator.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface DownGameInfoDao {

    @Query("SELECT * FROM DownLoadGameInfo")
    fun getAll(): List<DownLoadGameInfo>

    @Query("SELECT * FROM DownLoadGameInfo")
    fun getAllFlow(): Flow<List<DownLoadGameInfo>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM DownLoadGameInfo WHERE id = :id")
    fun getGameById(id: Int): DownLoadGameInfo?

    @Query("SELECT * FROM DownLoadGameInfo WHERE id = :id")
    fun getGameFlowById(id: String): Flow<DownLoadGameInfo?>

    /**
     * A row with the same id is replaced instead of rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(search: DownLoadGameInfo)

    /**
     * Returns the number of rows changed, 0 if the id is absent.
     */
    @Update
    fun update(item: DownLoadGameInfo): Int

    @Delete
    fun delete(vararg search: DownLoadGameInfo)

    @Query("DELETE FROM DownLoadGameInfo")
    fun deleteAll()
}
