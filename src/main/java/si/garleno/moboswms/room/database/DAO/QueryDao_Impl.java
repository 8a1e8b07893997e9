/*
 * Implements QueryDao as read queries over the SQLite database behind a RoomDatabase, plus one
 * update that overwrites the scanned courier package numbers of a document head. Every read
 * follows one path: acquire a pooled RoomSQLiteQuery, bind arguments by 1-based position, assert
 * that no suspending transaction is open, run it through DBUtil.query, map each row into an entity
 * or POJO, then close the cursor and release the query in a finally block. Single-row lookups
 * return null when nothing matches, and list lookups return an empty list. The two scalar queries
 * fall back to 0. The only state kept between calls is the database handle and one shared prepared
 * update statement, so the methods need no particular call order.
 */
package si.garleno.moboswms.room.database.DAO;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import si.garleno.moboswms.room.database.Entities.DocumentHeadEntity;
import si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity;
import si.garleno.moboswms.room.database.Entities.DocumentPositionEntity;
import si.garleno.moboswms.room.database.Entities.PickingHeadEntity;
import si.garleno.moboswms.room.database.Entities.PickingPositionEntity;
import si.garleno.moboswms.room.database.Entities.RoutePlanEntity;
import si.garleno.moboswms.room.database.Entities.TruckEntity;
import si.garleno.moboswms.room.database.Entities.WorkerEntity;

/**
 * Silences unchecked and deprecation warnings for the whole class; this has no effect at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QueryDao_Impl implements QueryDao {
  // Database every query and the update run against. It is set once by the constructor and never
  // replaced, and it also owns the transaction the update opens.
  private final RoomDatabase __db;

  // One compiled UPDATE reused across calls. acquire hands out the shared statement and release
  // gives it back; while it is out, another acquire compiles a separate statement, so each acquire
  // must be paired with a release to keep reusing the shared one.
  private final SharedSQLiteStatement __preparedStmtOfUpdateScannedCourierPackageNumbers;

  // Stores the database and wraps the UPDATE text. Nothing is compiled here; the wrapper asks
  // createQuery for the SQL only when a statement is first acquired.
  public QueryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdateScannedCourierPackageNumbers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new column value and parameter 2 the row key;
        // updateScannedCourierPackageNumbers must bind them in exactly that order.
        final String _query = "UPDATE document_head_table SET scanned_courier_package_numbers = ? WHERE documentHeadId = ?";
        return _query;
      }
    };
  }

  // Overwrites scanned_courier_package_numbers of the document head with the given id, replacing
  // earlier text rather than appending to it; a null argument stores SQL NULL. If no row has that
  // id the UPDATE changes nothing and no error is raised, because the affected-row count from
  // executeUpdateDelete is not used. getDocumentHead and getOrdersForCustomerOnRoute read the
  // stored value back.
  @Override
  public void updateScannedCourierPackageNumbers(final int documentHeadId,
      final String scannedCourierPackageNumbers) {
    // Blocking DAO calls must not run inside a suspending transaction; this check throws if one is
    // open instead of letting the write go through outside it.
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement out of its wrapper; the release at the end of the method is what
    // lets the next call reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScannedCourierPackageNumbers.acquire();
    int _argIndex = 1;
    if (scannedCourierPackageNumbers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, scannedCourierPackageNumbers);
    }
    // The int id is bound with bindLong, which widens it to long without changing its value.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, documentHeadId);
    try {
      // The single UPDATE runs in its own transaction: setTransactionSuccessful marks it for
      // commit, and endTransaction in the inner finally commits, or rolls back if
      // executeUpdateDelete threw.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the shared statement to its wrapper on every path, including a failed update, so
      // the next call can reuse it instead of compiling another.
      __preparedStmtOfUpdateScannedCourierPackageNumbers.release(_stmt);
    }
  }

  // Looks up one worker by pin. Only the first row the cursor yields is mapped, so if several rows
  // share a pin the rest are ignored, and with no match the result is null. A null pin is bound as
  // SQL NULL, and pin = NULL is never true, so it also returns null.
  @Override
  public WorkerEntity getWorker(final String pin) {
    final String _sql = "SELECT * from worker_table WHERE pin = ?";
    // acquire takes the SQL and the count of ? placeholders, here 1. The object comes from a
    // shared pool and must be released after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pin);
    }
    __db.assertNotSuspendingTransaction();
    // maybeCopy false keeps the live cursor instead of copying the rows into memory first, and the
    // null cancellation signal means nothing outside can cancel the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are resolved by column name because SELECT * leaves column order to the table
      // definition. getColumnIndexOrThrow fails with an exception if a column was renamed or
      // dropped, instead of reading the wrong one.
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disabled");
      final WorkerEntity _result;
      if (_cursor.moveToFirst()) {
        final int _tmpWorkerId;
        // workerId and is_disabled are read as plain ints with no isNull check, so a NULL there
        // reads as 0 on Android's SQLite cursor. pin and full_name keep NULL as Java null.
        _tmpWorkerId = _cursor.getInt(_cursorIndexOfWorkerId);
        final String _tmpPin;
        if (_cursor.isNull(_cursorIndexOfPin)) {
          _tmpPin = null;
        } else {
          _tmpPin = _cursor.getString(_cursorIndexOfPin);
        }
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        final int _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled);
        // is_disabled goes to the entity as the raw stored int. It is not turned into a Boolean
        // the way getPickingHead converts payment_cash_on_delivery.
        _result = new WorkerEntity(_tmpWorkerId,_tmpPin,_tmpFullName,_tmpIsDisabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on every exit path including an
      // exception thrown while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as getWorker, keyed by the integer workerId and bound with bindLong, so the
  // argument has no null case. An id that is not stored returns null.
  @Override
  public WorkerEntity getWorkerById(final int workerId) {
    final String _sql = "SELECT * from worker_table WHERE workerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disabled");
      final WorkerEntity _result;
      // moveToFirst returns false on an empty cursor, which is the only way this method returns
      // null.
      if (_cursor.moveToFirst()) {
        final int _tmpWorkerId;
        _tmpWorkerId = _cursor.getInt(_cursorIndexOfWorkerId);
        final String _tmpPin;
        if (_cursor.isNull(_cursorIndexOfPin)) {
          _tmpPin = null;
        } else {
          _tmpPin = _cursor.getString(_cursorIndexOfPin);
        }
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        final int _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled);
        _result = new WorkerEntity(_tmpWorkerId,_tmpPin,_tmpFullName,_tmpIsDisabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches one truck by id. The id arrives as a String and is bound as text, while the stored
  // truckId is read back as an int, so matching relies on SQLite's comparison rules for the
  // column's declared type. A null id matches nothing and returns null.
  @Override
  public TruckEntity getTruck(final String truckId) {
    final String _sql = "SELECT * from truck_table WHERE truckId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (truckId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, truckId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTruckId = CursorUtil.getColumnIndexOrThrow(_cursor, "truckId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRegistryNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "registry_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // maximal_weight and maximal_volume map to boxed Float so a NULL stays null instead of
      // reading as 0. truckId is the only primitive numeric field.
      final int _cursorIndexOfMaximalWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "maximal_weight");
      final int _cursorIndexOfMaximalVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "maximal_volume");
      final TruckEntity _result;
      if (_cursor.moveToFirst()) {
        final int _tmpTruckId;
        _tmpTruckId = _cursor.getInt(_cursorIndexOfTruckId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpRegistryNumber;
        if (_cursor.isNull(_cursorIndexOfRegistryNumber)) {
          _tmpRegistryNumber = null;
        } else {
          _tmpRegistryNumber = _cursor.getString(_cursorIndexOfRegistryNumber);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        // Example: a row with maximal_weight NULL and maximal_volume 12.5 gives a TruckEntity
        // whose weight is null and whose volume is 12.5f. getFloat narrows any stored value to
        // float precision.
        final Float _tmpMaximalWeight;
        if (_cursor.isNull(_cursorIndexOfMaximalWeight)) {
          _tmpMaximalWeight = null;
        } else {
          _tmpMaximalWeight = _cursor.getFloat(_cursorIndexOfMaximalWeight);
        }
        final Float _tmpMaximalVolume;
        if (_cursor.isNull(_cursorIndexOfMaximalVolume)) {
          _tmpMaximalVolume = null;
        } else {
          _tmpMaximalVolume = _cursor.getFloat(_cursorIndexOfMaximalVolume);
        }
        _result = new TruckEntity(_tmpTruckId,_tmpName,_tmpRegistryNumber,_tmpDescription,_tmpMaximalWeight,_tmpMaximalVolume);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the full document head row for one id and maps all 27 columns into DocumentHeadEntity.
  // The result is null when the id is not stored.
  @Override
  public DocumentHeadEntity getDocumentHead(final int documentHeadId) {
    final String _sql = "SELECT * FROM document_head_table WHERE documentHeadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentHeadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 27 indices are resolved before moveToFirst, so a schema mismatch throws even when the
      // requested id does not exist.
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
      if (_cursor.moveToFirst()) {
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
        // number_of_packages, the two location ids and erp_color are nullable Integers.
        // documentHeadId and status are the only primitive ints, so a NULL status would read as 0
        // and look the same as a stored 0.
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
        // The 27 values are passed by position. Swapping two neighbouring String arguments, such
        // as note and internal_note, would still compile and would put each value in the other's
        // field.
        _result = new DocumentHeadEntity(_tmpDocumentHeadId,_tmpWmsHeadNumber,_tmpErpHeadNumber,_tmpNumberOfPackages,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNote,_tmpInternalNote,_tmpDeliveryNote,_tmpStatus,_tmpLocationFromId,_tmpLocationFromName,_tmpLocationFromCode,_tmpLocationToId,_tmpLocationToName,_tmpLocationToCode,_tmpErpColor,_tmpCourierPackageNumber,_tmpScannedCourierPackageNumbers);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as getDocumentHead but matched on wms_head_number text. If several heads
  // carry the same number, only the first row returned is used, and with no ORDER BY that row
  // depends on SQLite's scan order. A null number never matches, so it returns null.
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // Only the first row is mapped; any further matching rows are left unread and discarded when
      // the cursor closes.
      if(_cursor.moveToFirst()) {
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
        _result = new DocumentHeadEntity(_tmpDocumentHeadId,_tmpWmsHeadNumber,_tmpErpHeadNumber,_tmpNumberOfPackages,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNote,_tmpInternalNote,_tmpDeliveryNote,_tmpStatus,_tmpLocationFromId,_tmpLocationFromName,_tmpLocationFromCode,_tmpLocationToId,_tmpLocationToName,_tmpLocationToCode,_tmpErpColor,_tmpCourierPackageNumber,_tmpScannedCourierPackageNumbers);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches one document position by its own id, or null when it is absent. id_document_head links
  // the position to its document head.
  @Override
  public DocumentPositionEntity getDocumentPosition(final int documentPositionId) {
    final String _sql = "SELECT * FROM document_position_table WHERE documentPositionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentPositionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
        // amount is a primitive float read without an isNull check. A NULL amount therefore comes
        // back as 0.0 rather than null, unlike the text columns above it.
        final float _tmpAmount;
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

  // Summarises each customer stop on a route. Proof-of-delivery rows for the route are joined to
  // their document heads and collapsed into one row per distinct combination of ERP code, address,
  // postal code and contact. Each group carries an order count, sums of packages, confirmed
  // packages and upload_status, and non-aggregated columns taken from one row of the group. Groups
  // are ordered newest first by created_date_time. An empty route gives an empty list.
  @Override
  public List<CustomerOnRoutePOJO> getCustomersOnRoute(final int routePlanId) {
    // COUNT(customer_erp_code) skips rows whose head has no ERP code, including rows whose head
    // the LEFT JOIN could not find. Example: three proof rows for one customer whose heads have 2,
    // 1 and 4 packages and whose packages_confirmed are 2, 0 and 4 give number_of_orders 3,
    // number_of_packages 7 and number_of_confirmed_packages 6. created_date_time, signature_status
    // and the other bare columns are not aggregated, so SQLite takes each from one row of the
    // group.
    final String _sql = "SELECT customer_name, customer_address, customer_city, customer_postal_code, customer_country, customer_country_code, customer_contact, customer_phone, customer_email, customer_erp_code,\n                COUNT(document_head_table.customer_erp_code) as number_of_orders, SUM(number_of_packages) as number_of_packages, SUM(packages_confirmed) as number_of_confirmed_packages, \n                SUM(upload_status) number_of_orders_with_upload_status, created_date_time, signature_status, delivery_date_time, document_head_table.location_from_id, document_head_table.location_from_name, document_head_table.location_from_code, \n                document_head_table.location_to_id, document_head_table.location_to_name, document_head_table.location_to_code, document_head_table.erp_color\n                FROM document_head_proof_of_delivery_table \n                LEFT JOIN document_head_table ON document_head_proof_of_delivery_table.id_document_head = document_head_table.documentHeadId\n                WHERE document_head_proof_of_delivery_table.id_route_plan = ?\n                GROUP BY document_head_table.customer_erp_code, document_head_table.customer_address, document_head_table.customer_postal_code, document_head_table.customer_contact\n                ORDER BY document_head_proof_of_delivery_table.created_date_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is pre-sized from getCount, which on a SQLite cursor counts the whole result
      // before the loop starts. An empty result leaves the list empty, never null.
      final List<CustomerOnRoutePOJO> _result = new ArrayList<CustomerOnRoutePOJO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerOnRoutePOJO _item;
        final String _tmpCustomerName;
        // Columns are read by position because the SELECT names them explicitly: index 0 is
        // customer_name and index 23 is erp_color. Reordering or inserting a column in the SELECT
        // requires renumbering every read below.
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
        // number_of_orders is boxed and null-checked even though COUNT never yields NULL. The two
        // package sums at 11 and 12 are primitive, so a group whose SUM is NULL because all its
        // inputs were NULL reads as 0.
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
        // SUM(upload_status) equals the number of orders with an upload only while the column
        // holds 0 or 1; any other stored value adds its own amount. NULL survives as null only
        // when every row in the group is NULL.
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
        // The constructor order differs from the SELECT order: the two package sums come first,
        // then the ERP code, then the address fields. This call, not the column indices, decides
        // which value lands in which field.
        _item = new CustomerOnRoutePOJO(_tmpNumberOfPackages,_tmpNumberOfConfirmedPackages,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNumberOfOrders,_tmpNumberOfOrdersWithUploadStatus,_tmpSignatureStatus,_tmpCreatedDateTime,_tmpDeliveryDateTime,_tmpLocationFromId,_tmpLocationFromName,_tmpLocationFromCode,_tmpLocationToId,_tmpLocationToName,_tmpLocationToCode,_tmpErpColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the summary of the first customer on a route whose orders match a search, or null if
  // none match. The query starts from document heads and left-joins proof rows, but the WHERE on
  // the proof row's route id drops heads that have no proof row. Groups are formed by ERP code
  // alone, unlike getCustomersOnRoute, so one code with several addresses merges into a single
  // summary.
  @Override
  public CustomerOnRoutePOJO getCustomerOnRouteWithSpecificOrder(final int routePlanId,
      final String document, final String searchPattern) {
    // Each LIKE is case-insensitive through COLLATE NOCASE. The caller's strings are used as
    // patterns exactly as given, so partial matches need wildcards supplied by the caller.
    // Example: document 'ab%' matches wms_head_number 'AB123' but 'ab' alone matches only 'AB' or
    // 'ab'.
    final String _sql = "SELECT customer_name, customer_address, customer_city, customer_postal_code, customer_country, customer_country_code, customer_contact, customer_phone, customer_email, customer_erp_code,\n                COUNT(document_head_table.customer_erp_code) as number_of_orders, SUM(number_of_packages) as number_of_packages, SUM(packages_confirmed) as number_of_confirmed_packages, \n                SUM(upload_status) number_of_orders_with_upload_status, created_date_time, signature_status, delivery_date_time, document_head_table.location_from_id, document_head_table.location_from_name, document_head_table.location_from_code, \n                document_head_table.location_to_id, document_head_table.location_to_name, document_head_table.location_to_code, document_head_table.erp_color\n                FROM document_head_table \n                LEFT JOIN document_head_proof_of_delivery_table ON document_head_proof_of_delivery_table.id_document_head = document_head_table.documentHeadId\n                WHERE document_head_proof_of_delivery_table.id_route_plan = ? AND (wms_head_number COLLATE NOCASE LIKE ? OR erp_head_number COLLATE NOCASE LIKE ? OR courier_package_number COLLATE NOCASE LIKE ?)\n                GROUP BY document_head_table.customer_erp_code\n                ORDER BY document_head_proof_of_delivery_table.created_date_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    // Parameter 2 (wms_head_number) and parameter 3 (erp_head_number) both receive document, and
    // parameter 4 (courier_package_number) receives searchPattern. A null in either argument makes
    // its LIKE tests unknown rather than true, so those columns cannot produce a match.
    _argIndex = 2;
    if (document == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, document);
    }
    _argIndex = 3;
    if (document == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, document);
    }
    _argIndex = 4;
    if (searchPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchPattern);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CustomerOnRoutePOJO _result;
      // The ORDER BY puts the newest created_date_time first, so moveToFirst picks the most recent
      // matching group and any others are discarded.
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

  // Lists each order of one customer on a route, one row per document head joined with its
  // proof-of-delivery state. The WHERE on the joined route id drops heads with no proof row for
  // this route, so the LEFT JOIN keeps only matched rows. A null ERP code matches nothing and
  // yields an empty list.
  @Override
  public List<OrderOfCustomerOnRoutePOJO> getOrdersForCustomerOnRoute(final int routePlanId,
      final String customerErpCode) {
    // Twenty-one columns are selected, but the reads below use indices 0 to 11, 19 and 20. The
    // location and colour columns at 12 to 18 are fetched and never placed in the POJO.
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
      final List<OrderOfCustomerOnRoutePOJO> _result = new ArrayList<OrderOfCustomerOnRoutePOJO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderOfCustomerOnRoutePOJO _item;
        final int _tmpId;
        // documentHeadId and id_route_plan are primitive. Because the WHERE requires id_route_plan
        // to equal a bound int, that column is never NULL in returned rows.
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
        // status, signature_status and upload_status are boxed so a NULL survives as null.
        // number_of_packages and packages_confirmed at 5 and 6 are primitive and read a NULL as 0.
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
        // Index 19 is courier_package_number and 20 is scanned_courier_package_numbers, counting
        // from documentHeadId at 0 in the SELECT list.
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
        // The POJO takes the two ids first, then the package counts, then numbers, statuses and
        // notes, an order different from the SELECT; arguments must be matched by meaning, not by
        // index.
        _item = new OrderOfCustomerOnRoutePOJO(_tmpId,_tmpId_route_plan,_tmpNumber_of_packages,_tmpPackages_confirmed,_tmpWms_head_number,_tmpErp_head_number,_tmpStatus,_tmpSignature_status,_tmpUpload_status,_tmpNote,_tmpInternal_note,_tmpDelivery_note,_tmpCourier_package_number,_tmpScanned_courier_package_numbers);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Narrows getOrdersForCustomerOnRoute to one delivery address: ERP code, address, postal code
  // and contact must all be equal under =. Since = is never true against NULL, a null in any of
  // the four string arguments, or a NULL in the stored column, excludes the row.
  // getAllProofOfDeliveryForRoutePlan with five arguments compares the contact with IS instead.
  @Override
  public List<OrderOfCustomerOnRoutePOJO> getOrdersForCustomerOnRoute(final int routePlanId,
      final String customerErpCode, final String customerAddress, final String customerPostalCode,
      final String customerContact) {
    // The four string filters are the same columns getCustomersOnRoute groups by. Passing a
    // summary row's values back here lists the orders behind that row, provided none of those
    // values is NULL.
    final String _sql = "SELECT document_head_table.documentHeadId, document_head_proof_of_delivery_table.id_route_plan, document_head_table.wms_head_number, document_head_table.erp_head_number, status, number_of_packages, \n                document_head_proof_of_delivery_table.packages_confirmed, signature_status, upload_status, note, internal_note, document_head_table.delivery_note, document_head_table.location_from_id, document_head_table.location_from_name, document_head_table.location_from_code, \n                document_head_table.location_to_id, document_head_table.location_to_name, document_head_table.location_to_code, document_head_table.erp_color, document_head_table.courier_package_number, document_head_table.scanned_courier_package_numbers\n                FROM document_head_table \n                LEFT JOIN document_head_proof_of_delivery_table ON document_head_proof_of_delivery_table.id_document_head = document_head_table.documentHeadId\n                WHERE document_head_proof_of_delivery_table.id_route_plan = ? \n                AND document_head_table.customer_erp_code = ? AND document_head_table.customer_address = ? AND document_head_table.customer_postal_code = ? AND document_head_table.customer_contact = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // Five placeholders are bound in WHERE order: route id, ERP code, address, postal code,
    // contact. The column reads below use the same positions as the two-argument form.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    _argIndex = 2;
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<OrderOfCustomerOnRoutePOJO> _result = new ArrayList<OrderOfCustomerOnRoutePOJO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderOfCustomerOnRoutePOJO _item;
        final int _tmpDocumentHeadId;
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
        _item = new OrderOfCustomerOnRoutePOJO(_tmpDocumentHeadId,_tmp_routePlanId,_tmpNumberOfPackages,_tmpPackagesConfirmed,_tmpCustomerOrderWmsNumber,_tmpCustomerOrderErpNumber,_tmpOrderStatus,_tmpSignatureStatus,_tmpUploadStatus,_tmpNote,_tmpInternalNote,_tmpDeliveryNote,_tmpCourierPackageNumber,_tmpScannedCourierPackageNumbers);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every proof-of-delivery row of one route in table scan order, with all 20 columns
  // mapped into DocumentHeadProofOfDeliveryEntity. An unknown route gives an empty list.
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
      // The same 20-column mapping is repeated in every proof-of-delivery query below. A column
      // added to the table must be added to each copy and to each constructor call.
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
      // getCount runs through the whole result once to count it, so the list is allocated at its
      // final size before the rows are mapped.
      final List<DocumentHeadProofOfDeliveryEntity> _result = new ArrayList<DocumentHeadProofOfDeliveryEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once and
      // the loop does nothing for an empty result.
      while(_cursor.moveToNext()) {
        final DocumentHeadProofOfDeliveryEntity _item;
        final int _tmpIdRoutePlan;
        _tmpIdRoutePlan = _cursor.getInt(_cursorIndexOfIdRoutePlan);
        final int _tmpIdDocumentHead;
        _tmpIdDocumentHead = _cursor.getInt(_cursorIndexOfIdDocumentHead);
        final int _tmpIdWorkerAssignee;
        // The route, document head and assignee ids are primitive ints. id_worker_create and
        // id_worker_close are nullable Integers and stay null when unset.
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
          // receiver_signature is a blob read as a byte array. NULL stays null rather than
          // becoming an empty array, so callers must check for null before using the bytes.
          _tmpReceiverSignature = _cursor.getBlob(_cursorIndexOfReceiverSignature);
        }
        final String _tmpDeliveredDateTime;
        if (_cursor.isNull(_cursorIndexOfDeliveredDateTime)) {
          _tmpDeliveredDateTime = null;
        } else {
          _tmpDeliveredDateTime = _cursor.getString(_cursorIndexOfDeliveredDateTime);
        }
        // GPS latitude and longitude are stored and returned as text, so no numeric conversion or
        // rounding happens when reading them.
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
        // signature_status, upload_status, packages_confirmed and delivery_order are primitive
        // ints with no isNull check, so a NULL in any of them reads as 0.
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

  // Lists every position that belongs to one document head, in table scan order. An unknown head
  // id gives an empty list.
  @Override
  public List<DocumentPositionEntity> getDocumentPositionsFromDocumentHead(int documentHeadId) {
    final String _sql = "SELECT * FROM document_position_table WHERE id_document_head = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentHeadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPositionId");
      final int _cursorIndexOfDocumentHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      // The index name speaks of a serial number, but it reads the product_serial column, the same
      // column getDocumentPosition reads.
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

  // Returns number_of_packages for one document head, or 0 when the id is not stored. A NULL value
  // is read with getInt and no isNull check, so it also comes back as 0 on Android's SQLite
  // cursor. The caller cannot tell a missing row, a NULL and a stored 0 apart.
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
      // Column 0 is the only selected column, number_of_packages.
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

  // Counts proof-of-delivery rows, across all routes, whose document head belongs to the customer
  // and whose signature_status differs from the given status. The query has no route filter. Rows
  // with NULL signature_status are never counted, because NULL != x is not true. A null ERP code
  // matches nothing and gives 0.
  @Override
  public int checkIfCustomerAlreadySigned(String customerErpCode, int status) {
    // Example: a customer with four proof rows whose signature_status values are 1001, 1001, 1009
    // and NULL, queried with status 1001, gives a count of 1.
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
      // COUNT(*) always produces exactly one row, so the 0 fallback applies only if the cursor
      // comes back empty.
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

  // Lists the worker's assigned proof-of-delivery rows whose signature_status differs from the
  // given value and whose upload_status is exactly 0. The excluded status is a parameter here,
  // while getAllSignedDocumentHeadProofOfDeliveriesForWorker fixes it at 1001. With 1001 passed,
  // both return the same rows.
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllDocumentHeadProofOfDeliveriesForWorker(
      int workerId, int signatureStatus) {
    // upload_status = 0 is written into the SQL, so only the worker id and the signature value are
    // bound. A NULL upload_status never equals 0, so such rows are skipped.
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = ? AND signature_status != ? AND upload_status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workerId);
    _argIndex = 2;
    // Example: rows with signature_status 1001 and 1009, both with upload_status 0, queried with
    // signatureStatus 1001, return only the 1009 row.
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

  // Returns every proof-of-delivery row assigned to the worker, across all routes, with no status
  // filtering. It differs from the two-argument overload only in the filters it leaves out.
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllDocumentHeadProofOfDeliveriesForWorker(
      final int idWorker) {
    // With no ORDER BY, rows come back in the order SQLite scans them.
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idWorker);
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

  // Same result as the two-argument getAllDocumentHeadProofOfDeliveriesForWorker called with 1001,
  // with that value built into the SQL: assigned to the worker, signature_status other than 1001,
  // and upload_status 0.
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllSignedDocumentHeadProofOfDeliveriesForWorker(
      final int idWorker) {
    // The excluded status is a literal, not a parameter. Changing it means editing this string and
    // the other queries that compare against 1001.
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = ? AND signature_status != 1001 AND upload_status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idWorker);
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

  // Returns the worker's proof-of-delivery rows whose signature_status is exactly 1001, whatever
  // their upload_status. Together with getAllSignedDocumentHeadProofOfDeliveriesForWorker it does
  // not cover every row, because rows with another status and a non-zero upload_status fall in
  // neither list.
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllUnsignedDocumentHeadProofOfDeliveriesForWorker(
      final int idWorker) {
    // Equality with 1001 excludes rows whose signature_status is NULL, as does the != 1001 test in
    // the complementary query.
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = ? AND signature_status = 1001";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idWorker);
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

  // Returns the worker's proof-of-delivery rows whose signature_status is not 1001 and whose route
  // has no row, for any worker, at signature_status 1001 or upload_status 0. A route is therefore
  // left out entirely as soon as any one of its rows is still at 1001 or at upload_status 0.
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllFinishedRoutes(final int workerId) {
    // Example: route 7 has rows (1009, upload 1) and (1010, upload 1), and route 8 has rows (1009,
    // upload 1) and (1009, upload 0). The subquery yields only route 8, so both rows of route 7
    // are returned and none of route 8. The subquery is not filtered by worker, so another
    // worker's pending row also keeps the route out.
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = ? AND signature_status != 1001 AND id_route_plan NOT IN (SELECT id_route_plan FROM document_head_proof_of_delivery_table WHERE signature_status = 1001 OR upload_status = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workerId);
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

  // Lists the contacts stored in customer_contact_table for one ERP code, mapped by position into
  // ContactsOfCustomerPOJO. A null code matches nothing and yields an empty list.
  @Override
  public List<ContactsOfCustomerPOJO> getContactsForCustomer(final String customerErpCode) {
    // Ten explicit columns, read below at indices 0 to 9 in this order. customerContactId at 0 is
    // the only primitive; every other column keeps NULL as null.
    final String _sql = "SELECT customerContactId, customer_erp_code, contact_name, contact_last_name, contact_phone, contact_fax, contact_email, contact_title, contact_function, contact_note \n"
            + "            FROM customer_contact_table \n"
            + "            WHERE customer_erp_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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

  // Loads one picking head by id into PickingHeadEntity, or null when absent. The row carries its
  // own customer fields, a payment amount, a payment method name and a cash-on-delivery flag.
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
      if (_cursor.moveToFirst()) {
        final int _tmpPickingHeadId;
        _tmpPickingHeadId = _cursor.getInt(_cursorIndexOfPickingHeadId);
        final String _tmpErpHeadNumber;
        if (_cursor.isNull(_cursorIndexOfErpHeadNumber)) {
          _tmpErpHeadNumber = null;
        } else {
          _tmpErpHeadNumber = _cursor.getString(_cursorIndexOfErpHeadNumber);
        }
        // payment_sum_amount is a boxed Float so NULL stays null. A stored amount is narrowed to
        // float precision by getFloat.
        final Float _tmpPaymentSumAmount;
        if (_cursor.isNull(_cursorIndexOfPaymentSumAmount)) {
          _tmpPaymentSumAmount = null;
        } else {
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
        // Turns the stored integer into a three-state Boolean: NULL gives null, 0 gives false, and
        // any other value, such as 1 or 2, gives true.
        final Boolean _tmpPaymentCashOnDelivery_1;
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
        // status is a primitive int here as in DocumentHeadEntity, so a NULL reads as 0.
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

  // Loads one picking position by id, the picking counterpart of getDocumentPosition.
  // id_picking_head links it to its head, and the result is null when the id is absent.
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

  // Returns a route plan together with the signature and upload status of one of its
  // proof-of-delivery rows. The LEFT JOIN yields one row per proof row, or a single row with NULL
  // statuses when the route has none. Only the first row is read, so which delivery's statuses
  // appear depends on SQLite's row order.
  @Override
  public RoutePlanPOJO getRoutePlan(final int routePlanId) {
    // route_date and name come back as stored text; no date parsing happens here.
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
        // Both statuses are primitive ints read without isNull, so a route with no proof rows
        // reports them as 0 rather than null.
        final int _tmpSignature_status;
        _tmpSignature_status = _cursor.getInt(5);
        final int _tmpUpload_status;
        _tmpUpload_status = _cursor.getInt(6);
        // RoutePlanPOJO takes the values in SELECT order: route id, worker, truck, name, date,
        // signature status, upload status.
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

  // Fetches the proof-of-delivery row that links one route to one document head, or null when that
  // pair is not stored. Both ids are primitive, so there is no null-argument case.
  @Override
  public DocumentHeadProofOfDeliveryEntity getRoutePlanDocument(final int routePlanId,
                                                                final int documentHeadId) {
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan = ? AND id_document_head = ?";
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
      // If the pair occurs more than once, only the first row returned is mapped.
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

  // Returns a single entity despite the plural name: the first proof-of-delivery row of the route
  // whose signature_status is not 1001, or null when every row is at 1001 or the route has none.
  @Override
  public DocumentHeadProofOfDeliveryEntity getCompletedDeliveriesForRoutePlan(final int routePlanId) {
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan = ? AND signature_status != 1001";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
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
      // With no ORDER BY, which qualifying row comes first is up to SQLite.
      // getCompletedDeliveriesForRoutePlans returns all rows but filters on 1009 and 1010 instead
      // of excluding 1001.
      if(_cursor.moveToFirst()) {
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

  // Builds one summary per route plan of a worker: order count, package totals, summed
  // upload_status and one signature_status. Route plans are the left side of both joins, so a plan
  // with no proof rows still appears.
  @Override
  public List<RouteInformationPOJO> getRoutesInformation(final int workerId) {
    // Example: a route with proof rows for heads of 3 and 2 packages, packages_confirmed 3 and 0,
    // and upload_status 1 and 0 gives num_of_orders 2, num_of_packages 5,
    // num_of_confirmed_packages 3 and number_of_orders_with_upload_status 1. A route with no proof
    // rows forms one group from its single NULL-joined row, so COUNT(routePlanId) is 1 and every
    // SUM is NULL.
    final String _sql = "SELECT route_plan_table.routePlanId, route_plan_table.name, route_plan_table.route_date, COUNT(route_plan_table.routePlanId) AS num_of_orders, \n"
            + "                SUM(document_head_table.number_of_packages) AS num_of_packages, SUM(document_head_proof_of_delivery_table.packages_confirmed) AS num_of_confirmed_packages, \n"
            + "                SUM(upload_status) number_of_orders_with_upload_status, signature_status\n"
            + "                FROM route_plan_table \n"
            + "                LEFT JOIN document_head_proof_of_delivery_table ON route_plan_table.routePlanId = document_head_proof_of_delivery_table.id_route_plan \n"
            + "                LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head \n"
            + "                WHERE route_plan_table.id_worker = ?\n"
            + "                GROUP BY route_plan_table.routePlanId, route_plan_table.name, route_plan_table.route_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<RouteInformationPOJO> _result = new ArrayList<RouteInformationPOJO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RouteInformationPOJO _item;
        final int _tmpRoutePlanId;
        _tmpRoutePlanId = _cursor.getInt(0);
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final String _tmpRouteDate;
        if (_cursor.isNull(2)) {
          _tmpRouteDate = null;
        } else {
          _tmpRouteDate = _cursor.getString(2);
        }
        // The order and package counts are primitive, so the NULL sums of a route without proof
        // rows read as 0. The upload sum and the signature status are boxed and keep NULL as null.
        final int _tmpNum_of_orders;
        _tmpNum_of_orders = _cursor.getInt(3);
        final int _tmpNum_of_packages;
        _tmpNum_of_packages = _cursor.getInt(4);
        final int _tmpNum_of_confirmed_packages;
        _tmpNum_of_confirmed_packages = _cursor.getInt(5);
        final Integer _tmpNumber_of_orders_with_upload_status;
        if (_cursor.isNull(6)) {
          _tmpNumber_of_orders_with_upload_status = null;
        } else {
          _tmpNumber_of_orders_with_upload_status = _cursor.getInt(6);
        }
        // signature_status is not aggregated, so SQLite takes it from one row of the group; it
        // describes one delivery, not the whole route.
        final Integer _tmpSignatureStatus;
        if (_cursor.isNull(7)) {
          _tmpSignatureStatus = null;
        } else {
          _tmpSignatureStatus = _cursor.getInt(7);
        }
        _item = new RouteInformationPOJO(_tmpRoutePlanId,_tmpName,_tmpRouteDate,_tmpNum_of_orders,_tmpNum_of_packages,_tmpNum_of_confirmed_packages,_tmpNumber_of_orders_with_upload_status,_tmpSignatureStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same aggregation as getRoutesInformation, restricted to one route id. Grouping by that id
  // yields at most one row, and null is returned when the route plan does not exist.
  @Override
  public RouteInformationPOJO getRouteInformation(final int routePlanId) {
    final String _sql = "SELECT route_plan_table.routePlanId, route_plan_table.name, route_plan_table.route_date, COUNT(route_plan_table.routePlanId) AS num_of_orders, \n"
            + "                SUM(document_head_table.number_of_packages) AS num_of_packages, SUM(document_head_proof_of_delivery_table.packages_confirmed) AS num_of_confirmed_packages, \n"
            + "                SUM(upload_status) number_of_orders_with_upload_status, signature_status\n"
            + "                FROM route_plan_table \n"
            + "                LEFT JOIN document_head_proof_of_delivery_table ON route_plan_table.routePlanId = document_head_proof_of_delivery_table.id_route_plan \n"
            + "                LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head \n"
            + "                WHERE route_plan_table.routePlanId = ?\n"
            + "                GROUP BY route_plan_table.routePlanId, route_plan_table.name, route_plan_table.route_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final RouteInformationPOJO _result;
      // A route plan with no deliveries still returns a row here, with num_of_orders 1 as in the
      // worked example above.
      if(_cursor.moveToFirst()) {
        final int _tmpRoutePlanId;
        _tmpRoutePlanId = _cursor.getInt(0);
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final String _tmpRouteDate;
        if (_cursor.isNull(2)) {
          _tmpRouteDate = null;
        } else {
          _tmpRouteDate = _cursor.getString(2);
        }
        final int _tmpNum_of_orders;
        _tmpNum_of_orders = _cursor.getInt(3);
        final int _tmpNum_of_packages;
        _tmpNum_of_packages = _cursor.getInt(4);
        final int _tmpNum_of_confirmed_packages;
        _tmpNum_of_confirmed_packages = _cursor.getInt(5);
        final Integer _tmpNumber_of_orders_with_upload_status;
        if (_cursor.isNull(6)) {
          _tmpNumber_of_orders_with_upload_status = null;
        } else {
          _tmpNumber_of_orders_with_upload_status = _cursor.getInt(6);
        }
        final Integer _tmpSignatureStatus;
        if (_cursor.isNull(7)) {
          _tmpSignatureStatus = null;
        } else {
          _tmpSignatureStatus = _cursor.getInt(7);
        }
        _result = new RouteInformationPOJO(_tmpRoutePlanId,_tmpName,_tmpRouteDate,_tmpNum_of_orders,_tmpNum_of_packages,_tmpNum_of_confirmed_packages,_tmpNumber_of_orders_with_upload_status,_tmpSignatureStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the worker's route plans whose route_date is less than dateTime. When both sides are
  // text, the comparison is by character order. The cutoff then matches date order only if
  // dateTime uses route_date's format and that format sorts as text, as a zero-padded year-first
  // layout does. A null dateTime makes every comparison unknown and yields an empty list.
  @Override
  public List<RoutePlanEntity> getRoutePlansOlderThanToday(final String dateTime,
      final int idWorker) {
    final String _sql = "SELECT * FROM route_plan_table WHERE route_date < ? AND id_worker = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (dateTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateTime);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idWorker);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up once per call, before the loop, and reused for every row.
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "routePlanId");
      final int _cursorIndexOfIdWorker = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker");
      final int _cursorIndexOfIdTruck = CursorUtil.getColumnIndexOrThrow(_cursor, "id_truck");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRouteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "route_date");
      final List<RoutePlanEntity> _result = new ArrayList<RoutePlanEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoutePlanEntity _item;
        final int _tmpRoutePlanId;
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
        _item = new RoutePlanEntity(_tmpRoutePlanId,_tmpIdWorker,_tmpIdTruck,_tmpName,_tmpRouteDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every route plan of a worker. The worker id arrives as a String bound as text while
  // id_worker is read back as an int, so matching relies on SQLite's comparison rules for the
  // column's declared type. A null id gives an empty list.
  @Override
  public List<RoutePlanEntity> getRoutePlansForWorker(final String idWorker) {
    final String _sql = "SELECT * FROM route_plan_table WHERE id_worker = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idWorker == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idWorker);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "routePlanId");
      final int _cursorIndexOfIdWorker = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker");
      final int _cursorIndexOfIdTruck = CursorUtil.getColumnIndexOrThrow(_cursor, "id_truck");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRouteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "route_date");
      final List<RoutePlanEntity> _result = new ArrayList<RoutePlanEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoutePlanEntity _item;
        final int _tmpRoutePlanId;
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
        _item = new RoutePlanEntity(_tmpRoutePlanId,_tmpIdWorker,_tmpIdTruck,_tmpName,_tmpRouteDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the route's proof-of-delivery rows whose document head belongs to the customer. SELECT
  // * also returns the joined document head columns; they serve only the filter, and just the 20
  // proof-of-delivery columns are mapped. Rows whose head is missing from the LEFT JOIN have a
  // NULL customer_erp_code and are dropped.
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllProofOfDeliveryForRoutePlan(
      final int RoutePlanId, final String customerErpCode) {
    final String _sql = "SELECT * \n"
            + "               FROM document_head_proof_of_delivery_table \n"
            + "               LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head\n"
            + "               WHERE id_route_plan = ? AND customer_erp_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, RoutePlanId);
    _argIndex = 2;
    if (customerErpCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerErpCode);
    }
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
      // The list holds one entity per proof row; a customer with three orders on the route yields
      // three entries.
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

  // Narrows the two-argument form to one delivery address of the customer: ERP code, address and
  // postal code must be equal, and the contact must be identical under IS.
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllProofOfDeliveryForRoutePlan(
      final int routePlanId, final String erpCode, final String address, final String postalCode,
      final String contact) {
    // These are the columns getCustomersOnRoute groups by, so a summary row's values passed back
    // here select the proof rows behind that summary, including a group whose stored contact is
    // NULL.
    final String _sql = "SELECT * \n"
            + "               FROM document_head_proof_of_delivery_table \n"
            + "               LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head\n"
            + "               WHERE id_route_plan = ? AND customer_erp_code = ? AND document_head_table.customer_address = ? \n"
            + "               AND document_head_table.customer_postal_code = ? AND document_head_table.customer_contact IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    _argIndex = 2;
    // A null argument is bound as SQL NULL. "= NULL" is never true, so a null code, address or
    // postal code returns an empty list; the contact is compared with IS, so a null contact
    // matches rows whose contact is NULL.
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

  // Lists the document heads on a route as DocumentHeadEntity built from 23 explicitly selected
  // columns. internal_note, delivery_note, courier_package_number and
  // scanned_courier_package_numbers are not selected and are null in every returned entity, so
  // these entities differ from getDocumentHead's in those four fields.
  @Override
  public List<DocumentHeadEntity> getAllDocumentsForRoutePlan(final int routePlanId) {
    // status sits at index 15, right after note. In getDocumentHead internal_note and
    // delivery_note come between them, so the two mappings do not share positions.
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
      final List<DocumentHeadEntity> _result = new ArrayList<DocumentHeadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentHeadEntity _item;
        final int _tmpDocumentHeadId;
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
        // Not in the SELECT, so set to null rather than read; the delivery note below is handled
        // the same way.
        final String _tmpInternalNote;
        _tmpInternalNote = null;
        final String _tmpDeliveryNote;
        _tmpDeliveryNote = null;
        final int _tmpStatus;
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
        // The courier package fields are likewise absent from the SELECT and stay null.
        final String _tmpCourierPackageNumber;
        _tmpCourierPackageNumber = null;
        final String _tmpScannedCourierPackageNumbers;
        _tmpScannedCourierPackageNumbers = null;
        _item = new DocumentHeadEntity(_tmpDocumentHeadId,_tmpWmsHeadNumber,_tmpErpHeadNumber,_tmpNumberOfPackages,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNote,_tmpInternalNote,_tmpDeliveryNote,_tmpStatus,_tmpLocationFromId,_tmpLocationFromName,_tmpLocationFromCode,_tmpLocationToId,_tmpLocationToName,_tmpLocationToCode,_tmpErpColor,_tmpCourierPackageNumber,_tmpScannedCourierPackageNumbers);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches the route plans whose ids are in the list by building an IN clause with one ? per
  // element. Result order follows SQLite's scan, not the list order, and a duplicated id still
  // yields its row once. An empty list produces IN (), which SQLite accepts and matches nothing. A
  // null list throws at size().
  @Override
  public List<RoutePlanEntity> getRoutePlansByIds(final List<Integer> routePlanIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM route_plan_table WHERE routePlanId IN (");
    final int _inputSize = routePlanIds.size();
    // Example: a list of three ids produces 'IN (?,?,?)' and three bindings at positions 1, 2 and
    // 3. SQLite limits how many parameters one statement may hold, so a very long list can fail
    // when the statement is prepared.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Positions start at 1 and advance once per element, null or not, so position k always holds
    // element k-1.
    for (Integer _item : routePlanIds) {
      // A null element is bound as NULL, which IN never matches, so it contributes no row.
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
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "routePlanId");
      final int _cursorIndexOfIdWorker = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker");
      final int _cursorIndexOfIdTruck = CursorUtil.getColumnIndexOrThrow(_cursor, "id_truck");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRouteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "route_date");
      final List<RoutePlanEntity> _result = new ArrayList<RoutePlanEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RoutePlanEntity _item_1;
        final int _tmpRoutePlanId;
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
      _cursor.close();
      _statement.release();
    }
  }

  // Same IN-list pattern as getRoutePlansByIds, applied to document heads and mapping all 27
  // columns. The values are compared against documentHeadId, whatever the parameter name says.
  @Override
  public List<DocumentHeadEntity> getDocumentHeadsByIds(final List<Integer> documentNumbers) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM document_head_table WHERE documentHeadId IN (");
    final int _inputSize = documentNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (Integer _item : documentNumbers) {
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
      // Unlike getAllDocumentsForRoutePlan, SELECT * here fills the note and courier fields from
      // the stored row.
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
        _item_1 = new DocumentHeadEntity(_tmpDocumentHeadId,_tmpWmsHeadNumber,_tmpErpHeadNumber,_tmpNumberOfPackages,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNote,_tmpInternalNote,_tmpDeliveryNote,_tmpStatus,_tmpLocationFromId,_tmpLocationFromName,_tmpLocationFromCode,_tmpLocationToId,_tmpLocationToName,_tmpLocationToCode,_tmpErpColor,_tmpCourierPackageNumber,_tmpScannedCourierPackageNumbers);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches positions by their own ids, not by head id. getDocumentPositionsFromDocumentHead lists
  // all positions of one head.
  @Override
  public List<DocumentPositionEntity> getDocumentPositionsByIds(final List<Integer> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM document_position_table WHERE documentPositionId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size because this statement has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPositionId");
      final int _cursorIndexOfIdDocumentHead = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "product_serial");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final List<DocumentPositionEntity> _result = new ArrayList<DocumentPositionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentPositionEntity _item_1;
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
        _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
        _item_1 = new DocumentPositionEntity(_tmpDocumentPositionId,_tmpIdDocumentHead,_tmpProductCode,_tmpProductName,_tmpProductSerial,_tmpNote,_tmpAmount);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every proof-of-delivery row of any listed route, with no status filter. It runs the
  // same SQL and mapping as getDocumentHeadProofOfDeliveryForRoutes.
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getRoutePlanDocumentsByRoutePlanIds(final List<Integer> routePlanIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan IN (");
    final int _inputSize = routePlanIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : routePlanIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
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
      while (_cursor.moveToNext()) {
        final DocumentHeadProofOfDeliveryEntity _item_1;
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
        _item_1 = new DocumentHeadProofOfDeliveryEntity(_tmpIdRoutePlan,_tmpIdDocumentHead,_tmpIdWorkerAssignee,_tmpIdWorkerCreate,_tmpCreatedDateTime,_tmpIdWorkerClose,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the proof-of-delivery rows of the listed routes whose signature_status is 1009 or
  // 1010. This is narrower than getCompletedDeliveriesForRoutePlan, which accepts any status other
  // than 1001, and it returns every match rather than the first.
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getCompletedDeliveriesForRoutePlans(
      final List<Integer> routePlanIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan IN (");
    final int _inputSize = routePlanIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The status values are literal text appended after the placeholders, so the number of bound
    // arguments stays equal to the list size. Example: two route ids give 'IN (?,?) AND
    // signature_status IN (1009, 1010)' with two bindings.
    _stringBuilder.append(") AND signature_status IN (1009, 1010)");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : routePlanIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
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
      while (_cursor.moveToNext()) {
        final DocumentHeadProofOfDeliveryEntity _item_1;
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
        _item_1 = new DocumentHeadProofOfDeliveryEntity(_tmpIdRoutePlan,_tmpIdDocumentHead,_tmpIdWorkerAssignee,_tmpIdWorkerCreate,_tmpCreatedDateTime,_tmpIdWorkerClose,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // List counterpart of getDocumentHeadProofOfDeliveryForRoute: one query covers several routes
  // instead of one query per route, with the same SQL and mapping as
  // getRoutePlanDocumentsByRoutePlanIds.
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getDocumentHeadProofOfDeliveryForRoutes(
      final List<Integer> routePlanIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan IN (");
    final int _inputSize = routePlanIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : routePlanIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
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
      while (_cursor.moveToNext()) {
        final DocumentHeadProofOfDeliveryEntity _item_1;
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
        _item_1 = new DocumentHeadProofOfDeliveryEntity(_tmpIdRoutePlan,_tmpIdDocumentHead,_tmpIdWorkerAssignee,_tmpIdWorkerCreate,_tmpCreatedDateTime,_tmpIdWorkerClose,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converters are needed, since every column is mapped inline to a String,
  // number, byte array or Boolean. The returned list is the shared immutable empty list and cannot
  // be added to.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
