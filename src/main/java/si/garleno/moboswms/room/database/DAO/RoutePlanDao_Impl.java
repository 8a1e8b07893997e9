/*
 * Stores and reads route plans in route_plan_table through Room. The constructor builds four
 * statement adapters over the shared RoomDatabase. Each write method wraps one adapter call in its
 * own transaction. Each read method runs a SELECT, maps every row's five columns by name into a
 * RoutePlanEntity, then closes the cursor and releases the statement. Plans are keyed by
 * routePlanId: deletes and updates match on it alone, and inserts replace a row that conflicts
 * with a stored key.
 */
package si.garleno.moboswms.room.database.DAO;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import si.garleno.moboswms.room.database.Entities.RoutePlanEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoutePlanDao_Impl implements RoutePlanDao {
  // Shared database that every adapter is bound to and every method opens its transactions and
  // queries on; it is supplied by the caller and kept for the life of the DAO.
  private final RoomDatabase __db;

  // Insert adapter used only by insert.
  private final EntityInsertionAdapter<RoutePlanEntity> __insertionAdapterOfRoutePlanEntity;

  // Used only by insertAll; its SQL and binding match the adapter above, so single and list
  // inserts store rows the same way.
  private final EntityInsertionAdapter<RoutePlanEntity> __insertionAdapterOfRoutePlanEntityReplace;

  // Deletes by routePlanId; used by both delete and deleteAll.
  private final EntityDeletionOrUpdateAdapter<RoutePlanEntity> __deletionAdapterOfRoutePlanEntity;

  // Rewrites all five columns of the row whose routePlanId matches; used by both update and
  // updateAll.
  private final EntityDeletionOrUpdateAdapter<RoutePlanEntity> __updateAdapterOfRoutePlanEntity;

  public RoutePlanDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Used by insert. A row whose key is already stored replaces it, so saving a plan again
    // overwrites the earlier row.
    this.__insertionAdapterOfRoutePlanEntity = new EntityInsertionAdapter<RoutePlanEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif binds NULL in place of an id of 0, so a plan that has not yet been given an id
        // leaves its key to the database instead of being stored with key 0.
        return "INSERT OR REPLACE INTO `route_plan_table` (`routePlanId`,`id_worker`,`id_truck`,`name`,`route_date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RoutePlanEntity entity) {
        // Parameters are numbered from 1 in the column order of the INSERT: id, worker, truck,
        // name, date.
        statement.bindLong(1, entity.getRoutePlanId());
        statement.bindLong(2, entity.getWorkerId());
        statement.bindLong(3, entity.getTruckId());
        // name and route_date may be null; a null is bound as SQL NULL instead of being passed to
        // bindString.
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getRouteDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRouteDate());
        }
      }
    };
    this.__insertionAdapterOfRoutePlanEntityReplace = new EntityInsertionAdapter<RoutePlanEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `route_plan_table` (`routePlanId`,`id_worker`,`id_truck`,`name`,`route_date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RoutePlanEntity entity) {
        statement.bindLong(1, entity.getRoutePlanId());
        statement.bindLong(2, entity.getWorkerId());
        statement.bindLong(3, entity.getTruckId());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getRouteDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRouteDate());
        }
      }
    };
    this.__deletionAdapterOfRoutePlanEntity = new EntityDeletionOrUpdateAdapter<RoutePlanEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only the key is matched, so the other fields of the passed plan need not equal the
        // stored row; an id with no stored row deletes nothing and raises no error.
        return "DELETE FROM `route_plan_table` WHERE `routePlanId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RoutePlanEntity entity) {
        statement.bindLong(1, entity.getRoutePlanId());
      }
    };
    this.__updateAdapterOfRoutePlanEntity = new EntityDeletionOrUpdateAdapter<RoutePlanEntity>(__db) {
      @Override
      protected String createQuery() {
        // With OR ABORT, a constraint failure undoes the statement and throws, which makes update
        // or updateAll roll back their transaction.
        return "UPDATE OR ABORT `route_plan_table` SET `routePlanId` = ?,`id_worker` = ?,`id_truck` = ?,`name` = ?,`route_date` = ? WHERE `routePlanId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RoutePlanEntity entity) {
        statement.bindLong(1, entity.getRoutePlanId());
        statement.bindLong(2, entity.getWorkerId());
        statement.bindLong(3, entity.getTruckId());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getRouteDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRouteDate());
        }
        // The WHERE key comes from the same getter as the SET key, so an update never moves a row
        // to a new id; a plan with no matching row changes nothing.
        statement.bindLong(6, entity.getRoutePlanId());
      }
    };
  }

  @Override
  public void insert(final RoutePlanEntity routePlanEntity) {
    // Throws if called while a suspending transaction is open, instead of blocking inside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoutePlanEntity.insert(routePlanEntity);
      // Marking success before endTransaction makes it commit; if insert throws, this line is
      // skipped and endTransaction in the finally block rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<RoutePlanEntity> routePlans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are written in one transaction: if one row fails, none of the list is kept.
      // An empty list commits without writing anything.
      __insertionAdapterOfRoutePlanEntityReplace.insert(routePlans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RoutePlanEntity routePlanEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows; that count is dropped here.
      __deletionAdapterOfRoutePlanEntity.handle(routePlanEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<RoutePlanEntity> routePlans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is deleted by its id inside the one transaction, so a failure part way
      // through leaves all rows in place.
      __deletionAdapterOfRoutePlanEntity.handleMultiple(routePlans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RoutePlanEntity routePlanEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRoutePlanEntity.handle(routePlanEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<RoutePlanEntity> routePlans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each plan is updated by its own id; with OR ABORT a failing row throws and the whole list
      // is rolled back.
      __updateAdapterOfRoutePlanEntity.handleMultiple(routePlans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RoutePlanEntity> getAllRoutePlans() {
    final String _sql = "SELECT * FROM route_plan_table";
    // The query has no placeholders, so it is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by column name rather than assumed from SELECT *; a missing column
      // throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "routePlanId");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker");
      final int _cursorIndexOfTruckId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_truck");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRouteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "route_date");
      // Presized to the row count; an empty table gives an empty list.
      final List<RoutePlanEntity> _result = new ArrayList<RoutePlanEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RoutePlanEntity _item;
        final int _tmpRoutePlanId;
        // Ids are read with getInt, so stored ids are taken as int values.
        _tmpRoutePlanId = _cursor.getInt(_cursorIndexOfRoutePlanId);
        final int _tmpWorkerId;
        _tmpWorkerId = _cursor.getInt(_cursorIndexOfWorkerId);
        final int _tmpTruckId;
        _tmpTruckId = _cursor.getInt(_cursorIndexOfTruckId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpRouteDate;
        if (_cursor.isNull(_cursorIndexOfRouteDate)) {
          _tmpRouteDate = null;
        } else {
          _tmpRouteDate = _cursor.getString(_cursorIndexOfRouteDate);
        }
        _item = new RoutePlanEntity(_tmpRoutePlanId,_tmpWorkerId,_tmpTruckId,_tmpName,_tmpRouteDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws; a released
      // statement goes back to Room's shared pool and must not be used again here.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RoutePlanEntity> getRoutesForWorker(final int workerId) {
    // Every plan of the worker is returned. The query has no ORDER BY, so it does not fix their
    // order.
    final String _sql = "SELECT * FROM route_plan_table WHERE id_worker = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite parameters count from 1, so the worker id fills the single placeholder.
    _statement.bindLong(_argIndex, workerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "routePlanId");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker");
      final int _cursorIndexOfTruckId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_truck");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRouteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "route_date");
      // A worker with no plan gives an empty list, not an exception.
      final List<RoutePlanEntity> _result = new ArrayList<RoutePlanEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpRoutePlanId;
        _tmpRoutePlanId = _cursor.getInt(_cursorIndexOfRoutePlanId);
        final int _tmpWorkerId;
        _tmpWorkerId = _cursor.getInt(_cursorIndexOfWorkerId);
        final int _tmpTruckId;
        _tmpTruckId = _cursor.getInt(_cursorIndexOfTruckId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpRouteDate;
        if (_cursor.isNull(_cursorIndexOfRouteDate)) {
          _tmpRouteDate = null;
        } else {
          _tmpRouteDate = _cursor.getString(_cursorIndexOfRouteDate);
        }
        _result.add(new RoutePlanEntity(_tmpRoutePlanId,_tmpWorkerId,_tmpTruckId,_tmpName,_tmpRouteDate));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RoutePlanEntity getRoutePlan(final int routePlanId) {
    final String _sql = "SELECT * FROM route_plan_table WHERE routePlanId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "routePlanId");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker");
      final int _cursorIndexOfTruckId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_truck");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRouteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "route_date");
      final RoutePlanEntity _result;
      // Only the first row is read. With no match the result is null, e.g. getRoutePlan(7) returns
      // null when no plan 7 is stored, so callers must check before use.
      if (_cursor.moveToFirst()) {
        final int _tmpRoutePlanId;
        _tmpRoutePlanId = _cursor.getInt(_cursorIndexOfRoutePlanId);
        final int _tmpWorkerId;
        _tmpWorkerId = _cursor.getInt(_cursorIndexOfWorkerId);
        final int _tmpTruckId;
        _tmpTruckId = _cursor.getInt(_cursorIndexOfTruckId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpRouteDate;
        if (_cursor.isNull(_cursorIndexOfRouteDate)) {
          _tmpRouteDate = null;
        } else {
          _tmpRouteDate = _cursor.getString(_cursorIndexOfRouteDate);
        }
        _result = new RoutePlanEntity(_tmpRoutePlanId,_tmpWorkerId,_tmpTruckId,_tmpName,_tmpRouteDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All stored fields are ints or Strings, so no type converters are needed and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
