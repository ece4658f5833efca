/*
 * Room database over five entity tables, handed out as one shared instance. Callers use
 * getInstance, which builds it lazily on first use and caches it in a volatile field; each DAO
 * accessor then works on its own table.
 */
package com.JALRAZO.accelerator.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.mode.TransData

/**
 * Raising the version without a migration wipes stored data, because the builder below falls back
 * to destructive migration.
 */
@Database(
    entities = [DownLoadGameInfo::class,
        SearchHistory::class,
        ServerData::class,
        AllSupportGames::class,TransData::class],
    exportSchema = true, version = 6
)

abstract class AppDataBase : RoomDatabase() {

    /*
    * 正在下载产品Dao
    * */
    abstract fun downGameInfoDao(): DownGameInfoDao

    /*
     *搜索记录dao
     * */
    abstract fun searchHistoryDao(): SearchHistoryDao

    /*
     *加速器支持游戏dao
     * */
    abstract fun gameAccListDao(): GameAccListDao

    /*
    *获取所有支持游戏
    * */
    abstract fun supportGamesDao(): SupportGamesDao

    /*
    *传输数据Dao
    * */
    abstract fun transGameDao(): TransDataDao


    companion object {
        private const val DB_NAME: String = "3a.db"

        /*
        * 使用单例方式获得仓库数据库
        * */
        @Volatile
        private var INSTANCE: AppDataBase? = null

        /*
        *创建Database
        * */
        fun getInstance(context: Context): AppDataBase {
            // The second null check inside synchronized stops two threads that both saw null from
            // building two databases.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }
        private fun buildDatabase(context: Context): AppDataBase {
            // The application context is used rather than the caller's, and main-thread queries
            // are allowed so the blocking DAO calls may run on the UI thread.
            return Room.databaseBuilder(context.applicationContext, AppDataBase::class.java, DB_NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
