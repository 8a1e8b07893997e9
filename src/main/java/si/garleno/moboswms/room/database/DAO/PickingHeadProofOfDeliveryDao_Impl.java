/*
 * Writes proof-of-delivery records for a picking head to the Room table
 * picking_head_proof_of_delivery_table, with insert, delete and update but no reads. The
 * constructor builds one statement adapter per operation against the shared RoomDatabase. Each
 * adapter pairs a fixed SQL string with a bind method that copies entity fields into its numbered
 * parameters. Each public method wraps its single adapter call in its own transaction, so a
 * failure while binding or executing rolls that write back. All three statements find rows by
 * proofOfDeliveryId.
 */
package si.garleno.moboswms.room.database.DAO;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import si.garleno.moboswms.room.database.Entities.PickingHeadProofOfDeliveryEntity;

/**
 * Implements the DAO contract with one adapter per kind of write; the adapters are created once
 * and reused by every call on this instance.
 */
public final class PickingHeadProofOfDeliveryDao_Impl implements PickingHeadProofOfDeliveryDao {
  /**
   * Supplies the connection and the transaction for every statement the adapters run.
   */
  private final RoomDatabase __db;

  /**
   * Adds or overwrites a row; createQuery explains how an id of 0 is treated.
   */
  private final EntityInsertionAdapter<PickingHeadProofOfDeliveryEntity> __insertionAdapterOfPickingHeadProofOfDeliveryEntity;

  /**
   * Removes the row whose proofOfDeliveryId matches the entity; the other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<PickingHeadProofOfDeliveryEntity> __deletionAdapterOfPickingHeadProofOfDeliveryEntity;

  /**
   * Rewrites every column of the row that matches the entity's proofOfDeliveryId.
   */
  private final EntityDeletionOrUpdateAdapter<PickingHeadProofOfDeliveryEntity> __updateAdapterOfPickingHeadProofOfDeliveryEntity;

  public PickingHeadProofOfDeliveryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPickingHeadProofOfDeliveryEntity = new EntityInsertionAdapter<PickingHeadProofOfDeliveryEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity still holding 0 gets its key from the
        // database. Any other id is inserted as given, and with OR REPLACE a clash replaces the
        // existing row.
        return "INSERT OR REPLACE INTO `picking_head_proof_of_delivery_table` (`proofOfDeliveryId`,`id_picking_head`,`id_worker`,`receiver_name`,`receiver_signature`,`delivered_date_time`,`gps_latitude`,`gps_longitude`,`delivery_note`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PickingHeadProofOfDeliveryEntity value) {
        // Parameter order must match the column list in createQuery: 1 is the key, 2 and 3 are the
        // picking head and worker ids, and 4 to 9 are the nullable fields.
        stmt.bindLong(1, value.getProofOfDeliveryId());
        stmt.bindLong(2, value.getPickingHeadId());
        stmt.bindLong(3, value.getWorkerId());
        // Each nullable field is bound as SQL NULL when absent, rather than a null being passed to
        // bindString or bindBlob.
        if (value.getReceiverName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReceiverName());
        }
        if (value.getReceiverSignature() == null) {
          stmt.bindNull(5);
        } else {
          // The signature is stored as raw bytes in a blob column.
          stmt.bindBlob(5, value.getReceiverSignature());
        }
        if (value.getDeliveredDateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeliveredDateTime());
        }
        if (value.getGpsLatitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGpsLatitude());
        }
        if (value.getGpsLongitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGpsLongitude());
        }
        if (value.getDeliveryNote() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeliveryNote());
        }
      }
    };
    this.__deletionAdapterOfPickingHeadProofOfDeliveryEntity = new EntityDeletionOrUpdateAdapter<PickingHeadProofOfDeliveryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `picking_head_proof_of_delivery_table` WHERE `proofOfDeliveryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PickingHeadProofOfDeliveryEntity value) {
        // Only the key is bound, so a row is removed when its proofOfDeliveryId equals the
        // entity's; if no row matches, nothing changes.
        stmt.bindLong(1, value.getProofOfDeliveryId());
      }
    };
    this.__updateAdapterOfPickingHeadProofOfDeliveryEntity = new EntityDeletionOrUpdateAdapter<PickingHeadProofOfDeliveryEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an error instead of
        // replacing or skipping rows.
        return "UPDATE OR ABORT `picking_head_proof_of_delivery_table` SET `proofOfDeliveryId` = ?,`id_picking_head` = ?,`id_worker` = ?,`receiver_name` = ?,`receiver_signature` = ?,`delivered_date_time` = ?,`gps_latitude` = ?,`gps_longitude` = ?,`delivery_note` = ? WHERE `proofOfDeliveryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PickingHeadProofOfDeliveryEntity value) {
        stmt.bindLong(1, value.getProofOfDeliveryId());
        stmt.bindLong(2, value.getPickingHeadId());
        stmt.bindLong(3, value.getWorkerId());
        if (value.getReceiverName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReceiverName());
        }
        if (value.getReceiverSignature() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getReceiverSignature());
        }
        if (value.getDeliveredDateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeliveredDateTime());
        }
        if (value.getGpsLatitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGpsLatitude());
        }
        if (value.getGpsLongitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGpsLongitude());
        }
        if (value.getDeliveryNote() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeliveryNote());
        }
        // Parameter 10 feeds the WHERE clause with the same id bound to parameter 1, so the key
        // never changes: an entity with id 5 rewrites row 5 in place, and with no row 5 the update
        // touches nothing.
        stmt.bindLong(10, value.getProofOfDeliveryId());
      }
    };
  }

  @Override
  public void insert(PickingHeadProofOfDeliveryEntity pickingHeadProofOfDeliveryEntity) {
    // Room guard that throws if this blocking write is made from inside a coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPickingHeadProofOfDeliveryEntity.insert(pickingHeadProofOfDeliveryEntity);
      // Marked successful only after the adapter returns; if it throws, endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PickingHeadProofOfDeliveryEntity pickingHeadProofOfDeliveryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count that handle returns is discarded, so deleting an absent row ends without
      // error.
      __deletionAdapterOfPickingHeadProofOfDeliveryEntity.handle(pickingHeadProofOfDeliveryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PickingHeadProofOfDeliveryEntity pickingHeadProofOfDeliveryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, a missing row is not reported and the empty transaction still commits.
      __updateAdapterOfPickingHeadProofOfDeliveryEntity.handle(pickingHeadProofOfDeliveryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No type converters are needed because every column maps directly to a long, String or blob.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
