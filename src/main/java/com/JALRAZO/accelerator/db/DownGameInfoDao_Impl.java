package com.JALRAZO.accelerator.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the DownLoadGameInfo table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownGameInfoDao_Impl implements DownGameInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownLoadGameInfo> __insertionAdapterOfDownLoadGameInfo;

  private final EntityDeletionOrUpdateAdapter<DownLoadGameInfo> __deletionAdapterOfDownLoadGameInfo;

  private final EntityDeletionOrUpdateAdapter<DownLoadGameInfo> __updateAdapterOfDownLoadGameInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DownGameInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownLoadGameInfo = new EntityInsertionAdapter<DownLoadGameInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DownLoadGameInfo` (`id`,`gameName`,`gameIcon`,`downProgress`,`downLoadState`,`url`,`totalSize`,`currentSize`,`packageName`,`versionCode`,`download_mode`,`h_key`,`h_value`,`suffix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownLoadGameInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getGameName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGameName());
        }
        if (value.getGameIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGameIcon());
        }
        stmt.bindLong(4, value.getDownProgress());
        stmt.bindLong(5, value.getDownLoadState());
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        stmt.bindLong(7, value.getTotalSize());
        stmt.bindLong(8, value.getCurrentSize());
        if (value.getPackageName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPackageName());
        }
        stmt.bindLong(10, value.getVersionCode());
        stmt.bindLong(11, value.getDownload_mode());
        if (value.getH_key() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getH_key());
        }
        if (value.getH_value() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getH_value());
        }
        if (value.getSuffix() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSuffix());
        }
      }
    };
    this.__deletionAdapterOfDownLoadGameInfo = new EntityDeletionOrUpdateAdapter<DownLoadGameInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DownLoadGameInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownLoadGameInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDownLoadGameInfo = new EntityDeletionOrUpdateAdapter<DownLoadGameInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DownLoadGameInfo` SET `id` = ?,`gameName` = ?,`gameIcon` = ?,`downProgress` = ?,`downLoadState` = ?,`url` = ?,`totalSize` = ?,`currentSize` = ?,`packageName` = ?,`versionCode` = ?,`download_mode` = ?,`h_key` = ?,`h_value` = ?,`suffix` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownLoadGameInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getGameName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGameName());
        }
        if (value.getGameIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGameIcon());
        }
        stmt.bindLong(4, value.getDownProgress());
        stmt.bindLong(5, value.getDownLoadState());
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        stmt.bindLong(7, value.getTotalSize());
        stmt.bindLong(8, value.getCurrentSize());
        if (value.getPackageName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPackageName());
        }
        stmt.bindLong(10, value.getVersionCode());
        stmt.bindLong(11, value.getDownload_mode());
        if (value.getH_key() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getH_key());
        }
        if (value.getH_value() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getH_value());
        }
        if (value.getSuffix() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSuffix());
        }
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DownLoadGameInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DownLoadGameInfo search) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownLoadGameInfo.insert(search);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DownLoadGameInfo... search) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownLoadGameInfo.handleMultiple(search);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DownLoadGameInfo item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfDownLoadGameInfo.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DownLoadGameInfo> getAll() {
    final String _sql = "SELECT * FROM DownLoadGameInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
      final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "gameIcon");
      final int _cursorIndexOfDownProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downProgress");
      final int _cursorIndexOfDownLoadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downLoadState");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfDownloadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "download_mode");
      final int _cursorIndexOfHKey = CursorUtil.getColumnIndexOrThrow(_cursor, "h_key");
      final int _cursorIndexOfHValue = CursorUtil.getColumnIndexOrThrow(_cursor, "h_value");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final List<DownLoadGameInfo> _result = new ArrayList<DownLoadGameInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownLoadGameInfo _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpGameName;
        if (_cursor.isNull(_cursorIndexOfGameName)) {
          _tmpGameName = null;
        } else {
          _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        }
        final String _tmpGameIcon;
        if (_cursor.isNull(_cursorIndexOfGameIcon)) {
          _tmpGameIcon = null;
        } else {
          _tmpGameIcon = _cursor.getString(_cursorIndexOfGameIcon);
        }
        final int _tmpDownProgress;
        _tmpDownProgress = _cursor.getInt(_cursorIndexOfDownProgress);
        final int _tmpDownLoadState;
        _tmpDownLoadState = _cursor.getInt(_cursorIndexOfDownLoadState);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final long _tmpCurrentSize;
        _tmpCurrentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final int _tmpVersionCode;
        _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
        final int _tmpDownload_mode;
        _tmpDownload_mode = _cursor.getInt(_cursorIndexOfDownloadMode);
        final String _tmpH_key;
        if (_cursor.isNull(_cursorIndexOfHKey)) {
          _tmpH_key = null;
        } else {
          _tmpH_key = _cursor.getString(_cursorIndexOfHKey);
        }
        final String _tmpH_value;
        if (_cursor.isNull(_cursorIndexOfHValue)) {
          _tmpH_value = null;
        } else {
          _tmpH_value = _cursor.getString(_cursorIndexOfHValue);
        }
        final String _tmpSuffix;
        if (_cursor.isNull(_cursorIndexOfSuffix)) {
          _tmpSuffix = null;
        } else {
          _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
        }
        _item = new DownLoadGameInfo(_tmpId,_tmpGameName,_tmpGameIcon,_tmpDownProgress,_tmpDownLoadState,_tmpUrl,_tmpTotalSize,_tmpCurrentSize,_tmpPackageName,_tmpVersionCode,_tmpDownload_mode,_tmpH_key,_tmpH_value,_tmpSuffix);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<DownLoadGameInfo>> getAllFlow() {
    final String _sql = "SELECT * FROM DownLoadGameInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"DownLoadGameInfo"}, new Callable<List<DownLoadGameInfo>>() {
      @Override
      public List<DownLoadGameInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
          final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "gameIcon");
          final int _cursorIndexOfDownProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downProgress");
          final int _cursorIndexOfDownLoadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downLoadState");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
          final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
          final int _cursorIndexOfDownloadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "download_mode");
          final int _cursorIndexOfHKey = CursorUtil.getColumnIndexOrThrow(_cursor, "h_key");
          final int _cursorIndexOfHValue = CursorUtil.getColumnIndexOrThrow(_cursor, "h_value");
          final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
          final List<DownLoadGameInfo> _result = new ArrayList<DownLoadGameInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownLoadGameInfo _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpGameName;
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGameName = null;
            } else {
              _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
            }
            final String _tmpGameIcon;
            if (_cursor.isNull(_cursorIndexOfGameIcon)) {
              _tmpGameIcon = null;
            } else {
              _tmpGameIcon = _cursor.getString(_cursorIndexOfGameIcon);
            }
            final int _tmpDownProgress;
            _tmpDownProgress = _cursor.getInt(_cursorIndexOfDownProgress);
            final int _tmpDownLoadState;
            _tmpDownLoadState = _cursor.getInt(_cursorIndexOfDownLoadState);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final long _tmpTotalSize;
            _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
            final long _tmpCurrentSize;
            _tmpCurrentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final int _tmpVersionCode;
            _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
            final int _tmpDownload_mode;
            _tmpDownload_mode = _cursor.getInt(_cursorIndexOfDownloadMode);
            final String _tmpH_key;
            if (_cursor.isNull(_cursorIndexOfHKey)) {
              _tmpH_key = null;
            } else {
              _tmpH_key = _cursor.getString(_cursorIndexOfHKey);
            }
            final String _tmpH_value;
            if (_cursor.isNull(_cursorIndexOfHValue)) {
              _tmpH_value = null;
            } else {
              _tmpH_value = _cursor.getString(_cursorIndexOfHValue);
            }
            final String _tmpSuffix;
            if (_cursor.isNull(_cursorIndexOfSuffix)) {
              _tmpSuffix = null;
            } else {
              _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            }
            _item = new DownLoadGameInfo(_tmpId,_tmpGameName,_tmpGameIcon,_tmpDownProgress,_tmpDownLoadState,_tmpUrl,_tmpTotalSize,_tmpCurrentSize,_tmpPackageName,_tmpVersionCode,_tmpDownload_mode,_tmpH_key,_tmpH_value,_tmpSuffix);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DownLoadGameInfo getGameById(final int id) {
    final String _sql = "SELECT * FROM DownLoadGameInfo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
      final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "gameIcon");
      final int _cursorIndexOfDownProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downProgress");
      final int _cursorIndexOfDownLoadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downLoadState");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfDownloadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "download_mode");
      final int _cursorIndexOfHKey = CursorUtil.getColumnIndexOrThrow(_cursor, "h_key");
      final int _cursorIndexOfHValue = CursorUtil.getColumnIndexOrThrow(_cursor, "h_value");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final DownLoadGameInfo _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpGameName;
        if (_cursor.isNull(_cursorIndexOfGameName)) {
          _tmpGameName = null;
        } else {
          _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        }
        final String _tmpGameIcon;
        if (_cursor.isNull(_cursorIndexOfGameIcon)) {
          _tmpGameIcon = null;
        } else {
          _tmpGameIcon = _cursor.getString(_cursorIndexOfGameIcon);
        }
        final int _tmpDownProgress;
        _tmpDownProgress = _cursor.getInt(_cursorIndexOfDownProgress);
        final int _tmpDownLoadState;
        _tmpDownLoadState = _cursor.getInt(_cursorIndexOfDownLoadState);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final long _tmpCurrentSize;
        _tmpCurrentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final int _tmpVersionCode;
        _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
        final int _tmpDownload_mode;
        _tmpDownload_mode = _cursor.getInt(_cursorIndexOfDownloadMode);
        final String _tmpH_key;
        if (_cursor.isNull(_cursorIndexOfHKey)) {
          _tmpH_key = null;
        } else {
          _tmpH_key = _cursor.getString(_cursorIndexOfHKey);
        }
        final String _tmpH_value;
        if (_cursor.isNull(_cursorIndexOfHValue)) {
          _tmpH_value = null;
        } else {
          _tmpH_value = _cursor.getString(_cursorIndexOfHValue);
        }
        final String _tmpSuffix;
        if (_cursor.isNull(_cursorIndexOfSuffix)) {
          _tmpSuffix = null;
        } else {
          _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
        }
        _result = new DownLoadGameInfo(_tmpId,_tmpGameName,_tmpGameIcon,_tmpDownProgress,_tmpDownLoadState,_tmpUrl,_tmpTotalSize,_tmpCurrentSize,_tmpPackageName,_tmpVersionCode,_tmpDownload_mode,_tmpH_key,_tmpH_value,_tmpSuffix);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<DownLoadGameInfo> getGameFlowById(final String id) {
    final String _sql = "SELECT * FROM DownLoadGameInfo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"DownLoadGameInfo"}, new Callable<DownLoadGameInfo>() {
      @Override
      public DownLoadGameInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
          final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "gameIcon");
          final int _cursorIndexOfDownProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downProgress");
          final int _cursorIndexOfDownLoadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downLoadState");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
          final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
          final int _cursorIndexOfDownloadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "download_mode");
          final int _cursorIndexOfHKey = CursorUtil.getColumnIndexOrThrow(_cursor, "h_key");
          final int _cursorIndexOfHValue = CursorUtil.getColumnIndexOrThrow(_cursor, "h_value");
          final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
          final DownLoadGameInfo _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpGameName;
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGameName = null;
            } else {
              _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
            }
            final String _tmpGameIcon;
            if (_cursor.isNull(_cursorIndexOfGameIcon)) {
              _tmpGameIcon = null;
            } else {
              _tmpGameIcon = _cursor.getString(_cursorIndexOfGameIcon);
            }
            final int _tmpDownProgress;
            _tmpDownProgress = _cursor.getInt(_cursorIndexOfDownProgress);
            final int _tmpDownLoadState;
            _tmpDownLoadState = _cursor.getInt(_cursorIndexOfDownLoadState);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final long _tmpTotalSize;
            _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
            final long _tmpCurrentSize;
            _tmpCurrentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final int _tmpVersionCode;
            _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
            final int _tmpDownload_mode;
            _tmpDownload_mode = _cursor.getInt(_cursorIndexOfDownloadMode);
            final String _tmpH_key;
            if (_cursor.isNull(_cursorIndexOfHKey)) {
              _tmpH_key = null;
            } else {
              _tmpH_key = _cursor.getString(_cursorIndexOfHKey);
            }
            final String _tmpH_value;
            if (_cursor.isNull(_cursorIndexOfHValue)) {
              _tmpH_value = null;
            } else {
              _tmpH_value = _cursor.getString(_cursorIndexOfHValue);
            }
            final String _tmpSuffix;
            if (_cursor.isNull(_cursorIndexOfSuffix)) {
              _tmpSuffix = null;
            } else {
              _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            }
            _result = new DownLoadGameInfo(_tmpId,_tmpGameName,_tmpGameIcon,_tmpDownProgress,_tmpDownLoadState,_tmpUrl,_tmpTotalSize,_tmpCurrentSize,_tmpPackageName,_tmpVersionCode,_tmpDownload_mode,_tmpH_key,_tmpH_value,_tmpSuffix);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
