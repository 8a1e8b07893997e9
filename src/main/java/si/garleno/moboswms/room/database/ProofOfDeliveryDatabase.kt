/*
 * Provides the app's main Room database for route plans, documents, pickings, workers, trucks,
 * contacts and delivery images, stored as a file in a data folder under the external files
 * directory. getInstance builds it once through buildDatabase, which registers the upgrade chain
 * of Migration objects, and caches it for all later calls. exportDatabase reuses that instance,
 * forces pending writes into the main file and returns the file's raw bytes.
 */
package si.garleno.moboswms.room.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import si.garleno.moboswms.room.database.DAO.CustomerContactsDao
import si.garleno.moboswms.room.database.DAO.DocumentHeadDao
import si.garleno.moboswms.room.database.DAO.DocumentHeadProofOfDeliveryDao
import si.garleno.moboswms.room.database.DAO.DocumentPositionDao
import si.garleno.moboswms.room.database.DAO.ImageProofOfDeliveryDao
import si.garleno.moboswms.room.database.DAO.PickingHeadDao
import si.garleno.moboswms.room.database.DAO.PickingHeadProofOfDeliveryDao
import si.garleno.moboswms.room.database.DAO.PickingPositionDao
import si.garleno.moboswms.room.database.DAO.QueryDao
import si.garleno.moboswms.room.database.DAO.RoutePlanDao
import si.garleno.moboswms.room.database.DAO.RoutePlanPickingDao
import si.garleno.moboswms.room.database.DAO.TruckDao
import si.garleno.moboswms.room.database.DAO.WorkerDao
import si.garleno.moboswms.room.database.Entities.*

@Database(
    entities = [RoutePlanEntity::class, TruckEntity::class,
        WorkerEntity::class, DocumentHeadEntity::class, DocumentPositionEntity::class,
        PickingHeadEntity::class, PickingPositionEntity::class, CustomerContactEntity::class,
        RoutePlanPickingEntity::class, DocumentHeadProofOfDeliveryEntity::class, ImageProofOfDeliveryEntity::class],
    version = ProofOfDeliveryDatabase.VERSION
    , exportSchema = false
)
abstract class ProofOfDeliveryDatabase : RoomDatabase() {

    abstract val documentHeadProofOfDeliveryDao: DocumentHeadProofOfDeliveryDao
    abstract val documentHeadDao: DocumentHeadDao
    abstract val documentPositionDao: DocumentPositionDao
    abstract val imageProofOfDeliveryDao: ImageProofOfDeliveryDao
    abstract val pickingHeadDao: PickingHeadDao
    abstract val pickingHeadProofOfDeliveryDao: PickingHeadProofOfDeliveryDao
    abstract val pickingPositionDao: PickingPositionDao
    abstract val truckDao: TruckDao
    abstract val workerDao: WorkerDao
    abstract val routePlanDao: RoutePlanDao
    abstract val customerContactDao: CustomerContactsDao
    abstract val routePlanPickingDao: RoutePlanPickingDao
    abstract val queryDao: QueryDao
    companion object {
        /**
         * Must equal the end version of the last migration passed in buildDatabase; raising it
         * without adding a matching Migration makes Room fail on upgrade.
         */
        const val VERSION = 18
        private const val DATABASE_NAME = "proof_of_delivery_database.db"

        /**
         * Volatile, so a database built by one thread is seen by threads reading outside the lock.
         */
        @Volatile
        private var INSTANCE: ProofOfDeliveryDatabase ? = null

        fun getInstance(context: Context): ProofOfDeliveryDatabase =
            INSTANCE ?: synchronized(this) {
                // The second check under the lock keeps threads that raced past the first null
                // check from building a second database.
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it}
            }

        suspend fun populateWorkerAsync(workerDao: WorkerDao) = withContext(Dispatchers.IO)
        {
        }

        private fun appDatabaseCallback() : RoomDatabase.Callback {
            return object : RoomDatabase.Callback()
            {
                override fun onCreate(db: SupportSQLiteDatabase)
                {
                    super.onCreate(db)
                    CoroutineScope(Dispatchers.IO).launch {
                        INSTANCE?.let { database-> populateWorkerAsync(database.workerDao)}
                    }
                }

                override fun onOpen(db: SupportSQLiteDatabase)
                {
                    super.onOpen(db)
                }
            }
        }

        private fun buildDatabase(appContext: Context): ProofOfDeliveryDatabase {
            // The database file is kept in the app's external files directory
            val mydir = appContext.getExternalFilesDir(null)
            // getExternalFilesDir creates its own directory, so mkdir only has to add the single
            // data level.
            val dir= File(mydir,"data").apply {
                if (!exists()){ mkdir() }
            }

            // An absolute path makes Room open the file there rather than in the default databases
            // directory. Upgrades from 14 step through each migration up to 18; a downgrade drops
            // and recreates all tables.
            return Room.databaseBuilder(appContext, ProofOfDeliveryDatabase::class.java, File(dir, DATABASE_NAME).toString())
                    .addMigrations(MIGRATION_14_15, MIGRATION_15_16, MIGRATION_16_17, MIGRATION_17_18)
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .allowMainThreadQueries()
                    .build()
        }

        suspend fun exportDatabase(context: Context): ByteArray = withContext(Dispatchers.IO)
        {
            val databaseInstance = getInstance(context)

            // A full checkpoint copies committed pages from the write-ahead log into the main
            // file, so the bytes read below include recent writes; moveToFirst makes the statement
            // run before use closes the cursor.
            databaseInstance.query("PRAGMA wal_checkpoint(FULL)", null).use { it.moveToFirst() }
            // VACUUM then rebuilds the file without free pages, so the exported copy is smaller.
            databaseInstance.query("VACUUM", null).use { it.moveToFirst() }

            val mydir = context.getExternalFilesDir(null)
            val dir= File(mydir,"data")
            // Rebuilds the same absolute path handed to Room in buildDatabase, so the file read is
            // the live database file.
            val destinationFile: File = context.getDatabasePath(File(dir, DATABASE_NAME).toString())

            // Reads the whole file into memory at once, so the returned array is as large as the
            // database.
            destinationFile.readBytes()
        }
    }
}
