/*
 * Loads one customer's contacts from the local Room database and publishes them through LiveData.
 * allContactsOfCustomerObservers hands out the same LiveData object that getAllOrdersForCustomer
 * fills.
 */
package si.garleno.moboswms.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import si.garleno.moboswms.room.database.DAO.QueryDao.ContactsOfCustomerPOJO
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase

class FragmentCustomerContactsViewModel(application: Application) : AndroidViewModel(application) {
    var allContactsOfCustomer: MutableLiveData<List<ContactsOfCustomerPOJO>> = MutableLiveData()

    val allContactsOfCustomerObservers: MutableLiveData<List<ContactsOfCustomerPOJO>>
        get() {
            return allContactsOfCustomer
        }

    private fun <T> notifyObserver(liveData: MutableLiveData<T>) {
        // Re-sets the current value so observers fire again with the same data. It uses setValue,
        // so it must run on the main thread.
        liveData.value = liveData.value
    }

    fun getAllOrdersForCustomer(customerErpCode: String): List<ContactsOfCustomerPOJO> {
        val contactsForCustomer = ProofOfDeliveryDatabase.getInstance(getApplication<Application>()).queryDao.getContactsForCustomer(customerErpCode)
        // postValue can be called from a background thread. Observers receive the list later on
        // the main thread, while the caller gets it at once.
        allContactsOfCustomer.postValue(contactsForCustomer)
        return contactsForCustomer
    }

}
