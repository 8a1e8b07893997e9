/*
 * Maps PickingHeadEntity objects to and from rows of picking_head_table. Writes go through three
 * statement adapters built once in the constructor, and each write method wraps its adapter call
 * in a transaction that commits only if the call returns without throwing. Reads bind an int into
 * a pooled RoomSQLiteQuery, look up each column index by name, and convert each row field by
 * field, turning SQL NULL into Java null and the cash-on-delivery integer into a Boolean. The
 * column order in each write statement must match the bind indices in its adapter, and every read
 * closes its cursor and releases its query in a finally block.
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

import si.garleno.moboswms.room.database.Entities.PickingHeadEntity;

/**
 * Room implementation of PickingHeadDao over picking_head_table. Each write runs in its own
 * transaction; a read by id returns at most one PickingHeadEntity, a read by route plan all of
 * its picking lists.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PickingHeadDao_Impl implements PickingHeadDao {
  // Database that every adapter and query runs against; each write method opens and ends its own
  // transaction on it, and each read runs its cursor through it.
  private final RoomDatabase __db;

  // Used by insert; it writes all seventeen columns, the key included.
  private final EntityInsertionAdapter<PickingHeadEntity> __insertionAdapterOfPickingHeadEntity;

  // Used by delete; it matches the row on pickingHeadId alone, so the entity's other fields play
  // no part.
  private final EntityDeletionOrUpdateAdapter<PickingHeadEntity> __deletionAdapterOfPickingHeadEntity;

  // Used by update; it rewrites every column of the row whose key equals the entity's
  // pickingHeadId.
  private final EntityDeletionOrUpdateAdapter<PickingHeadEntity> __updateAdapterOfPickingHeadEntity;

  // Only stores the database and builds the three adapters; no SQL runs here, so constructing the
  // DAO does not touch the table.
  public PickingHeadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is built once with its SQL and serves every later insert call.
    this.__insertionAdapterOfPickingHeadEntity = new EntityInsertionAdapter<PickingHeadEntity>(__db) {
      @Override
      protected String createQuery() {
        // An id of 0 is sent as NULL through nullif, so 0 is never stored as the key. With an
        // integer primary key, SQLite then assigns the next rowid. OR REPLACE makes a key clash
        // overwrite the existing row.
        return "INSERT OR REPLACE INTO `picking_head_table` (`pickingHeadId`,`erp_head_number`,`payment_sum_amount`,`payment_method_name`,`payment_cash_on_delivery`,`customer_erp_code`,`customer_name`,`customer_address`,`customer_city`,`customer_postal_code`,`customer_country`,`customer_country_code`,`customer_contact`,`customer_phone`,`customer_email`,`note`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 17 in the same order as the column list above; adding or
      // reordering a column needs the same change in both places, or values land in the wrong
      // columns.
      @Override
      protected void bind(SupportSQLiteStatement stmt, PickingHeadEntity value) {
        // The id is bound with no null check; the nullif in the statement, not this line, decides
        // whether it is stored as given.
        stmt.bindLong(1, value.getPickingHeadId());
        // Each nullable field follows one pattern: a Java null becomes SQL NULL and anything else
        // is bound with the matching typed call, so a missing value is stored as NULL rather than
        // as an empty string or 0.
        if (value.getErpHeadNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getErpHeadNumber());
        }
        if (value.getPaymentSumAmount() == null) {
          stmt.bindNull(3);
        } else {
          // The amount is bound as a double, while both reads fetch it with getFloat, so what
          // comes back is held at float precision.
          stmt.bindDouble(3, value.getPaymentSumAmount());
        }
        if (value.getPaymentMethodName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPaymentMethodName());
        }
        // Column 5 keeps three states as an integer: true binds 1, false binds 0 and null binds
        // NULL. For example, Boolean.TRUE is stored as 1 and the reads turn 1 back into true
        // because it is non-zero.
        final Integer _tmp;
        if (value.getPaymentCashOnDelivery() == null) {
          _tmp = null;
        } else {
          _tmp = value.getPaymentCashOnDelivery() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getCustomerErpCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCustomerErpCode());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCustomerName());
        }
        if (value.getCustomerAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCustomerAddress());
        }
        if (value.getCustomerCity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCustomerCity());
        }
        if (value.getCustomerPostalCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCustomerPostalCode());
        }
        if (value.getCustomerCountry() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCustomerCountry());
        }
        if (value.getCustomerCountryCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCustomerCountryCode());
        }
        if (value.getCustomerContact() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCustomerContact());
        }
        if (value.getCustomerPhone() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCustomerPhone());
        }
        if (value.getCustomerEmail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCustomerEmail());
        }
        if (value.getNote() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNote());
        }
        // Status is bound with no null check, so this column always receives a number.
        stmt.bindLong(17, value.getStatus());
      }
    };
    this.__deletionAdapterOfPickingHeadEntity = new EntityDeletionOrUpdateAdapter<PickingHeadEntity>(__db) {
      @Override
      protected String createQuery() {
        // Removes at most the one row with that key; if no row has it, the statement changes
        // nothing and raises no error.
        return "DELETE FROM `picking_head_table` WHERE `pickingHeadId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PickingHeadEntity value) {
        // Only the key is bound, so an entity carrying just the right id deletes the stored row
        // even when its other fields differ from it.
        stmt.bindLong(1, value.getPickingHeadId());
      }
    };
    this.__updateAdapterOfPickingHeadEntity = new EntityDeletionOrUpdateAdapter<PickingHeadEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint failure throw and undo this statement; inside update's
        // transaction the whole write is then rolled back. If no row has the key, nothing changes
        // and nothing is thrown.
        return "UPDATE OR ABORT `picking_head_table` SET `pickingHeadId` = ?,`erp_head_number` = ?,`payment_sum_amount` = ?,`payment_method_name` = ?,`payment_cash_on_delivery` = ?,`customer_erp_code` = ?,`customer_name` = ?,`customer_address` = ?,`customer_city` = ?,`customer_postal_code` = ?,`customer_country` = ?,`customer_country_code` = ?,`customer_contact` = ?,`customer_phone` = ?,`customer_email` = ?,`note` = ?,`status` = ? WHERE `pickingHeadId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PickingHeadEntity value) {
        // Placeholders 1 to 17 are filled exactly as in the insert adapter; only placeholder 18,
        // for the WHERE clause, is extra.
        stmt.bindLong(1, value.getPickingHeadId());
        if (value.getErpHeadNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getErpHeadNumber());
        }
        if (value.getPaymentSumAmount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getPaymentSumAmount());
        }
        if (value.getPaymentMethodName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPaymentMethodName());
        }
        // Same three-state conversion as the insert adapter: true to 1, false to 0, null to NULL.
        final Integer _tmp;
        if (value.getPaymentCashOnDelivery() == null) {
          _tmp = null;
        } else {
          _tmp = value.getPaymentCashOnDelivery() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getCustomerErpCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCustomerErpCode());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCustomerName());
        }
        if (value.getCustomerAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCustomerAddress());
        }
        if (value.getCustomerCity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCustomerCity());
        }
        if (value.getCustomerPostalCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCustomerPostalCode());
        }
        if (value.getCustomerCountry() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCustomerCountry());
        }
        if (value.getCustomerCountryCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCustomerCountryCode());
        }
        if (value.getCustomerContact() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCustomerContact());
        }
        if (value.getCustomerPhone() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCustomerPhone());
        }
        if (value.getCustomerEmail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCustomerEmail());
        }
        if (value.getNote() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNote());
        }
        stmt.bindLong(17, value.getStatus());
        // Bound from the same getter as placeholder 1, so the row is found by the entity's id and
        // keeps that id after the update.
        stmt.bindLong(18, value.getPickingHeadId());
      }
    };
  }

  // Runs the insert adapter in a transaction of its own. The method returns nothing, so when an id
  // of 0 lets SQLite pick the key, the caller is not told which key was chosen.
  @Override
  public void insert(final PickingHeadEntity pickingHeadEntity) {
    // Room's check that this blocking call is not made from inside a coroutine transaction; if it
    // is, it throws before any SQL runs.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, then end in finally: an exception from the adapter skips
    // setTransactionSuccessful, so endTransaction rolls the write back instead of committing it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPickingHeadEntity.insert(pickingHeadEntity);
      // Reached only if the adapter call returned; it marks the work to be committed when
      // endTransaction runs.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is not left open on this
      // database.
      __db.endTransaction();
    }
  }

  // Removes the row keyed by the entity's id within its own transaction; the count of deleted rows
  // from handle is not returned, so the caller cannot tell whether a row existed.
  @Override
  public void delete(final PickingHeadEntity pickingHeadEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPickingHeadEntity.handle(pickingHeadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insert and delete. A missing row for the id leaves the table
  // unchanged and the method returns normally; an abort from a constraint failure reaches the
  // caller after the rollback.
  @Override
  public void update(final PickingHeadEntity pickingHeadEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPickingHeadEntity.handle(pickingHeadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every picking head linked to routeID in route_plan_picking_table, one list entry per
  // matching link row.
  @Override
  public List<PickingHeadEntity> getPickingHeadsFromRoutePlan(final int routeID) {
    // The WHERE test on a route_plan_picking_table column drops the rows the LEFT JOIN would pad
    // with NULLs, so only heads linked to this route come back, and a head linked twice to the
    // same route appears twice. SELECT * also returns the link table's columns, including a second
    // pickingHeadId that the join condition makes equal to the first.
    final String _sql = "SELECT * FROM picking_head_table LEFT JOIN route_plan_picking_table ON picking_head_table.pickingHeadId = route_plan_picking_table.pickingHeadId WHERE route_plan_picking_table.routePlanId = ?";
    // Takes a pooled query with one argument slot; it has to be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routeID);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory first, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row; a
      // missing column throws here. For pickingHeadId, either of the two same-named columns gives
      // the same value because of the join condition.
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
      // Sized to the cursor's row count, so the list starts with room for every row.
      final List<PickingHeadEntity> _result = new ArrayList<PickingHeadEntity>(_cursor.getCount());
      // No row leaves _result empty. No exception is thrown.
      while(_cursor.moveToNext()) {
        final int _tmpPickingHeadId;
        // Key and status are primitives in the entity, so they are read without an isNull check.
        _tmpPickingHeadId = _cursor.getInt(_cursorIndexOfPickingHeadId);
        final String _tmpErpHeadNumber;
        if (_cursor.isNull(_cursorIndexOfErpHeadNumber)) {
          _tmpErpHeadNumber = null;
        } else {
          _tmpErpHeadNumber = _cursor.getString(_cursorIndexOfErpHeadNumber);
        }
        // Nullable columns are tested with isNull first, so a stored NULL maps to a Java null
        // instead of a default number.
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
        // The flag goes through an Integer: NULL stays null, 0 becomes false and any other number
        // becomes true, so a stored 2 would read as true.
        final Boolean _tmpPaymentCashOnDelivery;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfPaymentCashOnDelivery)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfPaymentCashOnDelivery);
        }
        if (_tmp == null) {
          _tmpPaymentCashOnDelivery = null;
        } else {
          _tmpPaymentCashOnDelivery = _tmp != 0;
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
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // Arguments follow the column order used above; the PickingHeadEntity constructor has to
        // keep that parameter order, or fields are swapped silently where types match.
        _result.add(new PickingHeadEntity(_tmpPickingHeadId,_tmpErpHeadNumber,_tmpPaymentSumAmount,_tmpPaymentMethodName,_tmpPaymentCashOnDelivery,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNote,_tmpStatus));
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on normal return and on
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns null rather than throwing when no row has this id, so callers have to check for null
  // before use.
  @Override
  public PickingHeadEntity getPickingHead(final int pickingHeadId) {
    final String _sql = "SELECT * FROM picking_head_table WHERE pickingHeadId = ?";
    // Same pooled pattern as the route read: acquire with one slot, bind the id to slot 1, release
    // in finally.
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
      // moveToFirst is false on an empty cursor, which leads to the null branch below; only the
      // first row is ever read.
      if(_cursor.moveToFirst()) {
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
          _tmpPaymentSumAmount = _cursor.getFloat(_cursorIndexOfPaymentSumAmount);
        }
        final String _tmpPaymentMethodName;
        if (_cursor.isNull(_cursorIndexOfPaymentMethodName)) {
          _tmpPaymentMethodName = null;
        } else {
          _tmpPaymentMethodName = _cursor.getString(_cursorIndexOfPaymentMethodName);
        }
        final Boolean _tmpPaymentCashOnDelivery;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfPaymentCashOnDelivery)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfPaymentCashOnDelivery);
        }
        if (_tmp == null) {
          _tmpPaymentCashOnDelivery = null;
        } else {
          _tmpPaymentCashOnDelivery = _tmp != 0;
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
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result = new PickingHeadEntity(_tmpPickingHeadId,_tmpErpHeadNumber,_tmpPaymentSumAmount,_tmpPaymentMethodName,_tmpPaymentCashOnDelivery,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNote,_tmpStatus);
      } else {
        // Reached when the table has no row with the requested id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the type converters this DAO needs; it is empty because the Boolean column is converted
  // inline above and every other field is bound and read with a direct SQLite type call.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
