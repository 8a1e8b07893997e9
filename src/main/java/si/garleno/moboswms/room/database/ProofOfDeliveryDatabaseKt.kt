/*
 * Defines the schema steps that take the proof of delivery database from version 14 to 18, one
 * Migration object per version. buildDatabase registers them, and Room runs them in order on
 * upgrade.
 */
@file:JvmName("ProofOfDeliveryDatabaseKt")

package si.garleno.moboswms.room.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_14_15 = object : Migration(14, 15) {
    // The added columns are nullable with no default, so existing document heads get NULL in each.
    // Room then checks the result against the entity, so column names and types must match its
    // fields.
    override fun migrate(db: SupportSQLiteDatabase) {
        // Dodaj nove stolpce v tabelo document_head_table
        db.execSQL("ALTER TABLE document_head_table ADD COLUMN location_from_id INTEGER")
        db.execSQL("ALTER TABLE document_head_table ADD COLUMN location_from_name TEXT")
        db.execSQL("ALTER TABLE document_head_table ADD COLUMN location_from_code TEXT")
        db.execSQL("ALTER TABLE document_head_table ADD COLUMN location_to_id INTEGER")
        db.execSQL("ALTER TABLE document_head_table ADD COLUMN location_to_name TEXT")
        db.execSQL("ALTER TABLE document_head_table ADD COLUMN location_to_code TEXT")
    }
}


val MIGRATION_15_16 = object : Migration(15, 16) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Dodaj nove stolpce v tabelo document_head_table
        db.execSQL("ALTER TABLE document_head_table ADD COLUMN erp_color INTEGER")
    }
}


val MIGRATION_16_17 = object : Migration(16, 17) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE document_head_table ADD COLUMN courier_package_number TEXT")
        db.execSQL("ALTER TABLE document_head_table ADD COLUMN scanned_courier_package_numbers TEXT")
    }
}


val MIGRATION_17_18 = object : Migration(17, 18) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Create image table
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS image_proof_of_delivery_table (
                id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                id_route_plan INTEGER NOT NULL,
                id_document_head INTEGER,
                image BLOB NOT NULL,
                upload_status INTEGER NOT NULL,
                courier_package_number TEXT,
                FOREIGN KEY (id_route_plan) REFERENCES route_plan_table(routePlanId) ON DELETE CASCADE,
                FOREIGN KEY (id_document_head) REFERENCES document_head_table(documentHeadId) ON DELETE CASCADE
            )
        """.trimIndent())

        // Dodaj stolpec v tabelo document_head_table
        db.execSQL("ALTER TABLE document_head_table ADD COLUMN delivery_note TEXT")
    }
}
