/*
 * Stores, changes, removes and reads proof-of-delivery rows in
 * document_head_proof_of_delivery_table, keyed by the pair id_route_plan and id_document_head,
 * through the Room library on Android. The constructor builds four statement adapters over the
 * shared database handle: two that insert, one that deletes and one that updates. Each write
 * method wraps its adapter call in its own transaction, so a single entity or a whole list is
 * either fully written or not at all. The two read methods run plain SELECT queries and rebuild
 * entities column by column from the cursor, turning SQL NULL into Java null for the nullable
 * fields.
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

import si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity;

@SuppressWarnings("unchecked")
public final class DocumentHeadProofOfDeliveryDao_Impl implements DocumentHeadProofOfDeliveryDao {
  /**
   * Shared by every adapter and query in this class; all transactions and cursors are opened on
   * this one database.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insert. Its INSERT OR IGNORE statement binds all twenty columns of the entity.
   */
  private final EntityInsertionAdapter<DocumentHeadProofOfDeliveryEntity> __insertionAdapterOfDocumentHeadProofOfDeliveryEntity;

  /**
   * Used only by insertAll. It runs INSERT OR IGNORE, so a list entry with the same id_route_plan
   * and id_document_head as a stored row is skipped and the stored row is kept, as the single
   * insert method does.
   */
  private final EntityInsertionAdapter<DocumentHeadProofOfDeliveryEntity> __insertionAdapterOfDocumentHeadProofOfDeliveryEntity_1;

  /**
   * Matches rows on id_route_plan and id_document_head only, so every other field of the entity
   * passed in has no effect on what is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<DocumentHeadProofOfDeliveryEntity> __deletionAdapterOfDocumentHeadProofOfDeliveryEntity;

  /**
   * Rewrites all twenty columns of the row whose id_route_plan and id_document_head match the
   * entity.
   */
  private final EntityDeletionOrUpdateAdapter<DocumentHeadProofOfDeliveryEntity> __updateAdapterOfDocumentHeadProofOfDeliveryEntity;

  /**
   * Each adapter is created once here and receives the same database, so every statement it runs
   * goes through the transactions opened by the methods below.
   */
  public DocumentHeadProofOfDeliveryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocumentHeadProofOfDeliveryEntity = new EntityInsertionAdapter<DocumentHeadProofOfDeliveryEntity>(__db) {
      @Override
      protected String createQuery() {
        // The twenty placeholders follow the column list in order. The bind method must fill
        // exactly these positions, so adding or reordering a column means changing both places
        // together.
        return "INSERT OR IGNORE INTO `document_head_proof_of_delivery_table` (`id_route_plan`,`id_document_head`,`id_worker_assignee`,`id_worker_create`,`created_date_time`,`id_worker_close`,`closed_date_time`,`receiver_name`,`receiver_signature`,`delivered_date_time`,`gps_latitude`,`gps_longitude`,`delivery_note`,`signature_status`,`upload_status`,`packages_confirmed`,`delivery_order`,`delivery_date_time`,`contact_name`,`contact_email`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DocumentHeadProofOfDeliveryEntity value) {
        // Positions 1 to 3 come from getters that bind as plain numbers with no null check; the
        // nullable fields further down each get an explicit null test first.
        stmt.bindLong(1, value.getRoutePlanId());
        stmt.bindLong(2, value.getDocumentHeadId());
        stmt.bindLong(3, value.getWorkerAssigneeId());
        // Each nullable field takes one of two paths: it binds SQL NULL when its getter returns
        // null, or it binds the value itself. Calling bindLong or bindString with a null object
        // would fail, so the check has to come first.
        if (value.getWorkerCreateId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getWorkerCreateId());
        }
        if (value.getCreatedDateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedDateTime());
        }
        if (value.getWorkerCloseId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getWorkerCloseId());
        }
        if (value.getClosedDateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getClosedDateTime());
        }
        if (value.getReceiverName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReceiverName());
        }
        if (value.getReceiverSignature() == null) {
          stmt.bindNull(9);
        } else {
          // The receiver signature is the only binary column and is stored as a BLOB. When read
          // back it comes out as a byte array through getBlob.
          stmt.bindBlob(9, value.getReceiverSignature());
        }
        if (value.getDeliveredDateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeliveredDateTime());
        }
        if (value.getGpsLatitude() == null) {
          stmt.bindNull(11);
        } else {
          // Latitude and longitude are bound as text, so the table keeps exactly the strings the
          // entity holds rather than numbers.
          stmt.bindString(11, value.getGpsLatitude());
        }
        if (value.getGpsLongitude() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGpsLongitude());
        }
        if (value.getDeliveryNote() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeliveryNote());
        }
        // The four status and counter fields at positions 14 to 17 are never null-checked. They
        // always bind a number.
        stmt.bindLong(14, value.getSignatureStatus());
        stmt.bindLong(15, value.getUploadStatus());
        stmt.bindLong(16, value.getPackagesConfirmed());
        stmt.bindLong(17, value.getDeliveryOrder());
        if (value.getDeliveryDateTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeliveryDateTime());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getContactName());
        }
        if (value.getContactEmail() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getContactEmail());
        }
      }
    };
    this.__insertionAdapterOfDocumentHeadProofOfDeliveryEntity_1 = new EntityInsertionAdapter<DocumentHeadProofOfDeliveryEntity>(__db) {
      @Override
      protected String createQuery() {
        // Same SQL as the first insertion adapter, so a change to the column list has to be made
        // in both, as well as in the update statement and in both readers.
        return "INSERT OR IGNORE INTO `document_head_proof_of_delivery_table` (`id_route_plan`,`id_document_head`,`id_worker_assignee`,`id_worker_create`,`created_date_time`,`id_worker_close`,`closed_date_time`,`receiver_name`,`receiver_signature`,`delivered_date_time`,`gps_latitude`,`gps_longitude`,`delivery_note`,`signature_status`,`upload_status`,`packages_confirmed`,`delivery_order`,`delivery_date_time`,`contact_name`,`contact_email`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DocumentHeadProofOfDeliveryEntity value) {
        // Binding is identical to the first adapter, position for position.
        stmt.bindLong(1, value.getRoutePlanId());
        stmt.bindLong(2, value.getDocumentHeadId());
        stmt.bindLong(3, value.getWorkerAssigneeId());
        if (value.getWorkerCreateId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getWorkerCreateId());
        }
        if (value.getCreatedDateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedDateTime());
        }
        if (value.getWorkerCloseId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getWorkerCloseId());
        }
        if (value.getClosedDateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getClosedDateTime());
        }
        if (value.getReceiverName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReceiverName());
        }
        if (value.getReceiverSignature() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.getReceiverSignature());
        }
        if (value.getDeliveredDateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeliveredDateTime());
        }
        if (value.getGpsLatitude() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGpsLatitude());
        }
        if (value.getGpsLongitude() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGpsLongitude());
        }
        if (value.getDeliveryNote() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeliveryNote());
        }
        stmt.bindLong(14, value.getSignatureStatus());
        stmt.bindLong(15, value.getUploadStatus());
        stmt.bindLong(16, value.getPackagesConfirmed());
        stmt.bindLong(17, value.getDeliveryOrder());
        if (value.getDeliveryDateTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeliveryDateTime());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getContactName());
        }
        if (value.getContactEmail() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getContactEmail());
        }
      }
    };
    this.__deletionAdapterOfDocumentHeadProofOfDeliveryEntity = new EntityDeletionOrUpdateAdapter<DocumentHeadProofOfDeliveryEntity>(__db) {
      @Override
      protected String createQuery() {
        // With a stored row (5, 12), an entity whose route plan is 5 and whose document head is 12
        // deletes it. An entity whose pair has no stored row deletes nothing and raises no error.
        return "DELETE FROM `document_head_proof_of_delivery_table` WHERE `id_route_plan` = ? AND `id_document_head` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DocumentHeadProofOfDeliveryEntity value) {
        // Only the two key values are bound, matching the two placeholders of the WHERE clause.
        stmt.bindLong(1, value.getRoutePlanId());
        stmt.bindLong(2, value.getDocumentHeadId());
      }
    };
    this.__updateAdapterOfDocumentHeadProofOfDeliveryEntity = new EntityDeletionOrUpdateAdapter<DocumentHeadProofOfDeliveryEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint failure throw. The surrounding transaction then ends without
        // being marked successful, so no row in that call is changed.
        return "UPDATE OR ABORT `document_head_proof_of_delivery_table` SET `id_route_plan` = ?,`id_document_head` = ?,`id_worker_assignee` = ?,`id_worker_create` = ?,`created_date_time` = ?,`id_worker_close` = ?,`closed_date_time` = ?,`receiver_name` = ?,`receiver_signature` = ?,`delivered_date_time` = ?,`gps_latitude` = ?,`gps_longitude` = ?,`delivery_note` = ?,`signature_status` = ?,`upload_status` = ?,`packages_confirmed` = ?,`delivery_order` = ?,`delivery_date_time` = ?,`contact_name` = ?,`contact_email` = ? WHERE `id_route_plan` = ? AND `id_document_head` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DocumentHeadProofOfDeliveryEntity value) {
        // Positions 1 to 20 are bound the same way as in the insert statements, and they fill the
        // SET list in the same column order.
        stmt.bindLong(1, value.getRoutePlanId());
        stmt.bindLong(2, value.getDocumentHeadId());
        stmt.bindLong(3, value.getWorkerAssigneeId());
        if (value.getWorkerCreateId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getWorkerCreateId());
        }
        if (value.getCreatedDateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedDateTime());
        }
        if (value.getWorkerCloseId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getWorkerCloseId());
        }
        if (value.getClosedDateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getClosedDateTime());
        }
        if (value.getReceiverName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReceiverName());
        }
        if (value.getReceiverSignature() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.getReceiverSignature());
        }
        if (value.getDeliveredDateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeliveredDateTime());
        }
        if (value.getGpsLatitude() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGpsLatitude());
        }
        if (value.getGpsLongitude() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGpsLongitude());
        }
        if (value.getDeliveryNote() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeliveryNote());
        }
        stmt.bindLong(14, value.getSignatureStatus());
        stmt.bindLong(15, value.getUploadStatus());
        stmt.bindLong(16, value.getPackagesConfirmed());
        stmt.bindLong(17, value.getDeliveryOrder());
        if (value.getDeliveryDateTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeliveryDateTime());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getContactName());
        }
        if (value.getContactEmail() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getContactEmail());
        }
        // Positions 21 and 22 fill the WHERE clause from the same entity. For route plan 5 and
        // document head 12, both the SET and WHERE slots get 5 and 12, so the key columns are
        // rewritten to their own values. An entity whose pair is not stored updates zero rows and
        // does not throw.
        stmt.bindLong(21, value.getRoutePlanId());
        stmt.bindLong(22, value.getDocumentHeadId());
      }
    };
  }

  @Override
  public void insert(final DocumentHeadProofOfDeliveryEntity documentHeadProofOfDeliveryEntity) {
    // Rejects a call made while a suspending transaction is active, before a blocking transaction
    // is started on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR IGNORE, an entity whose key already exists is skipped and the stored row is kept.
      // Any other failure ends the transaction without marking it successful, so nothing is
      // written.
      __insertionAdapterOfDocumentHeadProofOfDeliveryEntity.insert(documentHeadProofOfDeliveryEntity);
      // Reached only if the insert did not throw. Without this call, endTransaction rolls the work
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure. It commits if the transaction was marked successful and
      // rolls back otherwise, so an exception still leaves the database unlocked.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<DocumentHeadProofOfDeliveryEntity> documents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list runs inside one transaction. With a stored (5, 12), the list [(5, 12), (5,
      // 13)] keeps the old (5, 12) and adds (5, 13). If any row fails for another reason, rows
      // already inserted from the list are rolled back too. An empty list commits a transaction
      // that writes nothing.
      __insertionAdapterOfDocumentHeadProofOfDeliveryEntity_1.insert(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DocumentHeadProofOfDeliveryEntity documentHeadProofOfDeliveryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows that the adapter returns is ignored. The caller cannot tell
      // whether a row was actually removed.
      __deletionAdapterOfDocumentHeadProofOfDeliveryEntity.handle(documentHeadProofOfDeliveryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<DocumentHeadProofOfDeliveryEntity> documents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one DELETE per list element inside a single transaction, so a failure part-way leaves
      // every row in place.
      __deletionAdapterOfDocumentHeadProofOfDeliveryEntity.handleMultiple(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DocumentHeadProofOfDeliveryEntity documentHeadProofOfDeliveryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows changed is ignored, so updating an entity that was never inserted
      // passes silently and does not create the row.
      __updateAdapterOfDocumentHeadProofOfDeliveryEntity.handle(documentHeadProofOfDeliveryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<DocumentHeadProofOfDeliveryEntity> documents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is updated in turn inside one transaction. An abort on any element undoes the
      // updates made before it in the same call.
      __updateAdapterOfDocumentHeadProofOfDeliveryEntity.handleMultiple(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllDocumentHeadProofOfDeliveries() {
    // There is no ORDER BY, so callers must not rely on the order of the returned list.
    final String _sql = "SELECT * from document_head_proof_of_delivery_table";
    // Zero bound arguments, because the query has no placeholders. The statement is released in
    // the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row. A
      // missing column makes getColumnIndexOrThrow throw before any entity is built.
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_route_plan");
      final int _cursorIndexOfDocumentHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfWorkerAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_assignee");
      final int _cursorIndexOfWorkerCreateId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_create");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date_time");
      final int _cursorIndexOfWorkerCloseId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_close");
      final int _cursorIndexOfClosedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_date_time");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_signature");
      final int _cursorIndexOfDeliveredDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivered_date_time");
      final int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_latitude");
      final int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_longitude");
      final int _cursorIndexOfDeliveryNote = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_note");
      final int _cursorIndexOfSignatureStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_status");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
      final int _cursorIndexOfPackagesConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "packages_confirmed");
      final int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_order");
      final int _cursorIndexOfDeliveryDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date_time");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_email");
      // Sized from the cursor's row count so the list does not grow while rows are added.
      final List<DocumentHeadProofOfDeliveryEntity> _result = new ArrayList<DocumentHeadProofOfDeliveryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentHeadProofOfDeliveryEntity _item;
        final int _tmpRoutePlanId;
        // The key and assignee columns are read with getInt and no null test, matching the int
        // fields they fill.
        _tmpRoutePlanId = _cursor.getInt(_cursorIndexOfRoutePlanId);
        final int _tmpDocumentHeadId;
        _tmpDocumentHeadId = _cursor.getInt(_cursorIndexOfDocumentHeadId);
        final int _tmpWorkerAssigneeId;
        _tmpWorkerAssigneeId = _cursor.getInt(_cursorIndexOfWorkerAssigneeId);
        final Integer _tmpWorkerCreateId;
        // Every nullable column is tested with isNull first. This way a NULL in the table becomes
        // null in the entity, not a default number or string.
        if (_cursor.isNull(_cursorIndexOfWorkerCreateId)) {
          _tmpWorkerCreateId = null;
        } else {
          _tmpWorkerCreateId = _cursor.getInt(_cursorIndexOfWorkerCreateId);
        }
        final String _tmpCreatedDateTime;
        if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
          _tmpCreatedDateTime = null;
        } else {
          _tmpCreatedDateTime = _cursor.getString(_cursorIndexOfCreatedDateTime);
        }
        final Integer _tmpWorkerCloseId;
        if (_cursor.isNull(_cursorIndexOfWorkerCloseId)) {
          _tmpWorkerCloseId = null;
        } else {
          _tmpWorkerCloseId = _cursor.getInt(_cursorIndexOfWorkerCloseId);
        }
        final String _tmpClosedDateTime;
        if (_cursor.isNull(_cursorIndexOfClosedDateTime)) {
          _tmpClosedDateTime = null;
        } else {
          _tmpClosedDateTime = _cursor.getString(_cursorIndexOfClosedDateTime);
        }
        final String _tmpReceiverName;
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _tmpReceiverName = null;
        } else {
          _tmpReceiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        // The BLOB is copied out with getBlob only when the column is not NULL.
        final byte[] _tmpReceiverSignature;
        if (_cursor.isNull(_cursorIndexOfReceiverSignature)) {
          _tmpReceiverSignature = null;
        } else {
          _tmpReceiverSignature = _cursor.getBlob(_cursorIndexOfReceiverSignature);
        }
        final String _tmpDeliveredDateTime;
        if (_cursor.isNull(_cursorIndexOfDeliveredDateTime)) {
          _tmpDeliveredDateTime = null;
        } else {
          _tmpDeliveredDateTime = _cursor.getString(_cursorIndexOfDeliveredDateTime);
        }
        final String _tmpGpsLatitude;
        if (_cursor.isNull(_cursorIndexOfGpsLatitude)) {
          _tmpGpsLatitude = null;
        } else {
          _tmpGpsLatitude = _cursor.getString(_cursorIndexOfGpsLatitude);
        }
        final String _tmpGpsLongitude;
        if (_cursor.isNull(_cursorIndexOfGpsLongitude)) {
          _tmpGpsLongitude = null;
        } else {
          _tmpGpsLongitude = _cursor.getString(_cursorIndexOfGpsLongitude);
        }
        final String _tmpDeliveryNote;
        if (_cursor.isNull(_cursorIndexOfDeliveryNote)) {
          _tmpDeliveryNote = null;
        } else {
          _tmpDeliveryNote = _cursor.getString(_cursorIndexOfDeliveryNote);
        }
        // The four numeric status and counter columns have no null test, which mirrors the way
        // they are bound on insert and update.
        final int _tmpSignatureStatus;
        _tmpSignatureStatus = _cursor.getInt(_cursorIndexOfSignatureStatus);
        final int _tmpUploadStatus;
        _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
        final int _tmpPackagesConfirmed;
        _tmpPackagesConfirmed = _cursor.getInt(_cursorIndexOfPackagesConfirmed);
        final int _tmpDeliveryOrder;
        _tmpDeliveryOrder = _cursor.getInt(_cursorIndexOfDeliveryOrder);
        final String _tmpDeliveryDateTime;
        if (_cursor.isNull(_cursorIndexOfDeliveryDateTime)) {
          _tmpDeliveryDateTime = null;
        } else {
          _tmpDeliveryDateTime = _cursor.getString(_cursorIndexOfDeliveryDateTime);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpContactEmail;
        if (_cursor.isNull(_cursorIndexOfContactEmail)) {
          _tmpContactEmail = null;
        } else {
          _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        }
        // The arguments must follow the entity constructor's parameter order. Swapping two fields
        // of the same type, such as the two GPS strings, would compile but silently mix up the
        // values.
        _item = new DocumentHeadProofOfDeliveryEntity(_tmpRoutePlanId,_tmpDocumentHeadId,_tmpWorkerAssigneeId,_tmpWorkerCreateId,_tmpCreatedDateTime,_tmpWorkerCloseId,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
        _result.add(_item);
      }
      // An empty table yields an empty list, never null.
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns both resources even when
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DocumentHeadProofOfDeliveryEntity getAllDocumentHeadProofOfDelivery(int idRoutePlan,
      int idDocumentHead) {
    // The newlines and indentation in this query text do not change what SQLite runs.
    final String _sql = "\n"
            + "        SELECT * from document_head_proof_of_delivery_table \n"
            + "        WHERE document_head_proof_of_delivery_table.id_route_plan= ? AND\n"
            + "         document_head_proof_of_delivery_table.id_document_head= ?\n"
            + "        ";
    // Two arguments are reserved, one for each placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholders are numbered from 1 in the order they appear. Position 1 must get the route
    // plan and position 2 the document head, or the lookup matches the wrong pair.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idRoutePlan);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idDocumentHead);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_route_plan");
      final int _cursorIndexOfDocumentHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfWorkerAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_assignee");
      final int _cursorIndexOfWorkerCreateId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_create");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date_time");
      final int _cursorIndexOfWorkerCloseId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_close");
      final int _cursorIndexOfClosedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_date_time");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_signature");
      final int _cursorIndexOfDeliveredDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivered_date_time");
      final int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_latitude");
      final int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_longitude");
      final int _cursorIndexOfDeliveryNote = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_note");
      final int _cursorIndexOfSignatureStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_status");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
      final int _cursorIndexOfPackagesConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "packages_confirmed");
      final int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_order");
      final int _cursorIndexOfDeliveryDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date_time");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_email");
      final DocumentHeadProofOfDeliveryEntity _result;
      // Only the first row is read. If no row has this pair, moveToFirst returns false and the
      // method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpRoutePlanId;
        _tmpRoutePlanId = _cursor.getInt(_cursorIndexOfRoutePlanId);
        final int _tmpDocumentHeadId;
        _tmpDocumentHeadId = _cursor.getInt(_cursorIndexOfDocumentHeadId);
        final int _tmpWorkerAssigneeId;
        _tmpWorkerAssigneeId = _cursor.getInt(_cursorIndexOfWorkerAssigneeId);
        final Integer _tmpWorkerCreateId;
        if (_cursor.isNull(_cursorIndexOfWorkerCreateId)) {
          _tmpWorkerCreateId = null;
        } else {
          _tmpWorkerCreateId = _cursor.getInt(_cursorIndexOfWorkerCreateId);
        }
        final String _tmpCreatedDateTime;
        if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
          _tmpCreatedDateTime = null;
        } else {
          _tmpCreatedDateTime = _cursor.getString(_cursorIndexOfCreatedDateTime);
        }
        final Integer _tmpWorkerCloseId;
        if (_cursor.isNull(_cursorIndexOfWorkerCloseId)) {
          _tmpWorkerCloseId = null;
        } else {
          _tmpWorkerCloseId = _cursor.getInt(_cursorIndexOfWorkerCloseId);
        }
        final String _tmpClosedDateTime;
        if (_cursor.isNull(_cursorIndexOfClosedDateTime)) {
          _tmpClosedDateTime = null;
        } else {
          _tmpClosedDateTime = _cursor.getString(_cursorIndexOfClosedDateTime);
        }
        final String _tmpReceiverName;
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _tmpReceiverName = null;
        } else {
          _tmpReceiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        final byte[] _tmpReceiverSignature;
        if (_cursor.isNull(_cursorIndexOfReceiverSignature)) {
          _tmpReceiverSignature = null;
        } else {
          _tmpReceiverSignature = _cursor.getBlob(_cursorIndexOfReceiverSignature);
        }
        final String _tmpDeliveredDateTime;
        if (_cursor.isNull(_cursorIndexOfDeliveredDateTime)) {
          _tmpDeliveredDateTime = null;
        } else {
          _tmpDeliveredDateTime = _cursor.getString(_cursorIndexOfDeliveredDateTime);
        }
        final String _tmpGpsLatitude;
        if (_cursor.isNull(_cursorIndexOfGpsLatitude)) {
          _tmpGpsLatitude = null;
        } else {
          _tmpGpsLatitude = _cursor.getString(_cursorIndexOfGpsLatitude);
        }
        final String _tmpGpsLongitude;
        if (_cursor.isNull(_cursorIndexOfGpsLongitude)) {
          _tmpGpsLongitude = null;
        } else {
          _tmpGpsLongitude = _cursor.getString(_cursorIndexOfGpsLongitude);
        }
        final String _tmpDeliveryNote;
        if (_cursor.isNull(_cursorIndexOfDeliveryNote)) {
          _tmpDeliveryNote = null;
        } else {
          _tmpDeliveryNote = _cursor.getString(_cursorIndexOfDeliveryNote);
        }
        final int _tmpSignatureStatus;
        _tmpSignatureStatus = _cursor.getInt(_cursorIndexOfSignatureStatus);
        final int _tmpUploadStatus;
        _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
        final int _tmpPackagesConfirmed;
        _tmpPackagesConfirmed = _cursor.getInt(_cursorIndexOfPackagesConfirmed);
        final int _tmpDeliveryOrder;
        _tmpDeliveryOrder = _cursor.getInt(_cursorIndexOfDeliveryOrder);
        final String _tmpDeliveryDateTime;
        if (_cursor.isNull(_cursorIndexOfDeliveryDateTime)) {
          _tmpDeliveryDateTime = null;
        } else {
          _tmpDeliveryDateTime = _cursor.getString(_cursorIndexOfDeliveryDateTime);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpContactEmail;
        if (_cursor.isNull(_cursorIndexOfContactEmail)) {
          _tmpContactEmail = null;
        } else {
          _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        }
        // Same column-to-constructor mapping as in getAllDocumentHeadProofOfDeliveries. A change
        // to one reader needs the same change in the other.
        _result = new DocumentHeadProofOfDeliveryEntity(_tmpRoutePlanId,_tmpDocumentHeadId,_tmpWorkerAssigneeId,_tmpWorkerCreateId,_tmpCreatedDateTime,_tmpWorkerCloseId,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
      } else {
        // Callers must handle null here; asking for (5, 99) when no such row is stored returns
        // null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and statement are freed here whether a row was found, none was found, or
      // reading failed.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps directly to int, Integer, String or byte[], so
   * no type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
