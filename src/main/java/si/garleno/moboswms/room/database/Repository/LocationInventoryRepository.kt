/*
 * Wraps LocationDao for location inventory records, exposing two LiveData queries and forwarding
 * inserts and deletes as suspend calls that must run from a coroutine.
 */
package si.garleno.moboswms.room.database.Repository

import androidx.lifecycle.LiveData
import si.garleno.moboswms.room.database.DAO.LocationDao
import si.garleno.moboswms.room.database.Entities.LocationInventoryEntity

class LocationInventoryRepository (private val locationDao: LocationDao) {

    /**
     * Both LiveData fields are fetched once when the repository is built, so every caller observes
     * these same instances.
     */
    val readLastTenLocations : LiveData<List<LocationInventoryEntity>> = locationDao.readLastTenLocations()
    val readFirstHundredLocations : LiveData<List<LocationInventoryEntity>> = locationDao.readFirstHundredLocations()

    suspend fun addLocation(locationEntity: LocationInventoryEntity){
        locationDao.addLocation(locationEntity)
    }

    suspend fun deleteLocation(locationEntity: LocationInventoryEntity){
        locationDao.deleteLocation(locationEntity)
    }

}
