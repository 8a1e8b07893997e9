/*
 * Picking route found by a location search, with its root location, warehouse name, maximum weight
 * and weight step. Any field may be null.
 */
package si.garleno.moboswms.domain.response

class ResponseLocationSearchRoute {
    var picking_route_id: Int? = null
    var picking_route_title: String? = null
    var picking_location_root_id: Int? = null
    var picking_route_warehouse_name: String? = null
    var picking_route_max_weight: Int? = null
    var picking_route_weight_step: Int? = null
}
