/*
 * Stores and reads proof-of-delivery image rows in image_proof_of_delivery_table through a
 * RoomDatabase passed in once at construction. The constructor builds three statement adapters
 * holding the SQL for insert, delete and update, and each binds an entity's getters to its
 * placeholders. The write methods wrap each adapter call in a transaction of its own. The four
 * read methods differ only in their WHERE clause and share the same cursor-to-entity mapping. Each
 * takes a pooled RoomSQLiteQuery, reads every matching row into a new list, then closes the cursor
 * and returns the statement to the pool. All calls run synchronously on the caller's thread.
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

import si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity;

/**
 * Implements ImageProofOfDeliveryDao against the one database given to its constructor; beyond
 * that database and the three adapters it keeps no state of its own.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageProofOfDeliveryDao_Impl implements ImageProofOfDeliveryDao {
  // Used for every transaction and query; the three adapters are built against this same instance.
  private final RoomDatabase db;

  // Compiles its INSERT once and reuses it; bind() fills the six placeholders from the entity in
  // the column order of the statement.
  private final EntityInsertionAdapter<ImageProofOfDeliveryEntity> __insertionAdapterOfImageProofOfDeliveryEntity;

  // Deletes by primary key alone: only getId() is read, so the other fields of the passed entity
  // do not matter.
  private final EntityDeletionOrUpdateAdapter<ImageProofOfDeliveryEntity> __deletionAdapterOfImageProofOfDeliveryEntity;

  // Rewrites all six columns of the row whose id equals the entity's id, writing the id itself
  // back unchanged.
  private final EntityDeletionOrUpdateAdapter<ImageProofOfDeliveryEntity> __updateAdapterOfImageProofOfDeliveryEntity;

  // Builds the adapters up front; none of them runs SQL until a write method calls it.
  public ImageProofOfDeliveryDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfImageProofOfDeliveryEntity = new EntityInsertionAdapter<ImageProofOfDeliveryEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id; any other id
        // is stored as given. OR REPLACE makes an existing id overwrite the stored row.
        return "INSERT OR REPLACE INTO `image_proof_of_delivery_table` (`id`,`id_route_plan`,`id_document_head`,`image`,`upload_status`,`courier_package_number`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ImageProofOfDeliveryEntity value) {
        // Placeholder order must match the column list: id, route plan, document head, image,
        // upload status, package number.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRoutePlanId());
        // Document head, image and package number are nullable in the entity, so each is bound as
        // SQL NULL when absent; unboxing a null Integer for bindLong would throw a
        // NullPointerException.
        if (value.getDocumentHeadId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDocumentHeadId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          // The image bytes are stored whole as a BLOB in the row.
          stmt.bindBlob(4, value.getImage());
        }
        stmt.bindLong(5, value.getUploadStatus());
        if (value.getCourierPackageNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCourierPackageNumber());
        }
      }
    };
    this.__deletionAdapterOfImageProofOfDeliveryEntity = new EntityDeletionOrUpdateAdapter<ImageProofOfDeliveryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `image_proof_of_delivery_table` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ImageProofOfDeliveryEntity value) {
        // If no row has this id the statement changes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfImageProofOfDeliveryEntity = new EntityDeletionOrUpdateAdapter<ImageProofOfDeliveryEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception instead of
        // replacing or skipping a row.
        return "UPDATE OR ABORT `image_proof_of_delivery_table` SET `id` = ?,`id_route_plan` = ?,`id_document_head` = ?,`image` = ?,`upload_status` = ?,`courier_package_number` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ImageProofOfDeliveryEntity value) {
        // Placeholders 1 to 6 carry the new values and 7 is the WHERE key; both come from getId(),
        // so this statement cannot move a row to a different id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRoutePlanId());
        if (value.getDocumentHeadId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDocumentHeadId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getImage());
        }
        stmt.bindLong(5, value.getUploadStatus());
        if (value.getCourierPackageNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCourierPackageNumber());
        }
        stmt.bindLong(7, value.getId());
      }
    };
  }

  // Runs the insert in a transaction of its own. If the adapter throws, setTransactionSuccessful
  // is skipped and endTransaction in finally rolls the write back before the exception propagates.
  // The new row id is not returned.
  @Override
  public void insert(final ImageProofOfDeliveryEntity imageProofOfDeliveryEntity) {
    // Room check that throws if this thread is inside a suspending Room transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfImageProofOfDeliveryEntity.insert(imageProofOfDeliveryEntity);
      // Only reached when the insert returned normally; without this call endTransaction would
      // roll the write back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Removes the row with the entity's id in one transaction; an id with no row is a no-op.
  @Override
  public void delete(final ImageProofOfDeliveryEntity imageProofOfDeliveryEntity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfImageProofOfDeliveryEntity.handle(imageProofOfDeliveryEntity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Overwrites the stored row that has the entity's id.
  @Override
  public void update(final ImageProofOfDeliveryEntity imageProofOfDeliveryEntity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of rows changed, but it is not passed on, so a caller cannot
      // tell that an unknown id updated nothing.
      __updateAdapterOfImageProofOfDeliveryEntity.handle(imageProofOfDeliveryEntity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Returns every row as a new list, which is empty rather than null when the table is empty; all
  // image blobs are loaded into memory at once.
  @Override
  public List<ImageProofOfDeliveryEntity> getAllProofOfDeliveriesImages() {
    final String _sql = "SELECT * from image_proof_of_delivery_table";
    // Takes a statement with zero arguments from Room's shared pool; it must be released, which
    // the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal and reads the cursor directly rather than a
    // copy.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Looks up each column position once by name before the loop; a missing column throws
      // instead of reading from a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_route_plan");
      final int _cursorIndexOfDocumentHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
      final int _cursorIndexOfCourierPackageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_package_number");
      // Sized to the row count, so adding every row needs no regrowth.
      final List<ImageProofOfDeliveryEntity> _result = new ArrayList<ImageProofOfDeliveryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageProofOfDeliveryEntity _item;
        final int _tmpId;
        // The id, route plan and upload status columns map to primitive ints and are read without
        // a null check, unlike the three nullable columns.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRoutePlanId;
        _tmpRoutePlanId = _cursor.getInt(_cursorIndexOfRoutePlanId);
        final Integer _tmpDocumentHeadId;
        if (_cursor.isNull(_cursorIndexOfDocumentHeadId)) {
          _tmpDocumentHeadId = null;
        } else {
          _tmpDocumentHeadId = _cursor.getInt(_cursorIndexOfDocumentHeadId);
        }
        final byte[] _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        }
        final int _tmpUploadStatus;
        _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
        final String _tmpCourierPackageNumber;
        if (_cursor.isNull(_cursorIndexOfCourierPackageNumber)) {
          _tmpCourierPackageNumber = null;
        } else {
          _tmpCourierPackageNumber = _cursor.getString(_cursorIndexOfCourierPackageNumber);
        }
        // Constructor argument order mirrors the column order of the insert statement.
        _item = new ImageProofOfDeliveryEntity(_tmpId,_tmpRoutePlanId,_tmpDocumentHeadId,_tmpImage,_tmpUploadStatus,_tmpCourierPackageNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether or not the mapping throws, so the cursor is closed and the pooled statement
      // returned on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as the no-argument overload, filtered to one route plan.
  @Override
  public List<ImageProofOfDeliveryEntity> getAllProofOfDeliveriesImages(final int idRoutePlan) {
    final String _sql = "\n"
            + "        SELECT * from image_proof_of_delivery_table \n"
            + "        WHERE image_proof_of_delivery_table.id_route_plan= ?\n"
            + "        ";
    // The 1 is the number of placeholders in the SQL; bind index 1 is the first '?'.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int widens to a long for binding; for example, idRoutePlan 42 matches only rows whose
    // id_route_plan is 42.
    _statement.bindLong(_argIndex, idRoutePlan);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_route_plan");
      final int _cursorIndexOfDocumentHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
      final int _cursorIndexOfCourierPackageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_package_number");
      final List<ImageProofOfDeliveryEntity> _result = new ArrayList<ImageProofOfDeliveryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageProofOfDeliveryEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRoutePlanId;
        _tmpRoutePlanId = _cursor.getInt(_cursorIndexOfRoutePlanId);
        final Integer _tmpDocumentHeadId;
        if (_cursor.isNull(_cursorIndexOfDocumentHeadId)) {
          _tmpDocumentHeadId = null;
        } else {
          _tmpDocumentHeadId = _cursor.getInt(_cursorIndexOfDocumentHeadId);
        }
        final byte[] _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        }
        final int _tmpUploadStatus;
        _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
        final String _tmpCourierPackageNumber;
        if (_cursor.isNull(_cursorIndexOfCourierPackageNumber)) {
          _tmpCourierPackageNumber = null;
        } else {
          _tmpCourierPackageNumber = _cursor.getString(_cursorIndexOfCourierPackageNumber);
        }
        _item = new ImageProofOfDeliveryEntity(_tmpId,_tmpRoutePlanId,_tmpDocumentHeadId,_tmpImage,_tmpUploadStatus,_tmpCourierPackageNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Filters by both route plan and document head. Rows whose id_document_head is NULL never match,
  // because comparing NULL with = is never true in SQL.
  @Override
  public List<ImageProofOfDeliveryEntity> getAllProofOfDeliveriesImages(final int idRoutePlan,
          final int idDocumentHead) {
    final String _sql = "\n"
            + "        SELECT * from image_proof_of_delivery_table \n"
            + "        WHERE image_proof_of_delivery_table.id_route_plan= ? AND\n"
            + "            image_proof_of_delivery_table.id_document_head= ?\n"
            + "        ";
    // Two placeholders: index 1 takes the route plan and index 2 the document head, in the order
    // they appear in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idRoutePlan);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idDocumentHead);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_route_plan");
      final int _cursorIndexOfDocumentHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
      final int _cursorIndexOfCourierPackageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_package_number");
      final List<ImageProofOfDeliveryEntity> _result = new ArrayList<ImageProofOfDeliveryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageProofOfDeliveryEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRoutePlanId;
        _tmpRoutePlanId = _cursor.getInt(_cursorIndexOfRoutePlanId);
        final Integer _tmpDocumentHeadId;
        if (_cursor.isNull(_cursorIndexOfDocumentHeadId)) {
          _tmpDocumentHeadId = null;
        } else {
          _tmpDocumentHeadId = _cursor.getInt(_cursorIndexOfDocumentHeadId);
        }
        final byte[] _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        }
        final int _tmpUploadStatus;
        _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
        final String _tmpCourierPackageNumber;
        if (_cursor.isNull(_cursorIndexOfCourierPackageNumber)) {
          _tmpCourierPackageNumber = null;
        } else {
          _tmpCourierPackageNumber = _cursor.getString(_cursorIndexOfCourierPackageNumber);
        }
        _item = new ImageProofOfDeliveryEntity(_tmpId,_tmpRoutePlanId,_tmpDocumentHeadId,_tmpImage,_tmpUploadStatus,_tmpCourierPackageNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only rows whose upload_status is 0. In this class only insert and update write that
  // column, and both write whatever the entity carries.
  @Override
  public List<ImageProofOfDeliveryEntity> getAllProofOfDeliveriesImagesToUpload() {
    final String _sql = "SELECT * from image_proof_of_delivery_table WHERE upload_status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_route_plan");
      final int _cursorIndexOfDocumentHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
      final int _cursorIndexOfCourierPackageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_package_number");
      final List<ImageProofOfDeliveryEntity> _result = new ArrayList<ImageProofOfDeliveryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageProofOfDeliveryEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRoutePlanId;
        _tmpRoutePlanId = _cursor.getInt(_cursorIndexOfRoutePlanId);
        final Integer _tmpDocumentHeadId;
        if (_cursor.isNull(_cursorIndexOfDocumentHeadId)) {
          _tmpDocumentHeadId = null;
        } else {
          _tmpDocumentHeadId = _cursor.getInt(_cursorIndexOfDocumentHeadId);
        }
        final byte[] _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        }
        final int _tmpUploadStatus;
        _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
        final String _tmpCourierPackageNumber;
        if (_cursor.isNull(_cursorIndexOfCourierPackageNumber)) {
          _tmpCourierPackageNumber = null;
        } else {
          _tmpCourierPackageNumber = _cursor.getString(_cursorIndexOfCourierPackageNumber);
        }
        _item = new ImageProofOfDeliveryEntity(_tmpId,_tmpRoutePlanId,_tmpDocumentHeadId,_tmpImage,_tmpUploadStatus,_tmpCourierPackageNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this class needs no type converters; every column maps to an int, Integer, String
  // or byte array.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
