/*
 * Room data access for the trucks table: single-row writes, a query that empties the table, and
 * reads of all trucks or of one truck by plate.
 */
package si.garleno.moboswms.room.database.DAO

@androidx.room.Dao
interface TruckDao {
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun insert(truckEntity: si.garleno.moboswms.room.database.Entities.TruckEntity)

    @androidx.room.Update
    fun update(truckEntity: si.garleno.moboswms.room.database.Entities.TruckEntity)

    @androidx.room.Delete
    fun delete(truckEntity: si.garleno.moboswms.room.database.Entities.TruckEntity)

    @androidx.room.Query("DELETE from trucks")
    fun deleteAllFromTruck()

    @androidx.room.Query("select * from trucks")
    fun getAllTrucks(): MutableList<si.garleno.moboswms.room.database.Entities.TruckEntity>

    /**
     * Matches the plate column against the given string and returns null when no truck has it.
     */
    @androidx.room.Query("select * from trucks where plate = :truckId")
    fun getTruck(truckId: String): si.garleno.moboswms.room.database.Entities.TruckEntity?
}
