/*
 * Implements ProofOfDeliveryDatabase on top of Room's SQLite helpers: it declares the twelve
 * tables of schema version 18, checks an existing file against that schema, and hands out one DAO
 * instance per type. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create,
 * drop, open and validate the tables, and returns a SupportSQLiteOpenHelper that the base class
 * opens later. On every open, foreign-key enforcement is switched on and the connection is
 * prepared for the invalidation tracker built in createInvalidationTracker, so writes to any
 * listed table can reach observers. clearAllTables empties every table in one transaction and then
 * compacts the file. The DAO getters pass this instance to each implementation and build each one
 * lazily under this object's lock.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import si.garleno.moboswms.room.database.DAO.CustomerContactsDao;
import si.garleno.moboswms.room.database.DAO.CustomerContactsDao_Impl;
import si.garleno.moboswms.room.database.DAO.DocumentHeadDao;
import si.garleno.moboswms.room.database.DAO.DocumentHeadDao_Impl;
import si.garleno.moboswms.room.database.DAO.DocumentHeadProofOfDeliveryDao;
import si.garleno.moboswms.room.database.DAO.DocumentHeadProofOfDeliveryDao_Impl;
import si.garleno.moboswms.room.database.DAO.DocumentPositionDao;
import si.garleno.moboswms.room.database.DAO.DocumentPositionDao_Impl;
import si.garleno.moboswms.room.database.DAO.ImageProofOfDeliveryDao;
import si.garleno.moboswms.room.database.DAO.ImageProofOfDeliveryDao_Impl;
import si.garleno.moboswms.room.database.DAO.PickingHeadDao;
import si.garleno.moboswms.room.database.DAO.PickingHeadDao_Impl;
import si.garleno.moboswms.room.database.DAO.PickingHeadProofOfDeliveryDao;
import si.garleno.moboswms.room.database.DAO.PickingHeadProofOfDeliveryDao_Impl;
import si.garleno.moboswms.room.database.DAO.PickingPositionDao;
import si.garleno.moboswms.room.database.DAO.PickingPositionDao_Impl;
import si.garleno.moboswms.room.database.DAO.QueryDao;
import si.garleno.moboswms.room.database.DAO.QueryDao_Impl;
import si.garleno.moboswms.room.database.DAO.RoutePlanDao;
import si.garleno.moboswms.room.database.DAO.RoutePlanDao_Impl;
import si.garleno.moboswms.room.database.DAO.RoutePlanPickingDao;
import si.garleno.moboswms.room.database.DAO.RoutePlanPickingDao_Impl;
import si.garleno.moboswms.room.database.DAO.TruckDao;
import si.garleno.moboswms.room.database.DAO.TruckDao_Impl;
import si.garleno.moboswms.room.database.DAO.WorkerDao;
import si.garleno.moboswms.room.database.DAO.WorkerDao_Impl;

/**
 * Concrete database class. The base class calls its protected overrides while it sets up, and
 * callers use its public DAO getters afterwards.
 */
@SuppressWarnings("unchecked")
public final class ProofOfDeliveryDatabase_Impl extends ProofOfDeliveryDatabase {
  /**
   * Set by getDocumentHeadDao on its first call. Being volatile, a thread that reads it as
   * non-null outside the lock also sees a fully built DocumentHeadDao_Impl.
   */
  private volatile DocumentHeadDao _documentHeadDao;

  /**
   * Cached by getDocumentHeadProofOfDeliveryDao, and stays null until that getter first runs.
   */
  private volatile DocumentHeadProofOfDeliveryDao _documentHeadProofOfDeliveryDao;

  /**
   * Cached by getDocumentPositionDao, using the same lazy, volatile pattern as _documentHeadDao.
   */
  private volatile DocumentPositionDao _documentPositionDao;

  /**
   * Cached by getPickingHeadDao. Once it is set, it is never reassigned.
   */
  private volatile PickingHeadDao _pickingHeadDao;

  /**
   * Cached by getPickingHeadProofOfDeliveryDao, and written only inside that getter's synchronized
   * block.
   */
  private volatile PickingHeadProofOfDeliveryDao _pickingHeadProofOfDeliveryDao;

  /**
   * Cached by getPickingPositionDao, using the same lazy creation as the other DAO fields.
   */
  private volatile PickingPositionDao _pickingPositionDao;

  /**
   * Cached by getRoutePlanDao. It is null until that getter is first called.
   */
  private volatile RoutePlanDao _routePlanDao;

  /**
   * Cached by getRoutePlanPickingDao, which serves the join table between route plans and picking
   * heads.
   */
  private volatile RoutePlanPickingDao _routePlanPickingDao;

  /**
   * Cached by getWorkerDao, and created at most once per database instance.
   */
  private volatile WorkerDao _workerDao;

  /**
   * Cached by getTruckDao, using the same double-checked pattern.
   */
  private volatile TruckDao _truckDao;

  /**
   * Cached by getQueryDao. It is listed with the other DAOs in getRequiredTypeConverters.
   */
  private volatile QueryDao _queryDao;

  /**
   * Cached by getCustomerContactDao. The field name and the getter name differ only in the plural
   * "Contacts".
   */
  private volatile CustomerContactsDao _customerContactsDao;

  /**
   * Cached by getImageProofOfDeliveryDao, and set once under this object's lock.
   */
  private volatile ImageProofOfDeliveryDao _imageProofOfDeliveryDao;

  /**
   * The base class calls this with the builder's configuration. The helper it returns is not
   * opened here, so none of the delegate callbacks below run until a readable or writable database
   * is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // RoomOpenHelper compares version 18 with the version stored in the file to decide whether to
    // create the tables, migrate them, or only check them on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(18) {
      // Runs once for a brand-new file. Every statement uses IF NOT EXISTS, so an existing table
      // is left untouched instead of failing the create. Some tables reference a table created
      // later (route_plan_table comes after document_head_proof_of_delivery_table). SQLite
      // resolves foreign keys only when rows are written, so this order is accepted.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // documentHeadId uses AUTOINCREMENT, so SQLite never reuses the id of a deleted row. Apart
        // from the key, the only NOT NULL columns are the six customer name and address columns
        // and status, so an insert that lacks any of them fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document_head_table` (`documentHeadId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wms_head_number` TEXT, `erp_head_number` TEXT, `number_of_packages` INTEGER, `customer_erp_code` TEXT, `customer_name` TEXT NOT NULL, `customer_address` TEXT NOT NULL, `customer_city` TEXT NOT NULL, `customer_postal_code` TEXT NOT NULL, `customer_country` TEXT NOT NULL, `customer_country_code` TEXT NOT NULL, `customer_contact` TEXT, `customer_phone` TEXT, `customer_email` TEXT, `note` TEXT, `internal_note` TEXT, `delivery_note` TEXT, `status` INTEGER NOT NULL, `location_from_id` INTEGER, `location_from_name` TEXT, `location_from_code` TEXT, `location_to_id` INTEGER, `location_to_name` TEXT, `location_to_code` TEXT, `erp_color` INTEGER, `courier_package_number` TEXT, `scanned_courier_package_numbers` TEXT)");
        // The primary key is the pair (id_route_plan, id_document_head): one document head has at
        // most one row per route plan, but the same head may appear on several plans. Both foreign
        // keys cascade on delete, so removing a route plan or a document head removes its rows
        // here. The signature BLOB, the GPS texts and the date texts are NOT NULL, so every insert
        // must supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document_head_proof_of_delivery_table` (`id_route_plan` INTEGER NOT NULL, `id_document_head` INTEGER NOT NULL, `id_worker_assignee` INTEGER NOT NULL, `id_worker_create` INTEGER, `created_date_time` TEXT NOT NULL, `id_worker_close` INTEGER, `closed_date_time` TEXT NOT NULL, `receiver_name` TEXT, `receiver_signature` BLOB NOT NULL, `delivered_date_time` TEXT NOT NULL, `gps_latitude` TEXT NOT NULL, `gps_longitude` TEXT NOT NULL, `delivery_note` TEXT NOT NULL, `signature_status` INTEGER NOT NULL, `upload_status` INTEGER NOT NULL, `packages_confirmed` INTEGER NOT NULL, `delivery_order` INTEGER NOT NULL, `delivery_date_time` TEXT NOT NULL, `contact_name` TEXT NOT NULL, `contact_email` TEXT NOT NULL, PRIMARY KEY(`id_route_plan`, `id_document_head`), FOREIGN KEY(`id_route_plan`) REFERENCES `route_plan_table`(`routePlanId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`id_document_head`) REFERENCES `document_head_table`(`documentHeadId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each position belongs to exactly one document head. Through ON DELETE CASCADE, deleting
        // that head deletes all of its positions, and amount is a required REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document_position_table` (`documentPositionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_document_head` INTEGER NOT NULL, `product_code` TEXT, `product_name` TEXT, `product_serial` TEXT, `note` TEXT, `amount` REAL NOT NULL, FOREIGN KEY(`id_document_head`) REFERENCES `document_head_table`(`documentHeadId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This table has no foreign keys. As in document_head_table, the six customer name and
        // address columns and status are NOT NULL, while the payment columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `picking_head_table` (`pickingHeadId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `erp_head_number` TEXT, `payment_sum_amount` REAL, `payment_method_name` TEXT, `payment_cash_on_delivery` INTEGER, `customer_erp_code` TEXT, `customer_name` TEXT NOT NULL, `customer_address` TEXT NOT NULL, `customer_city` TEXT NOT NULL, `customer_postal_code` TEXT NOT NULL, `customer_country` TEXT NOT NULL, `customer_country_code` TEXT NOT NULL, `customer_contact` TEXT, `customer_phone` TEXT, `customer_email` TEXT, `note` TEXT, `status` INTEGER NOT NULL)");
        // Unlike the document-head proof table, each row here has its own AUTOINCREMENT id and
        // only one cascading link to picking_head_table. Nothing unique ties a row to its head, so
        // several rows may refer to the same picking head.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `picking_head_proof_of_delivery_table` (`proofOfDeliveryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_picking_head` INTEGER NOT NULL, `id_worker` INTEGER NOT NULL, `receiver_name` TEXT, `receiver_signature` BLOB NOT NULL, `delivered_date_time` TEXT NOT NULL, `gps_latitude` TEXT NOT NULL, `gps_longitude` TEXT NOT NULL, `delivery_note` TEXT NOT NULL, FOREIGN KEY(`id_picking_head`) REFERENCES `picking_head_table`(`pickingHeadId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Picking positions cascade with their picking head, the same way document positions
        // cascade with their document head.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `picking_position_table` (`pickingPositionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_picking_head` INTEGER NOT NULL, `product_code` TEXT, `product_name` TEXT, `product_serial` TEXT, `note` TEXT, `amount` REAL NOT NULL, FOREIGN KEY(`id_picking_head`) REFERENCES `picking_head_table`(`pickingHeadId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // id_worker and id_truck are NOT NULL integers with no foreign key. SQLite therefore does
        // not check that the worker or truck exists, and deleting one leaves route plans
        // untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `route_plan_table` (`routePlanId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_worker` INTEGER NOT NULL, `id_truck` INTEGER NOT NULL, `name` TEXT NOT NULL, `route_date` TEXT NOT NULL)");
        // pin may be null. is_disabled is a NOT NULL INTEGER, the usual SQLite storage for a
        // boolean flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `worker_table` (`workerId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pin` TEXT, `full_name` TEXT NOT NULL, `is_disabled` INTEGER NOT NULL)");
        // The name and registry number are required. Description and both capacity limits may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `truck_table` (`truckId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `registry_number` TEXT NOT NULL, `description` TEXT, `maximal_weight` REAL, `maximal_volume` REAL)");
        // Join table with a composite key. The same route plan and picking head pair cannot be
        // stored twice, and deleting either side removes only the link rows, never the other
        // side's row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `route_plan_picking_table` (`routePlanId` INTEGER NOT NULL, `pickingHeadId` INTEGER NOT NULL, PRIMARY KEY(`routePlanId`, `pickingHeadId`), FOREIGN KEY(`routePlanId`) REFERENCES `route_plan_table`(`routePlanId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`pickingHeadId`) REFERENCES `picking_head_table`(`pickingHeadId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This table shares the customer_erp_code column name with both head tables, but no
        // foreign key ties them, so matching rows is left to the queries. Six of the contact text
        // columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer_contact_table` (`customerContactId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customer_erp_code` TEXT, `contact_name` TEXT, `contact_last_name` TEXT, `contact_phone` TEXT NOT NULL, `contact_fax` TEXT NOT NULL, `contact_email` TEXT NOT NULL, `contact_title` TEXT NOT NULL, `contact_function` TEXT NOT NULL, `contact_note` TEXT NOT NULL)");
        // id_document_head is nullable. SQLite does not check a foreign key whose child value is
        // NULL, so an image can belong to a route plan alone. Deleting the route plan, or the head
        // it names, deletes the image.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image_proof_of_delivery_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_route_plan` INTEGER NOT NULL, `id_document_head` INTEGER, `image` BLOB NOT NULL, `upload_status` INTEGER NOT NULL, `courier_package_number` TEXT, FOREIGN KEY(`id_route_plan`) REFERENCES `route_plan_table`(`routePlanId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`id_document_head`) REFERENCES `document_head_table`(`documentHeadId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // room_master_table holds a single row, with id 42, that records the schema identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42. RoomOpenHelper reads this value on
        // later opens and compares it with the hash passed to its constructor below, so the two
        // literals must stay identical.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8dae284c2681e6dc19a0579c93a9b593')");
      }

      // RoomOpenHelper calls this when it falls back to a destructive migration, and
      // createAllTables then rebuilds the schema. It drops only the twelve entity tables, not
      // room_master_table, and then notifies the registered callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `document_head_table`");
        _db.execSQL("DROP TABLE IF EXISTS `document_head_proof_of_delivery_table`");
        _db.execSQL("DROP TABLE IF EXISTS `document_position_table`");
        _db.execSQL("DROP TABLE IF EXISTS `picking_head_table`");
        _db.execSQL("DROP TABLE IF EXISTS `picking_head_proof_of_delivery_table`");
        _db.execSQL("DROP TABLE IF EXISTS `picking_position_table`");
        _db.execSQL("DROP TABLE IF EXISTS `route_plan_table`");
        _db.execSQL("DROP TABLE IF EXISTS `worker_table`");
        _db.execSQL("DROP TABLE IF EXISTS `truck_table`");
        _db.execSQL("DROP TABLE IF EXISTS `route_plan_picking_table`");
        _db.execSQL("DROP TABLE IF EXISTS `customer_contact_table`");
        _db.execSQL("DROP TABLE IF EXISTS `image_proof_of_delivery_table`");
        // The null check covers a database built without callbacks. The loop reads the list size
        // once and calls each callback in registration order with the same connection.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file. It only forwards the event to the
      // registered callbacks, in order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of the file, after any create or migration step.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection in the base class field first, so the base class treats the
        // database as open before tracking and callbacks run.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares this connection for the change tracking configured in
        // createInvalidationTracker. It runs on every open because the work is tied to this
        // connection.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, so they receive a connection that already enforces foreign
        // keys.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migration steps and removes Room's full-text-search sync triggers from the
      // file. None of the tables created above is a virtual full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is restored after migrations, so this hook is left empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of every table and compares it with what TableInfo.read finds in
      // the file. Tables are checked in creation order and the method returns at the first
      // mismatch, so a failure reports only one table. RoomOpenHelper turns a false result into an
      // error instead of opening the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column records the name, the declared type, the NOT NULL flag and the primary-key
        // position: 0 if the column is outside the key, counting from 1 for key columns. No column
        // declares a default. The map is presized to the 27 columns of the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDocumentHeadTable = new HashMap<String, TableInfo.Column>(27);
        // Key position 1 with notNull true matches INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL in
        // createAllTables.
        _columnsDocumentHeadTable.put("documentHeadId", new TableInfo.Column("documentHeadId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("wms_head_number", new TableInfo.Column("wms_head_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("erp_head_number", new TableInfo.Column("erp_head_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("number_of_packages", new TableInfo.Column("number_of_packages", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("customer_erp_code", new TableInfo.Column("customer_erp_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("customer_name", new TableInfo.Column("customer_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("customer_address", new TableInfo.Column("customer_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("customer_city", new TableInfo.Column("customer_city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("customer_postal_code", new TableInfo.Column("customer_postal_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("customer_country", new TableInfo.Column("customer_country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("customer_country_code", new TableInfo.Column("customer_country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("customer_contact", new TableInfo.Column("customer_contact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("customer_phone", new TableInfo.Column("customer_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("customer_email", new TableInfo.Column("customer_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("internal_note", new TableInfo.Column("internal_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("delivery_note", new TableInfo.Column("delivery_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("location_from_id", new TableInfo.Column("location_from_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("location_from_name", new TableInfo.Column("location_from_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("location_from_code", new TableInfo.Column("location_from_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("location_to_id", new TableInfo.Column("location_to_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("location_to_name", new TableInfo.Column("location_to_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("location_to_code", new TableInfo.Column("location_to_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("erp_color", new TableInfo.Column("erp_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("courier_package_number", new TableInfo.Column("courier_package_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadTable.put("scanned_courier_package_numbers", new TableInfo.Column("scanned_courier_package_numbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This table declares no foreign keys or indices, so both expected sets are empty. An
        // extra index found in the file would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentHeadTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentHeadTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentHeadTable = new TableInfo("document_head_table", _columnsDocumentHeadTable, _foreignKeysDocumentHeadTable, _indicesDocumentHeadTable);
        // Reads the table's actual shape from the file. A missing table reads back with no
        // columns, which also fails the equals check.
        final TableInfo _existingDocumentHeadTable = TableInfo.read(_db, "document_head_table");
        // Example: a file whose document_head_table lacks scanned_courier_package_numbers reads
        // back 26 columns against the 27 expected. It fails here, and the message names the table,
        // its entity class, and both the expected and found descriptions.
        if (! _infoDocumentHeadTable.equals(_existingDocumentHeadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "document_head_table(si.garleno.moboswms.room.database.Entities.DocumentHeadEntity).\n"
                  + " Expected:\n" + _infoDocumentHeadTable + "\n"
                  + " Found:\n" + _existingDocumentHeadTable);
        }
        // Twenty columns. id_route_plan and id_document_head take key positions 1 and 2, matching
        // the column order in PRIMARY KEY(`id_route_plan`, `id_document_head`). Swapping the two
        // numbers would fail validation even though both columns exist.
        final HashMap<String, TableInfo.Column> _columnsDocumentHeadProofOfDeliveryTable = new HashMap<String, TableInfo.Column>(20);
        _columnsDocumentHeadProofOfDeliveryTable.put("id_route_plan", new TableInfo.Column("id_route_plan", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("id_document_head", new TableInfo.Column("id_document_head", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("id_worker_assignee", new TableInfo.Column("id_worker_assignee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("id_worker_create", new TableInfo.Column("id_worker_create", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("created_date_time", new TableInfo.Column("created_date_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("id_worker_close", new TableInfo.Column("id_worker_close", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("closed_date_time", new TableInfo.Column("closed_date_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("receiver_name", new TableInfo.Column("receiver_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("receiver_signature", new TableInfo.Column("receiver_signature", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("delivered_date_time", new TableInfo.Column("delivered_date_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("gps_latitude", new TableInfo.Column("gps_latitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("gps_longitude", new TableInfo.Column("gps_longitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("delivery_note", new TableInfo.Column("delivery_note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("signature_status", new TableInfo.Column("signature_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("upload_status", new TableInfo.Column("upload_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("packages_confirmed", new TableInfo.Column("packages_confirmed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("delivery_order", new TableInfo.Column("delivery_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("delivery_date_time", new TableInfo.Column("delivery_date_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("contact_name", new TableInfo.Column("contact_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentHeadProofOfDeliveryTable.put("contact_email", new TableInfo.Column("contact_email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Presized for the two foreign keys of this table, one pointing at route_plan_table and
        // one at document_head_table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentHeadProofOfDeliveryTable = new HashSet<TableInfo.ForeignKey>(2);
        // Arguments are the parent table, the ON DELETE action, the ON UPDATE action, then the
        // child columns and parent columns. CASCADE on delete and NO ACTION on update match the
        // CREATE statement exactly.
        _foreignKeysDocumentHeadProofOfDeliveryTable.add(new TableInfo.ForeignKey("route_plan_table", "CASCADE", "NO ACTION", Arrays.asList("id_route_plan"), Arrays.asList("routePlanId")));
        _foreignKeysDocumentHeadProofOfDeliveryTable.add(new TableInfo.ForeignKey("document_head_table", "CASCADE", "NO ACTION", Arrays.asList("id_document_head"), Arrays.asList("documentHeadId")));
        final HashSet<TableInfo.Index> _indicesDocumentHeadProofOfDeliveryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentHeadProofOfDeliveryTable = new TableInfo("document_head_proof_of_delivery_table", _columnsDocumentHeadProofOfDeliveryTable, _foreignKeysDocumentHeadProofOfDeliveryTable, _indicesDocumentHeadProofOfDeliveryTable);
        final TableInfo _existingDocumentHeadProofOfDeliveryTable = TableInfo.read(_db, "document_head_proof_of_delivery_table");
        if (! _infoDocumentHeadProofOfDeliveryTable.equals(_existingDocumentHeadProofOfDeliveryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "document_head_proof_of_delivery_table(si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity).\n"
                  + " Expected:\n" + _infoDocumentHeadProofOfDeliveryTable + "\n"
                  + " Found:\n" + _existingDocumentHeadProofOfDeliveryTable);
        }
        // Seven columns and one cascading link to document_head_table. amount is the only REAL and
        // must be NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDocumentPositionTable = new HashMap<String, TableInfo.Column>(7);
        _columnsDocumentPositionTable.put("documentPositionId", new TableInfo.Column("documentPositionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPositionTable.put("id_document_head", new TableInfo.Column("id_document_head", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPositionTable.put("product_code", new TableInfo.Column("product_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPositionTable.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPositionTable.put("product_serial", new TableInfo.Column("product_serial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPositionTable.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPositionTable.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentPositionTable = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDocumentPositionTable.add(new TableInfo.ForeignKey("document_head_table", "CASCADE", "NO ACTION", Arrays.asList("id_document_head"), Arrays.asList("documentHeadId")));
        final HashSet<TableInfo.Index> _indicesDocumentPositionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentPositionTable = new TableInfo("document_position_table", _columnsDocumentPositionTable, _foreignKeysDocumentPositionTable, _indicesDocumentPositionTable);
        final TableInfo _existingDocumentPositionTable = TableInfo.read(_db, "document_position_table");
        if (! _infoDocumentPositionTable.equals(_existingDocumentPositionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "document_position_table(si.garleno.moboswms.room.database.Entities.DocumentPositionEntity).\n"
                  + " Expected:\n" + _infoDocumentPositionTable + "\n"
                  + " Found:\n" + _existingDocumentPositionTable);
        }
        // Seventeen columns and no foreign keys, as in the CREATE statement for
        // picking_head_table.
        final HashMap<String, TableInfo.Column> _columnsPickingHeadTable = new HashMap<String, TableInfo.Column>(17);
        _columnsPickingHeadTable.put("pickingHeadId", new TableInfo.Column("pickingHeadId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("erp_head_number", new TableInfo.Column("erp_head_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("payment_sum_amount", new TableInfo.Column("payment_sum_amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("payment_method_name", new TableInfo.Column("payment_method_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("payment_cash_on_delivery", new TableInfo.Column("payment_cash_on_delivery", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("customer_erp_code", new TableInfo.Column("customer_erp_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("customer_name", new TableInfo.Column("customer_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("customer_address", new TableInfo.Column("customer_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("customer_city", new TableInfo.Column("customer_city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("customer_postal_code", new TableInfo.Column("customer_postal_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("customer_country", new TableInfo.Column("customer_country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("customer_country_code", new TableInfo.Column("customer_country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("customer_contact", new TableInfo.Column("customer_contact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("customer_phone", new TableInfo.Column("customer_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("customer_email", new TableInfo.Column("customer_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPickingHeadTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPickingHeadTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPickingHeadTable = new TableInfo("picking_head_table", _columnsPickingHeadTable, _foreignKeysPickingHeadTable, _indicesPickingHeadTable);
        final TableInfo _existingPickingHeadTable = TableInfo.read(_db, "picking_head_table");
        if (! _infoPickingHeadTable.equals(_existingPickingHeadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "picking_head_table(si.garleno.moboswms.room.database.Entities.PickingHeadEntity).\n"
                  + " Expected:\n" + _infoPickingHeadTable + "\n"
                  + " Found:\n" + _existingPickingHeadTable);
        }
        // Nine columns. proofOfDeliveryId alone takes key position 1, unlike the two-column key of
        // the document-head proof table.
        final HashMap<String, TableInfo.Column> _columnsPickingHeadProofOfDeliveryTable = new HashMap<String, TableInfo.Column>(9);
        _columnsPickingHeadProofOfDeliveryTable.put("proofOfDeliveryId", new TableInfo.Column("proofOfDeliveryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadProofOfDeliveryTable.put("id_picking_head", new TableInfo.Column("id_picking_head", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadProofOfDeliveryTable.put("id_worker", new TableInfo.Column("id_worker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadProofOfDeliveryTable.put("receiver_name", new TableInfo.Column("receiver_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadProofOfDeliveryTable.put("receiver_signature", new TableInfo.Column("receiver_signature", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadProofOfDeliveryTable.put("delivered_date_time", new TableInfo.Column("delivered_date_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadProofOfDeliveryTable.put("gps_latitude", new TableInfo.Column("gps_latitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadProofOfDeliveryTable.put("gps_longitude", new TableInfo.Column("gps_longitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingHeadProofOfDeliveryTable.put("delivery_note", new TableInfo.Column("delivery_note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPickingHeadProofOfDeliveryTable = new HashSet<TableInfo.ForeignKey>(1);
        // The only foreign key of this table cascades deletes from picking_head_table.
        _foreignKeysPickingHeadProofOfDeliveryTable.add(new TableInfo.ForeignKey("picking_head_table", "CASCADE", "NO ACTION", Arrays.asList("id_picking_head"), Arrays.asList("pickingHeadId")));
        final HashSet<TableInfo.Index> _indicesPickingHeadProofOfDeliveryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPickingHeadProofOfDeliveryTable = new TableInfo("picking_head_proof_of_delivery_table", _columnsPickingHeadProofOfDeliveryTable, _foreignKeysPickingHeadProofOfDeliveryTable, _indicesPickingHeadProofOfDeliveryTable);
        final TableInfo _existingPickingHeadProofOfDeliveryTable = TableInfo.read(_db, "picking_head_proof_of_delivery_table");
        if (! _infoPickingHeadProofOfDeliveryTable.equals(_existingPickingHeadProofOfDeliveryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "picking_head_proof_of_delivery_table(si.garleno.moboswms.room.database.Entities.PickingHeadProofOfDeliveryEntity).\n"
                  + " Expected:\n" + _infoPickingHeadProofOfDeliveryTable + "\n"
                  + " Found:\n" + _existingPickingHeadProofOfDeliveryTable);
        }
        // Seven columns, the same shape as document positions, but linked to picking_head_table
        // through id_picking_head.
        final HashMap<String, TableInfo.Column> _columnsPickingPositionTable = new HashMap<String, TableInfo.Column>(7);
        _columnsPickingPositionTable.put("pickingPositionId", new TableInfo.Column("pickingPositionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingPositionTable.put("id_picking_head", new TableInfo.Column("id_picking_head", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingPositionTable.put("product_code", new TableInfo.Column("product_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingPositionTable.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingPositionTable.put("product_serial", new TableInfo.Column("product_serial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingPositionTable.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickingPositionTable.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPickingPositionTable = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPickingPositionTable.add(new TableInfo.ForeignKey("picking_head_table", "CASCADE", "NO ACTION", Arrays.asList("id_picking_head"), Arrays.asList("pickingHeadId")));
        final HashSet<TableInfo.Index> _indicesPickingPositionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPickingPositionTable = new TableInfo("picking_position_table", _columnsPickingPositionTable, _foreignKeysPickingPositionTable, _indicesPickingPositionTable);
        final TableInfo _existingPickingPositionTable = TableInfo.read(_db, "picking_position_table");
        if (! _infoPickingPositionTable.equals(_existingPickingPositionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "picking_position_table(si.garleno.moboswms.room.database.Entities.PickingPositionEntity).\n"
                  + " Expected:\n" + _infoPickingPositionTable + "\n"
                  + " Found:\n" + _existingPickingPositionTable);
        }
        // Five columns and an empty foreign-key set. For id_worker and id_truck, only the NOT NULL
        // flag is checked.
        final HashMap<String, TableInfo.Column> _columnsRoutePlanTable = new HashMap<String, TableInfo.Column>(5);
        _columnsRoutePlanTable.put("routePlanId", new TableInfo.Column("routePlanId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePlanTable.put("id_worker", new TableInfo.Column("id_worker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePlanTable.put("id_truck", new TableInfo.Column("id_truck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePlanTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePlanTable.put("route_date", new TableInfo.Column("route_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoutePlanTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoutePlanTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoutePlanTable = new TableInfo("route_plan_table", _columnsRoutePlanTable, _foreignKeysRoutePlanTable, _indicesRoutePlanTable);
        final TableInfo _existingRoutePlanTable = TableInfo.read(_db, "route_plan_table");
        if (! _infoRoutePlanTable.equals(_existingRoutePlanTable)) {
          return new RoomOpenHelper.ValidationResult(false, "route_plan_table(si.garleno.moboswms.room.database.Entities.RoutePlanEntity).\n"
                  + " Expected:\n" + _infoRoutePlanTable + "\n"
                  + " Found:\n" + _existingRoutePlanTable);
        }
        // Four columns. Only pin is nullable, so a worker row without full_name or is_disabled
        // fails the insert.
        final HashMap<String, TableInfo.Column> _columnsWorkerTable = new HashMap<String, TableInfo.Column>(4);
        _columnsWorkerTable.put("workerId", new TableInfo.Column("workerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkerTable.put("pin", new TableInfo.Column("pin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkerTable.put("full_name", new TableInfo.Column("full_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkerTable.put("is_disabled", new TableInfo.Column("is_disabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkerTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkerTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkerTable = new TableInfo("worker_table", _columnsWorkerTable, _foreignKeysWorkerTable, _indicesWorkerTable);
        final TableInfo _existingWorkerTable = TableInfo.read(_db, "worker_table");
        if (! _infoWorkerTable.equals(_existingWorkerTable)) {
          return new RoomOpenHelper.ValidationResult(false, "worker_table(si.garleno.moboswms.room.database.Entities.WorkerEntity).\n"
                  + " Expected:\n" + _infoWorkerTable + "\n"
                  + " Found:\n" + _existingWorkerTable);
        }
        // Six columns. name and registry_number are NOT NULL, and the three remaining descriptive
        // columns may be null.
        final HashMap<String, TableInfo.Column> _columnsTruckTable = new HashMap<String, TableInfo.Column>(6);
        _columnsTruckTable.put("truckId", new TableInfo.Column("truckId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTruckTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTruckTable.put("registry_number", new TableInfo.Column("registry_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTruckTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTruckTable.put("maximal_weight", new TableInfo.Column("maximal_weight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTruckTable.put("maximal_volume", new TableInfo.Column("maximal_volume", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTruckTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTruckTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTruckTable = new TableInfo("truck_table", _columnsTruckTable, _foreignKeysTruckTable, _indicesTruckTable);
        final TableInfo _existingTruckTable = TableInfo.read(_db, "truck_table");
        if (! _infoTruckTable.equals(_existingTruckTable)) {
          return new RoomOpenHelper.ValidationResult(false, "truck_table(si.garleno.moboswms.room.database.Entities.TruckEntity).\n"
                  + " Expected:\n" + _infoTruckTable + "\n"
                  + " Found:\n" + _existingTruckTable);
        }
        // Two columns with key positions 1 and 2, in the order of PRIMARY KEY(`routePlanId`,
        // `pickingHeadId`).
        final HashMap<String, TableInfo.Column> _columnsRoutePlanPickingTable = new HashMap<String, TableInfo.Column>(2);
        _columnsRoutePlanPickingTable.put("routePlanId", new TableInfo.Column("routePlanId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePlanPickingTable.put("pickingHeadId", new TableInfo.Column("pickingHeadId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Both foreign keys use the same column names on the child and parent side, for example
        // routePlanId to routePlanId.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoutePlanPickingTable = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysRoutePlanPickingTable.add(new TableInfo.ForeignKey("route_plan_table", "CASCADE", "NO ACTION", Arrays.asList("routePlanId"), Arrays.asList("routePlanId")));
        _foreignKeysRoutePlanPickingTable.add(new TableInfo.ForeignKey("picking_head_table", "CASCADE", "NO ACTION", Arrays.asList("pickingHeadId"), Arrays.asList("pickingHeadId")));
        final HashSet<TableInfo.Index> _indicesRoutePlanPickingTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoutePlanPickingTable = new TableInfo("route_plan_picking_table", _columnsRoutePlanPickingTable, _foreignKeysRoutePlanPickingTable, _indicesRoutePlanPickingTable);
        final TableInfo _existingRoutePlanPickingTable = TableInfo.read(_db, "route_plan_picking_table");
        if (! _infoRoutePlanPickingTable.equals(_existingRoutePlanPickingTable)) {
          return new RoomOpenHelper.ValidationResult(false, "route_plan_picking_table(si.garleno.moboswms.room.database.Entities.RoutePlanPickingEntity).\n"
                  + " Expected:\n" + _infoRoutePlanPickingTable + "\n"
                  + " Found:\n" + _existingRoutePlanPickingTable);
        }
        // Ten columns and no foreign keys. The identifying and name columns are nullable, and the
        // six remaining contact columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCustomerContactTable = new HashMap<String, TableInfo.Column>(10);
        _columnsCustomerContactTable.put("customerContactId", new TableInfo.Column("customerContactId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContactTable.put("customer_erp_code", new TableInfo.Column("customer_erp_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContactTable.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContactTable.put("contact_last_name", new TableInfo.Column("contact_last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContactTable.put("contact_phone", new TableInfo.Column("contact_phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContactTable.put("contact_fax", new TableInfo.Column("contact_fax", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContactTable.put("contact_email", new TableInfo.Column("contact_email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContactTable.put("contact_title", new TableInfo.Column("contact_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContactTable.put("contact_function", new TableInfo.Column("contact_function", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContactTable.put("contact_note", new TableInfo.Column("contact_note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerContactTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerContactTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerContactTable = new TableInfo("customer_contact_table", _columnsCustomerContactTable, _foreignKeysCustomerContactTable, _indicesCustomerContactTable);
        final TableInfo _existingCustomerContactTable = TableInfo.read(_db, "customer_contact_table");
        if (! _infoCustomerContactTable.equals(_existingCustomerContactTable)) {
          return new RoomOpenHelper.ValidationResult(false, "customer_contact_table(si.garleno.moboswms.room.database.Entities.CustomerContactEntity).\n"
                  + " Expected:\n" + _infoCustomerContactTable + "\n"
                  + " Found:\n" + _existingCustomerContactTable);
        }
        // Six columns. id_document_head has notNull false, matching the nullable column that lets
        // an image belong to a route plan alone.
        final HashMap<String, TableInfo.Column> _columnsImageProofOfDeliveryTable = new HashMap<String, TableInfo.Column>(6);
        _columnsImageProofOfDeliveryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageProofOfDeliveryTable.put("id_route_plan", new TableInfo.Column("id_route_plan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageProofOfDeliveryTable.put("id_document_head", new TableInfo.Column("id_document_head", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageProofOfDeliveryTable.put("image", new TableInfo.Column("image", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageProofOfDeliveryTable.put("upload_status", new TableInfo.Column("upload_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageProofOfDeliveryTable.put("courier_package_number", new TableInfo.Column("courier_package_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two cascading foreign keys. Both are checked even when id_document_head holds NULL in
        // every row.
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageProofOfDeliveryTable = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysImageProofOfDeliveryTable.add(new TableInfo.ForeignKey("route_plan_table", "CASCADE", "NO ACTION", Arrays.asList("id_route_plan"), Arrays.asList("routePlanId")));
        _foreignKeysImageProofOfDeliveryTable.add(new TableInfo.ForeignKey("document_head_table", "CASCADE", "NO ACTION", Arrays.asList("id_document_head"), Arrays.asList("documentHeadId")));
        final HashSet<TableInfo.Index> _indicesImageProofOfDeliveryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageProofOfDeliveryTable = new TableInfo("image_proof_of_delivery_table", _columnsImageProofOfDeliveryTable, _foreignKeysImageProofOfDeliveryTable, _indicesImageProofOfDeliveryTable);
        final TableInfo _existingImageProofOfDeliveryTable = TableInfo.read(_db, "image_proof_of_delivery_table");
        if (! _infoImageProofOfDeliveryTable.equals(_existingImageProofOfDeliveryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "image_proof_of_delivery_table(si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity).\n"
                  + " Expected:\n" + _infoImageProofOfDeliveryTable + "\n"
                  + " Found:\n" + _existingImageProofOfDeliveryTable);
        }
        // All twelve tables matched, so the open goes ahead without an error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8dae284c2681e6dc19a0579c93a9b593", "5f3c31f817a4469a4be64cf17a22ed37");
    // The context and file name come from the builder's DatabaseConfiguration. A null name gives
    // an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the builder creates the concrete helper. The callback passed in is the
    // only path by which the schema is created, migrated or checked.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the twelve tables whose writes observers can watch. Observers can subscribe only to
   * names on this list. The empty shadow-table map reflects that no table is full-text, and the
   * empty view map that the schema declares no views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "document_head_table","document_head_proof_of_delivery_table","document_position_table","picking_head_table","picking_head_proof_of_delivery_table","picking_position_table","route_plan_table","worker_table","truck_table","route_plan_picking_table","customer_contact_table","image_proof_of_delivery_table");
  }

  /**
   * Empties every entity table but keeps the schema and room_master_table. assertNotMainThread
   * throws when called on the main thread, unless main-thread queries were allowed when the
   * database was built.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Opens the writable database before the transaction starts, so the finally block checkpoints
    // and vacuums the same connection.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through the base class instead of _db.beginTransaction, so the base class's
      // bookkeeping for the invalidation tracker runs around the deletes.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, deleting document heads first already cascades to their proof,
      // position and image rows, so later DELETEs on those tables may find no rows. AUTOINCREMENT
      // counters in sqlite_sequence are not reset, so new ids continue above the highest one ever
      // used.
      _db.execSQL("DELETE FROM `document_head_table`");
      _db.execSQL("DELETE FROM `document_head_proof_of_delivery_table`");
      _db.execSQL("DELETE FROM `document_position_table`");
      _db.execSQL("DELETE FROM `picking_head_table`");
      _db.execSQL("DELETE FROM `picking_head_proof_of_delivery_table`");
      _db.execSQL("DELETE FROM `picking_position_table`");
      _db.execSQL("DELETE FROM `route_plan_table`");
      _db.execSQL("DELETE FROM `worker_table`");
      _db.execSQL("DELETE FROM `truck_table`");
      _db.execSQL("DELETE FROM `route_plan_picking_table`");
      _db.execSQL("DELETE FROM `customer_contact_table`");
      _db.execSQL("DELETE FROM `image_proof_of_delivery_table`");
      // If any DELETE throws, this line is skipped and endTransaction rolls back, leaving every
      // table as it was.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed before any cleanup.
      super.endTransaction();
      // A full WAL checkpoint writes committed pages back into the main file before VACUUM
      // rebuilds it. The returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called within an outer
      // transaction, the connection is still in one here, so compaction is skipped and the deletes
      // take effect when the outer transaction commits.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports as required. The
   * base class uses this map to check that those converters were supplied when the database was
   * built. Every DAO with a getter below has an entry.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DocumentHeadDao.class, DocumentHeadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocumentHeadProofOfDeliveryDao.class, DocumentHeadProofOfDeliveryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocumentPositionDao.class, DocumentPositionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PickingHeadDao.class, PickingHeadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PickingHeadProofOfDeliveryDao.class, PickingHeadProofOfDeliveryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PickingPositionDao.class, PickingPositionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoutePlanDao.class, RoutePlanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoutePlanPickingDao.class, RoutePlanPickingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkerDao.class, WorkerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TruckDao.class, TruckDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QueryDao.class, QueryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomerContactsDao.class, CustomerContactsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImageProofOfDeliveryDao.class, ImageProofOfDeliveryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No automatic migration needs a spec class, so a fresh empty set is returned.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns a new empty list, so this class adds no automatic migrations. Upgrading an older file
   * to version 18 depends on migrations or destructive fallback configured on the builder.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  /**
   * Double-checked lazy creation. The unlocked read of the volatile field returns the cached DAO
   * on the fast path. Only when it is null does the thread lock this database and check again, so
   * two racing first callers still end up sharing one DocumentHeadDao_Impl, which is built with
   * this database instance.
   */
  @Override
  public DocumentHeadDao getDocumentHeadDao() {
    if (_documentHeadDao != null) {
      return _documentHeadDao;
    } else {
      synchronized(this) {
        // The second null check inside the lock stops a thread that was waiting for the lock from
        // replacing the instance another thread has just stored.
        if(_documentHeadDao == null) {
          _documentHeadDao = new DocumentHeadDao_Impl(this);
        }
        // Returning from inside the lock hands the caller the value this thread saw while holding
        // it.
        return _documentHeadDao;
      }
    }
  }

  /**
   * Uses the same pattern as getDocumentHeadDao. The lock is this database object, shared by every
   * getter, so concurrent first calls to different getters also wait for each other.
   */
  @Override
  public DocumentHeadProofOfDeliveryDao getDocumentHeadProofOfDeliveryDao() {
    if (_documentHeadProofOfDeliveryDao != null) {
      return _documentHeadProofOfDeliveryDao;
    } else {
      synchronized(this) {
        if(_documentHeadProofOfDeliveryDao == null) {
          _documentHeadProofOfDeliveryDao = new DocumentHeadProofOfDeliveryDao_Impl(this);
        }
        return _documentHeadProofOfDeliveryDao;
      }
    }
  }

  /**
   * Lazily builds DocumentPositionDao_Impl once. Later calls return the cached instance without
   * locking.
   */
  @Override
  public DocumentPositionDao getDocumentPositionDao() {
    if (_documentPositionDao != null) {
      return _documentPositionDao;
    } else {
      synchronized(this) {
        if(_documentPositionDao == null) {
          _documentPositionDao = new DocumentPositionDao_Impl(this);
        }
        return _documentPositionDao;
      }
    }
  }

  /**
   * Same double-checked creation. After the first call, every caller gets the same
   * PickingHeadDao_Impl.
   */
  @Override
  public PickingHeadDao getPickingHeadDao() {
    if (_pickingHeadDao != null) {
      return _pickingHeadDao;
    } else {
      synchronized(this) {
        if(_pickingHeadDao == null) {
          _pickingHeadDao = new PickingHeadDao_Impl(this);
        }
        return _pickingHeadDao;
      }
    }
  }

  /**
   * Builds PickingHeadProofOfDeliveryDao_Impl with this database on the first call only. Later
   * calls return the cached field.
   */
  @Override
  public PickingHeadProofOfDeliveryDao getPickingHeadProofOfDeliveryDao() {
    if (_pickingHeadProofOfDeliveryDao != null) {
      return _pickingHeadProofOfDeliveryDao;
    } else {
      synchronized(this) {
        if(_pickingHeadProofOfDeliveryDao == null) {
          _pickingHeadProofOfDeliveryDao = new PickingHeadProofOfDeliveryDao_Impl(this);
        }
        return _pickingHeadProofOfDeliveryDao;
      }
    }
  }

  /**
   * Same lazy pattern. The instance is created at most once per database object.
   */
  @Override
  public PickingPositionDao getPickingPositionDao() {
    if (_pickingPositionDao != null) {
      return _pickingPositionDao;
    } else {
      synchronized(this) {
        if(_pickingPositionDao == null) {
          _pickingPositionDao = new PickingPositionDao_Impl(this);
        }
        return _pickingPositionDao;
      }
    }
  }

  /**
   * Lazy, lock-protected creation of RoutePlanDao_Impl, as in the other getters.
   */
  @Override
  public RoutePlanDao getRoutePlanDao() {
    if (_routePlanDao != null) {
      return _routePlanDao;
    } else {
      synchronized(this) {
        if(_routePlanDao == null) {
          _routePlanDao = new RoutePlanDao_Impl(this);
        }
        return _routePlanDao;
      }
    }
  }

  /**
   * Returns the single RoutePlanPickingDao_Impl, creating it under this object's lock on the first
   * call.
   */
  @Override
  public RoutePlanPickingDao getRoutePlanPickingDao() {
    if (_routePlanPickingDao != null) {
      return _routePlanPickingDao;
    } else {
      synchronized(this) {
        if(_routePlanPickingDao == null) {
          _routePlanPickingDao = new RoutePlanPickingDao_Impl(this);
        }
        return _routePlanPickingDao;
      }
    }
  }

  /**
   * Same double-checked pattern. The volatile field makes the finished WorkerDao_Impl visible to
   * the unlocked fast path.
   */
  @Override
  public WorkerDao getWorkerDao() {
    if (_workerDao != null) {
      return _workerDao;
    } else {
      synchronized(this) {
        if(_workerDao == null) {
          _workerDao = new WorkerDao_Impl(this);
        }
        return _workerDao;
      }
    }
  }

  /**
   * Builds TruckDao_Impl on the first call only. Later calls skip the lock.
   */
  @Override
  public TruckDao getTruckDao() {
    if (_truckDao != null) {
      return _truckDao;
    } else {
      synchronized(this) {
        if(_truckDao == null) {
          _truckDao = new TruckDao_Impl(this);
        }
        return _truckDao;
      }
    }
  }

  /**
   * Lazy, single creation of QueryDao_Impl, following the same locking rules as the other getters.
   */
  @Override
  public QueryDao getQueryDao() {
    if (_queryDao != null) {
      return _queryDao;
    } else {
      synchronized(this) {
        if(_queryDao == null) {
          _queryDao = new QueryDao_Impl(this);
        }
        return _queryDao;
      }
    }
  }

  /**
   * The getter name uses "CustomerContact" while the field and type use "CustomerContacts"; both
   * refer to the one CustomerContactsDao instance.
   */
  @Override
  public CustomerContactsDao getCustomerContactDao() {
    if (_customerContactsDao != null) {
      return _customerContactsDao;
    } else {
      synchronized(this) {
        if(_customerContactsDao == null) {
          _customerContactsDao = new CustomerContactsDao_Impl(this);
        }
        return _customerContactsDao;
      }
    }
  }

  /**
   * Same double-checked creation, returning one ImageProofOfDeliveryDao_Impl per database
   * instance.
   */
  @Override
  public ImageProofOfDeliveryDao getImageProofOfDeliveryDao() {
    if (_imageProofOfDeliveryDao != null) {
      return _imageProofOfDeliveryDao;
    } else {
      synchronized(this) {
        if(_imageProofOfDeliveryDao == null) {
          _imageProofOfDeliveryDao = new ImageProofOfDeliveryDao_Impl(this);
        }
        return _imageProofOfDeliveryDao;
      }
    }
  }
}
