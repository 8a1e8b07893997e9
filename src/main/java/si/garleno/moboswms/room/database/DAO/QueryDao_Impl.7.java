package si.garleno.moboswms.room.database.DAO;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.room.database.Entities.DocumentHeadEntity;
import si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity;
import si.garleno.moboswms.room.database.Entities.RoutePlanEntity;

/**
 * Reads route plans, document heads and proof-of-delivery rows for QueryDao. Every method blocks
 * the calling thread until the query has run, and returns a new list.
 */
public final class QueryDao_Impl implements QueryDao {
  /**
   * The database all queries run against. Each method checks its transaction state before
   * querying.
   */
  private final RoomDatabase __db;

  /**
   * Returns the proof rows of one route plan whose document head matches the customer ERP code,
   * address, postal code and contact exactly. Text is compared with SQLite's default binary
   * collation, so case and trailing spaces matter.
   */
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllProofOfDeliveryForRoutePlan(
      final int routePlanId, final String erpCode, final String address, final String postalCode,
      final String contact) {
    // The WHERE tests compare head columns with =, so a proof row without a matching head never
    // appears, even though the join is a LEFT JOIN. SELECT * brings in the columns of both tables,
    // and the mapping below looks them up by name.
    final String _sql = "SELECT * \n"
            + "               FROM document_head_proof_of_delivery_table \n"
            + "               LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head\n"
            + "               WHERE id_route_plan = ? AND customer_erp_code = ? AND document_head_table.customer_address = ? \n"
            + "               AND document_head_table.customer_postal_code = ? AND document_head_table.customer_contact = ?";
    // Taken from a shared statement pool sized for five arguments, matching the five placeholders.
    // Every acquire is paired with the release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    _argIndex = 2;
    // A null argument is bound as SQL NULL, and "= NULL" is never true. Any null filter therefore
    // returns an empty list rather than matching rows where the column is NULL.
    if (erpCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, erpCode);
    }
    _argIndex = 3;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    _argIndex = 4;
    if (postalCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postalCode);
    }
    _argIndex = 5;
    if (contact == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contact);
    }
    // Fails fast rather than running a blocking query inside a suspending transaction on this
    // database.
    __db.assertNotSuspendingTransaction();
    // Passing false returns the cursor without copying it. Passing null gives no cancellation
    // signal, so the query cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The name lookups run once before the loop. Each one throws if the result has no column
      // with that name.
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
      // The list is presized to the row count. No match gives an empty list, never null.
      final List<DocumentHeadProofOfDeliveryEntity> _result = new ArrayList<DocumentHeadProofOfDeliveryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentHeadProofOfDeliveryEntity _item;
        final int _tmpIdRoutePlan;
        // Route plan, document head and assignee ids are read as primitives, so a NULL stored in
        // any of them comes back as 0, not null.
        _tmpIdRoutePlan = _cursor.getInt(_cursorIndexOfIdRoutePlan);
        final int _tmpIdDocumentHead;
        _tmpIdDocumentHead = _cursor.getInt(_cursorIndexOfIdDocumentHead);
        final int _tmpIdWorkerAssignee;
        _tmpIdWorkerAssignee = _cursor.getInt(_cursorIndexOfIdWorkerAssignee);
        final Integer _tmpIdWorkerCreate;
        // Nullable columns are checked with isNull first, so NULL reaches the entity as null
        // rather than 0.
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
        // The status, upload, package and order columns are primitives too, so NULL in any of them
        // reads as 0.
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
        // Constructor arguments are positional and must follow the entity's parameter order.
        // Swapping two neighbouring Strings or Integers would still compile and would silently
        // exchange the values.
        _item = new DocumentHeadProofOfDeliveryEntity(_tmpIdRoutePlan,_tmpIdDocumentHead,_tmpIdWorkerAssignee,_tmpIdWorkerCreate,_tmpCreatedDateTime,_tmpIdWorkerClose,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a column lookup throws.
      _cursor.close();
      // Release returns the statement to the shared pool, so it must not be touched after this
      // point.
      _statement.release();
    }
  }

  /**
   * Returns the document heads reached through proof rows of the given route plan, built from a
   * fixed column list rather than SELECT *.
   */
  @Override
  public List<DocumentHeadEntity> getAllDocumentsForRoutePlan(final int routePlanId) {
    // The WHERE test on the proof table's id_route_plan drops heads that have no proof row for
    // this plan. A head with several proof rows for the same plan is returned once per row. There
    // is no ORDER BY, so the row order is not fixed.
    final String _sql = "SELECT document_head_table.documentHeadId, document_head_table.wms_head_number, document_head_table.erp_head_number, document_head_table.number_of_packages, \n"
            + "               document_head_table.customer_erp_code, document_head_table.customer_name, document_head_table.customer_address, document_head_table.customer_city, document_head_table.customer_postal_code, \n"
            + "               document_head_table.customer_country, document_head_table.customer_country_code, document_head_table.customer_contact, document_head_table.customer_phone, document_head_table.customer_email, \n"
            + "               document_head_table.note, document_head_table.status, document_head_table.location_from_id, document_head_table.location_from_name, document_head_table.location_from_code, \n"
            + "               document_head_table.location_to_id, document_head_table.location_to_name, document_head_table.location_to_code, document_head_table.erp_color\n"
            + "               FROM document_head_table \n"
            + "               LEFT JOIN document_head_proof_of_delivery_table ON document_head_proof_of_delivery_table.id_document_head = document_head_table.documentHeadId\n"
            + "               WHERE document_head_proof_of_delivery_table.id_route_plan = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matching proof row gives an empty list, never null.
      final List<DocumentHeadEntity> _result = new ArrayList<DocumentHeadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentHeadEntity _item;
        final int _tmpDocumentHeadId;
        // Columns are read by position, so indexes 0 to 22 must follow the order of the SELECT
        // list above. Adding, removing or reordering a selected column shifts every later read
        // without any error.
        _tmpDocumentHeadId = _cursor.getInt(0);
        final String _tmpWmsHeadNumber;
        if (_cursor.isNull(1)) {
          _tmpWmsHeadNumber = null;
        } else {
          _tmpWmsHeadNumber = _cursor.getString(1);
        }
        final String _tmpErpHeadNumber;
        if (_cursor.isNull(2)) {
          _tmpErpHeadNumber = null;
        } else {
          _tmpErpHeadNumber = _cursor.getString(2);
        }
        final Integer _tmpNumberOfPackages;
        if (_cursor.isNull(3)) {
          _tmpNumberOfPackages = null;
        } else {
          _tmpNumberOfPackages = _cursor.getInt(3);
        }
        final String _tmpCustomerErpCode;
        if (_cursor.isNull(4)) {
          _tmpCustomerErpCode = null;
        } else {
          _tmpCustomerErpCode = _cursor.getString(4);
        }
        final String _tmpCustomerName;
        if (_cursor.isNull(5)) {
          _tmpCustomerName = null;
        } else {
          _tmpCustomerName = _cursor.getString(5);
        }
        final String _tmpCustomerAddress;
        if (_cursor.isNull(6)) {
          _tmpCustomerAddress = null;
        } else {
          _tmpCustomerAddress = _cursor.getString(6);
        }
        final String _tmpCustomerCity;
        if (_cursor.isNull(7)) {
          _tmpCustomerCity = null;
        } else {
          _tmpCustomerCity = _cursor.getString(7);
        }
        final String _tmpCustomerPostalCode;
        if (_cursor.isNull(8)) {
          _tmpCustomerPostalCode = null;
        } else {
          _tmpCustomerPostalCode = _cursor.getString(8);
        }
        final String _tmpCustomerCountry;
        if (_cursor.isNull(9)) {
          _tmpCustomerCountry = null;
        } else {
          _tmpCustomerCountry = _cursor.getString(9);
        }
        final String _tmpCustomerCountryCode;
        if (_cursor.isNull(10)) {
          _tmpCustomerCountryCode = null;
        } else {
          _tmpCustomerCountryCode = _cursor.getString(10);
        }
        final String _tmpCustomerContact;
        if (_cursor.isNull(11)) {
          _tmpCustomerContact = null;
        } else {
          _tmpCustomerContact = _cursor.getString(11);
        }
        final String _tmpCustomerPhone;
        if (_cursor.isNull(12)) {
          _tmpCustomerPhone = null;
        } else {
          _tmpCustomerPhone = _cursor.getString(12);
        }
        final String _tmpCustomerEmail;
        if (_cursor.isNull(13)) {
          _tmpCustomerEmail = null;
        } else {
          _tmpCustomerEmail = _cursor.getString(13);
        }
        final String _tmpNote;
        if (_cursor.isNull(14)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(14);
        }
        // internal_note and delivery_note are not in the SELECT list, so these fields are always
        // null in entities returned by this method.
        final String _tmpInternalNote;
        _tmpInternalNote = null;
        final String _tmpDeliveryNote;
        _tmpDeliveryNote = null;
        final int _tmpStatus;
        // status is read as a primitive int, so a NULL status becomes 0.
        _tmpStatus = _cursor.getInt(15);
        final Integer _tmpLocationFromId;
        if (_cursor.isNull(16)) {
          _tmpLocationFromId = null;
        } else {
          _tmpLocationFromId = _cursor.getInt(16);
        }
        final String _tmpLocationFromName;
        if (_cursor.isNull(17)) {
          _tmpLocationFromName = null;
        } else {
          _tmpLocationFromName = _cursor.getString(17);
        }
        final String _tmpLocationFromCode;
        if (_cursor.isNull(18)) {
          _tmpLocationFromCode = null;
        } else {
          _tmpLocationFromCode = _cursor.getString(18);
        }
        final Integer _tmpLocationToId;
        if (_cursor.isNull(19)) {
          _tmpLocationToId = null;
        } else {
          _tmpLocationToId = _cursor.getInt(19);
        }
        final String _tmpLocationToName;
        if (_cursor.isNull(20)) {
          _tmpLocationToName = null;
        } else {
          _tmpLocationToName = _cursor.getString(20);
        }
        final String _tmpLocationToCode;
        if (_cursor.isNull(21)) {
          _tmpLocationToCode = null;
        } else {
          _tmpLocationToCode = _cursor.getString(21);
        }
        final Integer _tmpErpColor;
        if (_cursor.isNull(22)) {
          _tmpErpColor = null;
        } else {
          _tmpErpColor = _cursor.getInt(22);
        }
        // The courier package fields are also not selected, so they are always null here.
        // getDocumentHeadsByIds does read them.
        final String _tmpCourierPackageNumber;
        _tmpCourierPackageNumber = null;
        final String _tmpScannedCourierPackageNumbers;
        _tmpScannedCourierPackageNumbers = null;
        _item = new DocumentHeadEntity(_tmpDocumentHeadId,_tmpWmsHeadNumber,_tmpErpHeadNumber,_tmpNumberOfPackages,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNote,_tmpInternalNote,_tmpDeliveryNote,_tmpStatus,_tmpLocationFromId,_tmpLocationFromName,_tmpLocationFromCode,_tmpLocationToId,_tmpLocationToName,_tmpLocationToCode,_tmpErpColor,_tmpCourierPackageNumber,_tmpScannedCourierPackageNumbers);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if mapping throws. The
      // statement is not used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the route plans whose routePlanId is in the list. There is no ORDER BY, so the result
   * need not follow the input order.
   */
  @Override
  public List<RoutePlanEntity> getRoutePlansByIds(final List<Integer> routePlanIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For example, three ids give "IN (?,?,?)" with arguments at positions 1 to 3. An empty list
    // gives "IN ()", which SQLite accepts and which yields no rows. A null list throws on size().
    // Duplicate ids return their row once, since IN only tests membership.
    _stringBuilder.append("SELECT * FROM route_plan_table WHERE routePlanId IN (");
    final int _inputSize = routePlanIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders appended above. Each id uses one
    // host parameter, so a list longer than SQLite's bound-variable limit fails to prepare.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (Integer _item : routePlanIds) {
      // A null element is bound as NULL, which equals no key in IN, so it matches nothing. It
      // still occupies its position.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // The index advances for null elements too, which keeps each value on its own placeholder.
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "routePlanId");
      final int _cursorIndexOfIdWorker = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker");
      final int _cursorIndexOfIdTruck = CursorUtil.getColumnIndexOrThrow(_cursor, "id_truck");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRouteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "route_date");
      // Ids with no row are left out, so the result can be shorter than the input. It is empty
      // when nothing matches.
      final List<RoutePlanEntity> _result = new ArrayList<RoutePlanEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RoutePlanEntity _item_1;
        final int _tmpRoutePlanId;
        // id, worker and truck are primitives, so a NULL in any of them reads as 0. name and
        // route_date stay null when NULL.
        _tmpRoutePlanId = _cursor.getInt(_cursorIndexOfRoutePlanId);
        final int _tmpIdWorker;
        _tmpIdWorker = _cursor.getInt(_cursorIndexOfIdWorker);
        final int _tmpIdTruck;
        _tmpIdTruck = _cursor.getInt(_cursorIndexOfIdTruck);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpRouteDate;
        if (_cursor.isNull(_cursorIndexOfRouteDate)) {
          _tmpRouteDate = null;
        } else {
          _tmpRouteDate = _cursor.getString(_cursorIndexOfRouteDate);
        }
        _item_1 = new RoutePlanEntity(_tmpRoutePlanId,_tmpIdWorker,_tmpIdTruck,_tmpName,_tmpRouteDate);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including a throw from a
      // column lookup.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the document heads whose documentHeadId is in the list, with every column read,
   * including notes and courier package numbers.
   */
  @Override
  public List<DocumentHeadEntity> getDocumentHeadsByIds(final List<Integer> documentNumbers) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Works the same way as the route-plan lookup: one placeholder per element, "IN ()" for an
    // empty list, and a throw for a null list.
    _stringBuilder.append("SELECT * FROM document_head_table WHERE documentHeadId IN (");
    final int _inputSize = documentNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (Integer _item : documentNumbers) {
      // A null element binds NULL and matches no document head, but it still takes its position.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every entity column is looked up by name, so this mapping does not depend on column order.
      // It throws if any of these 27 columns is missing from the result.
      final int _cursorIndexOfDocumentHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentHeadId");
      final int _cursorIndexOfWmsHeadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "wms_head_number");
      final int _cursorIndexOfErpHeadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "erp_head_number");
      final int _cursorIndexOfNumberOfPackages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_packages");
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
      final int _cursorIndexOfInternalNote = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_note");
      final int _cursorIndexOfDeliveryNote = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_note");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocationFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_from_id");
      final int _cursorIndexOfLocationFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_from_name");
      final int _cursorIndexOfLocationFromCode = CursorUtil.getColumnIndexOrThrow(_cursor, "location_from_code");
      final int _cursorIndexOfLocationToId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_to_id");
      final int _cursorIndexOfLocationToName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_to_name");
      final int _cursorIndexOfLocationToCode = CursorUtil.getColumnIndexOrThrow(_cursor, "location_to_code");
      final int _cursorIndexOfErpColor = CursorUtil.getColumnIndexOrThrow(_cursor, "erp_color");
      final int _cursorIndexOfCourierPackageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_package_number");
      final int _cursorIndexOfScannedCourierPackageNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "scanned_courier_package_numbers");
      // Ids with no row are left out. The list is empty when nothing matches.
      final List<DocumentHeadEntity> _result = new ArrayList<DocumentHeadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentHeadEntity _item_1;
        final int _tmpDocumentHeadId;
        _tmpDocumentHeadId = _cursor.getInt(_cursorIndexOfDocumentHeadId);
        final String _tmpWmsHeadNumber;
        if (_cursor.isNull(_cursorIndexOfWmsHeadNumber)) {
          _tmpWmsHeadNumber = null;
        } else {
          _tmpWmsHeadNumber = _cursor.getString(_cursorIndexOfWmsHeadNumber);
        }
        final String _tmpErpHeadNumber;
        if (_cursor.isNull(_cursorIndexOfErpHeadNumber)) {
          _tmpErpHeadNumber = null;
        } else {
          _tmpErpHeadNumber = _cursor.getString(_cursorIndexOfErpHeadNumber);
        }
        final Integer _tmpNumberOfPackages;
        if (_cursor.isNull(_cursorIndexOfNumberOfPackages)) {
          _tmpNumberOfPackages = null;
        } else {
          _tmpNumberOfPackages = _cursor.getInt(_cursorIndexOfNumberOfPackages);
        }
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
        final String _tmpInternalNote;
        if (_cursor.isNull(_cursorIndexOfInternalNote)) {
          _tmpInternalNote = null;
        } else {
          _tmpInternalNote = _cursor.getString(_cursorIndexOfInternalNote);
        }
        final String _tmpDeliveryNote;
        if (_cursor.isNull(_cursorIndexOfDeliveryNote)) {
          _tmpDeliveryNote = null;
        } else {
          _tmpDeliveryNote = _cursor.getString(_cursorIndexOfDeliveryNote);
        }
        final int _tmpStatus;
        // The same applies here: a NULL status becomes 0.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpLocationFromId;
        if (_cursor.isNull(_cursorIndexOfLocationFromId)) {
          _tmpLocationFromId = null;
        } else {
          _tmpLocationFromId = _cursor.getInt(_cursorIndexOfLocationFromId);
        }
        final String _tmpLocationFromName;
        if (_cursor.isNull(_cursorIndexOfLocationFromName)) {
          _tmpLocationFromName = null;
        } else {
          _tmpLocationFromName = _cursor.getString(_cursorIndexOfLocationFromName);
        }
        final String _tmpLocationFromCode;
        if (_cursor.isNull(_cursorIndexOfLocationFromCode)) {
          _tmpLocationFromCode = null;
        } else {
          _tmpLocationFromCode = _cursor.getString(_cursorIndexOfLocationFromCode);
        }
        final Integer _tmpLocationToId;
        if (_cursor.isNull(_cursorIndexOfLocationToId)) {
          _tmpLocationToId = null;
        } else {
          _tmpLocationToId = _cursor.getInt(_cursorIndexOfLocationToId);
        }
        final String _tmpLocationToName;
        if (_cursor.isNull(_cursorIndexOfLocationToName)) {
          _tmpLocationToName = null;
        } else {
          _tmpLocationToName = _cursor.getString(_cursorIndexOfLocationToName);
        }
        final String _tmpLocationToCode;
        if (_cursor.isNull(_cursorIndexOfLocationToCode)) {
          _tmpLocationToCode = null;
        } else {
          _tmpLocationToCode = _cursor.getString(_cursorIndexOfLocationToCode);
        }
        final Integer _tmpErpColor;
        if (_cursor.isNull(_cursorIndexOfErpColor)) {
          _tmpErpColor = null;
        } else {
          _tmpErpColor = _cursor.getInt(_cursorIndexOfErpColor);
        }
        final String _tmpCourierPackageNumber;
        if (_cursor.isNull(_cursorIndexOfCourierPackageNumber)) {
          _tmpCourierPackageNumber = null;
        } else {
          _tmpCourierPackageNumber = _cursor.getString(_cursorIndexOfCourierPackageNumber);
        }
        final String _tmpScannedCourierPackageNumbers;
        if (_cursor.isNull(_cursorIndexOfScannedCourierPackageNumbers)) {
          _tmpScannedCourierPackageNumbers = null;
        } else {
          _tmpScannedCourierPackageNumbers = _cursor.getString(_cursorIndexOfScannedCourierPackageNumbers);
        }
        // This is the same positional constructor as in getAllDocumentsForRoutePlan. Both calls
        // must change together if the entity's parameters change.
        _item_1 = new DocumentHeadEntity(_tmpDocumentHeadId,_tmpWmsHeadNumber,_tmpErpHeadNumber,_tmpNumberOfPackages,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNote,_tmpInternalNote,_tmpDeliveryNote,_tmpStatus,_tmpLocationFromId,_tmpLocationFromName,_tmpLocationFromCode,_tmpLocationToId,_tmpLocationToName,_tmpLocationToCode,_tmpErpColor,_tmpCourierPackageNumber,_tmpScannedCourierPackageNumbers);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including a throw from a
      // column lookup.
      _cursor.close();
      _statement.release();
    }
  }
}
