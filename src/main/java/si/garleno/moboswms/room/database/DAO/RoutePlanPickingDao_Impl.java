/*
 * Writes rows of route_plan_picking_table, each linking one route plan id to one picking head id.
 * The constructor binds three statement adapters to the shared RoomDatabase. insert, delete and
 * update each run one adapter call in its own transaction, which rolls back if that call throws. A
 * row is identified by its pair of ids: delete and update match on both, so a link is affected
 * only when both ids agree.
 */
package si.garleno.moboswms.room.database.DAO;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import si.garleno.moboswms.room.database.Entities.RoutePlanPickingEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoutePlanPickingDao_Impl implements RoutePlanPickingDao {
  // Shared database that the three adapters are bound to and that every method opens its
  // transaction on.
  private final RoomDatabase __db;

  // Inserts replace a row that conflicts with a stored key instead of failing, so re-adding an
  // existing link raises no error.
  private final EntityInsertionAdapter<RoutePlanPickingEntity> __insertionAdapterOfRoutePlanPickingEntity;

  private final EntityDeletionOrUpdateAdapter<RoutePlanPickingEntity> __deletionAdapterOfRoutePlanPickingEntity;

  private final EntityDeletionOrUpdateAdapter<RoutePlanPickingEntity> __updateAdapterOfRoutePlanPickingEntity;

  public RoutePlanPickingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoutePlanPickingEntity = new EntityInsertionAdapter<RoutePlanPickingEntity>(__db) {
      @Override
      protected String createQuery() {
        // Both ids are bound as given, with no nullif, so 0 is stored as 0. A pair that is
        // already stored is replaced.
        return "INSERT OR REPLACE INTO `route_plan_picking_table` (`routePlanId`,`pickingHeadId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RoutePlanPickingEntity entity) {
        statement.bindLong(1, entity.getRoutePlanId());
        statement.bindLong(2, entity.getPickingHeadId());
      }
    };
    this.__deletionAdapterOfRoutePlanPickingEntity = new EntityDeletionOrUpdateAdapter<RoutePlanPickingEntity>(__db) {
      @Override
      protected String createQuery() {
        // Both ids must match; deleting plan 3 with head 5 leaves the link of plan 3 with head 6
        // in place.
        return "DELETE FROM `route_plan_picking_table` WHERE `routePlanId` = ? AND `pickingHeadId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RoutePlanPickingEntity entity) {
        statement.bindLong(1, entity.getRoutePlanId());
        statement.bindLong(2, entity.getPickingHeadId());
      }
    };
    this.__updateAdapterOfRoutePlanPickingEntity = new EntityDeletionOrUpdateAdapter<RoutePlanPickingEntity>(__db) {
      @Override
      protected String createQuery() {
        // SET and WHERE both take the entity's own pair, so a matched row is written back with the
        // same ids, and a pair that is not stored changes no row.
        return "UPDATE OR ABORT `route_plan_picking_table` SET `routePlanId` = ?,`pickingHeadId` = ? WHERE `routePlanId` = ? AND `pickingHeadId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RoutePlanPickingEntity entity) {
        statement.bindLong(1, entity.getRoutePlanId());
        statement.bindLong(2, entity.getPickingHeadId());
        statement.bindLong(3, entity.getRoutePlanId());
        statement.bindLong(4, entity.getPickingHeadId());
      }
    };
  }

  @Override
  public void insert(final RoutePlanPickingEntity routePlanPickingEntity) {
    // Throws if called while a suspending transaction is open, instead of blocking inside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoutePlanPickingEntity.insert(routePlanPickingEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RoutePlanPickingEntity routePlanPickingEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoutePlanPickingEntity.handle(routePlanPickingEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RoutePlanPickingEntity routePlanPickingEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRoutePlanPickingEntity.handle(routePlanPickingEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Both columns are ints, so no type converters are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
