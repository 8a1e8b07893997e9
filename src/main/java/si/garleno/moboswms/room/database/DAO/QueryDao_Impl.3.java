package si.garleno.moboswms.room.database.DAO;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity;
import si.garleno.moboswms.room.database.Entities.DocumentPositionEntity;

/**
 * Data-access implementation of QueryDao. Each method runs one query on the calling thread and
 * maps every row into a new object. An empty result gives an empty list or 0, never null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QueryDao_Impl implements QueryDao {
  // Database that every query in this class goes through.
  private final RoomDatabase __db;

  // Lists the orders of one customer on one route plan. A customer is matched on all four of ERP
  // code, address, postal code and contact together, so two customers sharing an ERP code but with
  // different addresses stay separate.
  @Override
  public List<OrderOfCustomerOnRoutePOJO> getOrdersForCustomerOnRoute(final int routePlanId,
      final String customerErpCode, final String customerAddress, final String customerPostalCode,
      final String customerContact) {
    // The WHERE filter on id_route_plan drops head rows that have no proof-of-delivery row, so
    // this LEFT JOIN returns only matched pairs. The SELECT order fixes the cursor positions read
    // below, so reordering or inserting a column shifts every index after it. Columns 4 to 10 are
    // unqualified and must stay unique across both joined tables, or SQLite rejects the statement
    // as ambiguous.
    final String _sql = "SELECT document_head_table.documentHeadId, document_head_proof_of_delivery_table.id_route_plan, document_head_table.wms_head_number, document_head_table.erp_head_number, status, number_of_packages, \n                document_head_proof_of_delivery_table.packages_confirmed, signature_status, upload_status, note, internal_note, document_head_table.delivery_note, document_head_table.location_from_id, document_head_table.location_from_name, document_head_table.location_from_code, \n                document_head_table.location_to_id, document_head_table.location_to_name, document_head_table.location_to_code, document_head_table.erp_color, document_head_table.courier_package_number, document_head_table.scanned_courier_package_numbers\n                FROM document_head_table \n                LEFT JOIN document_head_proof_of_delivery_table ON document_head_proof_of_delivery_table.id_document_head = document_head_table.documentHeadId\n                WHERE document_head_proof_of_delivery_table.id_route_plan = ? \n                AND document_head_table.customer_erp_code = ? AND document_head_table.customer_address = ? AND document_head_table.customer_postal_code = ? AND document_head_table.customer_contact = ?";
    // The argument count must equal the number of ? placeholders in the SQL; five here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    _argIndex = 2;
    // A null is bound as SQL NULL, and "= NULL" is never true, so a null for any of the four
    // customer fields yields an empty list.
    if (customerErpCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerErpCode);
    }
    _argIndex = 3;
    if (customerAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerAddress);
    }
    _argIndex = 4;
    if (customerPostalCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerPostalCode);
    }
    _argIndex = 5;
    if (customerContact == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerContact);
    }
    // Room check that throws if this blocking query runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count so the list does not grow while the loop fills it.
      final List<OrderOfCustomerOnRoutePOJO> _result = new ArrayList<OrderOfCustomerOnRoutePOJO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderOfCustomerOnRoutePOJO _item;
        final int _tmpDocumentHeadId;
        // Columns are read by fixed position, not by name, so the indices must follow the SELECT
        // list.
        _tmpDocumentHeadId = _cursor.getInt(0);
        final int _tmp_routePlanId;
        _tmp_routePlanId = _cursor.getInt(1);
        final String _tmpCustomerOrderWmsNumber;
        if (_cursor.isNull(2)) {
          _tmpCustomerOrderWmsNumber = null;
        } else {
          _tmpCustomerOrderWmsNumber = _cursor.getString(2);
        }
        final String _tmpCustomerOrderErpNumber;
        if (_cursor.isNull(3)) {
          _tmpCustomerOrderErpNumber = null;
        } else {
          _tmpCustomerOrderErpNumber = _cursor.getString(3);
        }
        final Integer _tmpOrderStatus;
        if (_cursor.isNull(4)) {
          _tmpOrderStatus = null;
        } else {
          _tmpOrderStatus = _cursor.getInt(4);
        }
        final int _tmpNumberOfPackages;
        // Read without a null check, so the package counts are plain ints, unlike the nullable
        // status fields.
        _tmpNumberOfPackages = _cursor.getInt(5);
        final int _tmpPackagesConfirmed;
        _tmpPackagesConfirmed = _cursor.getInt(6);
        final Integer _tmpSignatureStatus;
        if (_cursor.isNull(7)) {
          _tmpSignatureStatus = null;
        } else {
          _tmpSignatureStatus = _cursor.getInt(7);
        }
        final Integer _tmpUploadStatus;
        if (_cursor.isNull(8)) {
          _tmpUploadStatus = null;
        } else {
          _tmpUploadStatus = _cursor.getInt(8);
        }
        final String _tmpNote;
        if (_cursor.isNull(9)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(9);
        }
        final String _tmpInternalNote;
        if (_cursor.isNull(10)) {
          _tmpInternalNote = null;
        } else {
          _tmpInternalNote = _cursor.getString(10);
        }
        final String _tmpDeliveryNote;
        if (_cursor.isNull(11)) {
          _tmpDeliveryNote = null;
        } else {
          _tmpDeliveryNote = _cursor.getString(11);
        }
        // Index jumps from 11 to 19 here. Positions 12 to 18 (location and erp_color columns) are
        // selected but not read into the result.
        final String _tmpCourierPackageNumber;
        if (_cursor.isNull(19)) {
          _tmpCourierPackageNumber = null;
        } else {
          _tmpCourierPackageNumber = _cursor.getString(19);
        }
        final String _tmpScannedCourierPackageNumbers;
        if (_cursor.isNull(20)) {
          _tmpScannedCourierPackageNumbers = null;
        } else {
          _tmpScannedCourierPackageNumbers = _cursor.getString(20);
        }
        // Constructor order differs from the SELECT order. Both package counts come before the WMS
        // and ERP numbers.
        _item = new OrderOfCustomerOnRoutePOJO(_tmpDocumentHeadId,_tmp_routePlanId,_tmpNumberOfPackages,_tmpPackagesConfirmed,_tmpCustomerOrderWmsNumber,_tmpCustomerOrderErpNumber,_tmpOrderStatus,_tmpSignatureStatus,_tmpUploadStatus,_tmpNote,_tmpInternalNote,_tmpDeliveryNote,_tmpCourierPackageNumber,_tmpScannedCourierPackageNumbers);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including a throw while mapping. The statement is released only after
      // the cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every proof-of-delivery row of one route plan, in no guaranteed order since the SQL
  // has no ORDER BY.
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getDocumentHeadProofOfDeliveryForRoute(
      final int routePlanId) {
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed positions, so each column index is looked up by name once before
      // the loop. A missing column throws here rather than while reading rows.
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
      // Pre-sized to the cursor row count.
      final List<DocumentHeadProofOfDeliveryEntity> _result = new ArrayList<DocumentHeadProofOfDeliveryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        // Signature is stored as a blob and returned as the raw byte array.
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
        // Coordinates are kept as text, not numbers.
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
        // Status, upload state, package count and delivery order are read without null checks and
        // always come back as ints.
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
        // Argument order must match the entity constructor, not the table column order.
        _item = new DocumentHeadProofOfDeliveryEntity(_tmpIdRoutePlan,_tmpIdDocumentHead,_tmpIdWorkerAssignee,_tmpIdWorkerCreate,_tmpCreatedDateTime,_tmpIdWorkerClose,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all positions that belong to one document head.
  @Override
  public List<DocumentPositionEntity> getDocumentPositionsFromDocumentHead(int documentHeadId) {
    final String _sql = "SELECT * FROM document_position_table WHERE id_document_head = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentHeadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column names here must match the table. "product_serial" feeds the serial-number field.
      final int _cursorIndexOfDocumentPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPositionId");
      final int _cursorIndexOfDocumentHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "product_serial");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final List<DocumentPositionEntity> _result = new ArrayList<DocumentPositionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentPositionEntity _item;
        final int _tmpDocumentPositionId;
        _tmpDocumentPositionId = _cursor.getInt(_cursorIndexOfDocumentPositionId);
        final int _tmpDocumentHeadId;
        _tmpDocumentHeadId = _cursor.getInt(_cursorIndexOfDocumentHeadId);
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
        final String _tmpProductSerialNumber;
        if (_cursor.isNull(_cursorIndexOfProductSerialNumber)) {
          _tmpProductSerialNumber = null;
        } else {
          _tmpProductSerialNumber = _cursor.getString(_cursorIndexOfProductSerialNumber);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        // Amount is read as a float, so fractional quantities are kept.
        final float _tmpAmount;
        _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
        _item = new DocumentPositionEntity(_tmpDocumentPositionId,_tmpDocumentHeadId,_tmpProductCode,_tmpProductName,_tmpProductSerialNumber,_tmpNote,_tmpAmount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns number_of_packages for one head. A missing head also gives 0, so 0 cannot tell "no
  // such head" apart from "no packages".
  @Override
  public int getNumberOfPackagesForDocumentHead(int documentHeadId) {
    final String _sql = "SELECT number_of_packages FROM document_head_table WHERE documentHeadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentHeadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first row is used. documentHeadId is expected to match at most one row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts this customer's proof-of-delivery rows whose signature_status differs from the given
  // status. It returns a count, not a flag, so callers test it against 0.
  @Override
  public int checkIfCustomerAlreadySigned(String customerErpCode, int status) {
    // customer_erp_code and signature_status are unqualified. Adding a column of the same name to
    // the other joined table would make the statement ambiguous and fail. A null customerErpCode
    // never matches and yields 0.
    final String _sql = "SELECT COUNT(*) \n            FROM document_head_proof_of_delivery_table\n            LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head\n            WHERE customer_erp_code = ? AND signature_status != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (customerErpCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerErpCode);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns exactly one row, so the 0 fallback covers only an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists this worker's proof-of-delivery rows whose signature_status differs from the given value
  // and whose upload_status is 0.
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllDocumentHeadProofOfDeliveriesForWorker(
      int workerId, int signatureStatus) {
    // upload_status = 0 is fixed in the SQL, while the excluded signature status comes from the
    // caller.
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = ? AND signature_status != ? AND upload_status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, signatureStatus);
    __db.assertNotSuspendingTransaction();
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
      final List<DocumentHeadProofOfDeliveryEntity> _result = new ArrayList<DocumentHeadProofOfDeliveryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
