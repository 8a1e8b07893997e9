/*
 * Stores, changes, removes and reads document head rows in the SQLite table document_head_table
 * through Room, mapping each row to a DocumentHeadEntity with 27 fields. The constructor builds
 * four statement adapters over one RoomDatabase: insert-or-replace, delete by key, update by key,
 * and an upsert pair that tries a plain insert and then an update. Each write method wraps a
 * single adapter call in its own transaction, so a list operation either commits completely or not
 * at all. The two read methods run a SELECT, resolve column indexes by name, copy each cursor row
 * into an entity through its 27-argument constructor, and always close the cursor and release the
 * pooled query in a finally block. Parameter positions in every bind method must follow the column
 * order written in the matching SQL string.
 */
package si.garleno.moboswms.room.database.DAO;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import si.garleno.moboswms.room.database.Entities.DocumentHeadEntity;

/**
 * Hides unchecked and deprecation compiler warnings for the whole class; it has no effect at run
 * time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentHeadDao_Impl implements DocumentHeadDao {
  // Database shared by every adapter and query in this class; each transaction begun on it covers
  // exactly one adapter call.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so inserting an entity whose key already exists overwrites that
  // row instead of failing.
  private final EntityInsertionAdapter<DocumentHeadEntity> __insertionAdapterOfDocumentHeadEntity;

  // Deletes by primary key only; the entity's other fields are not read when it is removed.
  private final EntityDeletionOrUpdateAdapter<DocumentHeadEntity> __deletionAdapterOfDocumentHeadEntity;

  // Rewrites every column of the row whose key matches the entity, using the ABORT conflict rule.
  private final EntityDeletionOrUpdateAdapter<DocumentHeadEntity> __updateAdapterOfDocumentHeadEntity;

  // Wraps a plain insert adapter and an update adapter; when the insert hits a unique-key
  // conflict, the update adapter runs for that entity instead.
  private final EntityUpsertionAdapter<DocumentHeadEntity> __upsertionAdapterOfDocumentHeadEntity;

  // All four adapters are bound to the same database passed in here, so their statements and the
  // transactions opened by the DAO methods below act on one connection pool.
  public DocumentHeadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter whose SQL and binding are defined just below; insert(...) calls it once per
    // entity.
    this.__insertionAdapterOfDocumentHeadEntity = new EntityInsertionAdapter<DocumentHeadEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A documentHeadId of 0 goes through nullif(?, 0) and is stored as NULL, so the database
        // can assign the key. Any other id is stored as given. OR REPLACE makes an existing row
        // with the same key be replaced by this one.
        return "INSERT OR REPLACE INTO `document_head_table` (`documentHeadId`,`wms_head_number`,`erp_head_number`,`number_of_packages`,`customer_erp_code`,`customer_name`,`customer_address`,`customer_city`,`customer_postal_code`,`customer_country`,`customer_country_code`,`customer_contact`,`customer_phone`,`customer_email`,`note`,`internal_note`,`delivery_note`,`status`,`location_from_id`,`location_from_name`,`location_from_code`,`location_to_id`,`location_to_name`,`location_to_code`,`erp_color`,`courier_package_number`,`scanned_courier_package_numbers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 27 placeholders in the order of the column list above: 1 is the key, 2 to 17 are
      // head numbers, package count, customer data and notes, 18 is status, 19 to 24 are the two
      // locations, and 25 to 27 are colour and courier numbers. Each nullable value is bound as
      // NULL when absent. Example: an entity with id 0 and no ERP head number binds 0 at position
      // 1, which nullif turns into NULL, and NULL at position 3.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DocumentHeadEntity entity) {
        // The key is bound with no null check. Because of the nullif wrapper, only the value 0
        // means "let the database choose the key".
        statement.bindLong(1, entity.getDocumentHeadId());
        if (entity.getWmsHeadNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getWmsHeadNumber());
        }
        if (entity.getErpHeadNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getErpHeadNumber());
        }
        // Integer fields are widened to long for binding; a null wrapper becomes SQL NULL, not 0,
        // so the read methods can tell the two apart.
        if (entity.getNumberOfPackages() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getNumberOfPackages());
        }
        if (entity.getCustomerErpCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCustomerErpCode());
        }
        if (entity.getCustomerName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCustomerName());
        }
        if (entity.getCustomerAddress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCustomerAddress());
        }
        if (entity.getCustomerCity() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCustomerCity());
        }
        if (entity.getCustomerPostalCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCustomerPostalCode());
        }
        if (entity.getCustomerCountry() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCustomerCountry());
        }
        if (entity.getCustomerCountryCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCustomerCountryCode());
        }
        if (entity.getCustomerContact() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCustomerContact());
        }
        if (entity.getCustomerPhone() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCustomerPhone());
        }
        if (entity.getCustomerEmail() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCustomerEmail());
        }
        if (entity.getNote() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getNote());
        }
        if (entity.getInternal_note() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getInternal_note());
        }
        if (entity.getDelivery_note() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getDelivery_note());
        }
        // Status is bound with no null check, so this bind never writes NULL into the status
        // column.
        statement.bindLong(18, entity.getStatus());
        if (entity.getLocationFromId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getLocationFromId());
        }
        if (entity.getLocationFromName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getLocationFromName());
        }
        if (entity.getLocationFromCode() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getLocationFromCode());
        }
        if (entity.getLocationToId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getLocationToId());
        }
        if (entity.getLocationToName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLocationToName());
        }
        if (entity.getLocationToCode() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getLocationToCode());
        }
        // The colour is stored as a plain integer column; this code does not interpret its value.
        if (entity.getErpColor() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getErpColor());
        }
        if (entity.getCourierPackageNumber() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCourierPackageNumber());
        }
        // This getter writes to the column named scanned_courier_package_numbers. The SQL string
        // fixes the column name, not the getter name, so a rename must change both the SQL and the
        // read mapping.
        if (entity.getScannedCourierPackageNumber() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getScannedCourierPackageNumber());
        }
      }
    };
    // Delete adapter: one statement that is rebound and run for each entity passed to delete or
    // deleteAll.
    this.__deletionAdapterOfDocumentHeadEntity = new EntityDeletionOrUpdateAdapter<DocumentHeadEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An entity whose key matches no row deletes nothing and raises no error.
        return "DELETE FROM `document_head_table` WHERE `documentHeadId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DocumentHeadEntity entity) {
        // Only position 1 exists here, so any other field of the entity may hold anything without
        // affecting which row is removed.
        statement.bindLong(1, entity.getDocumentHeadId());
      }
    };
    // Update adapter used by update(...); its SQL sets every column and matches the row by its
    // current key.
    this.__updateAdapterOfDocumentHeadEntity = new EntityDeletionOrUpdateAdapter<DocumentHeadEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT means a constraint violation stops this statement with an exception, which
        // update(...) lets propagate after its transaction rolls back. The key column is also in
        // the SET list, but it receives the same value as the WHERE key.
        return "UPDATE OR ABORT `document_head_table` SET `documentHeadId` = ?,`wms_head_number` = ?,`erp_head_number` = ?,`number_of_packages` = ?,`customer_erp_code` = ?,`customer_name` = ?,`customer_address` = ?,`customer_city` = ?,`customer_postal_code` = ?,`customer_country` = ?,`customer_country_code` = ?,`customer_contact` = ?,`customer_phone` = ?,`customer_email` = ?,`note` = ?,`internal_note` = ?,`delivery_note` = ?,`status` = ?,`location_from_id` = ?,`location_from_name` = ?,`location_from_code` = ?,`location_to_id` = ?,`location_to_name` = ?,`location_to_code` = ?,`erp_color` = ?,`courier_package_number` = ?,`scanned_courier_package_numbers` = ? WHERE `documentHeadId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DocumentHeadEntity entity) {
        // Positions 1 to 27 follow the same order as the insert bind. There is no nullif here, so
        // an id of 0 is matched literally: an update of an unsaved entity with id 0 changes a row
        // only if one is stored with key 0.
        statement.bindLong(1, entity.getDocumentHeadId());
        if (entity.getWmsHeadNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getWmsHeadNumber());
        }
        if (entity.getErpHeadNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getErpHeadNumber());
        }
        if (entity.getNumberOfPackages() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getNumberOfPackages());
        }
        if (entity.getCustomerErpCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCustomerErpCode());
        }
        if (entity.getCustomerName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCustomerName());
        }
        if (entity.getCustomerAddress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCustomerAddress());
        }
        if (entity.getCustomerCity() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCustomerCity());
        }
        if (entity.getCustomerPostalCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCustomerPostalCode());
        }
        if (entity.getCustomerCountry() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCustomerCountry());
        }
        if (entity.getCustomerCountryCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCustomerCountryCode());
        }
        if (entity.getCustomerContact() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCustomerContact());
        }
        if (entity.getCustomerPhone() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCustomerPhone());
        }
        if (entity.getCustomerEmail() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCustomerEmail());
        }
        if (entity.getNote() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getNote());
        }
        if (entity.getInternal_note() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getInternal_note());
        }
        if (entity.getDelivery_note() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getDelivery_note());
        }
        statement.bindLong(18, entity.getStatus());
        if (entity.getLocationFromId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getLocationFromId());
        }
        if (entity.getLocationFromName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getLocationFromName());
        }
        if (entity.getLocationFromCode() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getLocationFromCode());
        }
        if (entity.getLocationToId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getLocationToId());
        }
        if (entity.getLocationToName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLocationToName());
        }
        if (entity.getLocationToCode() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getLocationToCode());
        }
        if (entity.getErpColor() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getErpColor());
        }
        if (entity.getCourierPackageNumber() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCourierPackageNumber());
        }
        if (entity.getScannedCourierPackageNumber() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getScannedCourierPackageNumber());
        }
        // Position 28 is the WHERE key. It comes from the same getter as position 1, so the row
        // keeps its key. If the two were ever bound from different values, the update would move
        // the row to a new key.
        statement.bindLong(28, entity.getDocumentHeadId());
      }
    };
    // First half of the upsert pair: a plain insert with no conflict clause, so a duplicate key
    // raises a constraint error that the upsertion adapter turns into an update.
    this.__upsertionAdapterOfDocumentHeadEntity = new EntityUpsertionAdapter<DocumentHeadEntity>(new EntityInsertionAdapter<DocumentHeadEntity>(__db) {
      @Override
      protected String createQuery() {
        // Same column list and nullif(?, 0) key handling as the insert-or-replace adapter. An
        // entity with id 0 therefore always lands as a new row and never triggers the update
        // fallback.
        return "INSERT INTO `document_head_table` (`documentHeadId`,`wms_head_number`,`erp_head_number`,`number_of_packages`,`customer_erp_code`,`customer_name`,`customer_address`,`customer_city`,`customer_postal_code`,`customer_country`,`customer_country_code`,`customer_contact`,`customer_phone`,`customer_email`,`note`,`internal_note`,`delivery_note`,`status`,`location_from_id`,`location_from_name`,`location_from_code`,`location_to_id`,`location_to_name`,`location_to_code`,`erp_color`,`courier_package_number`,`scanned_courier_package_numbers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same 27 positions as the first insert adapter; the two must stay in step with
      // their SQL strings.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final DocumentHeadEntity entity) {
        statement.bindLong(1, entity.getDocumentHeadId());
        if (entity.getWmsHeadNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getWmsHeadNumber());
        }
        if (entity.getErpHeadNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getErpHeadNumber());
        }
        if (entity.getNumberOfPackages() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getNumberOfPackages());
        }
        if (entity.getCustomerErpCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCustomerErpCode());
        }
        if (entity.getCustomerName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCustomerName());
        }
        if (entity.getCustomerAddress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCustomerAddress());
        }
        if (entity.getCustomerCity() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCustomerCity());
        }
        if (entity.getCustomerPostalCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCustomerPostalCode());
        }
        if (entity.getCustomerCountry() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCustomerCountry());
        }
        if (entity.getCustomerCountryCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCustomerCountryCode());
        }
        if (entity.getCustomerContact() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCustomerContact());
        }
        if (entity.getCustomerPhone() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCustomerPhone());
        }
        if (entity.getCustomerEmail() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCustomerEmail());
        }
        if (entity.getNote() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getNote());
        }
        if (entity.getInternal_note() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getInternal_note());
        }
        if (entity.getDelivery_note() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getDelivery_note());
        }
        statement.bindLong(18, entity.getStatus());
        if (entity.getLocationFromId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getLocationFromId());
        }
        if (entity.getLocationFromName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getLocationFromName());
        }
        if (entity.getLocationFromCode() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getLocationFromCode());
        }
        if (entity.getLocationToId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getLocationToId());
        }
        if (entity.getLocationToName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLocationToName());
        }
        if (entity.getLocationToCode() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getLocationToCode());
        }
        if (entity.getErpColor() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getErpColor());
        }
        if (entity.getCourierPackageNumber() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCourierPackageNumber());
        }
        if (entity.getScannedCourierPackageNumber() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getScannedCourierPackageNumber());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<DocumentHeadEntity>(__db) {
      // Second half of the upsert pair, run only for an entity whose insert conflicted on a unique
      // key.
      @Override
      protected String createQuery() {
        // A plain UPDATE uses SQLite's default ABORT rule, so it behaves like the update adapter
        // above apart from the missing explicit clause.
        return "UPDATE `document_head_table` SET `documentHeadId` = ?,`wms_head_number` = ?,`erp_head_number` = ?,`number_of_packages` = ?,`customer_erp_code` = ?,`customer_name` = ?,`customer_address` = ?,`customer_city` = ?,`customer_postal_code` = ?,`customer_country` = ?,`customer_country_code` = ?,`customer_contact` = ?,`customer_phone` = ?,`customer_email` = ?,`note` = ?,`internal_note` = ?,`delivery_note` = ?,`status` = ?,`location_from_id` = ?,`location_from_name` = ?,`location_from_code` = ?,`location_to_id` = ?,`location_to_name` = ?,`location_to_code` = ?,`erp_color` = ?,`courier_package_number` = ?,`scanned_courier_package_numbers` = ? WHERE `documentHeadId` = ?";
      }

      // Binds the same 28 positions as the update adapter: 27 new column values followed by the
      // key for the WHERE clause.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final DocumentHeadEntity entity) {
        statement.bindLong(1, entity.getDocumentHeadId());
        if (entity.getWmsHeadNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getWmsHeadNumber());
        }
        if (entity.getErpHeadNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getErpHeadNumber());
        }
        if (entity.getNumberOfPackages() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getNumberOfPackages());
        }
        if (entity.getCustomerErpCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCustomerErpCode());
        }
        if (entity.getCustomerName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCustomerName());
        }
        if (entity.getCustomerAddress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCustomerAddress());
        }
        if (entity.getCustomerCity() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCustomerCity());
        }
        if (entity.getCustomerPostalCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCustomerPostalCode());
        }
        if (entity.getCustomerCountry() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCustomerCountry());
        }
        if (entity.getCustomerCountryCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCustomerCountryCode());
        }
        if (entity.getCustomerContact() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCustomerContact());
        }
        if (entity.getCustomerPhone() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCustomerPhone());
        }
        if (entity.getCustomerEmail() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCustomerEmail());
        }
        if (entity.getNote() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getNote());
        }
        if (entity.getInternal_note() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getInternal_note());
        }
        if (entity.getDelivery_note() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getDelivery_note());
        }
        statement.bindLong(18, entity.getStatus());
        if (entity.getLocationFromId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getLocationFromId());
        }
        if (entity.getLocationFromName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getLocationFromName());
        }
        if (entity.getLocationFromCode() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getLocationFromCode());
        }
        if (entity.getLocationToId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getLocationToId());
        }
        if (entity.getLocationToName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLocationToName());
        }
        if (entity.getLocationToCode() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getLocationToCode());
        }
        if (entity.getErpColor() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getErpColor());
        }
        if (entity.getCourierPackageNumber() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCourierPackageNumber());
        }
        if (entity.getScannedCourierPackageNumber() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getScannedCourierPackageNumber());
        }
        // Reuses the entity key as the WHERE value. After a conflict on that key, this targets
        // exactly the row the insert collided with.
        statement.bindLong(28, entity.getDocumentHeadId());
      }
    });
  }

  // Inserts one row in a transaction; a duplicate key replaces the stored row. If the adapter
  // throws, the transaction is not marked successful, so it rolls back and the exception reaches
  // the caller.
  @Override
  public void insert(final DocumentHeadEntity documentHeadEntity) {
    // Checks that no suspending, coroutine-based transaction is open here, because this blocking
    // call could not take part in it.
    __db.assertNotSuspendingTransaction();
    // Opens the transaction before the adapter runs, so the insert and any triggers it fires
    // commit or roll back together.
    __db.beginTransaction();
    try {
      // The adapter binds the entity, runs the INSERT OR REPLACE, and returns the cached statement
      // for reuse.
      __insertionAdapterOfDocumentHeadEntity.insert(documentHeadEntity);
      // Marks success only after the adapter returns. An exception skips this line, and the
      // transaction is rolled back in finally.
      __db.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether success was marked. If the caller already holds
      // an outer transaction, this nests inside it and the final commit waits for the outer one.
      __db.endTransaction();
    }
  }

  // Removes the row whose key equals the entity's key, inside its own transaction. The
  // affected-row count from handle is discarded, so a missing row looks the same as a deleted one.
  @Override
  public void delete(final DocumentHeadEntity documentHeadEntity) {
    // Same guard as in insert: this blocking call must not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the key and runs the DELETE once.
      __deletionAdapterOfDocumentHeadEntity.handle(documentHeadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every listed entity by key within one transaction, so a failure partway rolls back the
  // deletes already done. An empty list runs no statement and commits an empty transaction.
  @Override
  public void deleteAll(final List<DocumentHeadEntity> documentHeads) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rebinds and reruns the single DELETE statement once per list element, in list order; a
      // duplicate entity deletes once and then affects nothing.
      __deletionAdapterOfDocumentHeadEntity.handleMultiple(documentHeads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites all columns of the row with the entity's key. A missing row leaves the table
  // unchanged without an error, and a constraint violation throws after the rollback.
  @Override
  public void update(final DocumentHeadEntity documentHeadEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update count returned by handle is discarded, so callers cannot tell from this method
      // whether a row was changed.
      __updateAdapterOfDocumentHeadEntity.handle(documentHeadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the entity, or updates the existing row when its key is already taken. An id of 0
  // always inserts a new row, because nullif turns it into NULL.
  @Override
  public void upsert(final DocumentHeadEntity documentHead) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure other than a unique-key conflict on the insert, or any failure during the
      // fallback update, leaves the transaction unmarked and rolls it back.
      __upsertionAdapterOfDocumentHeadEntity.upsert(documentHead);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts each listed entity in turn within one transaction. Example: with a list of three where
  // the second conflicts, the first and third insert, the second updates, and all three commit
  // together.
  @Override
  public void upsertAll(final List<DocumentHeadEntity> documentHeads) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list overload runs the insert-then-update logic separately for each element. One bad
      // element aborts the whole batch, because success is marked only after the loop.
      __upsertionAdapterOfDocumentHeadEntity.upsert(documentHeads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every stored head as a new list, in whatever order SQLite scans the table, since the
  // query has no ORDER BY. An empty table gives an empty list, never null.
  @Override
  public List<DocumentHeadEntity> getAllDocuments() {
    final String _sql = "SELECT * from document_head_table";
    // Takes a pooled query object sized for zero arguments; the finally block must release it so
    // the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query outside any transaction and without cancellation. The false argument asks for
    // the cursor as returned, without copying it first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop. A missing column throws here,
      // before any row is read, which catches a schema that has drifted from this mapping.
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
      final int _cursorIndexOfScannedCourierPackageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "scanned_courier_package_numbers");
      // Sizes the list to the cursor's row count up front, so it does not grow while rows are
      // added.
      final List<DocumentHeadEntity> _result = new ArrayList<DocumentHeadEntity>(_cursor.getCount());
      // Each step reads one row into fresh temporaries; a row is complete before it is added.
      while (_cursor.moveToNext()) {
        final DocumentHeadEntity _item;
        final int _tmpDocumentHeadId;
        // The key is read as a Java int, so a stored key beyond the int range would be cut down to
        // 32 bits here.
        _tmpDocumentHeadId = _cursor.getInt(_cursorIndexOfDocumentHeadId);
        final String _tmpWmsHeadNumber;
        // Text columns are tested with isNull and mapped to a Java null, which keeps the pattern
        // the same as for the integer columns below.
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
        // The isNull test matters most for integer columns: getInt returns 0 for SQL NULL. Without
        // the test, a head stored with no package count would come back as 0 instead of null.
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
        final String _tmpInternal_note;
        if (_cursor.isNull(_cursorIndexOfInternalNote)) {
          _tmpInternal_note = null;
        } else {
          _tmpInternal_note = _cursor.getString(_cursorIndexOfInternalNote);
        }
        final String _tmpDelivery_note;
        if (_cursor.isNull(_cursorIndexOfDeliveryNote)) {
          _tmpDelivery_note = null;
        } else {
          _tmpDelivery_note = _cursor.getString(_cursorIndexOfDeliveryNote);
        }
        final int _tmpStatus;
        // Status is read with no null test, so a NULL status in the table would come back as 0.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpLocationFromId;
        // Location ids keep a null when unset, so a head with no source location is not mistaken
        // for location id 0.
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
        // Same null handling as the location ids; an unset colour stays null rather than becoming
        // 0.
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
        final String _tmpScannedCourierPackageNumber;
        // Reads the plural-named column into the singular-named field, matching the bind side.
        if (_cursor.isNull(_cursorIndexOfScannedCourierPackageNumber)) {
          _tmpScannedCourierPackageNumber = null;
        } else {
          _tmpScannedCourierPackageNumber = _cursor.getString(_cursorIndexOfScannedCourierPackageNumber);
        }
        // Arguments follow the constructor's parameter order, which differs from the cursor column
        // order only in source; each value comes from its column index resolved by name.
        _item = new DocumentHeadEntity(_tmpDocumentHeadId,_tmpWmsHeadNumber,_tmpErpHeadNumber,_tmpNumberOfPackages,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNote,_tmpInternal_note,_tmpDelivery_note,_tmpStatus,_tmpLocationFromId,_tmpLocationFromName,_tmpLocationFromCode,_tmpLocationToId,_tmpLocationToName,_tmpLocationToCode,_tmpErpColor,_tmpCourierPackageNumber,_tmpScannedCourierPackageNumber);
        _result.add(_item);
      }
      // Returned while the finally block still runs, so the cursor is closed and the query
      // released before the caller sees the list.
      return _result;
    } finally {
      // Closes the cursor first and then returns the query object to the pool; both run even when
      // a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one head by key and returns it, or null when no row has that key.
  @Override
  public DocumentHeadEntity getDocumentHead(final int documentHeadId) {
    final String _sql = "SELECT * FROM document_head_table WHERE documentHeadId = ?";
    // Acquires a pooled query sized for one argument; the argument count must match the
    // placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder indexes start at 1. The int id is widened to long for binding.
    _statement.bindLong(_argIndex, documentHeadId);
    __db.assertNotSuspendingTransaction();
    // No transaction is opened for this single read; the query runs directly on the database.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same by-name index lookup as in getAllDocuments, failing early if the table lacks any
      // mapped column.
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
      final int _cursorIndexOfScannedCourierPackageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "scanned_courier_package_numbers");
      final DocumentHeadEntity _result;
      // Only the first row is mapped. Because the key identifies at most one row, any further row
      // is never considered.
      if (_cursor.moveToFirst()) {
        final int _tmpDocumentHeadId;
        // Reads the key back as int; with the nullif insert rule, a head inserted with id 0 comes
        // back with the key the database assigned.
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
        // Same NULL-versus-0 distinction as in getAllDocuments: a stored NULL package count stays
        // null.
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
        final String _tmpInternal_note;
        if (_cursor.isNull(_cursorIndexOfInternalNote)) {
          _tmpInternal_note = null;
        } else {
          _tmpInternal_note = _cursor.getString(_cursorIndexOfInternalNote);
        }
        final String _tmpDelivery_note;
        if (_cursor.isNull(_cursorIndexOfDeliveryNote)) {
          _tmpDelivery_note = null;
        } else {
          _tmpDelivery_note = _cursor.getString(_cursorIndexOfDeliveryNote);
        }
        final int _tmpStatus;
        // Status is read with no null test here as well, so a NULL status would become 0.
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
        final String _tmpScannedCourierPackageNumber;
        if (_cursor.isNull(_cursorIndexOfScannedCourierPackageNumber)) {
          _tmpScannedCourierPackageNumber = null;
        } else {
          _tmpScannedCourierPackageNumber = _cursor.getString(_cursorIndexOfScannedCourierPackageNumber);
        }
        // Builds the entity with the same 27-argument order as getAllDocuments; the two mappings
        // must change together.
        _result = new DocumentHeadEntity(_tmpDocumentHeadId,_tmpWmsHeadNumber,_tmpErpHeadNumber,_tmpNumberOfPackages,_tmpCustomerErpCode,_tmpCustomerName,_tmpCustomerAddress,_tmpCustomerCity,_tmpCustomerPostalCode,_tmpCustomerCountry,_tmpCustomerCountryCode,_tmpCustomerContact,_tmpCustomerPhone,_tmpCustomerEmail,_tmpNote,_tmpInternal_note,_tmpDelivery_note,_tmpStatus,_tmpLocationFromId,_tmpLocationFromName,_tmpLocationFromCode,_tmpLocationToId,_tmpLocationToName,_tmpLocationToCode,_tmpErpColor,_tmpCourierPackageNumber,_tmpScannedCourierPackageNumber);
      } else {
        // No matching row yields null rather than an exception, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed on every path, including the null result and any
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converters are needed, since every column maps directly to a String, int
  // or Integer field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
