/*
 * Write-only Room access to picking head proof of delivery records: a replacing insert, an update
 * and a delete, with update and delete matched by primary key and no read queries.
 */
package si.garleno.moboswms.room.database.DAO

@androidx.room.Dao
interface PickingHeadProofOfDeliveryDao {
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun insert(pickingHeadProofOfDeliveryEntity: si.garleno.moboswms.room.database.Entities.PickingHeadProofOfDeliveryEntity)

    @androidx.room.Update
    fun update(pickingHeadProofOfDeliveryEntity: si.garleno.moboswms.room.database.Entities.PickingHeadProofOfDeliveryEntity)

    @androidx.room.Delete
    fun delete(pickingHeadProofOfDeliveryEntity: si.garleno.moboswms.room.database.Entities.PickingHeadProofOfDeliveryEntity)
}
