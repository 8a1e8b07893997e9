/*
 * Room data access for the locations table, with a suspending insert and delete and LiveData reads
 * of the newest entries.
 */
package si.garleno.moboswms.room.database.DAO

import androidx.lifecycle.LiveData

import si.garleno.moboswms.room.database.Entities.LocationInventoryEntity

@androidx.room.Dao
interface LocationDao {
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.IGNORE)
    suspend fun addLocation(location: LocationInventoryEntity)

    @androidx.room.Delete
    suspend fun deleteLocation(locationEntity: LocationInventoryEntity)

    /**
     * Ordering by date descending and applying the limit keeps the 100 newest rows, and the
     * LiveData emits again whenever the table changes.
     */
    @androidx.room.Query("select * from locations order by date desc limit 100")
    fun readFirstHundredLocations(): LiveData<List<LocationInventoryEntity>>

    @androidx.room.Query("select * from locations order by date desc limit 10")
    fun readLastTenLocations(): LiveData<List<LocationInventoryEntity>>
}
