/*
 * Implements DocumentPositionDao on a RoomDatabase. The constructor builds three statement
 * adapters for document_position_table: an INSERT OR REPLACE, a DELETE by key and an UPDATE by
 * key. insert, upsertAll, delete and update each run one adapter call inside a transaction. The
 * insert and update adapters fill their first seven parameters through bindPosition, and update
 * adds the key again for its WHERE. The reads acquire a pooled RoomSQLiteQuery, bind the id if
 * there is one, open a cursor through DBUtil.query and turn each row into an entity with
 * readPosition; querySingle backs the lookup by id.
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

import si.garleno.moboswms.room.database.Entities.DocumentPositionEntity;

/**
 * DAO for document_position_table. Each write runs in its own transaction; each read closes its
 * cursor and returns its statement to the pool.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentPositionDao_Impl implements DocumentPositionDao {
  // The database that every adapter and query runs on; the write methods open and close their
  // transactions on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DocumentPositionEntity> __insertionAdapterOfDocumentPositionEntity;

  private final EntityDeletionOrUpdateAdapter<DocumentPositionEntity> __deletionAdapterOfDocumentPositionEntity;

  private final EntityDeletionOrUpdateAdapter<DocumentPositionEntity> __updateAdapterOfDocumentPositionEntity;

  public DocumentPositionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // insert and upsertAll share this adapter: a position whose id is stored is replaced.
    this.__insertionAdapterOfDocumentPositionEntity = new EntityInsertionAdapter<DocumentPositionEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends NULL when the entity's id is 0 and the id itself otherwise. With id
        // 0, SQLite chooses the key if documentPositionId is the table's integer primary key; with
        // id 5, OR REPLACE overwrites the stored row 5.
        return "INSERT OR REPLACE INTO `document_position_table` (`documentPositionId`,`id_document_head`,`product_code`,`product_name`,`product_serial`,`note`,`amount`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DocumentPositionEntity entity) {
        bindPosition(statement, entity);
      }
    };
    this.__deletionAdapterOfDocumentPositionEntity = new EntityDeletionOrUpdateAdapter<DocumentPositionEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `document_position_table` WHERE `documentPositionId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DocumentPositionEntity entity) {
        // Only the key is bound, so any copy of an entity that carries the right id deletes the
        // row, whatever its other fields hold.
        statement.bindLong(1, entity.getDocumentPositionId());
      }
    };
    this.__updateAdapterOfDocumentPositionEntity = new EntityDeletionOrUpdateAdapter<DocumentPositionEntity>(__db) {
      @Override
      protected String createQuery() {
        // The row is found by the key in the eighth parameter, and SET writes the same key back in
        // the first. OR ABORT makes a constraint conflict abort this statement, and the exception
        // leaves update before the commit, so its transaction rolls back.
        return "UPDATE OR ABORT `document_position_table` SET `documentPositionId` = ?,`id_document_head` = ?,`product_code` = ?,`product_name` = ?,`product_serial` = ?,`note` = ?,`amount` = ? WHERE `documentPositionId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DocumentPositionEntity entity) {
        bindPosition(statement, entity);
        // Fills the WHERE slot after bindPosition has filled slots 1 to 7. The same id sits in
        // both places, so the key stays unchanged: id 12 updates row 12 and leaves it at 12.
        statement.bindLong(8, entity.getDocumentPositionId());
      }
    };
  }

  /**
   * Binds the seven columns in table order; null texts are stored as SQL NULL.
   */
  private static void bindPosition(final SupportSQLiteStatement statement, final DocumentPositionEntity entity) {
    // Slot n is the n-th column of both the INSERT and the UPDATE column lists, so reordering
    // these calls would put values into the wrong columns.
    statement.bindLong(1, entity.getDocumentPositionId());
    statement.bindLong(2, entity.getDocumentHeadId());
    if (entity.getProductCode() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getProductCode());
    }
    if (entity.getProductName() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getProductName());
    }
    if (entity.getProductSerial() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getProductSerial());
    }
    if (entity.getNote() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getNote());
    }
    // Bound as a double; readPosition reads the column back with getFloat.
    statement.bindDouble(7, entity.getAmount());
  }

  @Override
  public void insert(final DocumentPositionEntity documentPositionEntity) {
    // Room's guard that this blocking call is not made inside a suspending transaction; it runs
    // before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentPositionEntity.insert(documentPositionEntity);
      // Marks the transaction for commit only after the adapter returns. If insert throws, this
      // line is skipped and endTransaction in the finally block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertAll(final List<DocumentPositionEntity> positions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list commits or rolls back together.
      __insertionAdapterOfDocumentPositionEntity.insert(positions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DocumentPositionEntity documentPositionEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the key and runs the DELETE. Its count of deleted rows is dropped, so a
      // missing id deletes nothing and raises no error.
      __deletionAdapterOfDocumentPositionEntity.handle(documentPositionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DocumentPositionEntity documentPositionEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id has no stored row changes nothing; no error results and no row is
      // inserted.
      __updateAdapterOfDocumentPositionEntity.handle(documentPositionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DocumentPositionEntity> getAllDocumentPositions() {
    final String _sql = "SELECT * FROM document_position_table";
    // The statement declares zero arguments because the SQL has no placeholder; release in the
    // finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count; an empty table yields an empty list, never null.
      final List<DocumentPositionEntity> _result = new ArrayList<DocumentPositionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readPosition(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DocumentPositionEntity getDocumentPosition(final int documentPositionId) {
    // Returns null when no row has this id, through querySingle.
    return querySingle("SELECT * FROM document_position_table WHERE documentPositionId = ?", documentPositionId);
  }

  /**
   * Every position of the head; empty when the head has none.
   */
  @Override
  public List<DocumentPositionEntity> getDocumentPositionsFromDocumentHead(final int documentHeadId) {
    final String _sql = "SELECT * FROM document_position_table WHERE id_document_head = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The head id fills the single placeholder; a head with no positions gives an empty cursor and
    // so an empty list.
    _statement.bindLong(1, documentHeadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DocumentPositionEntity> _result = new ArrayList<DocumentPositionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readPosition(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Serves lookups that bind one int to one placeholder. Only the first row is read, which for a
  // match on the key is the only row.
  private DocumentPositionEntity querySingle(final String _sql, final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst is false on an empty cursor, and that case yields null instead of an entity.
      return _cursor.moveToFirst() ? readPosition(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Column indexes are looked up by name, so the mapping holds for SELECT * whatever order the
  // table's columns are in; CursorUtil throws when a column is missing. The lookups are repeated
  // for every row.
  private static DocumentPositionEntity readPosition(final Cursor _cursor) {
    final int _cursorIndexOfDocumentPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPositionId");
    final int _cursorIndexOfIdDocumentHead = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
    final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
    final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
    final int _cursorIndexOfProductSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "product_serial");
    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
    // Text columns are checked with isNull, so SQL NULL comes back as Java null, mirroring the
    // bindNull calls in bindPosition.
    final String _tmpProductCode = _cursor.isNull(_cursorIndexOfProductCode) ? null : _cursor.getString(_cursorIndexOfProductCode);
    final String _tmpProductName = _cursor.isNull(_cursorIndexOfProductName) ? null : _cursor.getString(_cursorIndexOfProductName);
    final String _tmpProductSerial = _cursor.isNull(_cursorIndexOfProductSerial) ? null : _cursor.getString(_cursorIndexOfProductSerial);
    final String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
    return new DocumentPositionEntity(_cursor.getInt(_cursorIndexOfDocumentPositionId), _cursor.getInt(_cursorIndexOfIdDocumentHead),
        _tmpProductCode, _tmpProductName, _tmpProductSerial, _tmpNote, _cursor.getFloat(_cursorIndexOfAmount));
  }

  // Returns an empty list: every column maps to an int, a String or a float, and none of these
  // needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
