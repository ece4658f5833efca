/*
 * Stores, updates, removes and reads the rows of one SQLite table, ServerData, through Room,
 * mapping each row to a ServerData object and back. The constructor builds three statement
 * adapters that share the database handle. The insert, update and delete methods each wrap one
 * adapter call in a transaction, so a failure partway leaves the table unchanged. Each read runs a
 * SELECT, looks up every column index once, then walks the cursor and rebuilds each object,
 * turning the four text columns that hold lists or a version back into objects. The writes and
 * reads use the same converter instances. Two reads return Flows that re-query whenever the table
 * changes; the others block and return at once.
 */
package com.JALRAZO.accelerator.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.JALRAZO.accelerator.db.converters.GameVersionConverters;
import com.JALRAZO.accelerator.db.converters.ServerConverters;
import com.JALRAZO.accelerator.db.converters.ToolDataConverters;
import com.JALRAZO.accelerator.db.converters.ToolDataV2Converters;
import com.JALRAZO.accelerator.mode.GameVersion;
import com.JALRAZO.accelerator.mode.ServerData;
import com.JALRAZO.accelerator.mode.ToolData;
import com.JALRAZO.accelerator.mode.ToolDataV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Writes bind values by position, so the order 1 to 24 in both bind methods must match the column
 * lists in the SQL strings. Reads look columns up by name, so the order of columns in the table
 * does not matter to them.
 */
@SuppressWarnings("unchecked")
public final class GameAccListDao_Impl implements GameAccListDao {
  /**
   * This database handle is shared by all three adapters and every query. It owns the transactions
   * used by the writes and the invalidation tracking that makes the two Flow reads re-run.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole ServerData through one compiled INSERT OR REPLACE statement, which Room keeps
   * and rebinds on each call instead of parsing the SQL again.
   */
  private final EntityInsertionAdapter<ServerData> __insertionAdapterOfServerData;

  /**
   * Matches rows on game_id alone, so only the key of the object passed in matters; its other
   * fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ServerData> __deletionAdapterOfServerData;

  /**
   * Rewrites all 24 columns of the row whose game_id equals the object's game_id.
   */
  private final EntityDeletionOrUpdateAdapter<ServerData> __updateAdapterOfServerData;

  /**
   * Turns the servers list into a single text column and back. The same instance serves both
   * binding adapters and all four read methods.
   */
  private final ServerConverters __serverConverters = new ServerConverters();

  /**
   * Converts the game_version object to the text stored in column 11, and back on read.
   */
  private final GameVersionConverters __gameVersionConverters = new GameVersionConverters();

  /**
   * Handles activityList, a list of ToolData, stored as text in column 23.
   */
  private final ToolDataConverters __toolDataConverters = new ToolDataConverters();

  /**
   * Handles toolData, a list of ToolDataV2, stored in column 24. Its element type differs from
   * activityList's, so the two converters are not interchangeable.
   */
  private final ToolDataV2Converters __toolDataV2Converters = new ToolDataV2Converters();

  /**
   * Only builds the adapter objects; no SQL runs here. Each adapter compiles its statement against
   * the given database the first time it is used.
   */
  public GameAccListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServerData = new EntityInsertionAdapter<ServerData>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, when the new row clashes with an existing one on a unique or primary key,
        // SQLite deletes the old row and inserts this one instead of failing. If game_id is that
        // key, inserting a game that is already stored overwrites its row. The 24 placeholders are
        // filled in the order of the column list.
        return "INSERT OR REPLACE INTO `ServerData` (`game_id`,`game_name`,`game_package`,`game_icon`,`game_url`,`is_appointment`,`game_type`,`servers`,`lastAcTime`,`isDelete`,`game_version`,`home_type`,`game_status`,`domain_confuse`,`up_stream`,`down_stream`,`udp_size`,`node_priority`,`is_need_google_servers`,`is_speed_gp`,`is_free`,`game_cover_url`,`activityList`,`toolData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServerData value) {
        // The int game_id is widened to a long for binding, so 42 is stored as 42.
        stmt.bindLong(1, value.getGame_id());
        if (value.getGame_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGame_name());
        }
        if (value.getGame_package() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGame_package());
        }
        if (value.getGame_icon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGame_icon());
        }
        if (value.getGame_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGame_url());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The reads below turn any
        // non-zero value back into true.
        _tmp = value.is_appointment() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getGame_type());
        // The converter may return null, and then column 8 is stored as NULL. What it produces for
        // a null or empty list is decided inside ServerConverters.
        final String _tmp_1 = __serverConverters.objectToString(value.getServers());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        // lastAcTime is bound as a long and is the sort key of every list read in this class.
        stmt.bindLong(9, value.getLastAcTime());
        // isDelete is stored as the raw int and is not mapped to 0 or 1. The Flow reads keep only
        // rows where it equals 0, so any other value, such as 1 or 2, hides the row from them.
        stmt.bindLong(10, value.isDelete());
        final String _tmp_2 = __gameVersionConverters.objectToString(value.getGame_version());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        // These int settings are written unchanged and read back with getInt, so they round-trip
        // exactly.
        stmt.bindLong(12, value.getHome_type());
        stmt.bindLong(13, value.getGame_status());
        stmt.bindLong(14, value.getDomain_confuse());
        stmt.bindLong(15, value.getUp_stream());
        stmt.bindLong(16, value.getDown_stream());
        stmt.bindLong(17, value.getUdp_size());
        stmt.bindLong(18, value.getNode_priority());
        // These three fields are ints written as they are, unlike is_appointment, which is a
        // boolean mapped to 1 or 0.
        stmt.bindLong(19, value.is_need_google_servers());
        stmt.bindLong(20, value.is_speed_gp());
        stmt.bindLong(21, value.is_free());
        if (value.getGame_cover_url() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getGame_cover_url());
        }
        // activityList and toolData pass through different converters because they hold different
        // element types.
        final String _tmp_3 = __toolDataConverters.objectToString(value.getActivityList());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        // A null result from the converter leaves column 24 as NULL; the reads then hand the
        // converter null for it.
        final String _tmp_4 = __toolDataV2Converters.objectToString(value.getToolData());
        if (_tmp_4 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_4);
        }
      }
    };
    // One DELETE statement, compiled once and rebound for each object removed.
    this.__deletionAdapterOfServerData = new EntityDeletionOrUpdateAdapter<ServerData>(__db) {
      @Override
      public String createQuery() {
        // A game_id with no stored row changes nothing, and the adapter counts 0 for it.
        return "DELETE FROM `ServerData` WHERE `game_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServerData value) {
        stmt.bindLong(1, value.getGame_id());
      }
    };
    this.__updateAdapterOfServerData = new EntityDeletionOrUpdateAdapter<ServerData>(__db) {
      @Override
      public String createQuery() {
        // The leading game_id = ? rewrites the key itself, while the final placeholder picks the
        // row. Both are filled from the same object, so the key stays the same. OR REPLACE deletes
        // any other row that the new values would clash with on a unique key, instead of aborting.
        return "UPDATE OR REPLACE `ServerData` SET `game_id` = ?,`game_name` = ?,`game_package` = ?,`game_icon` = ?,`game_url` = ?,`is_appointment` = ?,`game_type` = ?,`servers` = ?,`lastAcTime` = ?,`isDelete` = ?,`game_version` = ?,`home_type` = ?,`game_status` = ?,`domain_confuse` = ?,`up_stream` = ?,`down_stream` = ?,`udp_size` = ?,`node_priority` = ?,`is_need_google_servers` = ?,`is_speed_gp` = ?,`is_free` = ?,`game_cover_url` = ?,`activityList` = ?,`toolData` = ? WHERE `game_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServerData value) {
        stmt.bindLong(1, value.getGame_id());
        if (value.getGame_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGame_name());
        }
        if (value.getGame_package() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGame_package());
        }
        if (value.getGame_icon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGame_icon());
        }
        if (value.getGame_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGame_url());
        }
        // The boolean becomes 1 or 0 here exactly as it does on insert, so an updated row reads
        // back the same as an inserted one.
        final int _tmp;
        _tmp = value.is_appointment() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getGame_type());
        final String _tmp_1 = __serverConverters.objectToString(value.getServers());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        stmt.bindLong(9, value.getLastAcTime());
        // The raw isDelete value is written here too. Setting it to a non-zero value and calling
        // update is enough to hide the row from the two Flows without deleting it.
        stmt.bindLong(10, value.isDelete());
        final String _tmp_2 = __gameVersionConverters.objectToString(value.getGame_version());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        stmt.bindLong(12, value.getHome_type());
        stmt.bindLong(13, value.getGame_status());
        stmt.bindLong(14, value.getDomain_confuse());
        stmt.bindLong(15, value.getUp_stream());
        stmt.bindLong(16, value.getDown_stream());
        stmt.bindLong(17, value.getUdp_size());
        stmt.bindLong(18, value.getNode_priority());
        stmt.bindLong(19, value.is_need_google_servers());
        stmt.bindLong(20, value.is_speed_gp());
        stmt.bindLong(21, value.is_free());
        if (value.getGame_cover_url() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getGame_cover_url());
        }
        final String _tmp_3 = __toolDataConverters.objectToString(value.getActivityList());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        // Column 24 is the last SET value; the 25th placeholder that follows belongs to the WHERE
        // clause.
        final String _tmp_4 = __toolDataV2Converters.objectToString(value.getToolData());
        if (_tmp_4 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_4);
        }
        // Index 25 is the WHERE argument, filled from the object's current game_id. A row is found
        // only if that same game_id is already stored; otherwise the update changes nothing.
        stmt.bindLong(25, value.getGame_id());
      }
    };
  }

  /**
   * The write is committed only if setTransactionSuccessful runs. If the adapter throws,
   * endTransaction in finally rolls back and the exception reaches the caller.
   */
  @Override
  public void insert(final ServerData game) {
    // Room's check that fails fast when this blocking call is made from within a suspending
    // transaction's coroutine context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single object compiles the statement once (or reuses it), binds all 24 values and runs
      // the insert.
      __insertionAdapterOfServerData.insert(game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows go in under one transaction, so a failure on, for example, the third of five rows
   * also rolls back the first two. An empty list runs no statements and commits an empty
   * transaction.
   */
  @Override
  public void insertList(final List<ServerData> game) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter walks the list, rebinding one compiled statement for each element, so rows are
      // written in list order. Later rows with the same key replace earlier ones.
      __insertionAdapterOfServerData.insert(game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * With no arguments the array is empty and nothing is deleted. With several objects, one DELETE
   * runs for each inside the same transaction, so either all of them are removed or none are.
   */
  @Override
  public void delete(final ServerData... game) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the total number of rows removed, but this method returns void, so
      // the count is not passed on.
      __deletionAdapterOfServerData.handleMultiple(game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, for example 1 when one stored row has the item's game_id
   * and 0 when none does, since the WHERE clause matches on game_id only.
   */
  @Override
  public int update(final ServerData item) {
    __db.assertNotSuspendingTransaction();
    // _total collects the adapter's count; with a single item it equals that one count.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds all 25 values and runs the UPDATE, returning the number of rows it affected.
      _total += __updateAdapterOfServerData.handle(item);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the transaction ends, and is
      // committed because it was marked successful, before the caller receives the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a cold Flow: nothing is queried until it is collected. Then the Callable runs once,
   * and again each time Room's invalidation tracker sees a write to ServerData, emitting a new
   * list each time. Writes made through the methods above therefore reach collectors as fresh
   * lists.
   */
  @Override
  public Flow<List<ServerData>> getAllFlow() {
    // Rows whose isDelete is not 0 are left out, and the newest lastAcTime comes first. Rows with
    // equal lastAcTime have no defined order.
    final String _sql = "SELECT * FROM ServerData WHERE isDelete = 0 ORDER by lastAcTime desc";
    // The statement takes no arguments and is held for as long as the Flow is in use, because
    // every re-run reuses it. It goes back to Room's pool only in finalize below, not after each
    // run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each run is not wrapped in a transaction. The array names the tables the
    // invalidation tracker watches; a query that read other tables would need them listed here to
    // re-run on their changes.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ServerData"}, new Callable<List<ServerData>>() {
      @Override
      public List<ServerData> call() throws Exception {
        // With maybeCopy false and no cancellation signal, the cursor is read directly and a run
        // cannot be cancelled partway.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, before the loop. A missing column
          // throws here instead of partway through building the rows.
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
          final int _cursorIndexOfGamePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package");
          final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "game_icon");
          final int _cursorIndexOfGameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_url");
          final int _cursorIndexOfIsAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "is_appointment");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
          final int _cursorIndexOfServers = CursorUtil.getColumnIndexOrThrow(_cursor, "servers");
          final int _cursorIndexOfLastAcTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAcTime");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfGameVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "game_version");
          final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "home_type");
          final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "game_status");
          final int _cursorIndexOfDomainConfuse = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_confuse");
          final int _cursorIndexOfUpStream = CursorUtil.getColumnIndexOrThrow(_cursor, "up_stream");
          final int _cursorIndexOfDownStream = CursorUtil.getColumnIndexOrThrow(_cursor, "down_stream");
          final int _cursorIndexOfUdpSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udp_size");
          final int _cursorIndexOfNodePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "node_priority");
          final int _cursorIndexOfIsNeedGoogleServers = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_google_servers");
          final int _cursorIndexOfIsSpeedGp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_speed_gp");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfGameCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cover_url");
          final int _cursorIndexOfActivityList = CursorUtil.getColumnIndexOrThrow(_cursor, "activityList");
          final int _cursorIndexOfToolData = CursorUtil.getColumnIndexOrThrow(_cursor, "toolData");
          // The list is sized from the row count up front. An empty table gives an empty list,
          // never null.
          final List<ServerData> _result = new ArrayList<ServerData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ServerData _item;
            final int _tmpGame_id;
            _tmpGame_id = _cursor.getInt(_cursorIndexOfGameId);
            final String _tmpGame_name;
            // Each nullable text column is checked with isNull first, so SQL NULL becomes a Java
            // null explicitly.
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGame_name = null;
            } else {
              _tmpGame_name = _cursor.getString(_cursorIndexOfGameName);
            }
            final String _tmpGame_package;
            if (_cursor.isNull(_cursorIndexOfGamePackage)) {
              _tmpGame_package = null;
            } else {
              _tmpGame_package = _cursor.getString(_cursorIndexOfGamePackage);
            }
            final String _tmpGame_icon;
            if (_cursor.isNull(_cursorIndexOfGameIcon)) {
              _tmpGame_icon = null;
            } else {
              _tmpGame_icon = _cursor.getString(_cursorIndexOfGameIcon);
            }
            final String _tmpGame_url;
            if (_cursor.isNull(_cursorIndexOfGameUrl)) {
              _tmpGame_url = null;
            } else {
              _tmpGame_url = _cursor.getString(_cursorIndexOfGameUrl);
            }
            final boolean _tmpIs_appointment;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAppointment);
            // Any non-zero value counts as true, so a stored 1 and a stored 5 both read as true.
            _tmpIs_appointment = _tmp != 0;
            final int _tmpGame_type;
            _tmpGame_type = _cursor.getInt(_cursorIndexOfGameType);
            final List<ServerData.Server> _tmpServers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfServers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfServers);
            }
            // The converter receives null when the column is NULL. Its result, whatever it is,
            // goes straight into the ServerData constructor.
            _tmpServers = __serverConverters.stringToObject(_tmp_1);
            final long _tmpLastAcTime;
            _tmpLastAcTime = _cursor.getLong(_cursorIndexOfLastAcTime);
            final int _tmpIsDelete;
            // isDelete comes back as the raw int. Here it is always 0 because of the WHERE clause.
            _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
            final GameVersion _tmpGame_version;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGameVersion)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfGameVersion);
            }
            // Column 11 text is turned back into a GameVersion by the same converter that wrote
            // it.
            _tmpGame_version = __gameVersionConverters.stringToObject(_tmp_2);
            final int _tmpHome_type;
            _tmpHome_type = _cursor.getInt(_cursorIndexOfHomeType);
            final int _tmpGame_status;
            _tmpGame_status = _cursor.getInt(_cursorIndexOfGameStatus);
            final int _tmpDomain_confuse;
            _tmpDomain_confuse = _cursor.getInt(_cursorIndexOfDomainConfuse);
            final int _tmpUp_stream;
            _tmpUp_stream = _cursor.getInt(_cursorIndexOfUpStream);
            final int _tmpDown_stream;
            _tmpDown_stream = _cursor.getInt(_cursorIndexOfDownStream);
            final int _tmpUdp_size;
            _tmpUdp_size = _cursor.getInt(_cursorIndexOfUdpSize);
            final int _tmpNode_priority;
            _tmpNode_priority = _cursor.getInt(_cursorIndexOfNodePriority);
            final int _tmpIs_need_google_servers;
            _tmpIs_need_google_servers = _cursor.getInt(_cursorIndexOfIsNeedGoogleServers);
            final int _tmpIs_speed_gp;
            _tmpIs_speed_gp = _cursor.getInt(_cursorIndexOfIsSpeedGp);
            final int _tmpIs_free;
            _tmpIs_free = _cursor.getInt(_cursorIndexOfIsFree);
            final String _tmpGame_cover_url;
            if (_cursor.isNull(_cursorIndexOfGameCoverUrl)) {
              _tmpGame_cover_url = null;
            } else {
              _tmpGame_cover_url = _cursor.getString(_cursorIndexOfGameCoverUrl);
            }
            final List<ToolData> _tmpActivityList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActivityList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActivityList);
            }
            // activityList is rebuilt from column 23 with the ToolData converter, and toolData
            // from column 24 with the ToolDataV2 converter; swapping them would mix the element
            // types.
            _tmpActivityList = __toolDataConverters.stringToObject(_tmp_3);
            final List<ToolDataV2> _tmpToolData;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfToolData)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfToolData);
            }
            _tmpToolData = __toolDataV2Converters.stringToObject(_tmp_4);
            // The arguments follow ServerData's constructor parameter order. A new column needs a
            // read added here and in the three other read methods.
            _item = new ServerData(_tmpGame_id,_tmpGame_name,_tmpGame_package,_tmpGame_icon,_tmpGame_url,_tmpIs_appointment,_tmpGame_type,_tmpServers,_tmpLastAcTime,_tmpIsDelete,_tmpGame_version,_tmpHome_type,_tmpGame_status,_tmpDomain_confuse,_tmpUp_stream,_tmpDown_stream,_tmpUdp_size,_tmpNode_priority,_tmpIs_need_google_servers,_tmpIs_speed_gp,_tmpIs_free,_tmpGame_cover_url,_tmpActivityList,_tmpToolData);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even if a converter throws. The statement is
          // kept for the next run of this Callable.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this Callable is garbage-collected, which ties
      // its lifetime to the Flow. The Flow may re-run the query any number of times, so the
      // statement cannot be released after one run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same query and row mapping as getAllFlow, so the two Flows emit equal lists for the
   * same table state. A column change must be made in both, because neither calls the other.
   */
  @Override
  public Flow<List<ServerData>> getAll() {
    // Same filter and ordering as getAllFlow: only rows with isDelete 0, newest lastAcTime first.
    final String _sql = "SELECT * FROM ServerData WHERE isDelete = 0 ORDER by lastAcTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs on every change to ServerData, including changes made to soft-deleted rows that this
    // query then filters out.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ServerData"}, new Callable<List<ServerData>>() {
      @Override
      public List<ServerData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
          final int _cursorIndexOfGamePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package");
          final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "game_icon");
          final int _cursorIndexOfGameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_url");
          final int _cursorIndexOfIsAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "is_appointment");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
          final int _cursorIndexOfServers = CursorUtil.getColumnIndexOrThrow(_cursor, "servers");
          final int _cursorIndexOfLastAcTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAcTime");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfGameVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "game_version");
          final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "home_type");
          final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "game_status");
          final int _cursorIndexOfDomainConfuse = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_confuse");
          final int _cursorIndexOfUpStream = CursorUtil.getColumnIndexOrThrow(_cursor, "up_stream");
          final int _cursorIndexOfDownStream = CursorUtil.getColumnIndexOrThrow(_cursor, "down_stream");
          final int _cursorIndexOfUdpSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udp_size");
          final int _cursorIndexOfNodePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "node_priority");
          final int _cursorIndexOfIsNeedGoogleServers = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_google_servers");
          final int _cursorIndexOfIsSpeedGp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_speed_gp");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfGameCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cover_url");
          final int _cursorIndexOfActivityList = CursorUtil.getColumnIndexOrThrow(_cursor, "activityList");
          final int _cursorIndexOfToolData = CursorUtil.getColumnIndexOrThrow(_cursor, "toolData");
          // Each run builds a new list, so a collector never sees a list it received earlier
          // change in place.
          final List<ServerData> _result = new ArrayList<ServerData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ServerData _item;
            final int _tmpGame_id;
            _tmpGame_id = _cursor.getInt(_cursorIndexOfGameId);
            final String _tmpGame_name;
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGame_name = null;
            } else {
              _tmpGame_name = _cursor.getString(_cursorIndexOfGameName);
            }
            final String _tmpGame_package;
            if (_cursor.isNull(_cursorIndexOfGamePackage)) {
              _tmpGame_package = null;
            } else {
              _tmpGame_package = _cursor.getString(_cursorIndexOfGamePackage);
            }
            final String _tmpGame_icon;
            if (_cursor.isNull(_cursorIndexOfGameIcon)) {
              _tmpGame_icon = null;
            } else {
              _tmpGame_icon = _cursor.getString(_cursorIndexOfGameIcon);
            }
            final String _tmpGame_url;
            if (_cursor.isNull(_cursorIndexOfGameUrl)) {
              _tmpGame_url = null;
            } else {
              _tmpGame_url = _cursor.getString(_cursorIndexOfGameUrl);
            }
            final boolean _tmpIs_appointment;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAppointment);
            _tmpIs_appointment = _tmp != 0;
            final int _tmpGame_type;
            _tmpGame_type = _cursor.getInt(_cursorIndexOfGameType);
            final List<ServerData.Server> _tmpServers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfServers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfServers);
            }
            // The servers column is decoded the same way as in getAllFlow.
            _tmpServers = __serverConverters.stringToObject(_tmp_1);
            final long _tmpLastAcTime;
            _tmpLastAcTime = _cursor.getLong(_cursorIndexOfLastAcTime);
            final int _tmpIsDelete;
            _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
            final GameVersion _tmpGame_version;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGameVersion)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfGameVersion);
            }
            _tmpGame_version = __gameVersionConverters.stringToObject(_tmp_2);
            final int _tmpHome_type;
            _tmpHome_type = _cursor.getInt(_cursorIndexOfHomeType);
            final int _tmpGame_status;
            _tmpGame_status = _cursor.getInt(_cursorIndexOfGameStatus);
            final int _tmpDomain_confuse;
            _tmpDomain_confuse = _cursor.getInt(_cursorIndexOfDomainConfuse);
            final int _tmpUp_stream;
            _tmpUp_stream = _cursor.getInt(_cursorIndexOfUpStream);
            final int _tmpDown_stream;
            _tmpDown_stream = _cursor.getInt(_cursorIndexOfDownStream);
            final int _tmpUdp_size;
            _tmpUdp_size = _cursor.getInt(_cursorIndexOfUdpSize);
            final int _tmpNode_priority;
            _tmpNode_priority = _cursor.getInt(_cursorIndexOfNodePriority);
            final int _tmpIs_need_google_servers;
            _tmpIs_need_google_servers = _cursor.getInt(_cursorIndexOfIsNeedGoogleServers);
            final int _tmpIs_speed_gp;
            _tmpIs_speed_gp = _cursor.getInt(_cursorIndexOfIsSpeedGp);
            final int _tmpIs_free;
            _tmpIs_free = _cursor.getInt(_cursorIndexOfIsFree);
            final String _tmpGame_cover_url;
            if (_cursor.isNull(_cursorIndexOfGameCoverUrl)) {
              _tmpGame_cover_url = null;
            } else {
              _tmpGame_cover_url = _cursor.getString(_cursorIndexOfGameCoverUrl);
            }
            final List<ToolData> _tmpActivityList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActivityList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActivityList);
            }
            _tmpActivityList = __toolDataConverters.stringToObject(_tmp_3);
            final List<ToolDataV2> _tmpToolData;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfToolData)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfToolData);
            }
            _tmpToolData = __toolDataV2Converters.stringToObject(_tmp_4);
            // The object is built from one cursor row, with every column read before the cursor
            // moves on.
            _item = new ServerData(_tmpGame_id,_tmpGame_name,_tmpGame_package,_tmpGame_icon,_tmpGame_url,_tmpIs_appointment,_tmpGame_type,_tmpServers,_tmpLastAcTime,_tmpIsDelete,_tmpGame_version,_tmpHome_type,_tmpGame_status,_tmpDomain_confuse,_tmpUp_stream,_tmpDown_stream,_tmpUdp_size,_tmpNode_priority,_tmpIs_need_google_servers,_tmpIs_speed_gp,_tmpIs_free,_tmpGame_cover_url,_tmpActivityList,_tmpToolData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned here, when this Callable is collected, for the same
        // reason as in getAllFlow.
        _statement.release();
      }
    });
  }

  /**
   * Blocking one-shot read with no isDelete filter, unlike the two Flows, so soft-deleted rows are
   * included. Callers that want only live rows must check isDelete themselves.
   */
  @Override
  public List<ServerData> getAllList() {
    final String _sql = "SELECT * FROM ServerData ORDER by lastAcTime desc";
    // This statement serves a single query, so it is taken from Room's pool and released in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if this blocking read is made from within a suspending transaction's coroutine
    // context.
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread, and the call returns only after every row has been
    // read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
      final int _cursorIndexOfGamePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package");
      final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "game_icon");
      final int _cursorIndexOfGameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_url");
      final int _cursorIndexOfIsAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "is_appointment");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfServers = CursorUtil.getColumnIndexOrThrow(_cursor, "servers");
      final int _cursorIndexOfLastAcTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAcTime");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfGameVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "game_version");
      final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "home_type");
      final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "game_status");
      final int _cursorIndexOfDomainConfuse = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_confuse");
      final int _cursorIndexOfUpStream = CursorUtil.getColumnIndexOrThrow(_cursor, "up_stream");
      final int _cursorIndexOfDownStream = CursorUtil.getColumnIndexOrThrow(_cursor, "down_stream");
      final int _cursorIndexOfUdpSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udp_size");
      final int _cursorIndexOfNodePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "node_priority");
      final int _cursorIndexOfIsNeedGoogleServers = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_google_servers");
      final int _cursorIndexOfIsSpeedGp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_speed_gp");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfGameCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cover_url");
      final int _cursorIndexOfActivityList = CursorUtil.getColumnIndexOrThrow(_cursor, "activityList");
      final int _cursorIndexOfToolData = CursorUtil.getColumnIndexOrThrow(_cursor, "toolData");
      // With no rows the loop does nothing and an empty list is returned.
      final List<ServerData> _result = new ArrayList<ServerData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServerData _item;
        final int _tmpGame_id;
        _tmpGame_id = _cursor.getInt(_cursorIndexOfGameId);
        final String _tmpGame_name;
        if (_cursor.isNull(_cursorIndexOfGameName)) {
          _tmpGame_name = null;
        } else {
          _tmpGame_name = _cursor.getString(_cursorIndexOfGameName);
        }
        final String _tmpGame_package;
        if (_cursor.isNull(_cursorIndexOfGamePackage)) {
          _tmpGame_package = null;
        } else {
          _tmpGame_package = _cursor.getString(_cursorIndexOfGamePackage);
        }
        final String _tmpGame_icon;
        if (_cursor.isNull(_cursorIndexOfGameIcon)) {
          _tmpGame_icon = null;
        } else {
          _tmpGame_icon = _cursor.getString(_cursorIndexOfGameIcon);
        }
        final String _tmpGame_url;
        if (_cursor.isNull(_cursorIndexOfGameUrl)) {
          _tmpGame_url = null;
        } else {
          _tmpGame_url = _cursor.getString(_cursorIndexOfGameUrl);
        }
        final boolean _tmpIs_appointment;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAppointment);
        _tmpIs_appointment = _tmp != 0;
        final int _tmpGame_type;
        _tmpGame_type = _cursor.getInt(_cursorIndexOfGameType);
        final List<ServerData.Server> _tmpServers;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfServers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfServers);
        }
        _tmpServers = __serverConverters.stringToObject(_tmp_1);
        final long _tmpLastAcTime;
        _tmpLastAcTime = _cursor.getLong(_cursorIndexOfLastAcTime);
        final int _tmpIsDelete;
        // Here isDelete may be any stored value, because no row is filtered out.
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final GameVersion _tmpGame_version;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfGameVersion)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfGameVersion);
        }
        _tmpGame_version = __gameVersionConverters.stringToObject(_tmp_2);
        final int _tmpHome_type;
        _tmpHome_type = _cursor.getInt(_cursorIndexOfHomeType);
        final int _tmpGame_status;
        _tmpGame_status = _cursor.getInt(_cursorIndexOfGameStatus);
        final int _tmpDomain_confuse;
        _tmpDomain_confuse = _cursor.getInt(_cursorIndexOfDomainConfuse);
        final int _tmpUp_stream;
        _tmpUp_stream = _cursor.getInt(_cursorIndexOfUpStream);
        final int _tmpDown_stream;
        _tmpDown_stream = _cursor.getInt(_cursorIndexOfDownStream);
        final int _tmpUdp_size;
        _tmpUdp_size = _cursor.getInt(_cursorIndexOfUdpSize);
        final int _tmpNode_priority;
        _tmpNode_priority = _cursor.getInt(_cursorIndexOfNodePriority);
        final int _tmpIs_need_google_servers;
        _tmpIs_need_google_servers = _cursor.getInt(_cursorIndexOfIsNeedGoogleServers);
        final int _tmpIs_speed_gp;
        _tmpIs_speed_gp = _cursor.getInt(_cursorIndexOfIsSpeedGp);
        final int _tmpIs_free;
        _tmpIs_free = _cursor.getInt(_cursorIndexOfIsFree);
        final String _tmpGame_cover_url;
        if (_cursor.isNull(_cursorIndexOfGameCoverUrl)) {
          _tmpGame_cover_url = null;
        } else {
          _tmpGame_cover_url = _cursor.getString(_cursorIndexOfGameCoverUrl);
        }
        final List<ToolData> _tmpActivityList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfActivityList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfActivityList);
        }
        _tmpActivityList = __toolDataConverters.stringToObject(_tmp_3);
        final List<ToolDataV2> _tmpToolData;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfToolData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfToolData);
        }
        // As in the other reads, a NULL toolData column reaches the converter as null.
        _tmpToolData = __toolDataV2Converters.stringToObject(_tmp_4);
        _item = new ServerData(_tmpGame_id,_tmpGame_name,_tmpGame_package,_tmpGame_icon,_tmpGame_url,_tmpIs_appointment,_tmpGame_type,_tmpServers,_tmpLastAcTime,_tmpIsDelete,_tmpGame_version,_tmpHome_type,_tmpGame_status,_tmpDomain_confuse,_tmpUp_stream,_tmpDown_stream,_tmpUdp_size,_tmpNode_priority,_tmpIs_need_google_servers,_tmpIs_speed_gp,_tmpIs_free,_tmpGame_cover_url,_tmpActivityList,_tmpToolData);
        _result.add(_item);
      }
      // finally still runs after this return, closing the cursor and releasing the statement.
      return _result;
    } finally {
      // The cursor is closed first and the statement is released after it, once the results are no
      // longer needed.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the given game_id, or null when there is none. If several rows matched,
   * only the first one the cursor gives is used. Soft-deleted rows are returned too, because the
   * query has no isDelete condition.
   */
  @Override
  public ServerData getGameById(final int id) {
    final String _sql = "SELECT * FROM ServerData WHERE game_id = ?";
    // The pooled statement is sized for one argument, which is bound next at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long, the same way insert binds game_id, so id 42 matches a row
    // inserted with game_id 42.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
      final int _cursorIndexOfGamePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package");
      final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "game_icon");
      final int _cursorIndexOfGameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_url");
      final int _cursorIndexOfIsAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "is_appointment");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfServers = CursorUtil.getColumnIndexOrThrow(_cursor, "servers");
      final int _cursorIndexOfLastAcTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAcTime");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfGameVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "game_version");
      final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "home_type");
      final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "game_status");
      final int _cursorIndexOfDomainConfuse = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_confuse");
      final int _cursorIndexOfUpStream = CursorUtil.getColumnIndexOrThrow(_cursor, "up_stream");
      final int _cursorIndexOfDownStream = CursorUtil.getColumnIndexOrThrow(_cursor, "down_stream");
      final int _cursorIndexOfUdpSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udp_size");
      final int _cursorIndexOfNodePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "node_priority");
      final int _cursorIndexOfIsNeedGoogleServers = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_google_servers");
      final int _cursorIndexOfIsSpeedGp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_speed_gp");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfGameCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cover_url");
      final int _cursorIndexOfActivityList = CursorUtil.getColumnIndexOrThrow(_cursor, "activityList");
      final int _cursorIndexOfToolData = CursorUtil.getColumnIndexOrThrow(_cursor, "toolData");
      final ServerData _result;
      // moveToFirst returns false on an empty result, which leads to the null result below instead
      // of an exception.
      if(_cursor.moveToFirst()) {
        final int _tmpGame_id;
        _tmpGame_id = _cursor.getInt(_cursorIndexOfGameId);
        final String _tmpGame_name;
        if (_cursor.isNull(_cursorIndexOfGameName)) {
          _tmpGame_name = null;
        } else {
          _tmpGame_name = _cursor.getString(_cursorIndexOfGameName);
        }
        final String _tmpGame_package;
        if (_cursor.isNull(_cursorIndexOfGamePackage)) {
          _tmpGame_package = null;
        } else {
          _tmpGame_package = _cursor.getString(_cursorIndexOfGamePackage);
        }
        final String _tmpGame_icon;
        if (_cursor.isNull(_cursorIndexOfGameIcon)) {
          _tmpGame_icon = null;
        } else {
          _tmpGame_icon = _cursor.getString(_cursorIndexOfGameIcon);
        }
        final String _tmpGame_url;
        if (_cursor.isNull(_cursorIndexOfGameUrl)) {
          _tmpGame_url = null;
        } else {
          _tmpGame_url = _cursor.getString(_cursorIndexOfGameUrl);
        }
        final boolean _tmpIs_appointment;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAppointment);
        _tmpIs_appointment = _tmp != 0;
        final int _tmpGame_type;
        _tmpGame_type = _cursor.getInt(_cursorIndexOfGameType);
        final List<ServerData.Server> _tmpServers;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfServers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfServers);
        }
        _tmpServers = __serverConverters.stringToObject(_tmp_1);
        final long _tmpLastAcTime;
        _tmpLastAcTime = _cursor.getLong(_cursorIndexOfLastAcTime);
        final int _tmpIsDelete;
        // The raw isDelete is kept on the returned object, so callers can tell a soft-deleted game
        // from a live one.
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final GameVersion _tmpGame_version;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfGameVersion)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfGameVersion);
        }
        _tmpGame_version = __gameVersionConverters.stringToObject(_tmp_2);
        final int _tmpHome_type;
        _tmpHome_type = _cursor.getInt(_cursorIndexOfHomeType);
        final int _tmpGame_status;
        _tmpGame_status = _cursor.getInt(_cursorIndexOfGameStatus);
        final int _tmpDomain_confuse;
        _tmpDomain_confuse = _cursor.getInt(_cursorIndexOfDomainConfuse);
        final int _tmpUp_stream;
        _tmpUp_stream = _cursor.getInt(_cursorIndexOfUpStream);
        final int _tmpDown_stream;
        _tmpDown_stream = _cursor.getInt(_cursorIndexOfDownStream);
        final int _tmpUdp_size;
        _tmpUdp_size = _cursor.getInt(_cursorIndexOfUdpSize);
        final int _tmpNode_priority;
        _tmpNode_priority = _cursor.getInt(_cursorIndexOfNodePriority);
        final int _tmpIs_need_google_servers;
        _tmpIs_need_google_servers = _cursor.getInt(_cursorIndexOfIsNeedGoogleServers);
        final int _tmpIs_speed_gp;
        _tmpIs_speed_gp = _cursor.getInt(_cursorIndexOfIsSpeedGp);
        final int _tmpIs_free;
        _tmpIs_free = _cursor.getInt(_cursorIndexOfIsFree);
        final String _tmpGame_cover_url;
        if (_cursor.isNull(_cursorIndexOfGameCoverUrl)) {
          _tmpGame_cover_url = null;
        } else {
          _tmpGame_cover_url = _cursor.getString(_cursorIndexOfGameCoverUrl);
        }
        final List<ToolData> _tmpActivityList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfActivityList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfActivityList);
        }
        _tmpActivityList = __toolDataConverters.stringToObject(_tmp_3);
        final List<ToolDataV2> _tmpToolData;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfToolData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfToolData);
        }
        _tmpToolData = __toolDataV2Converters.stringToObject(_tmp_4);
        // Only the first row is read, so with several matching rows the rest are ignored.
        _result = new ServerData(_tmpGame_id,_tmpGame_name,_tmpGame_package,_tmpGame_icon,_tmpGame_url,_tmpIs_appointment,_tmpGame_type,_tmpServers,_tmpLastAcTime,_tmpIsDelete,_tmpGame_version,_tmpHome_type,_tmpGame_status,_tmpDomain_confuse,_tmpUp_stream,_tmpDown_stream,_tmpUdp_size,_tmpNode_priority,_tmpIs_need_google_servers,_tmpIs_speed_gp,_tmpIs_free,_tmpGame_cover_url,_tmpActivityList,_tmpToolData);
      } else {
        // An unknown id gives null rather than an exception, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool after every call, including the null case.
      _statement.release();
    }
  }

  /**
   * Forwards to the interface's default body, which Kotlin keeps in DefaultImpls. Passing this DAO
   * lets that body call back into this object's own methods.
   */
  @Override
  public Flow<List<ServerData>> getAllDistinctUntilChanged() {
    return GameAccListDao.DefaultImpls.getAllDistinctUntilChanged(this);
  }

  /**
   * Returns an empty list, meaning no converter instances have to be supplied from outside. The
   * four converters used here are created in this class's own fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
