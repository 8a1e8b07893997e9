/*
 * Room data access for ProofOfDeliveryImages: it saves, updates and deletes image records. Reads
 * go through three overloads of one query name, narrowing from all images to one route plan to a
 * route plan and document, and a separate query returns the images still waiting for upload.
 */
package si.garleno.moboswms.room.database.DAO

@androidx.room.Dao
interface ImageProofOfDeliveryDao {
    /**
     * REPLACE means that saving a record with an existing primary key overwrites the stored one.
     */
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun insert(imageProofOfDeliveryEntity: si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity)

    @androidx.room.Update
    fun update(imageProofOfDeliveryEntity: si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity)

    @androidx.room.Delete
    fun delete(imageProofOfDeliveryEntity: si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity)

    @androidx.room.Query("select * from ProofOfDeliveryImages")
    fun getAllProofOfDeliveriesImages(): List<si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity>

    @androidx.room.Query("select * from ProofOfDeliveryImages where routePlanId = :idRoutePlan")
    fun getAllProofOfDeliveriesImages(idRoutePlan: Int): MutableList<si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity>

    /**
     * Selects rows whose uploaded column equals the text 'false'; rows holding any other stored
     * value are not returned.
     */
    @androidx.room.Query("select * from ProofOfDeliveryImages where uploaded = 'false'")
    fun getAllProofOfDeliveriesImagesToUpload(): List<si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity>

    @androidx.room.Query("select * from ProofOfDeliveryImages where routePlanId = :idRoutePlan and documentId = :idDocumentHead")
    fun getAllProofOfDeliveriesImages(idRoutePlan: Int, idDocumentHead: Int): MutableList<si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity>
}
