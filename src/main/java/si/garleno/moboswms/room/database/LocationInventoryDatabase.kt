/*
 * Keeps one shared Room database of scanned location inventory records, built on the first
 * getDatabase call and returned to every later caller.
 */
package si.garleno.moboswms.room.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import si.garleno.moboswms.room.database.DAO.LocationDao
import si.garleno.moboswms.room.database.Entities.LocationInventoryEntity

@Database(entities = [LocationInventoryEntity::class], version = 1)
abstract class LocationInventoryDatabase : RoomDatabase() {

    abstract fun locationDao(): LocationDao

    companion object {
        @Volatile
        private var INSTANCE: LocationInventoryDatabase? = null

        /**
         * The unlocked read returns a built instance quickly; the second read under the lock stops
         * racing threads from each building a database.
         */
        fun getDatabase(context: Context): LocationInventoryDatabase {
            return INSTANCE ?: synchronized(this) {
                // With destructive fallback, any version change drops and recreates the table, so
                // stored scans are lost rather than migrated.
                val instance = INSTANCE ?: Room.databaseBuilder(context.applicationContext, LocationInventoryDatabase::class.java,
                    "scanned_location_table")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
