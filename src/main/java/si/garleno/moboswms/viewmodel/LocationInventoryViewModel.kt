/*
 * Application-scoped view model for location inventory screens, with one entry point that receives
 * a list of location inventory entities.
 */
package si.garleno.moboswms.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import si.garleno.moboswms.room.database.Entities.LocationInventoryEntity

class LocationInventoryViewModel(application: Application) :
    AndroidViewModel(application) {

    fun showLastTenLocations(listLocationInventoryEntity : List<LocationInventoryEntity>){

    }
}
