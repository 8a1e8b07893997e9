/*
 * Groups a route plan's document and picking headers with its ids, name and date string.
 */
package si.garleno.moboswms.room.database.Classes

class RouteData {
    var routePlanId:Int=0
    val workerId:Int=0
    var truckId:Int=0
    var name:String=""
    var routeDate:String=""

    lateinit var documentHeadList:List<DocumentHeadData>
    lateinit var pickingHeadList:List<PickingHeadData>

}
