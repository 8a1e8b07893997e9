package si.garleno.moboswms.room.database.DAO;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import si.garleno.moboswms.room.database.Entities.DocumentHeadEntity;
import si.garleno.moboswms.room.database.Entities.TruckEntity;
import si.garleno.moboswms.room.database.Entities.WorkerEntity;

/**
 * Data access for the worker, truck and document head tables, backed by one RoomDatabase. Each
 * read returns the first matching row as an entity, or null when nothing matches.
 */
public final class QueryDao_Impl implements QueryDao {
  private final RoomDatabase __db;

  /**
   * One compiled UPDATE shared by every call. It is acquired per call and must be released
   * afterwards, so it is never bound by two callers at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateScannedCourierPackageNumbers;

  public QueryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The SQL is built once per shared statement, so its placeholder order is fixed: 1 is the new
    // value and 2 is the row id.
    this.__preparedStmtOfUpdateScannedCourierPackageNumbers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE document_head_table SET scanned_courier_package_numbers = ? WHERE documentHeadId = ?";
        return _query;
      }
    };
  }

  @Override
  public void updateScannedCourierPackageNumbers(final int documentHeadId,
      final String scannedCourierPackageNumbers) {
    // Throws if a suspending transaction is in progress that this blocking call cannot join.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScannedCourierPackageNumbers.acquire();
    int _argIndex = 1;
    // A null list is written as SQL NULL, which clears the column rather than storing an empty
    // string.
    if (scannedCourierPackageNumbers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, scannedCourierPackageNumbers);
    }
    // The WHERE id binds second because its placeholder comes after the SET value in the query.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, documentHeadId);
    // The outer finally returns the statement to the shared slot even when the transaction throws.
    // If it were skipped, later calls could not reuse it.
    try {
      __db.beginTransaction();
      try {
        // If no row has this id, nothing changes and no error is raised.
        _stmt.executeUpdateDelete();
        // This must run before endTransaction, or the update is rolled back. An exception from the
        // update skips it, so the write is undone.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateScannedCourierPackageNumbers.release(_stmt);
    }
  }

  /**
   * Looks up a worker by pin. If several rows share a pin, only the first returned is used.
   */
  @Override
  public WorkerEntity getWorker(final String pin) {
    final String _sql = "SELECT * from worker_table WHERE pin = ?";
    // The second argument is the placeholder count, so it must match the number of ? marks in the
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pin binds NULL. Because "pin = NULL" is never true in SQL, this always yields null.
    if (pin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pin);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled statement are both released in the finally below, whether the
    // mapping succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups happen before any row is read. A missing column throws even when the result
      // is empty.
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disabled");
      final WorkerEntity _result;
      if (_cursor.moveToFirst()) {
        final int _tmpWorkerId;
        // The id and is_disabled columns are read without a null check. A NULL stored there would
        // come back as 0.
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
        // Argument order must match the WorkerEntity constructor, since every argument is
        // positional.
        _result = new WorkerEntity(_tmpWorkerId,_tmpPin,_tmpFullName,_tmpIsDisabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Neither may be used after
      // this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as getWorker, keyed by the primary key, so at most one row can match.
   */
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

  /**
   * Looks up a truck by id. A null id binds NULL and so never matches, giving null.
   */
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
      // The weight and volume columns are nullable. Each is read as a boxed Float so that a
      // missing value stays null instead of 0.0.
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
        // Argument order must match the TruckEntity constructor, with the two Floats last.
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

  /**
   * Loads a full document head by id, or returns null if no row has that id.
   */
  @Override
  public DocumentHeadEntity getDocumentHead(final int documentHeadId) {
    final String _sql = "SELECT * FROM document_head_table WHERE documentHeadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentHeadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentHeadId");
      final int _cursorIndexOfWmsHeadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "wms_head_number");
      final int _cursorIndexOfErpHeadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "erp_head_number");
      // Nullable integer columns such as number_of_packages, location ids and erp_color are mapped
      // to Integer, so NULL survives as null.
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
      // This column is the one written by updateScannedCourierPackageNumbers. It reads back null
      // after a null was written.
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
        // Status is read without a null check, so a NULL status comes back as 0.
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
        // All 27 values are passed positionally. Adding, removing or reordering a column requires
        // the same change to the DocumentHeadEntity constructor, or the values shift into the
        // wrong fields.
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
}
