/*
 * Maps TruckEntity objects to rows of truck_table and back on a Room database. The constructor
 * builds three adapters once: insert-or-replace, delete by id and update by id. It also builds a
 * shared statement that empties the table. Each write method wraps one of these in its own
 * transaction. Reads run a pooled RoomSQLiteQuery, turn rows into TruckEntity objects through
 * readTruck, and release cursor and query in finally blocks. Insert and update both bind their six
 * columns through bindTruck, so the column order of both SQL strings has to match that helper.
 */
package si.garleno.moboswms.room.database.DAO;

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

import si.garleno.moboswms.room.database.Entities.TruckEntity;

/**
 * DAO for truck_table. Each write runs in its own transaction; each read closes its cursor and
 * returns its statement to the pool.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TruckDao_Impl implements TruckDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TruckEntity> __insertionAdapterOfTruckEntity;

  private final EntityDeletionOrUpdateAdapter<TruckEntity> __deletionAdapterOfTruckEntity;

  private final EntityDeletionOrUpdateAdapter<TruckEntity> __updateAdapterOfTruckEntity;

  // One compiled DELETE reused across calls: acquire hands it out and release must give it back,
  // which deleteAllFromTruck does in an outer finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFromTruck;

  public TruckDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // A truck whose id is already stored replaces the stored row.
    this.__insertionAdapterOfTruckEntity = new EntityInsertionAdapter<TruckEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends NULL instead of an id of 0, while any other id is written as given
        // and, with OR REPLACE, overwrites the row already holding that id.
        return "INSERT OR REPLACE INTO `truck_table` (`truckId`,`name`,`registry_number`,`description`,`maximal_weight`,`maximal_volume`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final TruckEntity entity) {
        bindTruck(statement, entity);
      }
    };
    this.__deletionAdapterOfTruckEntity = new EntityDeletionOrUpdateAdapter<TruckEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `truck_table` WHERE `truckId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final TruckEntity entity) {
        // Only the id is bound, so the other fields of the entity play no part; an id with no
        // stored row deletes nothing.
        statement.bindLong(1, entity.getTruckId());
      }
    };
    this.__updateAdapterOfTruckEntity = new EntityDeletionOrUpdateAdapter<TruckEntity>(__db) {
      @Override
      protected String createQuery() {
        // The WHERE placeholder is the seventh. bindTruck fills the six SET values, including
        // truckId again, so the key itself stays unchanged. OR ABORT turns a constraint failure
        // into an exception, and update then ends its transaction without marking it successful.
        return "UPDATE OR ABORT `truck_table` SET `truckId` = ?,`name` = ?,`registry_number` = ?,`description` = ?,`maximal_weight` = ?,`maximal_volume` = ? WHERE `truckId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final TruckEntity entity) {
        bindTruck(statement, entity);
        // Same id as in the SET clause, so the row is found by the id the entity already holds.
        statement.bindLong(7, entity.getTruckId());
      }
    };
    this.__preparedStmtOfDeleteAllFromTruck = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM truck_table";
      }
    };
  }

  /**
   * Binds the six columns in table order; null values are stored as SQL NULL.
   */
  private static void bindTruck(final SupportSQLiteStatement statement, final TruckEntity entity) {
    // Index 1 is the id for insert and update alike; update adds the WHERE id at index 7 after
    // this call returns.
    statement.bindLong(1, entity.getTruckId());
    if (entity.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getName());
    }
    if (entity.getRegistryNumber() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getRegistryNumber());
    }
    if (entity.getDescription() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getDescription());
    }
    if (entity.getMaximalWeight() == null) {
      statement.bindNull(5);
    } else {
      // Weights and volumes are bound as doubles, while readTruck reads them back with getFloat,
      // so a stored value comes back at float precision.
      statement.bindDouble(5, entity.getMaximalWeight());
    }
    if (entity.getMaximalVolume() == null) {
      statement.bindNull(6);
    } else {
      statement.bindDouble(6, entity.getMaximalVolume());
    }
  }

  @Override
  public void insert(final TruckEntity truckEntity) {
    // Room's guard against this blocking call running inside a suspending transaction; it comes
    // before beginTransaction, so nothing is left open when it throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTruckEntity.insert(truckEntity);
      // Without this mark endTransaction rolls the insert back; an exception from the adapter
      // skips it, so a failed write leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TruckEntity truckEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is dropped here, so deleting an absent
      // truck ends without any signal.
      __deletionAdapterOfTruckEntity.handle(truckEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TruckEntity truckEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an update that matches no row changes nothing and reports nothing.
      __updateAdapterOfTruckEntity.handle(truckEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllFromTruck() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens; the outer finally returns it even
    // when beginTransaction or the DELETE throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromTruck.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllFromTruck.release(_stmt);
    }
  }

  @Override
  public List<TruckEntity> getAllTrucks() {
    final String _sql = "SELECT * FROM truck_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count up front; an empty table gives an empty list, never
      // null.
      final List<TruckEntity> _result = new ArrayList<TruckEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // readTruck looks up the six column indices again for each row before reading its values.
        _result.add(readTruck(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed first, then the query object goes back to Room's pool and must not be
      // used after this.
      _statement.release();
    }
  }

  /**
   * The truck is found by its plate (registry number); null when no plate matches.
   */
  @Override
  public TruckEntity getTruck(final String truckId) {
    final String _sql = "SELECT * FROM truck_table WHERE registry_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null plate binds SQL NULL, and registry_number = NULL is never true, so a null argument
    // always yields null.
    if (truckId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, truckId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first matching row is read; if several trucks share a plate, the rest are
      // ignored.
      return _cursor.moveToFirst() ? readTruck(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static TruckEntity readTruck(final Cursor _cursor) {
    // getColumnIndexOrThrow throws when a column is absent, so a renamed column fails at once
    // instead of reading the wrong field.
    final int _cursorIndexOfTruckId = CursorUtil.getColumnIndexOrThrow(_cursor, "truckId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfRegistryNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "registry_number");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOfMaximalWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "maximal_weight");
    final int _cursorIndexOfMaximalVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "maximal_volume");
    final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
    final String _tmpRegistryNumber = _cursor.isNull(_cursorIndexOfRegistryNumber) ? null : _cursor.getString(_cursorIndexOfRegistryNumber);
    final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
    final Float _tmpMaximalWeight = _cursor.isNull(_cursorIndexOfMaximalWeight) ? null : _cursor.getFloat(_cursorIndexOfMaximalWeight);
    final Float _tmpMaximalVolume = _cursor.isNull(_cursorIndexOfMaximalVolume) ? null : _cursor.getFloat(_cursorIndexOfMaximalVolume);
    // truckId is read with getInt, and the isNull checks above keep nulls as nulls: a row with
    // NULL maximal_weight gives a TruckEntity whose weight is null, not 0.
    return new TruckEntity(_cursor.getInt(_cursorIndexOfTruckId), _tmpName, _tmpRegistryNumber, _tmpDescription, _tmpMaximalWeight, _tmpMaximalVolume);
  }

  // Room asks each DAO for the type converters it needs; this one needs none, since every column
  // is bound and read with plain cursor types.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
