/*
 * Room data access for DocumentHeadProofsOfDeliveries. Its inserts keep a row that is already
 * stored, its updates and deletes match by primary key, and its reads return either all rows or
 * the single row for a route plan and document pair.
 */
package si.garleno.moboswms.room.database.DAO

@androidx.room.Dao
interface DocumentHeadProofOfDeliveryDao {
    /**
     * IGNORE skips a row whose key already exists, so the first saved record stays until update is
     * called; a second insert does not overwrite it.
     */
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.IGNORE)
    fun insert(documentHeadProofOfDeliveryEntity: si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity)

    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.IGNORE)
    fun insertAll(documents: MutableList<si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity>)

    @androidx.room.Update
    fun update(documentHeadProofOfDeliveryEntity: si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity)

    @androidx.room.Update
    fun updateAll(documents: MutableList<si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity>)

    @androidx.room.Delete
    fun delete(documentHeadProofOfDeliveryEntity: si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity)

    @androidx.room.Delete
    fun deleteAll(documents: MutableList<si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity>)

    @androidx.room.Query("select * from DocumentHeadProofsOfDeliveries")
    fun getAllDocumentHeadProofOfDeliveries(): MutableList<si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity>

    /**
     * Matches on both routePlanId and documentId and returns only the first matching row.
     */
    @androidx.room.Query("select * from DocumentHeadProofsOfDeliveries where routePlanId = :idRoutePlan and documentId = :idDocumentHead limit 1")
    fun getAllDocumentHeadProofOfDelivery(idRoutePlan: Int, idDocumentHead: Int): si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity
}
