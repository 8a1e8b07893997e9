/*
 * Room data access for RoutePlans, handling single plans and batches. Reads return all plans, one
 * plan by _id, or the plans assigned to a worker through workerId.
 */
package si.garleno.moboswms.room.database.DAO

@androidx.room.Dao
interface RoutePlanDao {
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun insert(routePlanEntity: si.garleno.moboswms.room.database.Entities.RoutePlanEntity)

    /**
     * Each plan in the list is inserted with REPLACE, so a batch overwrites any plans already
     * stored under the same _id.
     */
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun insertAll(routePlans: MutableList<si.garleno.moboswms.room.database.Entities.RoutePlanEntity>)

    @androidx.room.Update
    fun update(routePlanEntity: si.garleno.moboswms.room.database.Entities.RoutePlanEntity)

    /**
     * Updates only rows whose primary key already exists; plans missing from the table are
     * skipped, not inserted.
     */
    @androidx.room.Update
    fun updateAll(routePlans: MutableList<si.garleno.moboswms.room.database.Entities.RoutePlanEntity>)

    @androidx.room.Delete
    fun delete(routePlanEntity: si.garleno.moboswms.room.database.Entities.RoutePlanEntity)

    @androidx.room.Delete
    fun deleteAll(routePlans: MutableList<si.garleno.moboswms.room.database.Entities.RoutePlanEntity>)

    @androidx.room.Query("select * from RoutePlans")
    fun getAllRoutePlans(): MutableList<si.garleno.moboswms.room.database.Entities.RoutePlanEntity>

    @androidx.room.Query("select * from RoutePlans where _id = :routePlanId")
    fun getRoutePlan(routePlanId: Int): si.garleno.moboswms.room.database.Entities.RoutePlanEntity?

    @androidx.room.Query("select * from RoutePlans where workerId = :workerId")
    fun getRoutesForWorker(workerId: Int): MutableList<si.garleno.moboswms.room.database.Entities.RoutePlanEntity>
}
