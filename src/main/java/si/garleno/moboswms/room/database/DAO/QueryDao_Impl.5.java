package si.garleno.moboswms.room.database.DAO;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity;
import si.garleno.moboswms.room.database.Entities.PickingHeadEntity;
import si.garleno.moboswms.room.database.Entities.PickingPositionEntity;

/**
 * Each method follows the same pattern: take a pooled statement, bind its arguments in placeholder
 * order, read the cursor on the calling thread, then close the cursor and release the statement in
 * finally.
 */
public final class QueryDao_Impl implements QueryDao {
  private final RoomDatabase __db;

  /**
   * Returns one entry per document, not per route, so a route with three finished documents
   * appears three times. When nothing matches the list is empty, never null.
   */
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllFinishedRoutes(final int workerId) {
    // A document is kept only when its whole route is done. The subquery collects every route that
    // still has any row with signature status 1001 or upload status 0, from any worker, and NOT IN
    // drops all documents of those routes. So one pending document of another assignee hides the
    // route from this worker as well.
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = ? AND signature_status != 1001 AND id_route_plan NOT IN (SELECT id_route_plan FROM document_head_proof_of_delivery_table WHERE signature_status = 1001 OR upload_status = 0)";
    // The statement is taken from a shared pool, sized for one bound argument. It must be handed
    // back with release once the cursor is finished and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workerId);
    // Throws when called from inside a suspending transaction, because this blocking read must not
    // run there.
    __db.assertNotSuspendingTransaction();
    // Runs synchronously and blocks the calling thread until the cursor is returned. false and
    // null request no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * means each of these names must exist in the table. A renamed or dropped column
      // makes this throw IllegalArgumentException at run time rather than fail at compile time.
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
      // getCount sizes the list in one step. It makes the cursor step through the whole result
      // before the loop starts.
      final List<DocumentHeadProofOfDeliveryEntity> _result = new ArrayList<DocumentHeadProofOfDeliveryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentHeadProofOfDeliveryEntity _item;
        final int _tmpIdRoutePlan;
        // Columns read straight with getInt are treated as never null. A NULL here would arrive as
        // 0 instead of failing.
        _tmpIdRoutePlan = _cursor.getInt(_cursorIndexOfIdRoutePlan);
        final int _tmpIdDocumentHead;
        _tmpIdDocumentHead = _cursor.getInt(_cursorIndexOfIdDocumentHead);
        final int _tmpIdWorkerAssignee;
        _tmpIdWorkerAssignee = _cursor.getInt(_cursorIndexOfIdWorkerAssignee);
        final Integer _tmpIdWorkerCreate;
        // Nullable columns are checked first, so a NULL reaches the entity as null and not as 0.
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
        // The signature is kept as raw bytes. An empty blob yields a zero-length array, and only
        // NULL becomes null.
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
        // Coordinates are stored as text and passed on unchanged, with no numeric parsing here.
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
        // Because of the filter above, every returned row has upload status other than 0 and
        // signature status other than 1001. A row with upload status 0 would have put its own
        // route into the excluded set.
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
        // The constructor takes twenty positional arguments, and several share a type. Swapping
        // two Strings or two ints compiles without error, so this order must match the entity's
        // parameter order.
        _item = new DocumentHeadProofOfDeliveryEntity(_tmpIdRoutePlan,_tmpIdDocumentHead,_tmpIdWorkerAssignee,_tmpIdWorkerCreate,_tmpCreatedDateTime,_tmpIdWorkerClose,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. This happens on every
      // path, including an exception from a column lookup.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every contact stored for the customer code, or an empty list. The result is never
   * null.
   */
  @Override
  public List<ContactsOfCustomerPOJO> getContactsForCustomer(final String customerErpCode) {
    // This select list fixes the column positions that the loop below reads by index.
    final String _sql = "SELECT customerContactId, customer_erp_code, contact_name, contact_last_name, contact_phone, contact_fax, contact_email, contact_title, contact_function, contact_note \n"
            + "            FROM customer_contact_table \n"
            + "            WHERE customer_erp_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as SQL NULL. customer_erp_code = NULL is never true, so the result is
    // an empty list, not the contacts that have no code.
    if (customerErpCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerErpCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ContactsOfCustomerPOJO> _result = new ArrayList<ContactsOfCustomerPOJO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactsOfCustomerPOJO _item;
        final int _tmpCustomerContactId;
        // Columns are read by position, so these indexes must follow the SELECT list above: 0 is
        // customerContactId and 9 is contact_note. Reordering or inserting a column there shifts
        // every field silently.
        _tmpCustomerContactId = _cursor.getInt(0);
        final String _tmpCustomerErpCode;
        if (_cursor.isNull(1)) {
          _tmpCustomerErpCode = null;
        } else {
          _tmpCustomerErpCode = _cursor.getString(1);
        }
        final String _tmpContactName;
        if (_cursor.isNull(2)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(2);
        }
        final String _tmpContactLastName;
        if (_cursor.isNull(3)) {
          _tmpContactLastName = null;
        } else {
          _tmpContactLastName = _cursor.getString(3);
        }
        final String _tmpContactPhone;
        if (_cursor.isNull(4)) {
          _tmpContactPhone = null;
        } else {
          _tmpContactPhone = _cursor.getString(4);
        }
        final String _tmpContactFax;
        if (_cursor.isNull(5)) {
          _tmpContactFax = null;
        } else {
          _tmpContactFax = _cursor.getString(5);
        }
        final String _tmpContactEmail;
        if (_cursor.isNull(6)) {
          _tmpContactEmail = null;
        } else {
          _tmpContactEmail = _cursor.getString(6);
        }
        final String _tmpContactTitle;
        if (_cursor.isNull(7)) {
          _tmpContactTitle = null;
        } else {
          _tmpContactTitle = _cursor.getString(7);
        }
        final String _tmpContactFunction;
        if (_cursor.isNull(8)) {
          _tmpContactFunction = null;
        } else {
          _tmpContactFunction = _cursor.getString(8);
        }
        final String _tmpContactNote;
        if (_cursor.isNull(9)) {
          _tmpContactNote = null;
        } else {
          _tmpContactNote = _cursor.getString(9);
        }
        _item = new ContactsOfCustomerPOJO(_tmpCustomerContactId,_tmpCustomerErpCode,_tmpContactName,_tmpContactLastName,_tmpContactPhone,_tmpContactFax,_tmpContactEmail,_tmpContactTitle,_tmpContactFunction,_tmpContactNote);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the head with the given id, or null when there is none. If several rows matched, only
   * the first would be used.
   */
  @Override
  public PickingHeadEntity getPickingHead(final int pickingHeadId) {
    final String _sql = "SELECT * FROM picking_head_table WHERE pickingHeadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pickingHeadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPickingHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickingHeadId");
      final int _cursorIndexOfErpHeadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "erp_head_number");
      final int _cursorIndexOfPaymentSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_sum_amount");
      final int _cursorIndexOfPaymentMethodName = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_method_name");
      final int _cursorIndexOfPaymentCashOnDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_cash_on_delivery");
      final int _cursorIndexOfCustomerErpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_erp_code");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
      final int _cursorIndexOfCustomerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_address");
      final int _cursorIndexOfCustomerCity = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_city");
      final int _cursorIndexOfCustomerPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_postal_code");
      final int _cursorIndexOfCustomerCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_country");
      final int _cursorIndexOfCustomerCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_country_code");
      final int _cursorIndexOfCustomerContact = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_contact");
      final int _cursorIndexOfCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_phone");
      final int _cursorIndexOfCustomerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_email");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final PickingHeadEntity _result;
      // With no matching row the method returns null instead of throwing, so callers must check
      // for null.
      if (_cursor.moveToFirst()) {
        final int _tmpPickingHeadId;
        _tmpPickingHeadId = _cursor.getInt(_cursorIndexOfPickingHeadId);
        final String _tmpErpHeadNumber;
        if (_cursor.isNull(_cursorIndexOfErpHeadNumber)) {
          _tmpErpHeadNumber = null;
        } else {
          _tmpErpHeadNumber = _cursor.getString(_cursorIndexOfErpHeadNumber);
        }
        final Float _tmpPaymentSumAmount;
        if (_cursor.isNull(_cursorIndexOfPaymentSumAmount)) {
          _tmpPaymentSumAmount = null;
        } else {
          // The amount is nullable and read as a Float, so a missing total stays null rather than
          // 0.0.
          _tmpPaymentSumAmount = _cursor.getFloat(_cursorIndexOfPaymentSumAmount);
        }
        final String _tmpPaymentMethodName;
        if (_cursor.isNull(_cursorIndexOfPaymentMethodName)) {
          _tmpPaymentMethodName = null;
        } else {
          _tmpPaymentMethodName = _cursor.getString(_cursorIndexOfPaymentMethodName);
        }
        final Integer _tmpPaymentCashOnDelivery;
        if (_cursor.isNull(_cursorIndexOfPaymentCashOnDelivery)) {
          _tmpPaymentCashOnDelivery = null;
        } else {
          _tmpPaymentCashOnDelivery = _cursor.getInt(_cursorIndexOfPaymentCashOnDelivery);
        }
        final Boolean _tmpPaymentCashOnDelivery_1;
        // A stored 0 maps to false and any other number to true, so 2 also gives true. NULL stays
        // null rather than becoming false.
        _tmpPaymentCashOnDelivery_1 = _tmpPaymentCashOnDelivery == null ? null : _tmpPaymentCashOnDelivery != 0;
        final String _tmpCustomerErpCode;
        if (_cursor.isNull(_cursorIndexOfCustomerErpCode)) {
          _tmpCustomerErpCode = null;
        } else {
          _tmpCustomerErpCode = _cursor.getString(_cursorIndexOfCustomerErpCode);
        }
        final String _tmpCustomerName;
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _tmpCustomerName = null;
        } else {
          _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        }
        final String _tmpCustomerAddress;
        if (_cursor.isNull(_cursorIndexOfCustomerAddress)) {
          _tmpCustomerAddress = null;
        } else {
          _tmpCustomerAddress = _cursor.getString(_cursorIndexOfCustomerAddress);
        }
        final String _tmpCustomerCity;
        if (_cursor.isNull(_cursorIndexOfCustomerCity)) {
          _tmpCustomerCity = null;
        } else {
          _tmpCustomerCity = _cursor.getString(_cursorIndexOfCustomerCity);
        }
        final String _tmpCustomerPostalCode;
        if (_cursor.isNull(_cursorIndexOfCustomerPostalCode)) {
          _tmpCustomerPostalCode = null;
        } else {
          _tmpCustomerPostalCode = _cursor.getString(_cursorIndexOfCustomerPostalCode);
        }
        final String _tmpCustomerCountry;
        if (_cursor.isNull(_cursorIndexOfCustomerCountry)) {
          _tmpCustomerCountry = null;
        } else {
          _tmpCustomerCountry = _cursor.getString(_cursorIndexOfCustomerCountry);
        }
        final String _tmpCustomerCountryCode;
        if (_cursor.isNull(_cursorIndexOfCustomerCountryCode)) {
          _tmpCustomerCountryCode = null;
        } else {
          _tmpCustomerCountryCode = _cursor.getString(_cursorIndexOfCustomerCountryCode);
        }
        final String _tmpCustomerContact;
        if (_cursor.isNull(_cursorIndexOfCustomerContact)) {
          _tmpCustomerContact = null;
        } else {
          _tmpCustomerContact = _cursor.getString(_cursorIndexOfCustomerContact);
        }
        final String _tmpCustomerPhone;
        if (_cursor.isNull(_cursorIndexOfCustomerPhone)) {
          _tmpCustomerPhone = null;
        } else {
          _tmpCustomerPhone = _cursor.getString(_cursorIndexOfCustomerPhone);
        }
        final String _tmpCustomerEmail;
        if (_cursor.isNull(_cursorIndexOfCustomerEmail)) {
          _tmpCustomerEmail = null;
        } else {
          _tmpCustomerEmail = _cursor.getString(_cursorIndexOfCustomerEmail);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final int _tmpStatus;
        // Status is a primitive int, so a NULL in this column would be read as 0.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result = new PickingHeadEntity(_tmpPickingHeadId,_tmpErpHeadNumber,_tmpPaymentSumAmount,_tmpPaymentMethodName,_tmpPaymentCashOnDelivery_1,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNote,_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the position with the given id, or null when there is none.
   */
  @Override
  public PickingPositionEntity getPickingPosition(final int pickingPositionId) {
    final String _sql = "SELECT * FROM picking_position_table WHERE pickingPositionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pickingPositionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPickingPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickingPositionId");
      final int _cursorIndexOfIdPickingHead = CursorUtil.getColumnIndexOrThrow(_cursor, "id_picking_head");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "product_serial");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final PickingPositionEntity _result;
      if (_cursor.moveToFirst()) {
        final int _tmpPickingPositionId;
        _tmpPickingPositionId = _cursor.getInt(_cursorIndexOfPickingPositionId);
        final int _tmpIdPickingHead;
        _tmpIdPickingHead = _cursor.getInt(_cursorIndexOfIdPickingHead);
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
        // Amount is a primitive float, so a NULL in the column comes back from the SQLite cursor
        // as 0.0.
        _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
        _result = new PickingPositionEntity(_tmpPickingPositionId,_tmpIdPickingHead,_tmpProductCode,_tmpProductName,_tmpProductSerial,_tmpNote,_tmpAmount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the route together with the statuses of at most one of its documents, or null when the
   * id is unknown.
   */
  @Override
  public RoutePlanPOJO getRoutePlan(final int routePlanId) {
    // The LEFT JOIN keeps a route that has no documents at all. In that case both status columns
    // come back as NULL.
    final String _sql = "SELECT route_plan_table.routePlanId, route_plan_table.id_worker, route_plan_table.id_truck, route_plan_table.name, route_plan_table.route_date,\n"
            + "                document_head_proof_of_delivery_table.signature_status, document_head_proof_of_delivery_table.upload_status\n"
            + "                FROM route_plan_table \n"
            + "                LEFT JOIN document_head_proof_of_delivery_table ON document_head_proof_of_delivery_table.id_route_plan = route_plan_table.routePlanId\n"
            + "                WHERE routePlanId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final RoutePlanPOJO _result;
      // Only the first joined row is read. There is no ORDER BY, so for a route with several
      // documents the statuses come from whichever document SQLite returns first. Null is returned
      // only when no route has this id.
      if (_cursor.moveToFirst()) {
        final int _tmpRoutePlanId;
        _tmpRoutePlanId = _cursor.getInt(0);
        final int _tmpWorker_id;
        _tmpWorker_id = _cursor.getInt(1);
        final int _tmpId_truck;
        _tmpId_truck = _cursor.getInt(2);
        final String _tmpName;
        if (_cursor.isNull(3)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(3);
        }
        final String _tmpRoute_date;
        if (_cursor.isNull(4)) {
          _tmpRoute_date = null;
        } else {
          _tmpRoute_date = _cursor.getString(4);
        }
        final int _tmpSignature_status;
        // The status fields are primitive ints, and the SQLite cursor reads NULL as 0. A route
        // without documents therefore reports 0 for both statuses, the same as a document with a
        // stored 0.
        _tmpSignature_status = _cursor.getInt(5);
        final int _tmpUpload_status;
        _tmpUpload_status = _cursor.getInt(6);
        _result = new RoutePlanPOJO(_tmpRoutePlanId,_tmpWorker_id,_tmpId_truck,_tmpName,_tmpRoute_date,_tmpSignature_status,_tmpUpload_status);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Both ids must match the same row. The first match is returned, and null means there is no
   * document for that pair.
   */
  @Override
  public DocumentHeadProofOfDeliveryEntity getRoutePlanDocument(final int routePlanId,
                                                                final int documentHeadId) {
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan = ? AND id_document_head = ?";
    // The second argument is the number of placeholders. Bind indexes start at 1 and follow the
    // order of the ? marks: the route plan first, then the document head.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, documentHeadId);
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
      final DocumentHeadProofOfDeliveryEntity _result;
      // Only the first row is mapped, so a second row with the same pair of ids would be ignored.
      if (_cursor.moveToFirst()) {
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
        // The signature is read with getBlob, so it stays binary and is never converted to text on
        // the way into the entity.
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
        _result = new DocumentHeadProofOfDeliveryEntity(_tmpIdRoutePlan,_tmpIdDocumentHead,_tmpIdWorkerAssignee,_tmpIdWorkerCreate,_tmpCreatedDateTime,_tmpIdWorkerClose,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
