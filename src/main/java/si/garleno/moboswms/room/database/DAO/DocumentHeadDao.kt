/*
 * Room data access for the DocumentsHead table: writes of single heads or batches, and reads of
 * all heads or of one head by docId.
 */
package si.garleno.moboswms.room.database.DAO

@androidx.room.Dao
interface DocumentHeadDao {
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun insert(documentHeadEntity: si.garleno.moboswms.room.database.Entities.DocumentHeadEntity)

    /**
     * This is the same REPLACE insert as insert, so both overwrite a head whose primary key is
     * already stored, and either can be used.
     */
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun upsert(documentHead: si.garleno.moboswms.room.database.Entities.DocumentHeadEntity)

    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun upsertAll(documentHeads: MutableList<si.garleno.moboswms.room.database.Entities.DocumentHeadEntity>)

    @androidx.room.Update
    fun update(documentHeadEntity: si.garleno.moboswms.room.database.Entities.DocumentHeadEntity)

    @androidx.room.Delete
    fun delete(documentHeadEntity: si.garleno.moboswms.room.database.Entities.DocumentHeadEntity)

    /**
     * Deletes each listed head by primary key; entries with no stored row are skipped.
     */
    @androidx.room.Delete
    fun deleteAll(documentHeads: MutableList<si.garleno.moboswms.room.database.Entities.DocumentHeadEntity>)

    @androidx.room.Query("select * from DocumentsHead")
    fun getAllDocuments():MutableList<si.garleno.moboswms.room.database.Entities.DocumentHeadEntity>

    /**
     * Looks up by the docId column and yields null when no head has that value.
     */
    @androidx.room.Query("select * from DocumentsHead where docId = :documentHeadId")
    fun getDocumentHead(documentHeadId: Int): si.garleno.moboswms.room.database.Entities.DocumentHeadEntity?
}
