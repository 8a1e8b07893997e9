/*
 * Maps PickingPositionEntity objects to rows of picking_position_table and back through Room.
 * Writes go through three adapters built once in the constructor, each pairing an SQL string with
 * a bind method that fills its numbered parameters from the entity. The two queries instead
 * acquire a pooled statement, bind one integer, and build new entities from cursor rows, finding
 * columns by name. Both paths rely on the same seven columns, so adding a field means changing the
 * insert and update SQL, both bind methods and both cursor readers together.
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

import si.garleno.moboswms.room.database.Entities.PickingPositionEntity;

/**
 * Persists picking positions and reads them, all positions of a head or a single position by id.
 * Each write runs in its own transaction.
 */
public final class PickingPositionDao_Impl implements PickingPositionDao {
  /**
   * Supplies connections, transactions and query execution for every method here.
   */
  private final RoomDatabase __db;

  /**
   * Adds or overwrites a position row; createQuery explains the handling of a zero id.
   */
  private final EntityInsertionAdapter<PickingPositionEntity> __insertionAdapterOfPickingPositionEntity;

  /**
   * Deletes by pickingPositionId alone.
   */
  private final EntityDeletionOrUpdateAdapter<PickingPositionEntity> __deletionAdapterOfPickingPositionEntity;

  /**
   * Rewrites all seven columns of the row matching the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<PickingPositionEntity> __updateAdapterOfPickingPositionEntity;

  public PickingPositionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPickingPositionEntity = new EntityInsertionAdapter<PickingPositionEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif stores an id of 0 as NULL, so a fresh position receives a database key. Nonzero
        // ids are inserted as given, and a duplicate replaces the stored position.
        return "INSERT OR REPLACE INTO `picking_position_table` (`pickingPositionId`,`id_picking_head`,`product_code`,`product_name`,`product_serial`,`note`,`amount`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PickingPositionEntity value) {
        // Parameters follow the column order of the INSERT: 1 is the key, 2 the owning head, 3 to
        // 6 the nullable texts, 7 the amount.
        stmt.bindLong(1, value.getPickingPositionId());
        stmt.bindLong(2, value.getPickingHeadId());
        // Nullable text fields are bound as SQL NULL when absent rather than handing a null to
        // bindString.
        if (value.getProductCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductCode());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductName());
        }
        if (value.getProductSerial() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductSerial());
        }
        if (value.getNote() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNote());
        }
        // The amount is bound as a double, and the readers below take it back with getFloat.
        stmt.bindDouble(7, value.getAmount());
      }
    };
    this.__deletionAdapterOfPickingPositionEntity = new EntityDeletionOrUpdateAdapter<PickingPositionEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `picking_position_table` WHERE `pickingPositionId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PickingPositionEntity value) {
        // Only the key is bound; an id with no stored row deletes nothing and raises no error.
        stmt.bindLong(1, value.getPickingPositionId());
      }
    };
    this.__updateAdapterOfPickingPositionEntity = new EntityDeletionOrUpdateAdapter<PickingPositionEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an error rather than skip
        // or replace rows.
        return "UPDATE OR ABORT `picking_position_table` SET `pickingPositionId` = ?,`id_picking_head` = ?,`product_code` = ?,`product_name` = ?,`product_serial` = ?,`note` = ?,`amount` = ? WHERE `pickingPositionId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PickingPositionEntity value) {
        stmt.bindLong(1, value.getPickingPositionId());
        stmt.bindLong(2, value.getPickingHeadId());
        if (value.getProductCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductCode());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductName());
        }
        if (value.getProductSerial() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductSerial());
        }
        if (value.getNote() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNote());
        }
        stmt.bindDouble(7, value.getAmount());
        // Parameter 8 repeats the id from parameter 1 for the WHERE clause, so the key is kept:
        // updating position 12 rewrites row 12, and with no row 12 nothing changes.
        stmt.bindLong(8, value.getPickingPositionId());
      }
    };
  }

  @Override
  public void insert(PickingPositionEntity pickingPositionEntity) {
    // Room guard that throws if this blocking call is made from inside a coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPickingPositionEntity.insert(pickingPositionEntity);
      // Reached only when the insert returns normally; on an exception endTransaction rolls it
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PickingPositionEntity pickingPositionEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count returned by handle is not used, so callers cannot tell whether a
      // row was removed.
      __deletionAdapterOfPickingPositionEntity.handle(pickingPositionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PickingPositionEntity pickingPositionEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Like delete, an update that matches no row completes and commits without error.
      __updateAdapterOfPickingPositionEntity.handle(pickingPositionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PickingPositionEntity> getPickingPositionsFromDocumentHead(int pickingHeadId) {
    final String _sql = "SELECT * FROM picking_position_table WHERE id_picking_head = ?";
    // Takes a pooled statement sized for one argument; it must be released in finally so it can go
    // back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pickingHeadId);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws before
      // any row is read.
      final int _cursorIndexOfPickingPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickingPositionId");
      final int _cursorIndexOfPickingHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_picking_head");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "product_serial");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      // The list is presized from the cursor's row count.
      final List<PickingPositionEntity> _result = new ArrayList<PickingPositionEntity>(_cursor.getCount());
      // An empty result yields an empty list.
      while(_cursor.moveToNext()) {
        final int _tmpPickingPositionId;
        // pickingPositionId and id_picking_head are read as ints, whereas the bind methods write
        // them with bindLong.
        _tmpPickingPositionId = _cursor.getInt(_cursorIndexOfPickingPositionId);
        final int _tmpPickingHeadId;
        _tmpPickingHeadId = _cursor.getInt(_cursorIndexOfPickingHeadId);
        final String _tmpProductCode;
        // A NULL text column becomes a null field rather than being read through getString.
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmpProductSerial;
        if (_cursor.isNull(_cursorIndexOfProductSerial)) {
          _tmpProductSerial = null;
        } else {
          _tmpProductSerial = _cursor.getString(_cursorIndexOfProductSerial);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final float _tmpAmount;
        _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
        // Each row becomes a fresh entity passed in constructor order: id, head id, code, name,
        // serial, note, amount.
        _result.add(new PickingPositionEntity(_tmpPickingPositionId,_tmpPickingHeadId,_tmpProductCode,_tmpProductName,_tmpProductSerial,_tmpNote,_tmpAmount));
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on success and on failure alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PickingPositionEntity getPickingPosition(int pickingPositionId) {
    final String _sql = "SELECT * FROM picking_position_table WHERE pickingPositionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder takes the requested id, so asking for id 3 runs the query with
    // pickingPositionId = 3.
    _statement.bindLong(_argIndex, pickingPositionId);
    __db.assertNotSuspendingTransaction();
    // Uses the same uncopied, uncancellable execution as the list query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPickingPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickingPositionId");
      final int _cursorIndexOfPickingHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_picking_head");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "product_serial");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final PickingPositionEntity _result;
      // Only the first row is read; when the cursor is empty the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpPickingPositionId;
        _tmpPickingPositionId = _cursor.getInt(_cursorIndexOfPickingPositionId);
        final int _tmpPickingHeadId;
        _tmpPickingHeadId = _cursor.getInt(_cursorIndexOfPickingHeadId);
        final String _tmpProductCode;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmpProductSerial;
        if (_cursor.isNull(_cursorIndexOfProductSerial)) {
          _tmpProductSerial = null;
        } else {
          _tmpProductSerial = _cursor.getString(_cursorIndexOfProductSerial);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final float _tmpAmount;
        // The amount is read with getFloat, as in the list query.
        _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
        // Fields are filled the same way as in getPickingPositionsFromDocumentHead, with NULL text
        // columns becoming null.
        _result = new PickingPositionEntity(_tmpPickingPositionId,_tmpPickingHeadId,_tmpProductCode,_tmpProductName,_tmpProductSerial,_tmpNote,_tmpAmount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are freed in finally, so a failed column lookup or read still closes the
      // cursor.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps to an int, String or floating-point
   * value.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
