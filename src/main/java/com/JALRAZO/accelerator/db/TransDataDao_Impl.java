/*
 * Maps TransData objects to and from a SQLite table named TransData through Room. It offers
 * blocking insert, delete, update, clear and read calls, plus one Flow that runs its query again
 * when the table changes. The constructor builds the statement helpers once. Each write method
 * runs one of them inside a transaction on the shared database, and the write commits only when
 * the helper returns without throwing. The read methods bind their argument into a pooled query,
 * find column positions by name, and copy each row into a new TransData whose nine values follow
 * the same order the writes bind them in. The blocking reads close the cursor and release the
 * query in a finally block.
 */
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

import com.JALRAZO.accelerator.mode.TransData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements TransDataDao against a single RoomDatabase. An instance holds no row data, only the
 * database handle and the statement helpers built in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransDataDao_Impl implements TransDataDao {
  // Database that every method queries and whose transactions wrap each write; it is set by the
  // constructor and never replaced.
  private final RoomDatabase __db;

  // Writes one TransData with INSERT OR REPLACE, so an insert that clashes with an existing row on
  // a unique key replaces that row instead of failing.
  private final EntityInsertionAdapter<TransData> __insertionAdapterOfTransData;

  // Deletes by game_id only; the other fields of the passed object play no part in which row is
  // removed.
  private final EntityDeletionOrUpdateAdapter<TransData> __deletionAdapterOfTransData;

  // Rewrites all nine columns of the row whose game_id matches the object's own game_id.
  private final EntityDeletionOrUpdateAdapter<TransData> __updateAdapterOfTransData;

  // Shared statement for clearing the table; deleteAll acquires and releases it around each call
  // so the compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the four helpers once. Each helper pairs its SQL text with a bind method that fills the
  // placeholders from a TransData, and the write methods below depend on that pairing.
  public TransDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransData = new EntityInsertionAdapter<TransData>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders follow the column list order, and bind below must fill positions 1
        // to 9 in exactly this order, so adding a column means changing both the SQL and the
        // binding.
        return "INSERT OR REPLACE INTO `TransData` (`game_id`,`patch_file_url`,`origin_file_url`,`state`,`progress`,`game_path`,`game_path_uri`,`packageName`,`note`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransData value) {
        // String fields may be null and bindString does not accept null, so each nullable field
        // goes through bindNull instead.
        if (value.getGame_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGame_id());
        }
        if (value.getPatch_file_url() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPatch_file_url());
        }
        if (value.getOrigin_file_url() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrigin_file_url());
        }
        // state and progress are primitive ints, so they can never be null and are bound straight
        // away as long integers.
        stmt.bindLong(4, value.getState());
        stmt.bindLong(5, value.getProgress());
        if (value.getGame_path() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGame_path());
        }
        if (value.getGame_path_uri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGame_path_uri());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPackageName());
        }
        if (value.getNote() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNote());
        }
      }
    };
    // Deletion needs only the key, so this helper binds a single placeholder.
    this.__deletionAdapterOfTransData = new EntityDeletionOrUpdateAdapter<TransData>(__db) {
      @Override
      public String createQuery() {
        // A TransData whose game_id is null matches nothing here, because an SQL comparison with
        // NULL is never true.
        return "DELETE FROM `TransData` WHERE `game_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransData value) {
        if (value.getGame_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGame_id());
        }
      }
    };
    // Update helper whose bind fills both the SET values and the WHERE key from the same object.
    this.__updateAdapterOfTransData = new EntityDeletionOrUpdateAdapter<TransData>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: nine for the SET list and a tenth for the WHERE clause. Because
        // game_id is set to the same value it is matched on, this statement never changes the key
        // itself. OR REPLACE settles any other unique conflict by removing the clashing row.
        return "UPDATE OR REPLACE `TransData` SET `game_id` = ?,`patch_file_url` = ?,`origin_file_url` = ?,`state` = ?,`progress` = ?,`game_path` = ?,`game_path_uri` = ?,`packageName` = ?,`note` = ? WHERE `game_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransData value) {
        if (value.getGame_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGame_id());
        }
        if (value.getPatch_file_url() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPatch_file_url());
        }
        if (value.getOrigin_file_url() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrigin_file_url());
        }
        stmt.bindLong(4, value.getState());
        stmt.bindLong(5, value.getProgress());
        if (value.getGame_path() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGame_path());
        }
        if (value.getGame_path_uri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGame_path_uri());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPackageName());
        }
        if (value.getNote() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNote());
        }
        // Position 10 is the WHERE key, bound from the same getter as position 1. For example, an
        // object with game_id "42" updates only the row whose game_id is "42".
        if (value.getGame_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGame_id());
        }
      }
    };
    // Clear-table statement, kept in a shared wrapper so repeated deleteAll calls reuse one
    // compiled statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in TransData is removed.
        final String _query = "DELETE FROM TransData";
        return _query;
      }
    };
  }

  // Runs the insert in its own transaction. If the adapter throws, setTransactionSuccessful is
  // skipped and endTransaction rolls the write back.
  @Override
  public void insert(final TransData search) {
    // Room throws here when this blocking call is made from inside a coroutine transaction, so the
    // misuse fails at once instead of running the write.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransData.insert(search);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each given object by its game_id, running the statement once per element. All runs
  // share one transaction, so either every delete commits or none does. An empty array commits a
  // transaction that changes nothing.
  @Override
  public void delete(final TransData... search) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTransData.handleMultiple(search);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows the update changed: 0 when no row has the object's game_id and 1
  // when one does.
  @Override
  public int update(final TransData t) {
    __db.assertNotSuspendingTransaction();
    // The count starts at 0 and rises only by what handle reports for the single object.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfTransData.handle(t);
      __db.setTransactionSuccessful();
      // The return value is computed before the finally block ends the transaction. That
      // transaction commits because setTransactionSuccessful has already run.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table inside a transaction using the shared statement.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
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

  // Reads every row into a new list; an empty table gives an empty list, not null.
  @Override
  public List<TransData> getAll() {
    final String _sql = "SELECT * FROM TransData";
    // Pooled query with zero bind arguments; it must be released after use, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly, with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so each row is read by
      // index. A missing column throws here rather than leaving the code to read the wrong data.
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfPatchFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "patch_file_url");
      final int _cursorIndexOfOriginFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_file_url");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfGamePath = CursorUtil.getColumnIndexOrThrow(_cursor, "game_path");
      final int _cursorIndexOfGamePathUri = CursorUtil.getColumnIndexOrThrow(_cursor, "game_path_uri");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      // The list's initial capacity is the row count, so adding every row never makes it grow.
      final List<TransData> _result = new ArrayList<TransData>(_cursor.getCount());
      // Each pass reads one row and builds one TransData; text columns holding NULL become null
      // fields.
      while(_cursor.moveToNext()) {
        final TransData _item;
        final String _tmpGame_id;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGame_id = null;
        } else {
          _tmpGame_id = _cursor.getString(_cursorIndexOfGameId);
        }
        final String _tmpPatch_file_url;
        if (_cursor.isNull(_cursorIndexOfPatchFileUrl)) {
          _tmpPatch_file_url = null;
        } else {
          _tmpPatch_file_url = _cursor.getString(_cursorIndexOfPatchFileUrl);
        }
        final String _tmpOrigin_file_url;
        if (_cursor.isNull(_cursorIndexOfOriginFileUrl)) {
          _tmpOrigin_file_url = null;
        } else {
          _tmpOrigin_file_url = _cursor.getString(_cursorIndexOfOriginFileUrl);
        }
        final int _tmpState;
        // state and progress are read with getInt and no null check, since their fields are
        // primitive ints.
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final String _tmpGame_path;
        if (_cursor.isNull(_cursorIndexOfGamePath)) {
          _tmpGame_path = null;
        } else {
          _tmpGame_path = _cursor.getString(_cursorIndexOfGamePath);
        }
        final String _tmpGame_path_uri;
        if (_cursor.isNull(_cursorIndexOfGamePathUri)) {
          _tmpGame_path_uri = null;
        } else {
          _tmpGame_path_uri = _cursor.getString(_cursorIndexOfGamePathUri);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        // The constructor arguments follow the same nine-column order that the insert binds.
        _item = new TransData(_tmpGame_id,_tmpPatch_file_url,_tmpOrigin_file_url,_tmpState,_tmpProgress,_tmpGame_path,_tmpGame_path_uri,_tmpPackageName,_tmpNote);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool whether the loop finishes or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one row by a text game_id and returns it, or null when no row matches.
  @Override
  public TransData getTransDataById(final String game_id) {
    final String _sql = "SELECT * FROM TransData WHERE game_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. Since game_id = NULL is never true in SQL, that lookup always
    // returns null.
    if (game_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, game_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfPatchFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "patch_file_url");
      final int _cursorIndexOfOriginFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_file_url");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfGamePath = CursorUtil.getColumnIndexOrThrow(_cursor, "game_path");
      final int _cursorIndexOfGamePathUri = CursorUtil.getColumnIndexOrThrow(_cursor, "game_path_uri");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final TransData _result;
      // Only the first row is read; any further rows in the cursor are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpGame_id;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGame_id = null;
        } else {
          _tmpGame_id = _cursor.getString(_cursorIndexOfGameId);
        }
        final String _tmpPatch_file_url;
        if (_cursor.isNull(_cursorIndexOfPatchFileUrl)) {
          _tmpPatch_file_url = null;
        } else {
          _tmpPatch_file_url = _cursor.getString(_cursorIndexOfPatchFileUrl);
        }
        final String _tmpOrigin_file_url;
        if (_cursor.isNull(_cursorIndexOfOriginFileUrl)) {
          _tmpOrigin_file_url = null;
        } else {
          _tmpOrigin_file_url = _cursor.getString(_cursorIndexOfOriginFileUrl);
        }
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final String _tmpGame_path;
        if (_cursor.isNull(_cursorIndexOfGamePath)) {
          _tmpGame_path = null;
        } else {
          _tmpGame_path = _cursor.getString(_cursorIndexOfGamePath);
        }
        final String _tmpGame_path_uri;
        if (_cursor.isNull(_cursorIndexOfGamePathUri)) {
          _tmpGame_path_uri = null;
        } else {
          _tmpGame_path_uri = _cursor.getString(_cursorIndexOfGamePathUri);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _result = new TransData(_tmpGame_id,_tmpPatch_file_url,_tmpOrigin_file_url,_tmpState,_tmpProgress,_tmpGame_path,_tmpGame_path_uri,_tmpPackageName,_tmpNote);
      } else {
        // When no row matches, the result is null rather than an exception, so callers must check
        // it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same lookup as the String overload but binds the id as an integer value. The query
  // text and the row mapping are the same as there.
  @Override
  public TransData getTransDataById(final int game_id) {
    final String _sql = "SELECT * FROM TransData WHERE game_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // An int can't be null, so unlike the String overload there is no null branch.
    _statement.bindLong(_argIndex, game_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfPatchFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "patch_file_url");
      final int _cursorIndexOfOriginFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_file_url");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfGamePath = CursorUtil.getColumnIndexOrThrow(_cursor, "game_path");
      final int _cursorIndexOfGamePathUri = CursorUtil.getColumnIndexOrThrow(_cursor, "game_path_uri");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final TransData _result;
      if(_cursor.moveToFirst()) {
        final String _tmpGame_id;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGame_id = null;
        } else {
          _tmpGame_id = _cursor.getString(_cursorIndexOfGameId);
        }
        final String _tmpPatch_file_url;
        if (_cursor.isNull(_cursorIndexOfPatchFileUrl)) {
          _tmpPatch_file_url = null;
        } else {
          _tmpPatch_file_url = _cursor.getString(_cursorIndexOfPatchFileUrl);
        }
        final String _tmpOrigin_file_url;
        if (_cursor.isNull(_cursorIndexOfOriginFileUrl)) {
          _tmpOrigin_file_url = null;
        } else {
          _tmpOrigin_file_url = _cursor.getString(_cursorIndexOfOriginFileUrl);
        }
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final String _tmpGame_path;
        if (_cursor.isNull(_cursorIndexOfGamePath)) {
          _tmpGame_path = null;
        } else {
          _tmpGame_path = _cursor.getString(_cursorIndexOfGamePath);
        }
        final String _tmpGame_path_uri;
        if (_cursor.isNull(_cursorIndexOfGamePathUri)) {
          _tmpGame_path_uri = null;
        } else {
          _tmpGame_path_uri = _cursor.getString(_cursorIndexOfGamePathUri);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _result = new TransData(_tmpGame_id,_tmpPatch_file_url,_tmpOrigin_file_url,_tmpState,_tmpProgress,_tmpGame_path,_tmpGame_path_uri,_tmpPackageName,_tmpNote);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flow that runs the lookup when collected and again whenever Room reports a change to
  // the TransData table. Each run emits the current row, or null when none matches.
  @Override
  public Flow<TransData> getTransDataByIdFlow(final String game_id) {
    final String _sql = "SELECT * FROM TransData WHERE game_id = ?";
    // The statement is bound once here and reused by every run of call below, which is why it is
    // not released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (game_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, game_id);
    }
    // false means each run is not wrapped in a transaction. The table name array is what Room
    // watches to decide when to run call again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TransData"}, new Callable<TransData>() {
      @Override
      public TransData call() throws Exception {
        // Each emission opens a fresh cursor on the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfPatchFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "patch_file_url");
          final int _cursorIndexOfOriginFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_file_url");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfGamePath = CursorUtil.getColumnIndexOrThrow(_cursor, "game_path");
          final int _cursorIndexOfGamePathUri = CursorUtil.getColumnIndexOrThrow(_cursor, "game_path_uri");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final TransData _result;
          // Same first-row mapping as the blocking lookup, so an emission can be null.
          if(_cursor.moveToFirst()) {
            final String _tmpGame_id;
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGame_id = null;
            } else {
              _tmpGame_id = _cursor.getString(_cursorIndexOfGameId);
            }
            final String _tmpPatch_file_url;
            if (_cursor.isNull(_cursorIndexOfPatchFileUrl)) {
              _tmpPatch_file_url = null;
            } else {
              _tmpPatch_file_url = _cursor.getString(_cursorIndexOfPatchFileUrl);
            }
            final String _tmpOrigin_file_url;
            if (_cursor.isNull(_cursorIndexOfOriginFileUrl)) {
              _tmpOrigin_file_url = null;
            } else {
              _tmpOrigin_file_url = _cursor.getString(_cursorIndexOfOriginFileUrl);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final String _tmpGame_path;
            if (_cursor.isNull(_cursorIndexOfGamePath)) {
              _tmpGame_path = null;
            } else {
              _tmpGame_path = _cursor.getString(_cursorIndexOfGamePath);
            }
            final String _tmpGame_path_uri;
            if (_cursor.isNull(_cursorIndexOfGamePathUri)) {
              _tmpGame_path_uri = null;
            } else {
              _tmpGame_path_uri = _cursor.getString(_cursorIndexOfGamePathUri);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _result = new TransData(_tmpGame_id,_tmpPatch_file_url,_tmpOrigin_file_url,_tmpState,_tmpProgress,_tmpGame_path,_tmpGame_path_uri,_tmpPackageName,_tmpNote);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement stays alive for later emissions.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement goes back to the pool only when the garbage collector finalizes
        // this Callable, since no single run knows it is the last.
        _statement.release();
      }
    });
  }

  // Reports no type converters, because every column maps directly to a String or int field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
