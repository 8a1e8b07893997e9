/*
 * Stores WorkerEntity objects in worker_table and reads them back, both as a full list and as a
 * single worker looked up by pin. The constructor builds three adapters (insert-or-replace, delete
 * by id, update by id) and a shared statement that empties the table. Each write method wraps one
 * of these in its own transaction. Reads bind their argument to a pooled RoomSQLiteQuery, map rows
 * through readWorker, and release cursor and query in finally blocks. The insert and update
 * binders repeat the same four-column binding, so a column change has to be made in both.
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

import si.garleno.moboswms.room.database.Entities.WorkerEntity;

/**
 * DAO for worker_table. Each write runs in its own transaction; each read closes its cursor and
 * returns its statement to the pool.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkerDao_Impl implements WorkerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WorkerEntity> __insertionAdapterOfWorkerEntity;

  private final EntityDeletionOrUpdateAdapter<WorkerEntity> __deletionAdapterOfWorkerEntity;

  private final EntityDeletionOrUpdateAdapter<WorkerEntity> __updateAdapterOfWorkerEntity;

  // Shared DELETE without arguments, acquired and released around each call to
  // deleteAllFromWorker.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFromWorker;

  public WorkerDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // A worker whose id is already stored replaces the stored row.
    this.__insertionAdapterOfWorkerEntity = new EntityInsertionAdapter<WorkerEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) writes NULL in place of a worker id of 0; any other id goes in as given and
        // replaces a stored row with that id.
        return "INSERT OR REPLACE INTO `worker_table` (`workerId`,`pin`,`full_name`,`is_disabled`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final WorkerEntity entity) {
        statement.bindLong(1, entity.getWorkerId());
        if (entity.getPin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPin());
        }
        if (entity.getFullName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFullName());
        }
        // The disabled flag is stored as an integer and readWorker reads it back with getInt, so a
        // value of 1 comes back as 1.
        statement.bindLong(4, entity.isDisabled());
      }
    };
    this.__deletionAdapterOfWorkerEntity = new EntityDeletionOrUpdateAdapter<WorkerEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `worker_table` WHERE `workerId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final WorkerEntity entity) {
        // Only the id matters for delete; a worker whose id has no stored row deletes nothing.
        statement.bindLong(1, entity.getWorkerId());
      }
    };
    this.__updateAdapterOfWorkerEntity = new EntityDeletionOrUpdateAdapter<WorkerEntity>(__db) {
      @Override
      protected String createQuery() {
        // The fifth placeholder is the WHERE id; the SET list rewrites workerId with that same
        // value, so the key stays unchanged, and OR ABORT makes a constraint failure throw.
        return "UPDATE OR ABORT `worker_table` SET `workerId` = ?,`pin` = ?,`full_name` = ?,`is_disabled` = ? WHERE `workerId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final WorkerEntity entity) {
        statement.bindLong(1, entity.getWorkerId());
        if (entity.getPin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPin());
        }
        if (entity.getFullName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFullName());
        }
        statement.bindLong(4, entity.isDisabled());
        // Bound after the four SET values, at the WHERE placeholder.
        statement.bindLong(5, entity.getWorkerId());
      }
    };
    this.__preparedStmtOfDeleteAllFromWorker = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM worker_table";
      }
    };
  }

  @Override
  public void insert(final WorkerEntity workerEntity) {
    // Throws if called inside a suspending transaction; it sits before beginTransaction, so no
    // transaction is left open by the check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWorkerEntity.insert(workerEntity);
      // Skipped when the adapter throws, so endTransaction then rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WorkerEntity workerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows returned by handle is dropped; update below does the same with
      // its count.
      __deletionAdapterOfWorkerEntity.handle(workerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WorkerEntity workerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWorkerEntity.handle(workerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllFromWorker() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and returned in the outer finally, so the shared statement
    // goes back even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromWorker.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllFromWorker.release(_stmt);
    }
  }

  @Override
  public List<WorkerEntity> getAllWorkers() {
    final String _sql = "SELECT * FROM worker_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Capacity comes from the row count; a table with no rows gives an empty list.
      final List<WorkerEntity> _result = new ArrayList<WorkerEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readWorker(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WorkerEntity getWorker(final String pin) {
    final String _sql = "SELECT * FROM worker_table WHERE pin = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pin binds SQL NULL, which equals nothing, so getWorker(null) always returns null.
    if (pin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pin);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // If several workers share a pin, only the first row the cursor returns is mapped.
    try {
      // An unknown pin gives null.
      return _cursor.moveToFirst() ? readWorker(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Columns are looked up by name, so the column order of SELECT * does not matter.
   */
  private static WorkerEntity readWorker(final Cursor _cursor) {
    final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
    final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
    final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disabled");
    final String _tmpPin = _cursor.isNull(_cursorIndexOfPin) ? null : _cursor.getString(_cursorIndexOfPin);
    final String _tmpFullName = _cursor.isNull(_cursorIndexOfFullName) ? null : _cursor.getString(_cursorIndexOfFullName);
    // workerId and is_disabled are read as plain ints, while pin and full_name stay null when
    // their column is NULL.
    return new WorkerEntity(_cursor.getInt(_cursorIndexOfWorkerId), _tmpPin, _tmpFullName, _cursor.getInt(_cursorIndexOfIsDisabled));
  }

  // Empty: this DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
