/*
 * Defines the Room join table that links route plans to picking heads, many to many.
 */
package si.garleno.moboswms.room.database.Entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The composite primary key rejects a duplicate pair, and each side has its own index. No foreign
 * keys are declared, so the database does not cascade deletes into this table.
 */
@Entity(
    tableName = "route_plan_picking",
    primaryKeys = ["routePlanId", "pickingHeadId"],
    indices = [Index(value = ["routePlanId"], name = "route_plan_picking_route"), Index(
        value = ["pickingHeadId"],
        name = "route_plan_picking_picking"
    )]
)
data class RoutePlanPickingEntity(
    @ColumnInfo(name = "routePlanId") var routePlanId: Int = 0,
    @ColumnInfo(name = "pickingHeadId") val pickingHeadId: Int = 0
)
