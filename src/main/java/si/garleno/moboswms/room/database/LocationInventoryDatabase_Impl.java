/*
 * Room's concrete database for the location inventory. It builds the SQLite open helper that
 * creates, validates and drops scanned_location_table, registers that table with the invalidation
 * tracker, and hands out a single LocationDao_Impl. On first open RoomOpenHelper creates the table
 * and records the identity hash in room_master_table; on later opens it compares the stored hash,
 * and onValidateSchema checks the file against the expected table. onOpen stores the database and
 * starts invalidation tracking before the user callbacks run. clearAllTables empties the table,
 * then checkpoints and compacts the file.
 */
package si.garleno.moboswms.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import si.garleno.moboswms.room.database.DAO.LocationDao;
import si.garleno.moboswms.room.database.DAO.LocationDao_Impl;

/**
 * The scanned locations of the location inventory: one table, scanned_location_table, with the
 * columns of LocationInventoryEntity, validated on open. The DAO is created lazily and lives as
 * long as this database instance.
 */
@SuppressWarnings("unchecked")
public final class LocationInventoryDatabase_Impl extends LocationInventoryDatabase {
  /**
   * volatile, so a DAO published by one thread inside the synchronized block is seen fully built
   * by threads that read it without the lock.
   */
  private volatile LocationDao _locationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version of @Database; it and the identity hash change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // An Id of 0 is inserted as NULL by LocationDao_Impl, so SQLite assigns the next one. The
        // text columns may be NULL, as LocationDao_Impl writes and reads them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scanned_location_table` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `RouteTitle` TEXT, `TitleId` INTEGER NOT NULL, `Weight` INTEGER NOT NULL, `WeightStep` INTEGER NOT NULL, `LocationId` INTEGER NOT NULL, `Barcode` TEXT, `WarehouseName` TEXT, `Status` INTEGER NOT NULL, `LocationRootId` INTEGER NOT NULL)");
        // room_master_table gets one row from this code, id 42, holding the identity hash that
        // RoomOpenHelper compares on each open to detect a file whose schema differs from this
        // code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dfd89aa1d1eb1b74028ff8750adf8e82')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: the table is dropped, then each registered callback is
        // told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `scanned_location_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker initialised before the callbacks run, so a callback
        // that queries through a DAO sees an open database with change tracking in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room drops any FTS sync triggers before migrating; this schema itself creates none.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape of the table. The arguments are name, type, notNull, primary-key
        // position (1 for Id, 0 otherwise) and default value. The INTEGER columns are NOT NULL and
        // the three TEXT columns nullable, matching createAllTables.
        final HashMap<String, TableInfo.Column> _columnsScannedLocationTable = new HashMap<String, TableInfo.Column>(10);
        _columnsScannedLocationTable.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScannedLocationTable.put("RouteTitle", new TableInfo.Column("RouteTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScannedLocationTable.put("TitleId", new TableInfo.Column("TitleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScannedLocationTable.put("Weight", new TableInfo.Column("Weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScannedLocationTable.put("WeightStep", new TableInfo.Column("WeightStep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScannedLocationTable.put("LocationId", new TableInfo.Column("LocationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScannedLocationTable.put("Barcode", new TableInfo.Column("Barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScannedLocationTable.put("WarehouseName", new TableInfo.Column("WarehouseName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScannedLocationTable.put("Status", new TableInfo.Column("Status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScannedLocationTable.put("LocationRootId", new TableInfo.Column("LocationRootId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an extra index in the file makes the
        // comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysScannedLocationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScannedLocationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScannedLocationTable = new TableInfo("scanned_location_table", _columnsScannedLocationTable, _foreignKeysScannedLocationTable, _indicesScannedLocationTable);
        final TableInfo _existingScannedLocationTable = TableInfo.read(_db, "scanned_location_table");
        // TableInfo.equals compares columns, foreign keys and indices. Any difference returns a
        // failed result whose message lists both shapes, and RoomOpenHelper then refuses to open
        // the database.
        if (! _infoScannedLocationTable.equals(_existingScannedLocationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "scanned_location_table(si.garleno.moboswms.room.database.Entities.LocationInventoryEntity).\n"
                  + " Expected:\n" + _infoScannedLocationTable + "\n"
                  + " Found:\n" + _existingScannedLocationTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dfd89aa1d1eb1b74028ff8750adf8e82", "dfd89aa1d1eb1b74028ff8750adf8e82");
    // The helper opens the file named in the configuration, and the callback built above drives
    // creation, migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only scanned_location_table is observed, and
    // a write to it notifies that table's observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scanned_location_table");
  }

  @Override
  public void clearAllTables() {
    // Blocking file work follows, so a call from the main thread throws here.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `scanned_location_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in the finally, so the checkpoint happens even when the DELETE failed; it moves
      // write-ahead log content into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO class maps to the converters it requires, and LocationDao_Impl reports its own
    // list.
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty: no auto-migration specs are declared for this database.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // A fresh empty list on each call, because no auto-migrations are declared.
    return new ArrayList<Migration>();
  }

  @Override
  public LocationDao locationDao() {
    // Double-checked locking: one DAO per database, created on first use.
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        // The second check inside the lock stops two threads that both saw null from building two
        // DAOs.
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }
}
