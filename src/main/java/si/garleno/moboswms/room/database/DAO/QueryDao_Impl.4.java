package si.garleno.moboswms.room.database.DAO;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity;

/**
 * Implementation of QueryDao that reads proof-of-delivery heads. All three methods filter by
 * assigned worker and map every column of document_head_proof_of_delivery_table into
 * DocumentHeadProofOfDeliveryEntity with identical code, so a column added to the entity must be
 * mapped in each of them.
 */
public final class QueryDao_Impl implements QueryDao {
  /**
   * Database that every query here runs against; each method opens and closes its own cursor on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Returns every proof-of-delivery head assigned to idWorker, regardless of signature or upload
   * status.
   */
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllDocumentHeadProofOfDeliveriesForWorker(
      final int idWorker) {
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = ?";
    // The statement comes from Room's shared pool, sized for one bound argument. The finally block
    // must release it, or it is not returned to the pool for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1. The int worker id is widened to long, so every int value compares
    // exactly against id_worker_assignee.
    _statement.bindLong(_argIndex, idWorker);
    // Fails fast when called inside a coroutine-based transaction, where this blocking call is not
    // permitted.
    __db.assertNotSuspendingTransaction();
    // This is a blocking read on the calling thread, and Room rejects it on the main thread unless
    // the database allows main-thread queries. Passing false keeps the cursor backed by the
    // database instead of copying it into memory. Passing null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop, so the mapping does not depend on the
      // column order produced by SELECT *. If a column is missing from the table, this throws
      // before any row is read.
      final int _cursorIndexOfIdRoutePlan = CursorUtil.getColumnIndexOrThrow(_cursor, "id_route_plan");
      final int _cursorIndexOfIdDocumentHead = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfIdWorkerAssignee = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_assignee");
      final int _cursorIndexOfIdWorkerCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_create");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date_time");
      final int _cursorIndexOfIdWorkerClose = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_close");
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
      // The list is presized to the row count. With no matching rows the method returns an empty
      // list, never null.
      final List<DocumentHeadProofOfDeliveryEntity> _result = new ArrayList<DocumentHeadProofOfDeliveryEntity>(_cursor.getCount());
      // The query has no ORDER BY, so the list follows whatever order SQLite yields, not
      // delivery_order.
      while (_cursor.moveToNext()) {
        final DocumentHeadProofOfDeliveryEntity _item;
        final int _tmpIdRoutePlan;
        // The three id columns here, and the status and order columns further down, are read
        // without a NULL check and go into primitive int constructor parameters.
        _tmpIdRoutePlan = _cursor.getInt(_cursorIndexOfIdRoutePlan);
        final int _tmpIdDocumentHead;
        _tmpIdDocumentHead = _cursor.getInt(_cursorIndexOfIdDocumentHead);
        final int _tmpIdWorkerAssignee;
        _tmpIdWorkerAssignee = _cursor.getInt(_cursorIndexOfIdWorkerAssignee);
        final Integer _tmpIdWorkerCreate;
        // getInt cannot express SQL NULL, so nullable columns are tested first. A NULL is carried
        // as a null Integer or String rather than as a default value.
        if (_cursor.isNull(_cursorIndexOfIdWorkerCreate)) {
          _tmpIdWorkerCreate = null;
        } else {
          _tmpIdWorkerCreate = _cursor.getInt(_cursorIndexOfIdWorkerCreate);
        }
        final String _tmpCreatedDateTime;
        // Date-time columns are passed through as raw strings; no format is checked or parsed
        // here.
        if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
          _tmpCreatedDateTime = null;
        } else {
          _tmpCreatedDateTime = _cursor.getString(_cursorIndexOfCreatedDateTime);
        }
        final Integer _tmpIdWorkerClose;
        if (_cursor.isNull(_cursorIndexOfIdWorkerClose)) {
          _tmpIdWorkerClose = null;
        } else {
          _tmpIdWorkerClose = _cursor.getInt(_cursorIndexOfIdWorkerClose);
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
          // The whole signature blob is loaded into memory for every row returned.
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
          // Coordinates are stored and returned as text, with no numeric parsing or range check at
          // this point.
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
        // Arguments are positional and must follow the entity constructor's parameter order. Most
        // neighbouring arguments share the type String or int, so swapping two of them still
        // compiles and silently stores values in the wrong fields.
        _item = new DocumentHeadProofOfDeliveryEntity(_tmpIdRoutePlan,_tmpIdDocumentHead,_tmpIdWorkerAssignee,_tmpIdWorkerCreate,_tmpCreatedDateTime,_tmpIdWorkerClose,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns heads for idWorker whose signature_status is anything other than 1001 and whose
   * upload_status is still 0.
   */
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllSignedDocumentHeadProofOfDeliveriesForWorker(
      final int idWorker) {
    // A row qualifies only when signature_status differs from 1001 and upload_status is 0. A row
    // with any other upload_status is returned by neither this query nor the unsigned one. A NULL
    // signature_status fails both comparisons in SQL, so such a row is excluded from both lists.
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = ? AND signature_status != 1001 AND upload_status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idWorker);
    __db.assertNotSuspendingTransaction();
    // Cursor handling, column lookup and row mapping below are the same as in the method for all
    // heads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdRoutePlan = CursorUtil.getColumnIndexOrThrow(_cursor, "id_route_plan");
      final int _cursorIndexOfIdDocumentHead = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfIdWorkerAssignee = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_assignee");
      final int _cursorIndexOfIdWorkerCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_create");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date_time");
      final int _cursorIndexOfIdWorkerClose = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_close");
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
      // Presized to the row count; with no qualifying rows the result is an empty list.
      final List<DocumentHeadProofOfDeliveryEntity> _result = new ArrayList<DocumentHeadProofOfDeliveryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentHeadProofOfDeliveryEntity _item;
        final int _tmpIdRoutePlan;
        _tmpIdRoutePlan = _cursor.getInt(_cursorIndexOfIdRoutePlan);
        final int _tmpIdDocumentHead;
        _tmpIdDocumentHead = _cursor.getInt(_cursorIndexOfIdDocumentHead);
        final int _tmpIdWorkerAssignee;
        _tmpIdWorkerAssignee = _cursor.getInt(_cursorIndexOfIdWorkerAssignee);
        final Integer _tmpIdWorkerCreate;
        if (_cursor.isNull(_cursorIndexOfIdWorkerCreate)) {
          _tmpIdWorkerCreate = null;
        } else {
          _tmpIdWorkerCreate = _cursor.getInt(_cursorIndexOfIdWorkerCreate);
        }
        final String _tmpCreatedDateTime;
        if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
          _tmpCreatedDateTime = null;
        } else {
          _tmpCreatedDateTime = _cursor.getString(_cursorIndexOfCreatedDateTime);
        }
        final Integer _tmpIdWorkerClose;
        if (_cursor.isNull(_cursorIndexOfIdWorkerClose)) {
          _tmpIdWorkerClose = null;
        } else {
          _tmpIdWorkerClose = _cursor.getInt(_cursorIndexOfIdWorkerClose);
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
        _item = new DocumentHeadProofOfDeliveryEntity(_tmpIdRoutePlan,_tmpIdDocumentHead,_tmpIdWorkerAssignee,_tmpIdWorkerCreate,_tmpCreatedDateTime,_tmpIdWorkerClose,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns heads for idWorker whose signature_status is exactly 1001.
   */
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllUnsignedDocumentHeadProofOfDeliveriesForWorker(
      final int idWorker) {
    // This is the exact counterpart of the signature test in the signed query, but it has no
    // upload_status condition, so unsigned rows are returned whatever their upload state. The
    // literal 1001 appears in both queries and must be changed in both together.
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = ? AND signature_status = 1001";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idWorker);
    __db.assertNotSuspendingTransaction();
    // Cursor handling, column lookup and row mapping below are the same as in the method for all
    // heads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdRoutePlan = CursorUtil.getColumnIndexOrThrow(_cursor, "id_route_plan");
      final int _cursorIndexOfIdDocumentHead = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfIdWorkerAssignee = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_assignee");
      final int _cursorIndexOfIdWorkerCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_create");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date_time");
      final int _cursorIndexOfIdWorkerClose = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_close");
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
      // Presized to the row count; with no qualifying rows the result is an empty list.
      final List<DocumentHeadProofOfDeliveryEntity> _result = new ArrayList<DocumentHeadProofOfDeliveryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentHeadProofOfDeliveryEntity _item;
        final int _tmpIdRoutePlan;
        _tmpIdRoutePlan = _cursor.getInt(_cursorIndexOfIdRoutePlan);
        final int _tmpIdDocumentHead;
        _tmpIdDocumentHead = _cursor.getInt(_cursorIndexOfIdDocumentHead);
        final int _tmpIdWorkerAssignee;
        _tmpIdWorkerAssignee = _cursor.getInt(_cursorIndexOfIdWorkerAssignee);
        final Integer _tmpIdWorkerCreate;
        if (_cursor.isNull(_cursorIndexOfIdWorkerCreate)) {
          _tmpIdWorkerCreate = null;
        } else {
          _tmpIdWorkerCreate = _cursor.getInt(_cursorIndexOfIdWorkerCreate);
        }
        final String _tmpCreatedDateTime;
        if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
          _tmpCreatedDateTime = null;
        } else {
          _tmpCreatedDateTime = _cursor.getString(_cursorIndexOfCreatedDateTime);
        }
        final Integer _tmpIdWorkerClose;
        if (_cursor.isNull(_cursorIndexOfIdWorkerClose)) {
          _tmpIdWorkerClose = null;
        } else {
          _tmpIdWorkerClose = _cursor.getInt(_cursorIndexOfIdWorkerClose);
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
        _item = new DocumentHeadProofOfDeliveryEntity(_tmpIdRoutePlan,_tmpIdDocumentHead,_tmpIdWorkerAssignee,_tmpIdWorkerCreate,_tmpCreatedDateTime,_tmpIdWorkerClose,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
