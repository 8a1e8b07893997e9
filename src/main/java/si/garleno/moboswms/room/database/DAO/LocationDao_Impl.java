/*
 * Keeps scanned locations in scanned_location_table through a RoomDatabase given at construction.
 * Adding and deleting are suspend functions: each hands a Callable to CoroutinesRoom.execute,
 * which suspends the caller while Room runs it on its transaction dispatcher, and the Callable
 * opens a transaction of its own. The two reads return LiveData built by the database's
 * invalidation tracker. That LiveData reruns its query whenever the table is written while it is
 * observed, so new scans and deletions show up without a fresh call. Both reads share one mapping
 * from cursor columns to the entity constructor.
 */
package si.garleno.moboswms.room.database.DAO;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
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
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import si.garleno.moboswms.room.database.Entities.LocationInventoryEntity;

/**
 * Bound to one database, with the two adapters as its only other state; there is no update
 * adapter, so rows change only by insert or delete.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  private final RoomDatabase db;

  // INSERT OR IGNORE skips a row that breaks a uniqueness constraint, such as an Id already in the
  // table, without an error, and the stored row stays as it was.
  private final EntityInsertionAdapter<LocationInventoryEntity> __insertionAdapterOfLocationInventoryEntity;

  // Deletes by Id only; the other fields of the passed entity are not consulted.
  private final EntityDeletionOrUpdateAdapter<LocationInventoryEntity> __deletionAdapterOfLocationInventoryEntity;

  public LocationDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfLocationInventoryEntity = new EntityInsertionAdapter<LocationInventoryEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an Id of 0 into NULL, so SQLite assigns a new Id. For example, two
        // scans added with Id 0 become separate rows, while two added with Id 5 keep only the
        // first.
        return "INSERT OR IGNORE INTO `scanned_location_table` (`Id`,`RouteTitle`,`TitleId`,`Weight`,`WeightStep`,`LocationId`,`Barcode`,`WarehouseName`,`Status`,`LocationRootId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final LocationInventoryEntity value) {
        // Ten placeholders are bound in column order. RouteTitle, Barcode and WarehouseName are
        // the only nullable fields, and each is bound as NULL when absent.
        stmt.bindLong(1, value.getId());
        if (value.getRouteTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRouteTitle());
        }
        stmt.bindLong(3, value.getTitleId());
        stmt.bindLong(4, value.getWeight());
        stmt.bindLong(5, value.getWeightStep());
        stmt.bindLong(6, value.getLocationId());
        if (value.getBarcode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBarcode());
        }
        if (value.getWarehouseName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWarehouseName());
        }
        stmt.bindLong(9, value.getStatus());
        stmt.bindLong(10, value.getLocationRootId());
      }
    };
    this.__deletionAdapterOfLocationInventoryEntity = new EntityDeletionOrUpdateAdapter<LocationInventoryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `scanned_location_table` WHERE `Id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final LocationInventoryEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  // The Object return and Continuation parameter are the Java form of a Kotlin suspend function;
  // Kotlin callers wait for completion and get Unit.
  @Override
  public Object addLocation(final LocationInventoryEntity location,
      final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the Callable as a transaction. The explicit begin and end
    // inside keep the insert atomic and roll it back if it throws.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfLocationInventoryEntity.insert(location);
          db.setTransactionSuccessful();
          // Returning inside try still runs endTransaction in finally after success is marked, so
          // the insert commits before the caller resumes.
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row whose Id matches; an unknown Id changes nothing and raises no error.
  @Override
  public Object deleteLocation(final LocationInventoryEntity locationEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __deletionAdapterOfLocationInventoryEntity.handle(locationEntity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the ten rows with the highest Id, highest first, or fewer if the table holds fewer;
  // for example, Ids 4, 7 and 9 give the list 9, 7, 4.
  @Override
  public LiveData<List<LocationInventoryEntity>> readLastTenLocations() {
    final String _sql = "SELECT * FROM scanned_location_table ORDER BY Id DESC LIMIT 10";
    // The statement is acquired once and reused by every rerun of the Callable, so it cannot be
    // released after the first query; finalize releases it instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells the invalidation tracker which writes trigger a rerun. The false
    // flag runs the query outside a transaction, on Room's query executor rather than the caller's
    // thread.
    return db.getInvalidationTracker().createLiveData(new String[]{"scanned_location_table"}, false, new Callable<List<LocationInventoryEntity>>() {
      @Override
      public List<LocationInventoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name on each rerun; a missing column throws
          // IllegalArgumentException from the Callable.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfRouteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "RouteTitle");
          final int _cursorIndexOfTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "TitleId");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Weight");
          final int _cursorIndexOfWeightStep = CursorUtil.getColumnIndexOrThrow(_cursor, "WeightStep");
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "LocationId");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "Barcode");
          final int _cursorIndexOfWarehouseName = CursorUtil.getColumnIndexOrThrow(_cursor, "WarehouseName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfLocationRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "LocationRootId");
          // Sized from the cursor count, which the LIMIT keeps at 10 or below.
          final List<LocationInventoryEntity> _result = new ArrayList<LocationInventoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocationInventoryEntity _item;
            final int _tmpId;
            // Id, TitleId, Weight, WeightStep, LocationId, Status and LocationRootId are read as
            // plain ints with no null check.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpRouteTitle;
            if (_cursor.isNull(_cursorIndexOfRouteTitle)) {
              _tmpRouteTitle = null;
            } else {
              _tmpRouteTitle = _cursor.getString(_cursorIndexOfRouteTitle);
            }
            final int _tmpTitleId;
            _tmpTitleId = _cursor.getInt(_cursorIndexOfTitleId);
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            final int _tmpWeightStep;
            _tmpWeightStep = _cursor.getInt(_cursorIndexOfWeightStep);
            final int _tmpLocationId;
            _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            final String _tmpWarehouseName;
            if (_cursor.isNull(_cursorIndexOfWarehouseName)) {
              _tmpWarehouseName = null;
            } else {
              _tmpWarehouseName = _cursor.getString(_cursorIndexOfWarehouseName);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpLocationRootId;
            _tmpLocationRootId = _cursor.getInt(_cursorIndexOfLocationRootId);
            _item = new LocationInventoryEntity(_tmpId,_tmpRouteTitle,_tmpTitleId,_tmpWeight,_tmpWeightStep,_tmpLocationId,_tmpBarcode,_tmpWarehouseName,_tmpStatus,_tmpLocationRootId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs when the garbage collector reclaims the Callable and returns the pooled statement;
        // until then the statement stays out of the pool.
        _statement.release();
      }
    });
  }

  // Shares the mapping of readLastTenLocations; only the LIMIT differs.
  @Override
  public LiveData<List<LocationInventoryEntity>> readFirstHundredLocations() {
    // Returns at most one hundred rows, those with the highest Ids, highest first.
    final String _sql = "SELECT * FROM scanned_location_table ORDER BY Id DESC LIMIT 100";
    // Held for the lifetime of the LiveData, like the ten-row variant, and released only in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"scanned_location_table"}, false, new Callable<List<LocationInventoryEntity>>() {
      @Override
      public List<LocationInventoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfRouteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "RouteTitle");
          final int _cursorIndexOfTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "TitleId");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Weight");
          final int _cursorIndexOfWeightStep = CursorUtil.getColumnIndexOrThrow(_cursor, "WeightStep");
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "LocationId");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "Barcode");
          final int _cursorIndexOfWarehouseName = CursorUtil.getColumnIndexOrThrow(_cursor, "WarehouseName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfLocationRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "LocationRootId");
          // Up to 100 entries are rebuilt in one pass on every rerun, that is, each time the table
          // changes while observed.
          final List<LocationInventoryEntity> _result = new ArrayList<LocationInventoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocationInventoryEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpRouteTitle;
            if (_cursor.isNull(_cursorIndexOfRouteTitle)) {
              _tmpRouteTitle = null;
            } else {
              _tmpRouteTitle = _cursor.getString(_cursorIndexOfRouteTitle);
            }
            final int _tmpTitleId;
            _tmpTitleId = _cursor.getInt(_cursorIndexOfTitleId);
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            final int _tmpWeightStep;
            _tmpWeightStep = _cursor.getInt(_cursorIndexOfWeightStep);
            final int _tmpLocationId;
            _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            final String _tmpWarehouseName;
            if (_cursor.isNull(_cursorIndexOfWarehouseName)) {
              _tmpWarehouseName = null;
            } else {
              _tmpWarehouseName = _cursor.getString(_cursorIndexOfWarehouseName);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpLocationRootId;
            _tmpLocationRootId = _cursor.getInt(_cursorIndexOfLocationRootId);
            _item = new LocationInventoryEntity(_tmpId,_tmpRouteTitle,_tmpTitleId,_tmpWeight,_tmpWeightStep,_tmpLocationId,_tmpBarcode,_tmpWarehouseName,_tmpStatus,_tmpLocationRootId);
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

  // Reports that no type converters are needed; every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
