/*
 * Write-only Room access to route plan picking records: a replacing insert, plus an update and a
 * delete matched by primary key.
 */
package si.garleno.moboswms.room.database.DAO

@androidx.room.Dao
interface RoutePlanPickingDao {
    /**
     * REPLACE overwrites a stored row with the same key.
     */
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun insert(routePlanPickingEntity: si.garleno.moboswms.room.database.Entities.RoutePlanPickingEntity)

    @androidx.room.Update
    fun update(routePlanPickingEntity: si.garleno.moboswms.room.database.Entities.RoutePlanPickingEntity)

    @androidx.room.Delete
    fun delete(routePlanPickingEntity: si.garleno.moboswms.room.database.Entities.RoutePlanPickingEntity)
}
