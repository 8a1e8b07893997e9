/*
 * Defines the Room table of route plans. Each row is a named plan for a route date and references
 * one worker and one truck.
 */
package si.garleno.moboswms.room.database.Entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Both foreign keys cascade, so deleting the referenced worker or truck also deletes its route
 * plans.
 */
@Entity(
        tableName = "route_plan", foreignKeys = [ForeignKey(
        entity = WorkerEntity::class,
        parentColumns = arrayOf("workerId"),
        childColumns = arrayOf("workerId"),
        onDelete = ForeignKey.CASCADE

), ForeignKey(
        entity = TruckEntity::class,
        parentColumns = arrayOf("truckId"),
        childColumns = arrayOf("truckId"),
        onDelete = ForeignKey.CASCADE
)]
)
/**
 * The key is generated from 0 on insert. Name and routeDate are non-null strings.
 */
data class RoutePlanEntity(
        @PrimaryKey(autoGenerate = true) var routePlanId: Int = 0,
        @ColumnInfo(name = "workerId") val workerId: Int = 0,
        @ColumnInfo(name = "truckId") val truckId: Int = 0,
        var name: String,
        var routeDate: String
)
