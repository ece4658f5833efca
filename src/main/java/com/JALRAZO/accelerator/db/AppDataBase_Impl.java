package com.JALRAZO.accelerator.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for AppDataBase, schema version 6.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  private volatile DownGameInfoDao _downGameInfoDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  private volatile GameAccListDao _gameAccListDao;

  private volatile SupportGamesDao _supportGamesDao;

  private volatile TransDataDao _transGameDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownLoadGameInfo` (`id` INTEGER NOT NULL, `gameName` TEXT, `gameIcon` TEXT, `downProgress` INTEGER NOT NULL, `downLoadState` INTEGER NOT NULL, `url` TEXT NOT NULL, `totalSize` INTEGER NOT NULL, `currentSize` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `download_mode` INTEGER NOT NULL, `h_key` TEXT NOT NULL, `h_value` TEXT NOT NULL, `suffix` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`gameText` TEXT NOT NULL, PRIMARY KEY(`gameText`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServerData` (`game_id` INTEGER NOT NULL, `game_name` TEXT, `game_package` TEXT, `game_icon` TEXT, `game_url` TEXT, `is_appointment` INTEGER NOT NULL, `game_type` INTEGER NOT NULL, `servers` TEXT, `lastAcTime` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `game_version` TEXT, `home_type` INTEGER NOT NULL, `game_status` INTEGER NOT NULL, `domain_confuse` INTEGER NOT NULL, `up_stream` INTEGER NOT NULL, `down_stream` INTEGER NOT NULL, `udp_size` INTEGER NOT NULL, `node_priority` INTEGER NOT NULL, `is_need_google_servers` INTEGER NOT NULL, `is_speed_gp` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, `game_cover_url` TEXT, `activityList` TEXT, `toolData` TEXT, PRIMARY KEY(`game_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AllSupportGames` (`id` INTEGER NOT NULL, `app_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransData` (`game_id` TEXT NOT NULL, `patch_file_url` TEXT, `origin_file_url` TEXT, `state` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `game_path` TEXT, `game_path_uri` TEXT, `packageName` TEXT, `note` TEXT, PRIMARY KEY(`game_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0792f0d7cca951458400908427c11e9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DownLoadGameInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `ServerData`");
        _db.execSQL("DROP TABLE IF EXISTS `AllSupportGames`");
        _db.execSQL("DROP TABLE IF EXISTS `TransData`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d0792f0d7cca951458400908427c11e9", "d0792f0d7cca951458400908427c11e9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownLoadGameInfo","SearchHistory","ServerData","AllSupportGames","TransData");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DownLoadGameInfo`");
      _db.execSQL("DELETE FROM `SearchHistory`");
      _db.execSQL("DELETE FROM `ServerData`");
      _db.execSQL("DELETE FROM `AllSupportGames`");
      _db.execSQL("DELETE FROM `TransData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DownGameInfoDao.class, DownGameInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GameAccListDao.class, GameAccListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SupportGamesDao.class, SupportGamesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransDataDao.class, TransDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DownGameInfoDao downGameInfoDao() {
    if (_downGameInfoDao != null) {
      return _downGameInfoDao;
    } else {
      synchronized(this) {
        if(_downGameInfoDao == null) {
          _downGameInfoDao = new DownGameInfoDao_Impl(this);
        }
        return _downGameInfoDao;
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  @Override
  public GameAccListDao gameAccListDao() {
    if (_gameAccListDao != null) {
      return _gameAccListDao;
    } else {
      synchronized(this) {
        if(_gameAccListDao == null) {
          _gameAccListDao = new GameAccListDao_Impl(this);
        }
        return _gameAccListDao;
      }
    }
  }

  @Override
  public SupportGamesDao supportGamesDao() {
    if (_supportGamesDao != null) {
      return _supportGamesDao;
    } else {
      synchronized(this) {
        if(_supportGamesDao == null) {
          _supportGamesDao = new SupportGamesDao_Impl(this);
        }
        return _supportGamesDao;
      }
    }
  }

  @Override
  public TransDataDao transGameDao() {
    if (_transGameDao != null) {
      return _transGameDao;
    } else {
      synchronized(this) {
        if(_transGameDao == null) {
          _transGameDao = new TransDataDao_Impl(this);
        }
        return _transGameDao;
      }
    }
  }
}
