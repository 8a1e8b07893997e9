/*
 * Room data access for DocumentsPosition rows. It provides REPLACE inserts, update and delete by
 * primary key, and reads of all positions, of one position by _id, or of the positions whose
 * headID points to one document head (an empty list when there are none).
 */
package si.garleno.moboswms.room.database.DAO

@androidx.room.Dao
interface DocumentPositionDao {
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun insert(documentPositionEntity: si.garleno.moboswms.room.database.Entities.DocumentPositionEntity)

    /**
     * Although declared as an insert, REPLACE makes it act as an upsert: rows with an existing _id
     * are overwritten and new ones are added.
     */
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun upsertAll(positions: MutableList<si.garleno.moboswms.room.database.Entities.DocumentPositionEntity>)

    @androidx.room.Update
    fun update(documentPositionEntity: si.garleno.moboswms.room.database.Entities.DocumentPositionEntity)

    @androidx.room.Delete
    fun delete(documentPositionEntity: si.garleno.moboswms.room.database.Entities.DocumentPositionEntity)

    @androidx.room.Query("select * from DocumentsPosition")
    fun getAllDocumentPositions(): MutableList<si.garleno.moboswms.room.database.Entities.DocumentPositionEntity>

    @androidx.room.Query("select * from DocumentsPosition where _id = :documentPositionId")
    fun getDocumentPosition(documentPositionId: Int): si.garleno.moboswms.room.database.Entities.DocumentPositionEntity?

    @androidx.room.Query("select * from DocumentsPosition where headID = :documentHeadId")
    fun getDocumentPositionsFromDocumentHead(documentHeadId: Int): MutableList<si.garleno.moboswms.room.database.Entities.DocumentPositionEntity>
}
