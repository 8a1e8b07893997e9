/*
 * Room data access for PickingListsPosition: it saves, updates and deletes single picking
 * positions, fetches one by _id, or lists positions by warehousePickingListId.
 */
package si.garleno.moboswms.room.database.DAO

@androidx.room.Dao
interface PickingPositionDao {
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun insert(pickingPositionEntity: si.garleno.moboswms.room.database.Entities.PickingPositionEntity)

    @androidx.room.Update
    fun update(pickingPositionEntity: si.garleno.moboswms.room.database.Entities.PickingPositionEntity)

    @androidx.room.Delete
    fun delete(pickingPositionEntity: si.garleno.moboswms.room.database.Entities.PickingPositionEntity)

    /**
     * Returns null when no position has the given _id. The list query below, which filters on
     * warehousePickingListId, returns an empty list instead.
     */
    @androidx.room.Query("select * from PickingListsPosition where _id = :pickingPositionId")
    fun getPickingPosition(pickingPositionId: Int): si.garleno.moboswms.room.database.Entities.PickingPositionEntity?

    @androidx.room.Query("select * from PickingListsPosition where warehousePickingListId = :pickingHeadId")
    fun getPickingPositionsFromDocumentHead(pickingHeadId: Int): MutableList<si.garleno.moboswms.room.database.Entities.PickingPositionEntity>
}
