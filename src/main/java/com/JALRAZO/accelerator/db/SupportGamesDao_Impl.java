package com.JALRAZO.accelerator.db;

import android.database.Cursor;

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

/**
 * Room DAO for the AllSupportGames table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SupportGamesDao_Impl implements SupportGamesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AllSupportGames> __insertionAdapterOfAllSupportGames;

  private final EntityDeletionOrUpdateAdapter<AllSupportGames> __deletionAdapterOfAllSupportGames;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SupportGamesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAllSupportGames = new EntityInsertionAdapter<AllSupportGames>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `AllSupportGames` (`id`,`app_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AllSupportGames value) {
        stmt.bindLong(1, value.getId());
        if (value.getApp_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApp_name());
        }
      }
    };
    this.__deletionAdapterOfAllSupportGames = new EntityDeletionOrUpdateAdapter<AllSupportGames>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AllSupportGames` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AllSupportGames value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM allsupportgames";
        return _query;
      }
    };
  }

  @Override
  public void insertList(final List<AllSupportGames> games) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAllSupportGames.insert(games);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final AllSupportGames game) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAllSupportGames.insert(game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AllSupportGames... search) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAllSupportGames.handleMultiple(search);
      __db.setTransactionSuccessful();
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
  public List<AllSupportGames> getAll() {
    final String _sql = "SELECT * FROM allsupportgames";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final List<AllSupportGames> _result = new ArrayList<AllSupportGames>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AllSupportGames _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpApp_name;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpApp_name = null;
        } else {
          _tmpApp_name = _cursor.getString(_cursorIndexOfAppName);
        }
        _item = new AllSupportGames(_tmpId,_tmpApp_name);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
