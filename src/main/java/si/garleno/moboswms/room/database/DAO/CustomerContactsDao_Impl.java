/*
 * Reads and writes customer contact rows in one SQLite table through Room. The constructor builds
 * four statement adapters on the given database: two INSERT OR REPLACE adapters, one delete by key
 * and one update by key. Each write method wraps a single adapter call in its own transaction.
 * Each read method builds a query taken from a pool and maps every cursor row, column by column,
 * into a CustomerContactEntity. It then closes the cursor and releases the query in a finally
 * block. The column order in the SQL, the bind positions and the entity constructor's parameter
 * order must stay in step across all adapters and queries.
 */
package si.garleno.moboswms.room.database.DAO;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import si.garleno.moboswms.room.database.Entities.CustomerContactEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerContactsDao_Impl implements CustomerContactsDao {
  // Database handle shared by every adapter and query; all transactions and cursors go through it.
  private final RoomDatabase __db;

  // Used by insert(): a row whose id already exists is replaced by this one.
  private final EntityInsertionAdapter<CustomerContactEntity> __insertionAdapterOfCustomerContactEntity;

  // Used by insertAll(): a row whose id already exists is replaced, so a whole list can be written
  // over stored data. This adapter binds exactly like the one above.
  private final EntityInsertionAdapter<CustomerContactEntity> __insertionAdapterOfCustomerContactEntity_1;

  // Removes rows by key only; delete() uses it.
  private final EntityDeletionOrUpdateAdapter<CustomerContactEntity> __deletionAdapterOfCustomerContactEntity;

  // Used by both update() and updateAll(); its statement binds all ten columns and then the key
  // again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<CustomerContactEntity> __updateAdapterOfCustomerContactEntity;

  // Only builds the adapters and runs no SQL. Each adapter keeps its SQL text from createQuery and
  // its bind method, and Room compiles the statement when the adapter is first used.
  public CustomerContactsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's insert call runs this statement for the entity it is given; insert() gets no
    // row id back from it.
    this.__insertionAdapterOfCustomerContactEntity = new EntityInsertionAdapter<CustomerContactEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so the key column assigns the value. Any other id
        // is stored as given. For example, an entity with id 0 gets a new key, while one with id 7
        // is written with key 7 and replaces the row if 7 is taken.
        return "INSERT OR REPLACE INTO `customer_contact_table` (`customerContactId`,`customer_erp_code`,`contact_name`,`contact_last_name`,`contact_phone`,`contact_fax`,`contact_email`,`contact_title`,`contact_function`,`contact_note`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomerContactEntity value) {
        // The int id is bound as a long and passes through unchanged, negative values included,
        // except that nullif in the SQL turns 0 into NULL.
        stmt.bindLong(1, value.getCustomerContactId());
        // Each text field is tested for null first, so a null field is bound as SQL NULL rather
        // than passed to bindString. The column then stays NULL and reads back as null in the
        // query methods.
        if (value.getCustomerErpCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomerErpCode());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContactName());
        }
        if (value.getContactLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactLastName());
        }
        if (value.getContactPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContactPhone());
        }
        if (value.getContactFax() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContactFax());
        }
        if (value.getContactEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactEmail());
        }
        if (value.getContactTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContactTitle());
        }
        if (value.getContactFunction() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContactFunction());
        }
        if (value.getContactNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContactNote());
        }
      }
    };
    this.__insertionAdapterOfCustomerContactEntity_1 = new EntityInsertionAdapter<CustomerContactEntity>(__db) {
      @Override
      protected String createQuery() {
        // Same statement as the adapter used by insert(). On a key clash, SQLite
        // deletes the old row and inserts this one, so no field of the old row is kept.
        return "INSERT OR REPLACE INTO `customer_contact_table` (`customerContactId`,`customer_erp_code`,`contact_name`,`contact_last_name`,`contact_phone`,`contact_fax`,`contact_email`,`contact_title`,`contact_function`,`contact_note`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomerContactEntity value) {
        // Binds position for position as the insert() adapter does; a column added to one
        // statement must be added to both.
        stmt.bindLong(1, value.getCustomerContactId());
        if (value.getCustomerErpCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomerErpCode());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContactName());
        }
        if (value.getContactLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactLastName());
        }
        if (value.getContactPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContactPhone());
        }
        if (value.getContactFax() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContactFax());
        }
        if (value.getContactEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactEmail());
        }
        if (value.getContactTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContactTitle());
        }
        if (value.getContactFunction() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContactFunction());
        }
        if (value.getContactNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContactNote());
        }
      }
    };
    this.__deletionAdapterOfCustomerContactEntity = new EntityDeletionOrUpdateAdapter<CustomerContactEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only the key is matched, so the other fields of the passed entity do not matter. An
        // entity whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `customer_contact_table` WHERE `customerContactId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomerContactEntity value) {
        // The id is bound as it is, with no nullif, so an id of 0 matches only a row actually
        // stored with key 0.
        stmt.bindLong(1, value.getCustomerContactId());
      }
    };
    this.__updateAdapterOfCustomerContactEntity = new EntityDeletionOrUpdateAdapter<CustomerContactEntity>(__db) {
      @Override
      protected String createQuery() {
        // With UPDATE OR ABORT, a constraint conflict makes SQLite undo this statement and raise
        // an error, which reaches the caller as an exception. A key that is not found leaves the
        // table untouched and adds no row, unlike the REPLACE inserts.
        return "UPDATE OR ABORT `customer_contact_table` SET `customerContactId` = ?,`customer_erp_code` = ?,`contact_name` = ?,`contact_last_name` = ?,`contact_phone` = ?,`contact_fax` = ?,`contact_email` = ?,`contact_title` = ?,`contact_function` = ?,`contact_note` = ? WHERE `customerContactId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomerContactEntity value) {
        // Positions 1 to 10 are the SET values in column order; position 11 is the WHERE key.
        stmt.bindLong(1, value.getCustomerContactId());
        if (value.getCustomerErpCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomerErpCode());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContactName());
        }
        if (value.getContactLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactLastName());
        }
        if (value.getContactPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContactPhone());
        }
        if (value.getContactFax() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContactFax());
        }
        if (value.getContactEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactEmail());
        }
        if (value.getContactTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContactTitle());
        }
        if (value.getContactFunction() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContactFunction());
        }
        if (value.getContactNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContactNote());
        }
        // Binds the same id as position 1, so the key column is set to its own value and only the
        // other nine columns change. For example, an entity with id 7 rewrites row 7; this
        // statement cannot move a row to another key.
        stmt.bindLong(11, value.getCustomerContactId());
      }
    };
  }

  // Writes one entity in its own transaction. If the adapter throws, setTransactionSuccessful is
  // skipped, so the finally block rolls back and the exception reaches the caller.
  @Override
  public void insert(final CustomerContactEntity customerContactEntity) {
    // Room's check against mixing this blocking write with a suspending transaction; it throws
    // instead of running the write outside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomerContactEntity.insert(customerContactEntity);
      // Marks the transaction for commit. It must follow the write, so that an exception in the
      // write skips this mark and the transaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction: it commits when marked successful and rolls back otherwise.
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction, so if any element fails, none of the list is kept.
  // An empty list writes nothing. Elements are written in list order, so with two elements sharing
  // an id the later one replaces the earlier and the last one wins.
  @Override
  public void insertAll(final List<CustomerContactEntity> contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter, as insert() does, so existing ids are overwritten rather than
      // causing a failure.
      __insertionAdapterOfCustomerContactEntity_1.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with the entity's id in its own transaction; the count of deleted rows that
  // handle returns is dropped.
  @Override
  public void delete(final CustomerContactEntity customerContactEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCustomerContactEntity.handle(customerContactEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored row with the same id in its own transaction. If no row has that id,
  // nothing changes and the call still returns normally.
  @Override
  public void update(final CustomerContactEntity customerContactEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCustomerContactEntity.handle(customerContactEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the update statement once per element inside a single transaction. An abort on any
  // element therefore also rolls back the updates already made for earlier elements. Elements
  // whose id is not stored are skipped without error.
  @Override
  public void updateAll(final List<CustomerContactEntity> contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCustomerContactEntity.handleMultiple(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Builds an IN list with one placeholder per id, binds each id and maps every matching row.
  // There is no ORDER BY, so the result follows SQLite's row order, not the order of ids. An id
  // given twice still yields its row once, and an id with no row is left out.
  @Override
  public List<CustomerContactEntity> getContactsByIds(final List<Integer> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM customer_contact_table WHERE customerContactId IN (");
    final int _inputSize = ids.size();
    // Appends one question mark per id, separated by commas, so the SQL text changes with the list
    // size. For example, three ids give IN (?,?,?), and an empty list gives an empty IN list that
    // matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per id, since the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    // Takes a query object from Room's shared pool; release() in the finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element binds SQL NULL, and since NULL never compares equal in an IN test, it
      // matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a column missing from the
      // result throws here instead of filling the wrong field.
      final int _cursorIndexOfCustomerContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerContactId");
      final int _cursorIndexOfCustomerErpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_erp_code");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfContactLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_last_name");
      final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_phone");
      final int _cursorIndexOfContactFax = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_fax");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_email");
      final int _cursorIndexOfContactTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_title");
      final int _cursorIndexOfContactFunction = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_function");
      final int _cursorIndexOfContactNote = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_note");
      // The list is given the cursor's row count as its starting size, so adding the rows does not
      // grow it.
      final List<CustomerContactEntity> _result = new ArrayList<CustomerContactEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomerContactEntity _item_1;
        final int _tmpCustomerContactId;
        _tmpCustomerContactId = _cursor.getInt(_cursorIndexOfCustomerContactId);
        final String _tmpCustomerErpCode;
        // Each text column is tested with isNull before reading, so a NULL column reaches the
        // entity as null.
        if (_cursor.isNull(_cursorIndexOfCustomerErpCode)) {
          _tmpCustomerErpCode = null;
        } else {
          _tmpCustomerErpCode = _cursor.getString(_cursorIndexOfCustomerErpCode);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpContactLastName;
        if (_cursor.isNull(_cursorIndexOfContactLastName)) {
          _tmpContactLastName = null;
        } else {
          _tmpContactLastName = _cursor.getString(_cursorIndexOfContactLastName);
        }
        final String _tmpContactPhone;
        if (_cursor.isNull(_cursorIndexOfContactPhone)) {
          _tmpContactPhone = null;
        } else {
          _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
        }
        final String _tmpContactFax;
        if (_cursor.isNull(_cursorIndexOfContactFax)) {
          _tmpContactFax = null;
        } else {
          _tmpContactFax = _cursor.getString(_cursorIndexOfContactFax);
        }
        final String _tmpContactEmail;
        if (_cursor.isNull(_cursorIndexOfContactEmail)) {
          _tmpContactEmail = null;
        } else {
          _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        }
        final String _tmpContactTitle;
        if (_cursor.isNull(_cursorIndexOfContactTitle)) {
          _tmpContactTitle = null;
        } else {
          _tmpContactTitle = _cursor.getString(_cursorIndexOfContactTitle);
        }
        final String _tmpContactFunction;
        if (_cursor.isNull(_cursorIndexOfContactFunction)) {
          _tmpContactFunction = null;
        } else {
          _tmpContactFunction = _cursor.getString(_cursorIndexOfContactFunction);
        }
        final String _tmpContactNote;
        if (_cursor.isNull(_cursorIndexOfContactNote)) {
          _tmpContactNote = null;
        } else {
          _tmpContactNote = _cursor.getString(_cursorIndexOfContactNote);
        }
        // Fields are passed by position, so their order must match the parameter order of the
        // CustomerContactEntity constructor.
        _item_1 = new CustomerContactEntity(_tmpCustomerContactId,_tmpCustomerErpCode,_tmpContactName,_tmpContactLastName,_tmpContactPhone,_tmpContactFax,_tmpContactEmail,_tmpContactTitle,_tmpContactFunction,_tmpContactNote);
        _result.add(_item_1);
      }
      // No matching rows give an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one row by key and returns it, or returns null when no row has that id.
  @Override
  public CustomerContactEntity getContact(final int customerContactId) {
    final String _sql = "SELECT * from customer_contact_table WHERE customerContactId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerContactId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerContactId");
      final int _cursorIndexOfCustomerErpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_erp_code");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfContactLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_last_name");
      final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_phone");
      final int _cursorIndexOfContactFax = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_fax");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_email");
      final int _cursorIndexOfContactTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_title");
      final int _cursorIndexOfContactFunction = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_function");
      final int _cursorIndexOfContactNote = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_note");
      final CustomerContactEntity _result;
      // Only the first row is read; any further row the cursor might hold is ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpCustomerContactId;
        _tmpCustomerContactId = _cursor.getInt(_cursorIndexOfCustomerContactId);
        final String _tmpCustomerErpCode;
        if (_cursor.isNull(_cursorIndexOfCustomerErpCode)) {
          _tmpCustomerErpCode = null;
        } else {
          _tmpCustomerErpCode = _cursor.getString(_cursorIndexOfCustomerErpCode);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpContactLastName;
        if (_cursor.isNull(_cursorIndexOfContactLastName)) {
          _tmpContactLastName = null;
        } else {
          _tmpContactLastName = _cursor.getString(_cursorIndexOfContactLastName);
        }
        final String _tmpContactPhone;
        if (_cursor.isNull(_cursorIndexOfContactPhone)) {
          _tmpContactPhone = null;
        } else {
          _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
        }
        final String _tmpContactFax;
        if (_cursor.isNull(_cursorIndexOfContactFax)) {
          _tmpContactFax = null;
        } else {
          _tmpContactFax = _cursor.getString(_cursorIndexOfContactFax);
        }
        final String _tmpContactEmail;
        if (_cursor.isNull(_cursorIndexOfContactEmail)) {
          _tmpContactEmail = null;
        } else {
          _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        }
        final String _tmpContactTitle;
        if (_cursor.isNull(_cursorIndexOfContactTitle)) {
          _tmpContactTitle = null;
        } else {
          _tmpContactTitle = _cursor.getString(_cursorIndexOfContactTitle);
        }
        final String _tmpContactFunction;
        if (_cursor.isNull(_cursorIndexOfContactFunction)) {
          _tmpContactFunction = null;
        } else {
          _tmpContactFunction = _cursor.getString(_cursorIndexOfContactFunction);
        }
        final String _tmpContactNote;
        if (_cursor.isNull(_cursorIndexOfContactNote)) {
          _tmpContactNote = null;
        } else {
          _tmpContactNote = _cursor.getString(_cursorIndexOfContactNote);
        }
        _result = new CustomerContactEntity(_tmpCustomerContactId,_tmpCustomerErpCode,_tmpContactName,_tmpContactLastName,_tmpContactPhone,_tmpContactFax,_tmpContactEmail,_tmpContactTitle,_tmpContactFunction,_tmpContactNote);
      } else {
        // No row for the key gives null, so callers must check the result before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every row with no filter and no ORDER BY. The whole table is loaded into memory at once,
  // in the order SQLite returns it.
  @Override
  public List<CustomerContactEntity> getAllContacts() {
    final String _sql = "SELECT * from customer_contact_table";
    // No bind arguments are needed, but the pooled query is still released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerContactId");
      final int _cursorIndexOfCustomerErpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_erp_code");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfContactLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_last_name");
      final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_phone");
      final int _cursorIndexOfContactFax = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_fax");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_email");
      final int _cursorIndexOfContactTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_title");
      final int _cursorIndexOfContactFunction = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_function");
      final int _cursorIndexOfContactNote = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_note");
      final List<CustomerContactEntity> _result = new ArrayList<CustomerContactEntity>(_cursor.getCount());
      // Each pass builds a new entity from the current row, so no objects are shared between list
      // elements.
      while (_cursor.moveToNext()) {
        final CustomerContactEntity _item;
        final int _tmpCustomerContactId;
        _tmpCustomerContactId = _cursor.getInt(_cursorIndexOfCustomerContactId);
        final String _tmpCustomerErpCode;
        if (_cursor.isNull(_cursorIndexOfCustomerErpCode)) {
          _tmpCustomerErpCode = null;
        } else {
          _tmpCustomerErpCode = _cursor.getString(_cursorIndexOfCustomerErpCode);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpContactLastName;
        if (_cursor.isNull(_cursorIndexOfContactLastName)) {
          _tmpContactLastName = null;
        } else {
          _tmpContactLastName = _cursor.getString(_cursorIndexOfContactLastName);
        }
        final String _tmpContactPhone;
        if (_cursor.isNull(_cursorIndexOfContactPhone)) {
          _tmpContactPhone = null;
        } else {
          _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
        }
        final String _tmpContactFax;
        if (_cursor.isNull(_cursorIndexOfContactFax)) {
          _tmpContactFax = null;
        } else {
          _tmpContactFax = _cursor.getString(_cursorIndexOfContactFax);
        }
        final String _tmpContactEmail;
        if (_cursor.isNull(_cursorIndexOfContactEmail)) {
          _tmpContactEmail = null;
        } else {
          _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        }
        final String _tmpContactTitle;
        if (_cursor.isNull(_cursorIndexOfContactTitle)) {
          _tmpContactTitle = null;
        } else {
          _tmpContactTitle = _cursor.getString(_cursorIndexOfContactTitle);
        }
        final String _tmpContactFunction;
        if (_cursor.isNull(_cursorIndexOfContactFunction)) {
          _tmpContactFunction = null;
        } else {
          _tmpContactFunction = _cursor.getString(_cursorIndexOfContactFunction);
        }
        final String _tmpContactNote;
        if (_cursor.isNull(_cursorIndexOfContactNote)) {
          _tmpContactNote = null;
        } else {
          _tmpContactNote = _cursor.getString(_cursorIndexOfContactNote);
        }
        _item = new CustomerContactEntity(_tmpCustomerContactId,_tmpCustomerErpCode,_tmpContactName,_tmpContactLastName,_tmpContactPhone,_tmpContactFax,_tmpContactEmail,_tmpContactTitle,_tmpContactFunction,_tmpContactNote);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a single entity, not a list: of the rows whose customer_erp_code equals the argument,
  // the one with the largest id, or null if there is none.
  @Override
  public CustomerContactEntity getContactsForCustomer(final int customerErpCode) {
    // For example, if rows 3, 8 and 5 share the code, the descending order puts 8 first and LIMIT
    // 1 keeps only that row.
    final String _sql = "SELECT * FROM customer_contact_table WHERE customer_erp_code = ? ORDER BY customerContactId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is bound as an integer value, not as text.
    _statement.bindLong(_argIndex, customerErpCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerContactId");
      final int _cursorIndexOfCustomerErpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_erp_code");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfContactLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_last_name");
      final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_phone");
      final int _cursorIndexOfContactFax = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_fax");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_email");
      final int _cursorIndexOfContactTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_title");
      final int _cursorIndexOfContactFunction = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_function");
      final int _cursorIndexOfContactNote = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_note");
      final CustomerContactEntity _result;
      // The query gives at most one row, the newest contact of the customer.
      if(_cursor.moveToFirst()) {
        final int _tmpCustomerContactId;
        _tmpCustomerContactId = _cursor.getInt(_cursorIndexOfCustomerContactId);
        final String _tmpCustomerErpCode;
        if (_cursor.isNull(_cursorIndexOfCustomerErpCode)) {
          _tmpCustomerErpCode = null;
        } else {
          _tmpCustomerErpCode = _cursor.getString(_cursorIndexOfCustomerErpCode);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpContactLastName;
        if (_cursor.isNull(_cursorIndexOfContactLastName)) {
          _tmpContactLastName = null;
        } else {
          _tmpContactLastName = _cursor.getString(_cursorIndexOfContactLastName);
        }
        final String _tmpContactPhone;
        if (_cursor.isNull(_cursorIndexOfContactPhone)) {
          _tmpContactPhone = null;
        } else {
          _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
        }
        final String _tmpContactFax;
        if (_cursor.isNull(_cursorIndexOfContactFax)) {
          _tmpContactFax = null;
        } else {
          _tmpContactFax = _cursor.getString(_cursorIndexOfContactFax);
        }
        final String _tmpContactEmail;
        if (_cursor.isNull(_cursorIndexOfContactEmail)) {
          _tmpContactEmail = null;
        } else {
          _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        }
        final String _tmpContactTitle;
        if (_cursor.isNull(_cursorIndexOfContactTitle)) {
          _tmpContactTitle = null;
        } else {
          _tmpContactTitle = _cursor.getString(_cursorIndexOfContactTitle);
        }
        final String _tmpContactFunction;
        if (_cursor.isNull(_cursorIndexOfContactFunction)) {
          _tmpContactFunction = null;
        } else {
          _tmpContactFunction = _cursor.getString(_cursorIndexOfContactFunction);
        }
        final String _tmpContactNote;
        if (_cursor.isNull(_cursorIndexOfContactNote)) {
          _tmpContactNote = null;
        } else {
          _tmpContactNote = _cursor.getString(_cursorIndexOfContactNote);
        }
        _result = new CustomerContactEntity(_tmpCustomerContactId,_tmpCustomerErpCode,_tmpContactName,_tmpContactLastName,_tmpContactPhone,_tmpContactFax,_tmpContactEmail,_tmpContactTitle,_tmpContactFunction,_tmpContactNote);
      } else {
        // A code with no stored contact gives null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to an int or a String, which Room reads and
  // writes without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
