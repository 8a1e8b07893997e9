/*
 * Room data access for the Contacts table. It covers inserts that replace existing rows, updates
 * and a delete matched by primary key, and reads of every contact, of one contact by _id, of a
 * batch of _id values, and of the newest contact for a customer code.
 */
package si.garleno.moboswms.room.database.DAO

@androidx.room.Dao
interface CustomerContactsDao {

    /**
     * REPLACE removes any row with the same _id before inserting, so saving a contact again
     * overwrites it instead of failing.
     */
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun insert(customerContactEntity: si.garleno.moboswms.room.database.Entities.CustomerContactEntity)

    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    fun insertAll(contacts: List<si.garleno.moboswms.room.database.Entities.CustomerContactEntity>)

    @androidx.room.Update
    fun update(customerContactEntity: si.garleno.moboswms.room.database.Entities.CustomerContactEntity)

    @androidx.room.Update
    fun updateAll(contacts: List<si.garleno.moboswms.room.database.Entities.CustomerContactEntity>)

    @androidx.room.Delete
    fun delete(customerContactEntity: si.garleno.moboswms.room.database.Entities.CustomerContactEntity)

    @androidx.room.Query("select * from Contacts")
    fun getAllContacts(): List<si.garleno.moboswms.room.database.Entities.CustomerContactEntity>

    /**
     * Sorting by _id descending and keeping one row returns the highest-id match. For example, ids
     * 4 and 9 with the same code give 9, and no match gives null.
     */
    @androidx.room.Query("select * from Contacts where customerErpCode = :customerErpCode order by _id desc limit 1")
    fun getContactsForCustomer(customerErpCode: Int): si.garleno.moboswms.room.database.Entities.CustomerContactEntity?

    @androidx.room.Query("select * from Contacts where _id = :customerContactId")
    fun getContact(customerContactId: Int): si.garleno.moboswms.room.database.Entities.CustomerContactEntity?

    @androidx.room.Query("select * from Contacts where _id in (:ids)")
    fun getContactsByIds(ids: List<Int>): List<si.garleno.moboswms.room.database.Entities.CustomerContactEntity>

}
