/*
 * Room data access for the workers table: single-row writes, a query that empties the table, and
 * reads of all workers or of one worker looked up by pin.
 */
package si.garleno.moboswms.room.database.DAO

@androidx.room.Dao
interface WorkerDao {
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun insert(workerEntity: si.garleno.moboswms.room.database.Entities.WorkerEntity)

    @androidx.room.Update
    fun update(workerEntity: si.garleno.moboswms.room.database.Entities.WorkerEntity)

    @androidx.room.Delete
    fun delete(workerEntity: si.garleno.moboswms.room.database.Entities.WorkerEntity)

    @androidx.room.Query("DELETE from workers")
    fun deleteAllFromWorker()

    @androidx.room.Query("select * from workers")
    fun getAllWorkers(): MutableList<si.garleno.moboswms.room.database.Entities.WorkerEntity>

    /**
     * Returns the first worker whose pin equals the argument, or null when none matches.
     */
    @androidx.room.Query("select * from workers where pin = :pin")
    fun getWorker(pin: String): si.garleno.moboswms.room.database.Entities.WorkerEntity?
}
