package si.garleno.moboswms.room.database.DAO;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.room.database.Entities.DocumentHeadEntity;
import si.garleno.moboswms.room.database.Entities.DocumentPositionEntity;

/**
 * Implements QueryDao over __db. Each method runs one blocking query, maps rows to objects by
 * hand, and closes the cursor and releases the statement before returning.
 */
@SuppressWarnings("unchecked")
public final class QueryDao_Impl implements QueryDao {
  private final RoomDatabase __db;

  /**
   * Looks up a head by its WMS number. A null argument binds NULL, and = NULL never matches in
   * SQL, so the result is then always null. When several heads share the number, only the first
   * row SQLite returns is used, since no ORDER BY decides which.
   */
  @Override
  public DocumentHeadEntity getDocumentHeadFromWmsNumber(final String wmsHeadNumber) {
    final String _sql = "SELECT * FROM document_head_table WHERE wms_head_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (wmsHeadNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wmsHeadNumber);
    }
    // The check runs before the query, so a call from inside a suspending transaction fails before
    // any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned, not copied; null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter. A column
      // missing from the table throws here instead of reading the wrong data.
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
      final DocumentHeadEntity _result;
      // Only the first row is read; no row gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpDocumentHeadId;
        // documentHeadId and status are primitive ints read without a null check. Every other
        // nullable column keeps NULL as null.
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
        // Arguments are positional and must follow the entity constructor's parameter order.
        _result = new DocumentHeadEntity(_tmpDocumentHeadId,_tmpWmsHeadNumber,_tmpErpHeadNumber,_tmpNumberOfPackages,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNote,_tmpInternalNote,_tmpDeliveryNote,_tmpStatus,_tmpLocationFromId,_tmpLocationFromName,_tmpLocationFromCode,_tmpLocationToId,_tmpLocationToName,_tmpLocationToCode,_tmpErpColor,_tmpCourierPackageNumber,_tmpScannedCourierPackageNumbers);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This runs on both return and exception, so the cursor is closed and the pooled statement
      // released even when a column lookup throws. The statement must not be used after release().
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the position with the given id, or null when none exists.
   */
  @Override
  public DocumentPositionEntity getDocumentPosition(final int documentPositionId) {
    final String _sql = "SELECT * FROM document_position_table WHERE documentPositionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentPositionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looked up by name like the head columns, so a schema without one of these columns throws
      // here.
      final int _cursorIndexOfDocumentPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPositionId");
      final int _cursorIndexOfIdDocumentHead = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "product_serial");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final DocumentPositionEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpDocumentPositionId;
        _tmpDocumentPositionId = _cursor.getInt(_cursorIndexOfDocumentPositionId);
        final int _tmpIdDocumentHead;
        _tmpIdDocumentHead = _cursor.getInt(_cursorIndexOfIdDocumentHead);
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
        // amount is read as a float without a null check.
        _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
        _result = new DocumentPositionEntity(_tmpDocumentPositionId,_tmpIdDocumentHead,_tmpProductCode,_tmpProductName,_tmpProductSerial,_tmpNote,_tmpAmount);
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
   * Lists one summary row per customer on the given route plan. Grouping is by ERP code, address,
   * postal code and contact, so one ERP code with two delivery addresses gives two rows. COUNT and
   * SUM skip NULLs: three orders with packages 2, NULL and 3 give number_of_orders 3 and
   * number_of_packages 5. Proof rows with no matching head survive the LEFT JOIN with NULL head
   * columns and fall into one group of their own, whose number_of_orders is 0.
   */
  @Override
  public List<CustomerOnRoutePOJO> getCustomersOnRoute(final int routePlanId) {
    // created_date_time, signature_status and delivery_date_time are neither grouped nor
    // aggregated, so SQLite takes them from one row of each group. Which row is not fixed, and
    // ORDER BY sorts the groups by that picked value.
    final String _sql = "SELECT customer_name, customer_address, customer_city, customer_postal_code, customer_country, customer_country_code, customer_contact, customer_phone, customer_email, customer_erp_code,\n                COUNT(document_head_table.customer_erp_code) as number_of_orders, SUM(number_of_packages) as number_of_packages, SUM(packages_confirmed) as number_of_confirmed_packages, \n                SUM(upload_status) number_of_orders_with_upload_status, created_date_time, signature_status, delivery_date_time, document_head_table.location_from_id, document_head_table.location_from_name, document_head_table.location_from_code, \n                document_head_table.location_to_id, document_head_table.location_to_name, document_head_table.location_to_code, document_head_table.erp_color\n                FROM document_head_proof_of_delivery_table \n                LEFT JOIN document_head_table ON document_head_proof_of_delivery_table.id_document_head = document_head_table.documentHeadId\n                WHERE document_head_proof_of_delivery_table.id_route_plan = ?\n                GROUP BY document_head_table.customer_erp_code, document_head_table.customer_address, document_head_table.customer_postal_code, document_head_table.customer_contact\n                ORDER BY document_head_proof_of_delivery_table.created_date_time DESC";
    // The argument count must match the single placeholder. The statement comes from Room's pool
    // and goes back to it through release() below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count. No rows give an empty list, never null.
      final List<CustomerOnRoutePOJO> _result = new ArrayList<CustomerOnRoutePOJO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerOnRoutePOJO _item;
        final String _tmpCustomerName;
        if (_cursor.isNull(0)) {
          _tmpCustomerName = null;
        } else {
          _tmpCustomerName = _cursor.getString(0);
        }
        final String _tmpCustomerAddress;
        if (_cursor.isNull(1)) {
          _tmpCustomerAddress = null;
        } else {
          _tmpCustomerAddress = _cursor.getString(1);
        }
        final String _tmpCustomerCity;
        if (_cursor.isNull(2)) {
          _tmpCustomerCity = null;
        } else {
          _tmpCustomerCity = _cursor.getString(2);
        }
        final String _tmpCustomerPostalCode;
        if (_cursor.isNull(3)) {
          _tmpCustomerPostalCode = null;
        } else {
          _tmpCustomerPostalCode = _cursor.getString(3);
        }
        final String _tmpCustomerCountry;
        if (_cursor.isNull(4)) {
          _tmpCustomerCountry = null;
        } else {
          _tmpCustomerCountry = _cursor.getString(4);
        }
        final String _tmpCustomerCountryCode;
        if (_cursor.isNull(5)) {
          _tmpCustomerCountryCode = null;
        } else {
          _tmpCustomerCountryCode = _cursor.getString(5);
        }
        final String _tmpCustomerContact;
        if (_cursor.isNull(6)) {
          _tmpCustomerContact = null;
        } else {
          _tmpCustomerContact = _cursor.getString(6);
        }
        final String _tmpCustomerPhone;
        if (_cursor.isNull(7)) {
          _tmpCustomerPhone = null;
        } else {
          _tmpCustomerPhone = _cursor.getString(7);
        }
        final String _tmpCustomerEmail;
        if (_cursor.isNull(8)) {
          _tmpCustomerEmail = null;
        } else {
          _tmpCustomerEmail = _cursor.getString(8);
        }
        final String _tmpCustomerErpCode;
        if (_cursor.isNull(9)) {
          _tmpCustomerErpCode = null;
        } else {
          _tmpCustomerErpCode = _cursor.getString(9);
        }
        // COUNT yields 0 rather than NULL for a group with no non-null ERP code.
        final Integer _tmpNumberOfOrders;
        if (_cursor.isNull(10)) {
          _tmpNumberOfOrders = null;
        } else {
          _tmpNumberOfOrders = _cursor.getInt(10);
        }
        // The package sums are read as plain ints without a null check. SUM over only NULL values
        // yields NULL in SQLite, and that is not passed on as null here, unlike the nullable
        // counts around it.
        final int _tmpNumberOfPackages;
        _tmpNumberOfPackages = _cursor.getInt(11);
        final int _tmpNumberOfConfirmedPackages;
        _tmpNumberOfConfirmedPackages = _cursor.getInt(12);
        // This is NULL when every order in the group has a NULL upload_status. With 0/1 values it
        // counts the flagged orders: 1, 0 and 1 give 2.
        final Integer _tmpNumberOfOrdersWithUploadStatus;
        if (_cursor.isNull(13)) {
          _tmpNumberOfOrdersWithUploadStatus = null;
        } else {
          _tmpNumberOfOrdersWithUploadStatus = _cursor.getInt(13);
        }
        final String _tmpCreatedDateTime;
        if (_cursor.isNull(14)) {
          _tmpCreatedDateTime = null;
        } else {
          _tmpCreatedDateTime = _cursor.getString(14);
        }
        final Integer _tmpSignatureStatus;
        if (_cursor.isNull(15)) {
          _tmpSignatureStatus = null;
        } else {
          _tmpSignatureStatus = _cursor.getInt(15);
        }
        final String _tmpDeliveryDateTime;
        if (_cursor.isNull(16)) {
          _tmpDeliveryDateTime = null;
        } else {
          _tmpDeliveryDateTime = _cursor.getString(16);
        }
        final Integer _tmpLocationFromId;
        if (_cursor.isNull(17)) {
          _tmpLocationFromId = null;
        } else {
          _tmpLocationFromId = _cursor.getInt(17);
        }
        final String _tmpLocationFromName;
        if (_cursor.isNull(18)) {
          _tmpLocationFromName = null;
        } else {
          _tmpLocationFromName = _cursor.getString(18);
        }
        final String _tmpLocationFromCode;
        if (_cursor.isNull(19)) {
          _tmpLocationFromCode = null;
        } else {
          _tmpLocationFromCode = _cursor.getString(19);
        }
        final Integer _tmpLocationToId;
        if (_cursor.isNull(20)) {
          _tmpLocationToId = null;
        } else {
          _tmpLocationToId = _cursor.getInt(20);
        }
        final String _tmpLocationToName;
        if (_cursor.isNull(21)) {
          _tmpLocationToName = null;
        } else {
          _tmpLocationToName = _cursor.getString(21);
        }
        final String _tmpLocationToCode;
        if (_cursor.isNull(22)) {
          _tmpLocationToCode = null;
        } else {
          _tmpLocationToCode = _cursor.getString(22);
        }
        final Integer _tmpErpColor;
        if (_cursor.isNull(23)) {
          _tmpErpColor = null;
        } else {
          _tmpErpColor = _cursor.getInt(23);
        }
        // Arguments are positional and in a different order from the SELECT list, with the two
        // package sums first. Keep the query, the indexes and this call in step when columns
        // change.
        _item = new CustomerOnRoutePOJO(_tmpNumberOfPackages,_tmpNumberOfConfirmedPackages,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNumberOfOrders,_tmpNumberOfOrdersWithUploadStatus,_tmpSignatureStatus,_tmpCreatedDateTime,_tmpDeliveryDateTime,_tmpLocationFromId,_tmpLocationFromName,_tmpLocationFromCode,_tmpLocationToId,_tmpLocationToName,_tmpLocationToCode,_tmpErpColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the customer on a route plan whose order matches the search. document is bound to both
   * the WMS and the ERP head number patterns, and searchPattern to the courier package number.
   * Both are used as LIKE patterns as given, so any % or _ wildcards must already be in them.
   * Returns null when nothing matches. With several matching customers, only the first group in
   * ORDER BY order is returned.
   */
  @Override
  public CustomerOnRoutePOJO getCustomerOnRouteWithSpecificOrder(final int routePlanId,
      final String document, final String searchPattern) {
    // Heads drive this query, but the WHERE on id_route_plan drops heads without a
    // proof-of-delivery row, so the LEFT JOIN acts as an inner join. Grouping is by ERP code only,
    // unlike getCustomersOnRoute, so different addresses of one customer collapse into one row.
    // The LIKE tests ignore ASCII letter case.
    final String _sql = "SELECT customer_name, customer_address, customer_city, customer_postal_code, customer_country, customer_country_code, customer_contact, customer_phone, customer_email, customer_erp_code,\n                COUNT(document_head_table.customer_erp_code) as number_of_orders, SUM(number_of_packages) as number_of_packages, SUM(packages_confirmed) as number_of_confirmed_packages, \n                SUM(upload_status) number_of_orders_with_upload_status, created_date_time, signature_status, delivery_date_time, document_head_table.location_from_id, document_head_table.location_from_name, document_head_table.location_from_code, \n                document_head_table.location_to_id, document_head_table.location_to_name, document_head_table.location_to_code, document_head_table.erp_color\n                FROM document_head_table \n                LEFT JOIN document_head_proof_of_delivery_table ON document_head_proof_of_delivery_table.id_document_head = document_head_table.documentHeadId\n                WHERE document_head_proof_of_delivery_table.id_route_plan = ? AND (wms_head_number COLLATE NOCASE LIKE ? OR erp_head_number COLLATE NOCASE LIKE ? OR courier_package_number COLLATE NOCASE LIKE ?)\n                GROUP BY document_head_table.customer_erp_code\n                ORDER BY document_head_proof_of_delivery_table.created_date_time DESC";
    // Four placeholders: the route plan, then the three LIKE patterns, bound at 1-based indexes in
    // that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    _argIndex = 2;
    if (document == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, document);
    }
    // The same document value fills both head number patterns.
    _argIndex = 3;
    if (document == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, document);
    }
    _argIndex = 4;
    // A null pattern binds NULL, and LIKE NULL is never true, so that branch of the OR then
    // matches nothing.
    if (searchPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchPattern);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CustomerOnRoutePOJO _result;
      // Only the first row is read, so later matching groups are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpCustomerName;
        if (_cursor.isNull(0)) {
          _tmpCustomerName = null;
        } else {
          _tmpCustomerName = _cursor.getString(0);
        }
        final String _tmpCustomerAddress;
        if (_cursor.isNull(1)) {
          _tmpCustomerAddress = null;
        } else {
          _tmpCustomerAddress = _cursor.getString(1);
        }
        final String _tmpCustomerCity;
        if (_cursor.isNull(2)) {
          _tmpCustomerCity = null;
        } else {
          _tmpCustomerCity = _cursor.getString(2);
        }
        final String _tmpCustomerPostalCode;
        if (_cursor.isNull(3)) {
          _tmpCustomerPostalCode = null;
        } else {
          _tmpCustomerPostalCode = _cursor.getString(3);
        }
        final String _tmpCustomerCountry;
        if (_cursor.isNull(4)) {
          _tmpCustomerCountry = null;
        } else {
          _tmpCustomerCountry = _cursor.getString(4);
        }
        final String _tmpCustomerCountryCode;
        if (_cursor.isNull(5)) {
          _tmpCustomerCountryCode = null;
        } else {
          _tmpCustomerCountryCode = _cursor.getString(5);
        }
        final String _tmpCustomerContact;
        if (_cursor.isNull(6)) {
          _tmpCustomerContact = null;
        } else {
          _tmpCustomerContact = _cursor.getString(6);
        }
        final String _tmpCustomerPhone;
        if (_cursor.isNull(7)) {
          _tmpCustomerPhone = null;
        } else {
          _tmpCustomerPhone = _cursor.getString(7);
        }
        final String _tmpCustomerEmail;
        if (_cursor.isNull(8)) {
          _tmpCustomerEmail = null;
        } else {
          _tmpCustomerEmail = _cursor.getString(8);
        }
        final String _tmpCustomerErpCode;
        if (_cursor.isNull(9)) {
          _tmpCustomerErpCode = null;
        } else {
          _tmpCustomerErpCode = _cursor.getString(9);
        }
        final Integer _tmpNumberOfOrders;
        if (_cursor.isNull(10)) {
          _tmpNumberOfOrders = null;
        } else {
          _tmpNumberOfOrders = _cursor.getInt(10);
        }
        final int _tmpNumberOfPackages;
        _tmpNumberOfPackages = _cursor.getInt(11);
        final int _tmpNumberOfConfirmedPackages;
        _tmpNumberOfConfirmedPackages = _cursor.getInt(12);
        final Integer _tmpNumberOfOrdersWithUploadStatus;
        if (_cursor.isNull(13)) {
          _tmpNumberOfOrdersWithUploadStatus = null;
        } else {
          _tmpNumberOfOrdersWithUploadStatus = _cursor.getInt(13);
        }
        final String _tmpCreatedDateTime;
        if (_cursor.isNull(14)) {
          _tmpCreatedDateTime = null;
        } else {
          _tmpCreatedDateTime = _cursor.getString(14);
        }
        final Integer _tmpSignatureStatus;
        if (_cursor.isNull(15)) {
          _tmpSignatureStatus = null;
        } else {
          _tmpSignatureStatus = _cursor.getInt(15);
        }
        final String _tmpDeliveryDateTime;
        if (_cursor.isNull(16)) {
          _tmpDeliveryDateTime = null;
        } else {
          _tmpDeliveryDateTime = _cursor.getString(16);
        }
        final Integer _tmpLocationFromId;
        if (_cursor.isNull(17)) {
          _tmpLocationFromId = null;
        } else {
          _tmpLocationFromId = _cursor.getInt(17);
        }
        final String _tmpLocationFromName;
        if (_cursor.isNull(18)) {
          _tmpLocationFromName = null;
        } else {
          _tmpLocationFromName = _cursor.getString(18);
        }
        final String _tmpLocationFromCode;
        if (_cursor.isNull(19)) {
          _tmpLocationFromCode = null;
        } else {
          _tmpLocationFromCode = _cursor.getString(19);
        }
        final Integer _tmpLocationToId;
        if (_cursor.isNull(20)) {
          _tmpLocationToId = null;
        } else {
          _tmpLocationToId = _cursor.getInt(20);
        }
        final String _tmpLocationToName;
        if (_cursor.isNull(21)) {
          _tmpLocationToName = null;
        } else {
          _tmpLocationToName = _cursor.getString(21);
        }
        final String _tmpLocationToCode;
        if (_cursor.isNull(22)) {
          _tmpLocationToCode = null;
        } else {
          _tmpLocationToCode = _cursor.getString(22);
        }
        final Integer _tmpErpColor;
        if (_cursor.isNull(23)) {
          _tmpErpColor = null;
        } else {
          _tmpErpColor = _cursor.getInt(23);
        }
        _result = new CustomerOnRoutePOJO(_tmpNumberOfPackages,_tmpNumberOfConfirmedPackages,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNumberOfOrders,_tmpNumberOfOrdersWithUploadStatus,_tmpSignatureStatus,_tmpCreatedDateTime,_tmpDeliveryDateTime,_tmpLocationFromId,_tmpLocationFromName,_tmpLocationFromCode,_tmpLocationToId,_tmpLocationToName,_tmpLocationToCode,_tmpErpColor);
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
   * Lists the orders of one customer on one route plan, one row per matching head and
   * proof-of-delivery pair. A null customerErpCode binds NULL and matches nothing, which gives an
   * empty list. The WHERE on id_route_plan drops heads that have no proof-of-delivery row.
   */
  @Override
  public List<OrderOfCustomerOnRoutePOJO> getOrdersForCustomerOnRoute(final int routePlanId,
      final String customerErpCode) {
    // Columns are read by position below, so inserting or reordering a selected column shifts
    // every index after it. courier_package_number and scanned_courier_package_numbers must stay
    // at 19 and 20.
    final String _sql = "SELECT document_head_table.documentHeadId, document_head_proof_of_delivery_table.id_route_plan, document_head_table.wms_head_number, document_head_table.erp_head_number, status, number_of_packages, \n                document_head_proof_of_delivery_table.packages_confirmed, signature_status, upload_status, note, internal_note, document_head_table.delivery_note, document_head_table.location_from_id, document_head_table.location_from_name, document_head_table.location_from_code, \n                document_head_table.location_to_id, document_head_table.location_to_name, document_head_table.location_to_code, document_head_table.erp_color, document_head_table.courier_package_number, document_head_table.scanned_courier_package_numbers\n                FROM document_head_table \n                LEFT JOIN document_head_proof_of_delivery_table ON document_head_proof_of_delivery_table.id_document_head = document_head_table.documentHeadId\n                WHERE document_head_proof_of_delivery_table.id_route_plan = ? \n                AND document_head_table.customer_erp_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    _argIndex = 2;
    if (customerErpCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerErpCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No rows give an empty list, never null.
      final List<OrderOfCustomerOnRoutePOJO> _result = new ArrayList<OrderOfCustomerOnRoutePOJO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderOfCustomerOnRoutePOJO _item;
        final int _tmpId;
        // documentHeadId and id_route_plan are read as plain ints. The WHERE clause makes
        // id_route_plan equal routePlanId on every row.
        _tmpId = _cursor.getInt(0);
        final int _tmpId_route_plan;
        _tmpId_route_plan = _cursor.getInt(1);
        final String _tmpWms_head_number;
        if (_cursor.isNull(2)) {
          _tmpWms_head_number = null;
        } else {
          _tmpWms_head_number = _cursor.getString(2);
        }
        final String _tmpErp_head_number;
        if (_cursor.isNull(3)) {
          _tmpErp_head_number = null;
        } else {
          _tmpErp_head_number = _cursor.getString(3);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(4)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(4);
        }
        final int _tmpNumber_of_packages;
        _tmpNumber_of_packages = _cursor.getInt(5);
        final int _tmpPackages_confirmed;
        _tmpPackages_confirmed = _cursor.getInt(6);
        final Integer _tmpSignature_status;
        if (_cursor.isNull(7)) {
          _tmpSignature_status = null;
        } else {
          _tmpSignature_status = _cursor.getInt(7);
        }
        final Integer _tmpUpload_status;
        if (_cursor.isNull(8)) {
          _tmpUpload_status = null;
        } else {
          _tmpUpload_status = _cursor.getInt(8);
        }
        final String _tmpNote;
        if (_cursor.isNull(9)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(9);
        }
        final String _tmpInternal_note;
        if (_cursor.isNull(10)) {
          _tmpInternal_note = null;
        } else {
          _tmpInternal_note = _cursor.getString(10);
        }
        final String _tmpDelivery_note;
        if (_cursor.isNull(11)) {
          _tmpDelivery_note = null;
        } else {
          _tmpDelivery_note = _cursor.getString(11);
        }
        final String _tmpCourier_package_number;
        if (_cursor.isNull(19)) {
          _tmpCourier_package_number = null;
        } else {
          _tmpCourier_package_number = _cursor.getString(19);
        }
        final String _tmpScanned_courier_package_numbers;
        if (_cursor.isNull(20)) {
          _tmpScanned_courier_package_numbers = null;
        } else {
          _tmpScanned_courier_package_numbers = _cursor.getString(20);
        }
        // Arguments are positional. The two package ints come right after the ids, not in SELECT
        // order.
        _item = new OrderOfCustomerOnRoutePOJO(_tmpId,_tmpId_route_plan,_tmpNumber_of_packages,_tmpPackages_confirmed,_tmpWms_head_number,_tmpErp_head_number,_tmpStatus,_tmpSignature_status,_tmpUpload_status,_tmpNote,_tmpInternal_note,_tmpDelivery_note,_tmpCourier_package_number,_tmpScanned_courier_package_numbers);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
