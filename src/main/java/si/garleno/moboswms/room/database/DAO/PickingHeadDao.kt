/*
 * Room data access for PickingLists: it saves, updates and deletes picking heads, fetches one by
 * _id, or lists the heads belonging to a route plan through routePlanID.
 */
package si.garleno.moboswms.room.database.DAO

@androidx.room.Dao
interface PickingHeadDao {
    /**
     * REPLACE overwrites a head stored under the same _id.
     */
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun insert(pickingHeadEntity: si.garleno.moboswms.room.database.Entities.PickingHeadEntity)

    @androidx.room.Update
    fun update(pickingHeadEntity: si.garleno.moboswms.room.database.Entities.PickingHeadEntity)

    @androidx.room.Delete
    fun delete(pickingHeadEntity: si.garleno.moboswms.room.database.Entities.PickingHeadEntity)

    /**
     * Returns null when no picking head has the given _id.
     */
    @androidx.room.Query("select * from PickingLists where _id = :pickingHeadId")
    fun getPickingHead(pickingHeadId: Int): si.garleno.moboswms.room.database.Entities.PickingHeadEntity?

    @androidx.room.Query("select * from PickingLists where routePlanID = :routeID")
    fun getPickingHeadsFromRoutePlan(routeID: Int): MutableList<si.garleno.moboswms.room.database.Entities.PickingHeadEntity>
}
