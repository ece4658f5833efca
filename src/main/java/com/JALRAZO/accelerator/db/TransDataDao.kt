/*
 * Room access to the transdata table: insert, update, delete or clear rows, read them all, or
 * fetch one game's row by game_id, once or as a Flow.
 */
package com.JALRAZO.accelerator.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.JALRAZO.accelerator.mode.TransData
import kotlinx.coroutines.flow.Flow

@Dao
interface TransDataDao {

    @Insert
    fun insert(search: TransData)

    /**
     * Returns how many rows Room changed; 0 means no stored row had this item's primary key.
     */
    @Update
    fun update(item: TransData):Int

    @Delete
    fun delete(vararg search: TransData)//堵塞

    @Query("DELETE FROM transdata")
    fun deleteAll()


    /**
     * Gives null when no row has this game_id.
     */
    @Query("SELECT * FROM transdata WHERE game_id = (:game_id)")
    fun getTransDataById(game_id: String): TransData?

    @Query("SELECT * FROM transdata")
    fun getAll(): List<TransData>

    @Query("SELECT * FROM transdata WHERE game_id = (:game_id)")
    fun getTransDataById(game_id: Int): TransData?

    @Query("SELECT * FROM transdata WHERE game_id = (:game_id)")
    fun getTransDataByIdFlow(game_id: String): Flow<TransData?>

}
