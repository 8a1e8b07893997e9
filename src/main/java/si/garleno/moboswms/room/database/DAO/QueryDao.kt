/*
 * Declares Room queries over the app's local tables. Room builds each implementation from the SQL
 * in the method's annotation and fills each result by matching column names to entity or POJO
 * properties. The summary and per-customer reads join document_head_table to
 * document_head_proof_of_delivery_table, whose rows tie a document head (id_document_head) to a
 * route plan (id_route_plan) and a worker (id_worker_assignee), and carry signature_status,
 * upload_status and packages_confirmed. The customer and route summaries group those joined rows
 * and sum their counts. The five-argument order list filters on the same four keys that
 * getCustomersOnRoute groups by. updateScannedCourierPackageNumbers is the only write.
 */
package si.garleno.moboswms.room.database.DAO

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import si.garleno.moboswms.room.database.Entities.DocumentHeadEntity
import si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity
import si.garleno.moboswms.room.database.Entities.DocumentPositionEntity
import si.garleno.moboswms.room.database.Entities.PickingHeadEntity
import si.garleno.moboswms.room.database.Entities.PickingPositionEntity
import si.garleno.moboswms.room.database.Entities.RoutePlanEntity
import si.garleno.moboswms.room.database.Entities.TruckEntity
import si.garleno.moboswms.room.database.Entities.WorkerEntity

/**
 * The reads across tables of the driver's offline database, and the POJOs they return. The
 * POJOs' property names are the column names of the queries; they are Parcelable, so the screens
 * hand them on as navigation arguments.
 */
@androidx.room.Dao
interface QueryDao {

    /**
     * One customer (delivery address and contact) on a route, with its orders and packages summed.
     */
    @Parcelize
    data class CustomerOnRoutePOJO(
        val number_of_packages: Int,
        val number_of_confirmed_packages: Int,
        val customer_erp_code: String,
        val customer_name: String?,
        val customer_address: String?,
        val customer_city: String?,
        val customer_postal_code: String?,
        val customer_country: String?,
        val customer_country_code: String?,
        val customer_contact: String?,
        val customer_phone: String?,
        val customer_email: String?,
        val number_of_orders: Int?,
        val number_of_orders_with_upload_status: Int?,
        var signature_status: Int?,
        val created_date_time: String?,
        val delivery_date_time: String?,
        val location_from_id: Int?,
        val location_from_name: String?,
        val location_from_code: String?,
        val location_to_id: Int?,
        val location_to_name: String?,
        val location_to_code: String?,
        val erp_color: Int?
    ) : Parcelable

    /**
     * One document (order) of a customer on a route, with its delivery state.
     */
    @Parcelize
    data class OrderOfCustomerOnRoutePOJO(
        val documentHeadId: Int,
        val id_route_plan: Int,
        val number_of_packages: Int,
        var packages_confirmed: Int,
        val wms_head_number: String?,
        val erp_head_number: String?,
        val status: Int?,
        var signature_status: Int?,
        var upload_status: Int?,
        val note: String?,
        val internal_note: String?,
        val delivery_note: String?,
        var courier_package_number: String?,
        var scanned_courier_package_numbers: String?
    ) : Parcelable

    /**
     * A contact row as read by getContactsForCustomer, which selects exactly these ten columns
     * from customer_contact_table; every field except the id may be null.
     */
    @Parcelize
    data class ContactsOfCustomerPOJO(
        val customerContactId: Int,
        val customer_erp_code: String?,
        val contact_name: String?,
        val contact_last_name: String?,
        val contact_phone: String?,
        val contact_fax: String?,
        val contact_email: String?,
        val contact_title: String?,
        val contact_function: String?,
        val contact_note: String?
    ) : Parcelable

    /**
     * A route with the state of one of its proofs of delivery.
     */
    @Parcelize
    data class RoutePlanPOJO(
        val routePlanId: Int,
        val worker_id: Int,
        val id_truck: Int,
        val name: String?,
        val route_date: String?,
        val signature_status: Int,
        val upload_status: Int
    ) : Parcelable

    /**
     * A route with its orders and packages counted; signature_status is the route's state.
     */
    @Parcelize
    data class RouteInformationPOJO(
        val routePlanId: Int,
        val name: String,
        val route_date: String?,
        val num_of_orders: Int,
        val num_of_packages: Int,
        val num_of_confirmed_packages: Int,
        val number_of_orders_with_upload_status: Int?,
        var signature_status: Int?
    ) : Parcelable

    /**
     * Overwrites the stored string of one head, and passing null clears it. An unknown
     * documentHeadId updates no row, and since the method returns nothing, the caller cannot tell
     * whether a row matched.
     */
    @androidx.room.Query("UPDATE document_head_table SET scanned_courier_package_numbers = :scannedCourierPackageNumbers WHERE documentHeadId = :documentHeadId")
    fun updateScannedCourierPackageNumbers(documentHeadId: Int, scannedCourierPackageNumbers: String?)

    /**
     * Single-row reads such as this one return the first matching row, or null when none matches.
     * A null pin binds NULL, and pin = NULL is never true, so that call returns null.
     */
    @androidx.room.Query("""SELECT * from worker_table WHERE pin = :pin""")
    fun getWorker(pin: String?): WorkerEntity?

    @androidx.room.Query("""SELECT * from worker_table WHERE workerId = :workerId""")
    fun getWorkerById(workerId: Int): WorkerEntity?

    @androidx.room.Query("""SELECT * from truck_table WHERE truckId = :truckId""")
    fun getTruck(truckId: String): TruckEntity?

    @androidx.room.Query("""SELECT * FROM document_head_table WHERE documentHeadId = :documentHeadId""")
    fun getDocumentHead(documentHeadId: Int): DocumentHeadEntity?

    @androidx.room.Query("""SELECT * FROM document_head_table WHERE wms_head_number = :wmsHeadNumber""")
    fun getDocumentHeadFromWmsNumber(wmsHeadNumber: String): DocumentHeadEntity?

    @androidx.room.Query("""SELECT * FROM document_position_table WHERE documentPositionId = :documentPositionId""")
    fun getDocumentPosition(documentPositionId: Int): DocumentPositionEntity?

    @androidx.room.Query("""SELECT customer_name, customer_address, customer_city, customer_postal_code, customer_country, customer_country_code, customer_contact, customer_phone, customer_email, customer_erp_code,
                COUNT(document_head_table.customer_erp_code) as number_of_orders, SUM(number_of_packages) as number_of_packages, SUM(packages_confirmed) as number_of_confirmed_packages, 
                SUM(upload_status) number_of_orders_with_upload_status, created_date_time, signature_status, delivery_date_time, document_head_table.location_from_id, document_head_table.location_from_name, document_head_table.location_from_code, 
                document_head_table.location_to_id, document_head_table.location_to_name, document_head_table.location_to_code, document_head_table.erp_color
                FROM document_head_proof_of_delivery_table 
                LEFT JOIN document_head_table ON document_head_proof_of_delivery_table.id_document_head = document_head_table.documentHeadId
                WHERE document_head_proof_of_delivery_table.id_route_plan = :routePlanId
                GROUP BY document_head_table.customer_erp_code, document_head_table.customer_address, document_head_table.customer_postal_code, document_head_table.customer_contact
                ORDER BY document_head_proof_of_delivery_table.created_date_time DESC""")
    /**
     * Starts from the route's proof-of-delivery rows and groups their heads by ERP code, address,
     * postal code and contact, so one customer at two addresses gives two rows. number_of_orders
     * counts heads with a non-null code. The package columns and
     * number_of_orders_with_upload_status are SUMs, the last adding the upload_status values
     * themselves. Columns outside the group, such as signature_status and created_date_time, come
     * from one row that SQLite picks. Example: three heads at one address with 2, 1 and 4 packages
     * give number_of_orders 3 and number_of_packages 7.
     */
    fun getCustomersOnRoute(routePlanId: Int): List<CustomerOnRoutePOJO>

    @androidx.room.Query("""SELECT customer_name, customer_address, customer_city, customer_postal_code, customer_country, customer_country_code, customer_contact, customer_phone, customer_email, customer_erp_code,
                COUNT(document_head_table.customer_erp_code) as number_of_orders, SUM(number_of_packages) as number_of_packages, SUM(packages_confirmed) as number_of_confirmed_packages, 
                SUM(upload_status) number_of_orders_with_upload_status, created_date_time, signature_status, delivery_date_time, document_head_table.location_from_id, document_head_table.location_from_name, document_head_table.location_from_code, 
                document_head_table.location_to_id, document_head_table.location_to_name, document_head_table.location_to_code, document_head_table.erp_color
                FROM document_head_table 
                LEFT JOIN document_head_proof_of_delivery_table ON document_head_proof_of_delivery_table.id_document_head = document_head_table.documentHeadId
                WHERE document_head_proof_of_delivery_table.id_route_plan = :routePlanId AND (wms_head_number COLLATE NOCASE LIKE :document OR erp_head_number COLLATE NOCASE LIKE :document OR courier_package_number COLLATE NOCASE LIKE :searchPattern)
                GROUP BY document_head_table.customer_erp_code
                ORDER BY document_head_proof_of_delivery_table.created_date_time DESC""")
    /**
     * The LIKE patterns are bound as given, so callers supply any % wildcards. document is tried
     * against both the WMS and ERP numbers and searchPattern against courier_package_number, all
     * without regard to case through COLLATE NOCASE. The WHERE on id_route_plan drops heads
     * without a proof row on the route. Unlike getCustomersOnRoute, this groups by ERP code alone,
     * and the single return type keeps only the first group.
     */
    fun getCustomerOnRouteWithSpecificOrder(routePlanId: Int, document: String?, searchPattern: String?): CustomerOnRoutePOJO

    @androidx.room.Query("""SELECT document_head_table.documentHeadId, document_head_proof_of_delivery_table.id_route_plan, document_head_table.wms_head_number, document_head_table.erp_head_number, status, number_of_packages, 
                document_head_proof_of_delivery_table.packages_confirmed, signature_status, upload_status, note, internal_note, document_head_table.delivery_note, document_head_table.location_from_id, document_head_table.location_from_name, document_head_table.location_from_code, 
                document_head_table.location_to_id, document_head_table.location_to_name, document_head_table.location_to_code, document_head_table.erp_color, document_head_table.courier_package_number, document_head_table.scanned_courier_package_numbers
                FROM document_head_table 
                LEFT JOIN document_head_proof_of_delivery_table ON document_head_proof_of_delivery_table.id_document_head = document_head_table.documentHeadId
                WHERE document_head_proof_of_delivery_table.id_route_plan = :routePlanId 
                AND document_head_table.customer_erp_code = :customerErpCode""")
    /**
     * Returns one row per head of the customer on the route, with packages_confirmed,
     * signature_status and upload_status taken from its proof row. The location and erp_color
     * columns are selected but have no property in OrderOfCustomerOnRoutePOJO, so Room leaves them
     * unmapped.
     */
    fun getOrdersForCustomerOnRoute(routePlanId: Int, customerErpCode: String): List<OrderOfCustomerOnRoutePOJO>

    @androidx.room.Query("""SELECT document_head_table.documentHeadId, document_head_proof_of_delivery_table.id_route_plan, document_head_table.wms_head_number, document_head_table.erp_head_number, status, number_of_packages, 
                document_head_proof_of_delivery_table.packages_confirmed, signature_status, upload_status, note, internal_note, document_head_table.delivery_note, document_head_table.location_from_id, document_head_table.location_from_name, document_head_table.location_from_code, 
                document_head_table.location_to_id, document_head_table.location_to_name, document_head_table.location_to_code, document_head_table.erp_color, document_head_table.courier_package_number, document_head_table.scanned_courier_package_numbers
                FROM document_head_table 
                LEFT JOIN document_head_proof_of_delivery_table ON document_head_proof_of_delivery_table.id_document_head = document_head_table.documentHeadId
                WHERE document_head_proof_of_delivery_table.id_route_plan = :routePlanId 
                AND document_head_table.customer_erp_code = :customerErpCode AND document_head_table.customer_address = :customerAddress AND document_head_table.customer_postal_code = :customerPostalCode AND document_head_table.customer_contact = :customerContact""")
    /**
     * Narrows the overload above to one address, postal code and contact, the keys
     * getCustomersOnRoute groups by. The contact is compared with =, so a head whose
     * customer_contact is NULL never matches here, whereas the five-argument
     * getAllProofOfDeliveryForRoutePlan compares it with IS.
     */
    fun getOrdersForCustomerOnRoute(routePlanId: Int, customerErpCode: String, customerAddress: String, customerPostalCode: String, customerContact: String): List<OrderOfCustomerOnRoutePOJO>

    /**
     * All proof rows of the route, or an empty list when it has none.
     */
    @androidx.room.Query("""SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan = :routePlanId""")
    fun getDocumentHeadProofOfDeliveryForRoute(routePlanId: Int): List<DocumentHeadProofOfDeliveryEntity>

    /**
     * The same SQL as DocumentPositionDao's method of the same name; the list is empty when the
     * head has no positions.
     */
    @androidx.room.Query("""SELECT * FROM document_position_table WHERE id_document_head = :documentHeadId""")
    fun getDocumentPositionsFromDocumentHead(documentHeadId: Int): List<DocumentPositionEntity>

    /**
     * Room returns 0 for this Int result when no head has the id, and the same 0 comes back for a
     * head that has 0 packages.
     */
    @androidx.room.Query("""SELECT number_of_packages FROM document_head_table WHERE documentHeadId = :documentHeadId""")
    fun getNumberOfPackagesForDocumentHead(documentHeadId: Int): Int

    @androidx.room.Query("""SELECT COUNT(*) 
            FROM document_head_proof_of_delivery_table
            LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head
            WHERE customer_erp_code = :customerErpCode AND signature_status != :status""")
    /**
     * Counts the customer's proof rows on every route whose signature_status differs from status.
     * A null customerErpCode matches nothing, since = NULL is never true, and rows with a NULL
     * signature_status are not counted either. Example: rows with 1001, 1009 and 1010 and status
     * 1001 give 2.
     */
    fun checkIfCustomerAlreadySigned(customerErpCode: String?, status: Int): Int

    /**
     * Proof rows assigned to the worker whose status is not signatureStatus and whose
     * upload_status is 0. The signed variant below fixes the status at 1001.
     */
    @androidx.room.Query("""SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = :workerId AND signature_status != :signatureStatus AND upload_status = 0""")
    fun getAllDocumentHeadProofOfDeliveriesForWorker(workerId: Int, signatureStatus: Int): List<DocumentHeadProofOfDeliveryEntity>

    /**
     * Every proof row assigned to the worker, whatever its state.
     */
    @androidx.room.Query("""SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = :idWorker""")
    fun getAllDocumentHeadProofOfDeliveriesForWorker(idWorker: Int): List<DocumentHeadProofOfDeliveryEntity>

    /**
     * Returns rows whose status is not 1001 and whose upload_status is 0. The next query takes
     * status = 1001 with no upload filter, so together they leave out the worker's rows that are
     * not 1001 and have a non-zero upload_status.
     */
    @androidx.room.Query("""SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = :idWorker AND signature_status != 1001 AND upload_status = 0""")
    fun getAllSignedDocumentHeadProofOfDeliveriesForWorker(idWorker: Int): List<DocumentHeadProofOfDeliveryEntity>

    /**
     * Returns rows with signature_status exactly 1001; a NULL status falls into neither this list
     * nor the one above.
     */
    @androidx.room.Query("""SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = :idWorker AND signature_status = 1001""")
    fun getAllUnsignedDocumentHeadProofOfDeliveriesForWorker(idWorker: Int): List<DocumentHeadProofOfDeliveryEntity>

    /**
     * Returns proof rows, not routes: the worker's rows not at 1001 on routes where no proof row
     * of any worker has status 1001 or upload_status 0. Example: a route with rows (1009, upload
     * 1) and (1001, upload 1) is left out, while a route with rows (1009, 1) and (1010, 1) returns
     * both rows.
     */
    @androidx.room.Query("""SELECT * FROM document_head_proof_of_delivery_table WHERE id_worker_assignee = :workerId AND signature_status != 1001 AND id_route_plan NOT IN (SELECT id_route_plan FROM document_head_proof_of_delivery_table WHERE signature_status = 1001 OR upload_status = 0)""")
    fun getAllFinishedRoutes(workerId: Int): List<DocumentHeadProofOfDeliveryEntity>

    @androidx.room.Query("""SELECT customerContactId, customer_erp_code, contact_name, contact_last_name, contact_phone, contact_fax, contact_email, contact_title, contact_function, contact_note 
            FROM customer_contact_table 
            WHERE customer_erp_code = :customerErpCode""")
    /**
     * An empty list when the customer has no contacts.
     */
    fun getContactsForCustomer(customerErpCode: String): List<ContactsOfCustomerPOJO>

    /**
     * Picking head and position lookups by key; each returns null when the id is not stored.
     */
    @androidx.room.Query("""SELECT * FROM picking_head_table WHERE pickingHeadId = :pickingHeadId""")
    fun getPickingHead(pickingHeadId: Int): PickingHeadEntity?

    @androidx.room.Query("""SELECT * FROM picking_position_table WHERE pickingPositionId = :pickingPositionId""")
    fun getPickingPosition(pickingPositionId: Int): PickingPositionEntity?

    @androidx.room.Query("""SELECT route_plan_table.routePlanId, route_plan_table.id_worker, route_plan_table.id_truck, route_plan_table.name, route_plan_table.route_date,
                document_head_proof_of_delivery_table.signature_status, document_head_proof_of_delivery_table.upload_status
                FROM route_plan_table 
                LEFT JOIN document_head_proof_of_delivery_table ON document_head_proof_of_delivery_table.id_route_plan = route_plan_table.routePlanId
                WHERE routePlanId = :routePlanId""")
    /**
     * The LEFT JOIN gives one row per proof row of the route, but the single return keeps only the
     * first. signature_status and upload_status therefore describe just one of the route's proof
     * rows, with no order set. An unknown route id returns null.
     */
    fun getRoutePlan(routePlanId: Int): RoutePlanPOJO?

    @androidx.room.Query("""SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan = :routePlanId AND id_document_head = :documentHeadId""")
    fun getRoutePlanDocument(routePlanId: Int, documentHeadId: Int): DocumentHeadProofOfDeliveryEntity?

    @androidx.room.Query("""SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan = :routePlanId AND signature_status != 1001""")
    fun getCompletedDeliveriesForRoutePlan(routePlanId: Int): DocumentHeadProofOfDeliveryEntity?

    @androidx.room.Query("""SELECT route_plan_table.routePlanId, route_plan_table.name, route_plan_table.route_date, COUNT(route_plan_table.routePlanId) AS num_of_orders, 
                SUM(document_head_table.number_of_packages) AS num_of_packages, SUM(document_head_proof_of_delivery_table.packages_confirmed) AS num_of_confirmed_packages, 
                SUM(upload_status) number_of_orders_with_upload_status, signature_status
                FROM route_plan_table 
                LEFT JOIN document_head_proof_of_delivery_table ON route_plan_table.routePlanId = document_head_proof_of_delivery_table.id_route_plan 
                LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head 
                WHERE route_plan_table.id_worker = :workerId
                GROUP BY route_plan_table.routePlanId, route_plan_table.name, route_plan_table.route_date""")
    /**
     * Returns one row per route of the worker, with both joins LEFT. num_of_orders counts the
     * joined rows, num_of_packages sums the heads' packages, and num_of_confirmed_packages sums
     * the proof rows' confirmations. signature_status comes from one row of the group. Example: a
     * route with three proof rows whose heads have 2, 3 and 5 packages and whose rows confirm 2, 0
     * and 5 gives 3, 10 and 7.
     */
    fun getRoutesInformation(workerId: Int): List<RouteInformationPOJO>

    @androidx.room.Query("""SELECT route_plan_table.routePlanId, route_plan_table.name, route_plan_table.route_date, COUNT(route_plan_table.routePlanId) AS num_of_orders, 
                SUM(document_head_table.number_of_packages) AS num_of_packages, SUM(document_head_proof_of_delivery_table.packages_confirmed) AS num_of_confirmed_packages, 
                SUM(upload_status) number_of_orders_with_upload_status, signature_status
                FROM route_plan_table 
                LEFT JOIN document_head_proof_of_delivery_table ON route_plan_table.routePlanId = document_head_proof_of_delivery_table.id_route_plan 
                LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head 
                WHERE route_plan_table.routePlanId = :routePlanId
                GROUP BY route_plan_table.routePlanId, route_plan_table.name, route_plan_table.route_date""")
    /**
     * Applies the same aggregation to a single route id; with routePlanId in the GROUP BY there is
     * at most one group.
     */
    fun getRouteInformation(routePlanId: Int): RouteInformationPOJO

    /**
     * route_date and dateTime are compared as text, so the result follows time order only when
     * both strings share one fixed-width layout with the most significant part first.
     */
    @androidx.room.Query("""SELECT * FROM route_plan_table WHERE route_date < :dateTime AND id_worker = :idWorker""")
    fun getRoutePlansOlderThanToday(dateTime: String, idWorker: Int): List<RoutePlanEntity>?

    @androidx.room.Query("""SELECT * FROM route_plan_table WHERE id_worker = :idWorker""")
    fun getRoutePlansForWorker(idWorker: String): List<RoutePlanEntity>?

    @androidx.room.Query("""SELECT * 
               FROM document_head_proof_of_delivery_table 
               LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head
               WHERE id_route_plan = :RoutePlanId AND customer_erp_code = :customerErpCode""")
    /**
     * The join to document_head_table serves only the customer_erp_code filter; the result is the
     * proof rows of one customer on one route.
     */
    fun getAllProofOfDeliveryForRoutePlan(RoutePlanId: Int, customerErpCode: String): List<DocumentHeadProofOfDeliveryEntity>?

    @androidx.room.Query("""SELECT * 
               FROM document_head_proof_of_delivery_table 
               LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head
               WHERE id_route_plan = :routePlanId AND customer_erp_code = :erpCode AND document_head_table.customer_address = :address 
               AND document_head_table.customer_postal_code = :postalCode AND document_head_table.customer_contact IS :contact""")
    /**
     * customer_contact IS :contact also matches when both sides are NULL, so a customer whose
     * contact is NULL can still be found by passing null. Address and postal code use =, so a NULL
     * in either of those matches nothing.
     */
    fun getAllProofOfDeliveryForRoutePlan(routePlanId: Int, erpCode: String, address: String, postalCode: String, contact: String?): List<DocumentHeadProofOfDeliveryEntity>?

    @androidx.room.Query("""SELECT document_head_table.documentHeadId, document_head_table.wms_head_number, document_head_table.erp_head_number, document_head_table.number_of_packages, 
               document_head_table.customer_erp_code, document_head_table.customer_name, document_head_table.customer_address, document_head_table.customer_city, document_head_table.customer_postal_code, 
               document_head_table.customer_country, document_head_table.customer_country_code, document_head_table.customer_contact, document_head_table.customer_phone, document_head_table.customer_email, 
               document_head_table.note, document_head_table.status, document_head_table.location_from_id, document_head_table.location_from_name, document_head_table.location_from_code, 
               document_head_table.location_to_id, document_head_table.location_to_name, document_head_table.location_to_code, document_head_table.erp_color
               FROM document_head_table 
               LEFT JOIN document_head_proof_of_delivery_table ON document_head_proof_of_delivery_table.id_document_head = document_head_table.documentHeadId
               WHERE document_head_proof_of_delivery_table.id_route_plan = :routePlanId""")
    /**
     * Returns one head per proof row of the route, so a head that has two proof rows on the route
     * comes back twice.
     */
    fun getAllDocumentsForRoutePlan(routePlanId: Int): List<DocumentHeadEntity>?

    @androidx.room.Query("""SELECT * FROM route_plan_table WHERE routePlanId IN (:routePlanIds)""")
    fun getRoutePlansByIds(routePlanIds: List<Int>): List<RoutePlanEntity>

    /**
     * Room expands each list argument here into one placeholder per element. An empty list gives
     * IN (), which matches nothing, and ids that are not stored are skipped, so the result can be
     * shorter than the input and comes in no set order. More ids than SQLite's bound-parameter
     * limit make the statement fail.
     */
    @androidx.room.Query("""SELECT * FROM document_head_table WHERE documentHeadId IN (:documentNumbers)""")
    fun getDocumentHeadsByIds(documentNumbers: List<Int>): MutableList<DocumentHeadEntity>

    /**
     * Positions by key; the same list rules as the head lookup above apply.
     */
    @androidx.room.Query("""SELECT * FROM document_position_table WHERE documentPositionId IN (:ids)""")
    fun getDocumentPositionsByIds(ids: List<Int>): List<DocumentPositionEntity>

    /**
     * Proof rows of every listed route; a route with none adds nothing to the list.
     */
    @androidx.room.Query("""SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan IN (:routePlanIds)""")
    fun getRoutePlanDocumentsByRoutePlanIds(routePlanIds: List<Int>): List<DocumentHeadProofOfDeliveryEntity>

    /**
     * Keeps only rows whose signature_status is 1009 or 1010; any other value, and NULL, is left
     * out. Unlike getCompletedDeliveriesForRoutePlan, which filters on != 1001 and returns one
     * row, this returns every match.
     */
    @androidx.room.Query("""SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan IN (:routePlanIds) AND signature_status IN (1009, 1010)""")
    fun getCompletedDeliveriesForRoutePlans(routePlanIds: List<Int>): List<DocumentHeadProofOfDeliveryEntity>

    /**
     * The same SQL as getRoutePlanDocumentsByRoutePlanIds; only the MutableList return type
     * differs, so callers can add or remove entries without copying.
     */
    @androidx.room.Query("""SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan IN (:routePlanIds)""")
    fun getDocumentHeadProofOfDeliveryForRoutes(routePlanIds: List<Int>): MutableList<DocumentHeadProofOfDeliveryEntity>

}
