/*
 * Room access to the allsupportgames table: adds games singly or as a list, removes given rows or
 * every row, and reads all rows back.
 */
package com.JALRAZO.accelerator.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface SupportGamesDao {

    @Insert
    fun insertList(games: List<AllSupportGames>)

    @Insert
    fun insert(game: AllSupportGames)

    @Delete
    fun delete(vararg search: AllSupportGames)//堵塞

    @Query("DELETE FROM allsupportgames")
    fun deleteAll()

    @Query("SELECT * FROM allsupportgames")
    fun getAll(): List<AllSupportGames>
}
