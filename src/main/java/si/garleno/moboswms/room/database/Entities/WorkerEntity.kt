/*
 * Defines the Room table of workers, each with a nullable pin, a full name and a disabled flag
 * stored as an Int.
 */
package si.garleno.moboswms.room.database.Entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index named "pin" covers workerId first, then pin.
 */
@Entity(
    tableName = "worker",
    indices = [Index(value = ["workerId", "pin"], name = "pin")]
)
data class WorkerEntity(
    @PrimaryKey(autoGenerate = true) var workerId: Int = 0,
    val pin: String?,
    var fullName: String,
    var isDisabled: Int
)
