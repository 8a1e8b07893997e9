/*
 * Declares the backend's HTTP API as a Retrofit service interface. Retrofit builds the
 * implementation at runtime, and each method maps to one relative endpoint. Path segments, query
 * parameters and request bodies come straight from the method arguments, and responses are
 * converted into the listed domain, Room entity or plain types. The endpoints cover warehouse
 * documents, picking, inventory, stock transfers, labels, delivery services and proof of delivery.
 * No state is kept here: every method returns a fresh Call that the caller runs once with execute
 * or enqueue. Any order between calls, such as reading settings before posting them back, is kept
 * by callers and the server.
 */
package si.garleno.moboswms.Interfaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import si.garleno.moboswms.domain.Document;
import si.garleno.moboswms.domain.request.RequestAddChildSscc;
import si.garleno.moboswms.domain.request.RequestConsignmentPayer;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestDeleteChildSscc;
import si.garleno.moboswms.domain.request.RequestDocumentDeliveryServices;
import si.garleno.moboswms.domain.request.RequestDocumentHead;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestDocumentPositionDetailIds;
import si.garleno.moboswms.domain.request.RequestInventoryPosition;
import si.garleno.moboswms.domain.request.RequestInventoryPositionDetailIds;
import si.garleno.moboswms.domain.request.RequestInventorySscc;
import si.garleno.moboswms.domain.request.RequestIssueSscc;
import si.garleno.moboswms.domain.request.RequestLinkDocumentHeadToRoutePlan;
import si.garleno.moboswms.domain.request.RequestMoveSscc;
import si.garleno.moboswms.domain.request.RequestPickingHead;
import si.garleno.moboswms.domain.request.RequestPickingPositionPlaceholder;
import si.garleno.moboswms.domain.request.RequestPickingSearchFilter;
import si.garleno.moboswms.domain.request.RequestPositionNote;
import si.garleno.moboswms.domain.request.RequestPrintLabelList;
import si.garleno.moboswms.domain.request.RequestQuickScan;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.request.RequestSsccResult;
import si.garleno.moboswms.domain.request.RequestStockTransfer;
import si.garleno.moboswms.domain.request.RequestStockTransferIds;
import si.garleno.moboswms.domain.request.RequestStockTransferList;
import si.garleno.moboswms.domain.request.RequestStockTransferMoveData;
import si.garleno.moboswms.domain.response.ResponseAdditionalServices;
import si.garleno.moboswms.domain.response.ResponseAutomaticallyConfirmDocument;
import si.garleno.moboswms.domain.response.ResponseAutomaticallyConfirmDocumentRefactored;
import si.garleno.moboswms.domain.response.ResponseBarcodeParserSetting;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseCargoListProductOvership;
import si.garleno.moboswms.domain.response.ResponseCloseCompletedPickingDocuments;
import si.garleno.moboswms.domain.response.ResponseCountries;
import si.garleno.moboswms.domain.response.ResponseCreateNewSscc;
import si.garleno.moboswms.domain.response.ResponseDefaultPackageTypes;
import si.garleno.moboswms.domain.response.ResponseDeliveryCarrier;
import si.garleno.moboswms.domain.response.ResponseDeliveryMethod;
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo;
import si.garleno.moboswms.domain.response.ResponseDocumentErpSetting;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseDocumentSSCCUnboundDetailsInfo;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.ResponseDocumentStatistic;
import si.garleno.moboswms.domain.response.ResponseGS1ParserAiSetting;
import si.garleno.moboswms.domain.response.ResponseHeadNote;
import si.garleno.moboswms.domain.response.ResponseInteger;
import si.garleno.moboswms.domain.response.ResponseInventoryComparisonPosition;
import si.garleno.moboswms.domain.response.ResponseInventoryHeadList;
import si.garleno.moboswms.domain.response.ResponseInventoryPosition;
import si.garleno.moboswms.domain.response.ResponseInventoryPositionDetail;
import si.garleno.moboswms.domain.response.ResponseInventoryPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseInventoryPositionHistory;
import si.garleno.moboswms.domain.response.ResponseInventoryPositionList;
import si.garleno.moboswms.domain.response.ResponseInventoryRecentDetail;
import si.garleno.moboswms.domain.response.ResponseInventorySscc;
import si.garleno.moboswms.domain.response.ResponseInventoryStatistics;
import si.garleno.moboswms.domain.response.ResponseIssueSscc;
import si.garleno.moboswms.domain.response.ResponseIssueSsccJob;
import si.garleno.moboswms.domain.response.ResponseIssueSsccJobStatus;
import si.garleno.moboswms.domain.response.ResponseLinkDocumentHeadToRoutePlan;
import si.garleno.moboswms.domain.response.ResponseMultiDbConn;
import si.garleno.moboswms.domain.response.ResponseNavigationPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseNote;
import si.garleno.moboswms.domain.response.ResponsePackageTypes;
import si.garleno.moboswms.domain.response.ResponsePaymentMethod;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponsePickingDocumentList;
import si.garleno.moboswms.domain.response.ResponsePickingOrderType;
import si.garleno.moboswms.domain.response.ResponsePickingPositionDetail;
import si.garleno.moboswms.domain.response.ResponsePickingPositionDetailList;
import si.garleno.moboswms.domain.response.ResponsePickingPositionList;
import si.garleno.moboswms.domain.response.ResponsePrintLabel;
import si.garleno.moboswms.domain.response.ResponsePrinter;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductReceiveAllocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseQuickScan;
import si.garleno.moboswms.domain.response.ResponseRoutePlan;
import si.garleno.moboswms.domain.response.ResponseScaleDevice;
import si.garleno.moboswms.domain.response.ResponseSerial;
import si.garleno.moboswms.domain.response.ResponseSscc;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseStockTransfer;
import si.garleno.moboswms.domain.response.ResponseStockTransferDeleteResult;
import si.garleno.moboswms.domain.response.ResponseStockTransferList;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;
import si.garleno.moboswms.room.database.Entities.TruckEntity;
import si.garleno.moboswms.room.database.Entities.WorkerEntity;

/**
 * Paths have no leading slash, so Retrofit appends each one to the full base URL path; Retrofit's
 * builder only accepts a base URL ending in '/'. Retrofit rejects a method that has no HTTP
 * annotation or has an unannotated parameter when it parses that method.
 */
public interface RestInterface
{
    /**
     * The body is converted to a Boolean. A network or transport error does not arrive as false;
     * it comes through the Call's failure path (an IOException or onFailure).
     */
    @GET("ping")
    Call<Boolean> ping();

    /**
     * The PIN goes into the path as one URL-encoded segment, so "1234" becomes worker/1234. A null
     * PIN makes Retrofit throw IllegalArgumentException before any request is sent.
     */
    @GET("worker/{pin}")
    Call<ResponseWorker> checkPin(@Path("pin") String pin);

    /**
     * The worker id is a primitive int, so it can never be null. The server's menu entries are
     * converted into an ArrayList of WorkerMenu.
     */
    @GET("menus/{worker_id}")
    Call<ArrayList<WorkerMenu>> getMenuForWorker(@Path("worker_id") int worker_id);

    /**
     * Both ids are fixed path segments, while documentHeadId is an optional query parameter that
     * Retrofit drops when null. For example, (5, 12, null) requests document_heads/5/12 and (5,
     * 12, 7) requests document_heads/5/12?document_head_id=7.
     */
    @GET("document_heads/{worker_id}/{document_erp_setting_id}")
    Call<ResponseDocumentHeadList> getDocumentHeads(@Path("worker_id") int worker_id, @Path("document_erp_setting_id") int document_erp_setting_id, @Query("document_head_id") Integer documentHeadId);

    /**
     * This overload puts the raw search text into the path, so document_heads/abc shares a prefix
     * with the other document_heads routes. The server, not this interface, tells them apart.
     */
    @GET("document_heads/{search_string}")
    Call<ResponseDocumentHeadList> getDocumentByFilter(@Path("search_string") String search_string);
    
    /**
     * Unlike the one-argument overload, this one sends the text as a query parameter.
     * includeRejectedDocuments is an int and is always sent, for example
     * document_heads/document_filter?search_string=abc&includeRejectedDocuments=1.
     */
    @GET("document_heads/document_filter")
    Call<ResponseDocumentHeadList> getDocumentByFilter(@Query("search_string") String search_string, @Query("includeRejectedDocuments") int includeRejectedDocuments);

    /**
     * The trailing literal segment "id" separates this single-head lookup from the filter routes
     * above. The result is one ResponseDocumentHead rather than a list.
     */
    @GET("document_heads/{id_document_head}/id")
    Call<ResponseDocumentHead> getDocumentById(@Path("id_document_head") int id_document_head);

    /**
     * The RequestDocumentHead is serialized as the request body by whatever converter the Retrofit
     * instance was built with. The server answers with the stored head.
     */
    @POST("document_head/request")
    Call<ResponseDocumentHead> insertDocumentHead(@Body RequestDocumentHead requestDocumentHead);

    /**
     * query is optional: when it is null, Retrofit omits the parameter and only the head id in the
     * path remains.
     */
    @GET("document_head/{document_head_id}/document_positions")
    Call<ResponseDocumentPositionList> getDocumentPositionList(@Path("document_head_id") int documentHeadId, @Query("query") String query);

    /**
     * A null productId drops the query parameter, giving
     * document_head/{id}/document_positions_by_product_id with no filter.
     */
    @GET("document_head/{document_head_id}/document_positions_by_product_id")
    Call<ResponseDocumentPositionList> getDocumentPositionListByProductId(@Path("document_head_id") int documentHeadId, @Query("productId") Integer productId);

    /**
     * This has the same parameter shape as the product-id lookup above, but the path selects the
     * activity-history list. It returns the same list type.
     */
    @GET("document_head/{document_head_id}/document_positions_activity_history_by_product_id")
    Call<ResponseDocumentPositionList> getDocumentPositionListActivityHistoryByProductId(@Path("document_head_id") int documentHeadId, @Query("productId") Integer productId);

    /**
     * customer_id is a nullable Integer query parameter and is left out of the URL when null.
     */
    @GET("document_position/{document_position_id}/document_position_details")
    Call<ResponseDocumentPositionDetailList> getDocumentPositionDetailList(@Path("document_position_id") int document_position_id, @Query("customer_id") Integer customerId);

    /**
     * locationId is an Integer in the path, so passing null throws IllegalArgumentException
     * instead of sending an empty segment.
     */
    @GET("document_position/{document_position_id}/{location_id}/document_position_details")
    Call<ResponseDocumentPositionDetailList> getDocumentPositionDetailListWithLocation(@Path("document_position_id") int document_position_id, @Path("location_id") Integer locationId);

    /**
     * This is the same URL as getReceivePickingDocumentHeadsByFilter. The only difference is the
     * extra package_date query, which is added only when packageData is non-null; a null
     * search_string or product_id is also omitted.
     */
    @GET("pickingdocument/{worker_id}/{id_document_erp_setting}/filter")
    Call<ResponsePickingDocumentList> getIssuePickingDocumentHeadsByFilter(@Path("worker_id") int worker_id, @Path("id_document_erp_setting") int idDocumentErpSetting, @Query("picking_head") String search_string, @Query("product_id") Integer product_id, @Query("package_date") String packageData);

    /**
     * All seven ids are primitive ints and always occupy their path slots in order. For example,
     * head 10, location 3, product 4, picking position 5, document position 6, move_by 1 and
     * worker 2 give picking_document_position/10/3/4/5/6/1/2/navigated_position.
     */
    @GET("picking_document_position/{head_id}/{last_navigated_location_id}/{last_navigated_product_id}/{last_navigated_picking_position_id}/{last_navigated_document_position_id}/{move_by}/{worker_id}/navigated_position")
    Call<ResponseDocumentPosition> getNavigatedIssuePickingDocumentPosition(@Path("head_id") int head_id, @Path("last_navigated_location_id") int last_navigated_location_id, @Path("last_navigated_product_id") int last_navigated_product_id, @Path("last_navigated_picking_position_id") int last_navigated_picking_position_id, @Path("last_navigated_document_position_id") int last_navigated_document_position_id, @Path("move_by") int move_by, @Path("worker_id") int worker_id, @Query("package_date") String packageData);

    /**
     * This takes the same arguments and segment order as the method above, but appends _refactored
     * to the path. Its response is converted directly into the local DocumentPositionViewLine
     * type, not a ResponseDocumentPosition.
     */
    @GET("picking_document_position/{head_id}/{last_navigated_location_id}/{last_navigated_product_id}/{last_navigated_picking_position_id}/{last_navigated_document_position_id}/{move_by}/{worker_id}/navigated_position_refactored")
    Call<DocumentPositionViewLine> getNavigatedIssuePickingDocumentPositionRefactored(@Path("head_id") int head_id, @Path("last_navigated_location_id") int last_navigated_location_id, @Path("last_navigated_product_id") int last_navigated_product_id, @Path("last_navigated_picking_position_id") int last_navigated_picking_position_id, @Path("last_navigated_document_position_id") int last_navigated_document_position_id, @Path("move_by") int move_by, @Path("worker_id") int worker_id, @Query("package_date") String packageData);

    /**
     * merge_by_product is a boolean path segment written as text with Retrofit's default string
     * conversion. For example, head 8 with merging requests
     * picking_document_head/8/true/document_positions.
     */
    @GET("picking_document_head/{document_head_id}/{merge_by_product}/document_positions")
    Call<ResponseDocumentPositionList> getIssuePickingDocumentPositionList(@Path("document_head_id") int head_id, @Path("merge_by_product") boolean merge_by_product, @Query("product_id") Integer product_id, @Query("package_date") String packageData);

    /**
     * This list has the same head and merge segments as the positions list, without the
     * package_date filter. The path ends in document_positions_action_history.
     */
    @GET("picking_document_head/{document_head_id}/{merge_by_product}/document_positions_action_history")
    Call<ResponseDocumentPositionList> getPickingDocumentPositionActivityHistoryList(@Path("document_head_id") int head_id, @Path("merge_by_product") boolean merge_by_product, @Query("product_id") Integer product_id);

    /**
     * Both ids are boxed Integers placed in the path, so a null value throws before the request is
     * built.
     */
    @GET("picking_document_position/{document_position_id}/{location_id}/document_position_details")
    Call<ResponseDocumentPositionDetailList> getPickingReceiveDocumentPositionDetailList(@Path("document_position_id") Integer document_position_id, @Path("location_id") Integer locationId);

    /**
     * The from and to locations are separate path segments, in that order. Swapping them changes
     * which location the server treats as the source.
     */
    @GET("picking_document_position/{document_position_id}/{location_from_id}/{location_to_id}/document_position_details")
    Call<ResponseDocumentPositionDetailList> getPickingDocumentPositionDetailList(@Path("document_position_id") Integer document_position_id, @Path("location_from_id") Integer locationFromId, @Path("location_to_id") Integer locationToId);

    /**
     * Two boolean segments follow the head id, merge first and history-only second. For example,
     * (8, false, true, null) requests picking_document_head/8/false/true/document_positions.
     */
    @GET("picking_document_head/{document_head_id}/{merge_by_product}/{show_receive_history_only}/document_positions")
    Call<ResponseDocumentPositionList> getReceivePickingDocumentPositionList(@Path("document_head_id") int head_id, @Path("merge_by_product") boolean merge_by_product, @Path("show_receive_history_only") boolean show_receive_history_only, @Query("product_id") Integer product_id);

    /**
     * This shares its URL with getIssuePickingDocumentHeadsByFilter but never sends package_date.
     * Null search or product values are omitted.
     */
    @GET("pickingdocument/{worker_id}/{id_document_erp_setting}/filter")
    Call<ResponsePickingDocumentList> getReceivePickingDocumentHeadsByFilter(@Path("worker_id") int worker_id, @Path("id_document_erp_setting") int idDocumentErpSetting, @Query("picking_head") String search_string, @Query("product_id") Integer product_id);

    /**
     * Same result type as getDocumentById, but served from the picking-search path.
     */
    @GET("picking-search/document-heads/{id_document_head}/id")
    Call<ResponseDocumentHead> getPickingSearchDocumentById(@Path("id_document_head") int id_document_head);

    /**
     * This PATCH has no request body, only path ids and an optional query. Worker comes before
     * head in the path, and defaultNumberOfPackages is omitted when null.
     */
    @PATCH("document_head/close/{worker_id}/{document_head_id}")
    Call<ResponseBoolean> closeDocumentHead(@Path("worker_id") int worker_id, @Path("document_head_id") int document_head_id, @Query("defaultNumberOfPackages") Integer defaultNumberOfPackages);

    /**
     * The String named url is the whole request body after conversion, not a URL for Retrofit.
     * Here the document id comes first in the path and the worker id second, the reverse of
     * closeDocumentHead.
     */
    @POST("document-signature/send-data/{documentId}/{workerId}")
    Call<ResponseBoolean> signDocumentHead(@Path("documentId") int document_head_id, @Path("workerId") int worker_id, @Body String url);

    /**
     * The body is a ResponseDocumentPositionList object that is sent back to the server. Parameter
     * order does not matter to Retrofit, so the path id can follow the body.
     */
    @POST("picking-document-head/auto-complete/{documentHeadId}")
    Call<Boolean> autoCompleteIssuePickingDocument(@Body ResponseDocumentPositionList responseDocumentPositionList, @Path("documentHeadId") int documentHeadId);

    /**
     * All four values are path segments, and manuallyConfirmed is the only boolean among them. For
     * example, (10, 2, 3, false) requests document-head/automatically-confirm/10/2/3/false.
     */
    @GET("document-head/automatically-confirm/{documentHeadId}/{documentErpSettingsId}/{documentHeadIdStatus}/{manuallyConfirmed}")
    Call<ResponseAutomaticallyConfirmDocument> automaticallyConfirmDocumentHead(@Path("documentHeadId") int documentHeadId, @Path("documentErpSettingsId") int documentErpSettingsId, @Path("documentHeadIdStatus") int documentHeadIdStatus, @Path("manuallyConfirmed") boolean manuallyConfirmed);
    /**
     * This takes the same four values as automaticallyConfirmDocumentHead, under a path ending in
     * -refactored. It returns ResponseAutomaticallyConfirmDocumentRefactored.
     */
    @GET("document-head/automatically-confirm-refactored/{documentHeadId}/{documentErpSettingsId}/{documentHeadIdStatus}/{manuallyConfirmed}")
    Call<ResponseAutomaticallyConfirmDocumentRefactored> automaticallyConfirmDocumentHeadRefactored(@Path("documentHeadId") int documentHeadId, @Path("documentErpSettingsId") int documentErpSettingsId, @Path("documentHeadIdStatus") int documentHeadIdStatus, @Path("manuallyConfirmed") boolean manuallyConfirmed);

    /**
     * This extends the head confirmation path with a /position segment plus the picking position
     * and navigated location ids, five int segments in all.
     */
    @GET("document-head/automatically-confirm/position/{documentHeadId}/{documentErpSettingsId}/{documentHeadIdStatus}/{pickingPositionId}/{idLocationNavigated}")
    Call<ResponseAutomaticallyConfirmDocument> automaticallyConfirmDocumentPosition(@Path("documentHeadId") int documentHeadId, @Path("documentErpSettingsId") int documentErpSettingsId, @Path("documentHeadIdStatus") int documentHeadIdStatus, @Path("pickingPositionId") int pickingPositionId, @Path("idLocationNavigated") int idLocationNavigated);
    /**
     * This pairs with the position confirmation above: same five segments, -refactored path, and
     * the refactored response type.
     */
    @GET("document-head/automatically-confirm-refactored/position/{documentHeadId}/{documentErpSettingsId}/{documentHeadIdStatus}/{pickingPositionId}/{idLocationNavigated}")
    Call<ResponseAutomaticallyConfirmDocumentRefactored> automaticallyConfirmDocumentPositionRefactored(@Path("documentHeadId") int documentHeadId, @Path("documentErpSettingsId") int documentErpSettingsId, @Path("documentHeadIdStatus") int documentHeadIdStatus, @Path("pickingPositionId") int pickingPositionId, @Path("idLocationNavigated") int idLocationNavigated);

    /**
     * The posted RequestDocumentPosition comes back as a single position detail, not a position.
     * The same request type is also posted by updateProductSerialInformation and
     * createNewOrderPosition.
     */
    @POST("document_position/position")
    Call<ResponseDocumentPositionDetail> createNewDocumentPosition(@Body RequestDocumentPosition requestDocumentPosition);

    /**
     * Deletion is sent as a POST whose body carries the list of detail ids. An empty list is still
     * sent; how the server handles it is not visible here.
     */
    @POST("document_position_details/detail_id_list")
    Call<ResponseDocumentPositionDetail> deletePositionDetails(@Body RequestDocumentPositionDetailIds requestDocumentPositionDetailIds);

    /**
     * This has the same body type as deletePositionDetails but targets picking position details
     * through a separate path.
     */
    @POST("picking_document_position_details/detail_id_list")
    Call<ResponseDocumentPositionDetail> deletePickingPositionDetails(@Body RequestDocumentPositionDetailIds requestDocumentPositionDetailIds);

    /**
     * All stock transfer positions travel in one request body, and the answer is a single
     * ResponseBoolean rather than a result per position.
     */
    @POST("stock_transfer/position/list")
    Call<ResponseBoolean> createNewBatchStockTransfer(@Body RequestStockTransferList requestStockTransferList);

    /**
     * amount_in_pack is a String path segment and is URL-encoded as given, so "2.5" yields
     * products/barcodes/set/amount_in_pack/{id}/2.5. Formatting the number is left to the caller.
     */
    @PATCH("products/barcodes/set/amount_in_pack/{product_barcode_id}/{amount_in_pack}")
    Call<ResponseBoolean> productBarcodeSetAmontInPack(@Path("product_barcode_id") int product_barcode_id, @Path("amount_in_pack") String amount_in_pack);

    /**
     * Paging uses offset and limit path segments; for example, offset 20 and limit 10 give
     * route-plan/search/20/10. Null content or routeStatus values are left out of the query.
     */
    @GET("route-plan/search/{offset}/{limit}")
    Call<List<ResponseRoutePlan>> getAllRoutePlans(@Path("offset") int offset, @Path("limit") int limit, @Query("content") String content, @Query("routeStatus") String routeStatus);

    /**
     * Each map entry becomes its own query parameter. Retrofit throws IllegalArgumentException for
     * a null map or for a null key or value inside it, so callers have to drop empty filters
     * before the call.
     */
    @GET("proof-of-delivery/{offset}/{limit}/search")
    Call<ResponsePickingDocumentList> getDocumentListForProofOfDelivery(@Path("offset") int offset, @Path("limit") int limit, @QueryMap Map<String, String> options);


    /**
     * This has the same paging and query-map rules as the proof-of-delivery search, but under
     * pickingdocument/. The map contents are entirely up to the caller.
     */
    @GET("pickingdocument/{offset}/{limit}/search")
    Call<ResponsePickingDocumentList> getPickingDocumentList(@Path("offset") int offset, @Path("limit") int limit, @QueryMap Map<String, String> options);

    /**
     * The path starts with picking-document (with a hyphen), which is distinct from
     * pickingdocument above. A null routePlanId or content is omitted from the query.
     */
    @GET("picking-document/{offset}/{limit}/search")
    Call<ResponsePickingDocumentList> getPickingDocumentListForRoutePlan(@Path("offset") int offset, @Path("limit") int limit, @Query("idRoutePlan") Integer routePlanId, @Query("content") String content);

    /**
     * Closed documents use offset/limit paging, and filters go in a query map with the same null
     * restrictions as the other searches.
     */
    @GET("document-head/closed-document/{offset}/{limit}/search")
    Call<ResponsePickingDocumentList> getClosedDocuments(@Path("offset") int offset, @Path("limit") int limit, @QueryMap Map<String, String> options);

    /**
     * One route plan is read by its id, which Java calls idRoutePlan while the path slot is named
     * routePlanId.
     */
    @GET("route-plan/get/{routePlanId}")
    Call<ResponseRoutePlan> getRoutePlan(@Path("routePlanId") int idRoutePlan);

    /**
     * This returns the same list type as the searches, but it is keyed by a single document head
     * id with no paging.
     */
    @GET("pickingdocument/{document_head_id}/information")
    Call<ResponsePickingDocumentList> getPickingDocumentListInformation(@Path("document_head_id") int documentHeadId);

    /**
     * id_picking_head is a primitive int, so the query parameter is always present.
     */
    @GET("picking/cargolist/overship")
    Call<ResponseCargoListProductOvership> getPickingCargolistOvership(@Query("id_picking_head") int idPickingHead);

    /**
     * The picking order types are read in one list with no paging or filter.
     */
    @GET("pickingdocuments/ordertypes")
    Call<List<ResponsePickingOrderType>> getAllPickingBooks();
    
    /**
     * The element type is the domain Document class, not a Response wrapper, so the converter maps
     * the server's items onto it directly.
     */
    @GET("documents/list")
    Call<List<Document>> getAllDocumentBooks();

    /**
     * This is a GET with the erp setting id first and the position detail id second.
     */
    @GET("set_lot_note_on_position_detail/{id_document_erp_settings}/{document_position_detail_id}")
    Call<ResponseBoolean> SetLotNoteOnPositionDetail(@Path("id_document_erp_settings") int id_document_erp_settings, @Path("document_position_detail_id") int document_position_detail_id);

    /**
     * This has the same segment order and result as the lot note call, under a separate path for
     * the lot date note.
     */
    @GET("set_lot_date_note_on_position_detail/{id_document_erp_settings}/{document_position_detail_id}")
    Call<ResponseBoolean> SetLotDateNoteOnPositionDetail(@Path("id_document_erp_settings") int id_document_erp_settings, @Path("document_position_detail_id") int document_position_detail_id);

    /**
     * The id is taken as a String and URL-encoded into the path, so any text reaches the server
     * unchanged.
     */
    @GET("document_note_popup/{id}")
    Call<ResponseNote> GetDocumentNotePopup(@Path("id") String id);

    /**
     * This has the same shape as the public note popup but reads the internal note path.
     */
    @GET("document_internal_note_popup/{id}")
    Call<ResponseNote> GetDocumentInternalNotePopup(@Path("id") String id);

    /**
     * Inventory heads are listed per worker id given as a path segment.
     */
    @GET("inventory_heads/{worker_id}")
    Call<ResponseInventoryHeadList> getInventoryHeads(@Path("worker_id") int worker_id);

    /**
     * The search text occupies the path segment, so an empty string leaves the URL ending in a
     * slash, and null throws.
     */
    @GET("inventory_head_search/{search_string}")
    Call<ResponseInventoryHeadList> getInventoryByFilter(@Path("search_string") String search_string);

    /**
     * location_id is a boxed Integer used as a path value; null throws rather than omitting the
     * segment.
     */
    @GET("inventory_position/{inventory_position_id}/{location_id}/inventory_position_details")
    Call<ResponseInventoryPositionDetailList> getInventoryPositionDetailList(@Path("inventory_position_id") int inventory_position_id, @Path("location_id") Integer location_id);

    /**
     * This mirrors the document positions lookup by product: a null productId omits the filter.
     */
    @GET("inventory_head/{inventory_head_id}/inventory_positions_by_product_id")
    Call<ResponseInventoryPositionList> getInventoryPositionListByProductId(@Path("inventory_head_id") int inventoryHeadId, @Query("productId") Integer productId);

    /**
     * Posts a new inventory position and returns its detail, following the same pattern as
     * createNewDocumentPosition.
     */
    @POST("inventory_position/position")
    Call<ResponseInventoryPositionDetail> createNewInventoryPosition(@Body RequestInventoryPosition requestInventoryPosition);

    /**
     * Inventory details are deleted by posting their ids in the body. The response carries one
     * ResponseInventoryPositionDetail.
     */
    @POST("inventory_position_details/detail_id_list")
    Call<ResponseInventoryPositionDetail> deleteInventoryPositionDetails(@Body RequestInventoryPositionDetailIds requestInventoryPositionDetailIds);

    /**
     * documentErpSettingId is optional; when null the query is omitted and the request goes to
     * picking-document/erp-setting with no parameter.
     */
    @GET("picking-document/erp-setting")
    Call<List<ResponseDocumentErpSetting>> getPickingDocumentErpSettingList(@Query("documentErpSettingId") Integer documentErpSettingId);

    /**
     * The search text is sent as a query parameter named query and is URL-encoded. Null omits it.
     */
    @GET("document_position/product_filter_query")
    Call<ResponseProductList> getProductsByFilterQuery(@Query("query") String search_string);

    /**
     * Worker and erp setting ids fill two path segments, in that order.
     */
    @GET("document_add_info/{worker_id}/{document_erp_setting_id}")
    Call<ResponseDocumentAddInfo> getDocumentAddInfo(@Path("worker_id") int worker_id, @Path("document_erp_setting_id") int document_erp_setting_id);

    /**
     * Settings for one erp setting id come back wrapped in a ResponseDocumentSettingList.
     */
    @GET("document_settings/{document_erp_setting_id}")
    Call<ResponseDocumentSettingList> getDocumentSettings(@Path("document_erp_setting_id") int document_erp_setting_id);

    /**
     * Reads deliveryMethod/list and converts each item into ResponseDeliveryMethod.
     */
    @GET("deliveryMethod/list")
    Call<List<ResponseDeliveryMethod>> getDeliveryCarrierCompanies();

    /**
     * The payment methods are read as a plain list with no parameters.
     */
    @GET("paymentMethod/list")
    Call<List<ResponsePaymentMethod>> getPaymentMethods();

    /**
     * countrySearch is optional, and null leaves the query off.
     */
    @GET("country/search")
    Call<List<ResponseCountries>> getCountries(@Query("countrySearch") String countrySearch);

    /**
     * Removes one document head from a route plan. The route plan id comes before the head id in
     * the path.
     */
    @PATCH("proof-of-delivery/delete/document/{routePlanId}/{documentHeadId}")
    Call<ResponseBoolean> deleteDocumentHeadProofOfDelivery(@Path("routePlanId") int routePlanId, @Path("documentHeadId") int documentHeadId);
    /**
     * Only the route plan id is sent, as a PATCH without a body.
     */
    @PATCH("proof-of-delivery/delete/route/{routePlanId}")
    Call<ResponseBoolean> deleteRoutePlan(@Path("routePlanId") int routePlanId);
    /**
     * This is a GET with the worker id first and the route plan id second.
     */
    @GET("route-plan/close/{workerId}/{routePlanId}")
    Call<ResponseBoolean> closeRoutePlan(@Path("workerId") int workerId, @Path("routePlanId") int routePlanId);

    /**
     * Worker and erp setting ids select which picking documents the server closes. The result type
     * reports on closing completed picking documents.
     */
    @PATCH("picking_document/close_completed/{worker_id}/{document_erp_setting_id}")
    Call<ResponseCloseCompletedPickingDocuments> closeCompletedPickingDocuments(@Path("worker_id") int worker_id, @Path("document_erp_setting_id") int document_erp_setting_id);
    /**
     * Reads a yes/no answer for one document head, wrapped in ResponseBoolean.
     */
    @GET("document/is_exactly_processed/{document_head_id}")
    Call<ResponseBoolean> isDocumentExactlyProcessed(@Path("document_head_id") int document_head_id);

    /**
     * Same worker-then-head segment order as closeDocumentHead, under a production path and with
     * no package count.
     */
    @PATCH("production/close/document_head/{worker_id}/{document_head_id}")
    Call<ResponseBoolean> closeSimpleProductionDocumentHead(@Path("worker_id") int worker_id, @Path("document_head_id") int document_head_id);

    /**
     * The path is inventory_head/{worker}/{head} with no verb segment, so this PATCH is identified
     * by its method and segment count alone.
     */
    @PATCH("inventory_head/{worker_id}/{inventory_head_id}")
    Call<ResponseBoolean> closeInventoryDocumentHead(@Path("worker_id") int worker_id, @Path("inventory_head_id") int inventory_head_id);

    /**
     * Head id first, erp setting id second, matching deleteDocumentHead's order.
     */
    @PATCH("inventory_heads/delete/{inventory_head_id}/{id_document_erp_setting}")
    Call<ResponseBoolean> deleteInventoryHead(@Path("inventory_head_id") int inventory_head_id, @Path("id_document_erp_setting") int id_document_erp_setting);

    @Multipart
    @POST("upload_file")
    Call<ResponseBoolean> uploadFileStream(@Part("stream") RequestBody file);

    /**
     * The document head id comes first, then the picking document id, and both are ints in the
     * path.
     */
    @PATCH("picking_document/allow_unlink/{document_head_id}/{pickingDocumentId}")
    Call<ResponseBoolean> isUnlinkingOfDocumentAllowed(@Path("document_head_id") int document_head_id, @Path("pickingDocumentId") int pickingDocumentId);

    /**
     * Returns the list of scale devices with no parameters.
     */
    @GET("scale/list")
    Call<List<ResponseScaleDevice>> getScales();

    /**
     * Only the location id is sent.
     */
    @GET("stock_transfer/fill_stock_transfer_location_data/{id_location}")
    Call<ResponseBoolean> fillStockTransferLocationData(@Path("id_location") int id_location);

    /**
     * product_code is typed as an int here, so it can only carry numeric codes.
     */
    @GET("stock_transfer/worker/{id_worker}/{product_code}")
    Call<ResponseStockTransferList> getStockTransferList(@Path("id_worker") int id_worker, @Path("product_code") int product_code);

    /**
     * The server's details are converted into a plain List of ResponseDocumentPositionDetail, not
     * a list wrapper type.
     */
    @GET("sscc/receive/get-unassigned-details/{documentHeadId}")
    Call<List<ResponseDocumentPositionDetail>> getSSCCUnassignedDetails(@Path("documentHeadId") int documentHeadId);

    /**
     * Posts one stock transfer position; contrast createNewBatchStockTransfer, which posts a list.
     */
    @POST("stock_transfer/position")
    Call<ResponseStockTransfer> createNewStockTransfer(@Body RequestStockTransfer requestStockTransfer);

    /**
     * The body carries the move data, and the server reports success as a ResponseBoolean.
     */
    @POST("stock_transfer/move_data")
    Call<ResponseBoolean> executeMove(@Body RequestStockTransferMoveData requestStockTransferMoveData);

    /**
     * The selected transfer ids go in the body. The answer uses a dedicated delete result type
     * rather than ResponseBoolean.
     */
    @POST("stock_transfer/stock_transfer_ids")
    Call<ResponseStockTransferDeleteResult> deleteSelectedStockTransfer(@Body RequestStockTransferIds requestStockTransferIds);

    /**
     * This GET targets the stock_transfer/purge path for a single worker id.
     */
    @GET("stock_transfer/purge/{id_worker}")
    Call<ResponseBoolean> purgeStockTransfer(@Path("id_worker") int id_worker);

    /**
     * Location comes first and product second in the path. This order is the reverse of
     * getStockData.
     */
    @GET("product/lot-or-serial-on-location/{idLocation}/{idProduct}")
    Call<ResponseSerial> checkIfOnlyOneLotOrSerialOnLocation(@Path("idLocation") int idLocation, @Path("idProduct") int idProduct);

    /**
     * serial is an optional query parameter and is omitted when null. The product id precedes the
     * location id.
     */
    @GET("get_stock_data/{product_id}/{location_id}/search")
    Call<ResponseStock> getStockData(@Path("product_id") int product_id, @Path("location_id") int location_id, @Query("serial") String serial_number);

    /**
     * optional_document_head_id is a primitive int, so it is always sent even though its name says
     * optional; callers must pick a value when there is no head.
     */
    @GET("get_stock_data_all_serials/{product_id}/{location_id}/search")
    Call<List<ResponseStockAllSerials>> getStockDataAllSerials(@Path("product_id") int product_id, @Path("location_id") int location_id, @Query("optional_document_head_id") int optional_document_head_id);

    /**
     * This overload hits the same URL as the three-argument getStockData but always adds
     * optional_document_head_id. For example, (4, 9, null, 0) gives
     * get_stock_data/4/9/search?optional_document_head_id=0.
     */
    @GET("get_stock_data/{product_id}/{location_id}/search")
    Call<ResponseStock> getStockData(@Path("product_id") int product_id, @Path("location_id") int location_id, @Query("serial") String serial_number, @Query("optional_document_head_id") int optional_document_head_id);

    /**
     * number_of_records limits the result through a path segment, and my_history_only is always
     * sent as true or false.
     */
    @GET("inventory_position/{head_id}/{number_of_records}/recent_details")
    Call<List<ResponseInventoryRecentDetail>> getInventoryRecentDetails(@Path("head_id") int head_id, @Path("number_of_records") int number_of_records, @Query("my_history_only") boolean my_history_only);

    /**
     * Statistics for one inventory head, keyed by its id in the path.
     */
    @GET("inventory_position/{head_id}/inventory_statistics")
    Call<ResponseInventoryStatistics> getInventoryStatistics(@Path("head_id") int head_id);

    /**
     * The inventory position id and move_by are path segments after the head. For example, (3, 40,
     * 1) requests inventory_position/3/40/1/navigated_position.
     */
    @GET("inventory_position/{head_id}/{inventory_position_id}/{move_by}/navigated_position")
    Call<ResponseInventoryPosition> getNavigatedInventoryPosition(@Path("head_id") int head_id, @Path("inventory_position_id") int inventory_position_id, @Path("move_by") int move_by);

    /**
     * This has the same three-segment shape as the inventory navigation, under document_position/
     * and returning ResponseDocumentPosition.
     */
    @GET("document_position/{head_id}/{document_position_id}/{move_by}/navigated_position")
    Call<ResponseDocumentPosition> getNavigatedDocumentPosition(@Path("head_id") int head_id, @Path("document_position_id") int document_position_id, @Path("move_by") int move_by);

    /**
     * This adds the worker id as a fourth segment. It is the short form of the navigated picking
     * routes, which take seven path values.
     */
    @GET("picking_document_position/{head_id}/{document_position_id}/{move_by}/{worker_id}/navigated_position")
    Call<ResponseDocumentPosition> getNavigatedPickingDocumentPosition(@Path("head_id") int head_id, @Path("document_position_id") int document_position_id, @Path("move_by") int move_by, @Path("worker_id") int worker_id);

    /**
     * GS1 parser AI settings are converted into an ArrayList.
     */
    @GET("gs1-parser-ai/get")
    Call<ArrayList<ResponseGS1ParserAiSetting>> getGS1ParserAiSettings();

    /**
     * The four Integer filters are dropped when null, while the three booleans are always present.
     * For example, head 5, offset 0, limit 50 with only id_product 7 gives
     * inventory_position_comparison/5/0/50?id_product=7&changed_only=false&group_by_product=true&group_by_location=false.
     */
    @GET("inventory_position_comparison/{id_inventory_head}/{offset}/{limit}")
    Call<List<ResponseInventoryComparisonPosition>> getInventoryComparisonPositions(@Path("id_inventory_head") int id_inventory_head, @Path("offset") int offset, @Path("limit") int limit, @Query("id_product") Integer id_product, @Query("id_serial") Integer id_serial, @Query("id_location") Integer id_location, @Query("id_filter") Integer id_filter, @Query("changed_only") boolean changed_only, @Query("group_by_product") boolean group_by_product, @Query("group_by_location") boolean group_by_location);

    /**
     * The setting name is a String path segment, and the result is a raw String whose decoding
     * depends on the configured converters.
     */
    @GET("general_setting/get/{setting}")
    Call<String> getGeneralSetting(@Path("setting") String setting);

    /**
     * This is a GET that takes the product id first and the location id second, and returns a bare
     * Boolean.
     */
    @GET("location/set_default/{id_product}/{id_location}")
    Call<Boolean> setDefaultLocationForProduct(@Path("id_product") int id_product, @Path("id_location") int id_location);

    /**
     * Status, editable and breakdown are path segments. The result element type is the request
     * class RequestSsccData, which is reused here for the response.
     */
    @GET("sscc/get/data/{ssccCode}/{ssccStatusId}/{editable}/{breakdown}")
    Call<List<RequestSsccData>> getSsccData(@Path("ssccCode") String ssccCode, @Path("ssccStatusId") int ssccStatusId, @Path("editable") boolean editable, @Path("breakdown") boolean breakdown);

    /**
     * Unlike getSsccData, the status and the two flags are nullable query parameters, and any null
     * one is omitted. The head id stays in the path.
     */
    @GET("sscc/get/all/{documentHeadId}")
    Call<List<RequestSsccData>> getSsccList(@Path("documentHeadId") int DocumentHeadId, @Query("ssccStatusId") Integer ssccStatusId, @Query("editable") Boolean editable, @Query("breakdown") Boolean breakdown);

    /**
     * Only the inventory head id is sent. The element type is the same RequestSsccData as for
     * document lists.
     */
    @GET("sscc/get/all/inventory/{inventoryHeadId}")
    Call<List<RequestSsccData>> getInventorySsccList(@Path("inventoryHeadId") int inventoryHeadId);

    /**
     * The element type differs from getSsccData: here each item converts into ResponseSsccData.
     */
    @GET("sscc/get-details/{ssccCode}")
    Call<List<ResponseSsccData>> requestSsccDetails(@Path("ssccCode") String ssccCode);

    /**
     * The code is a String path segment followed by an int location. The result is a bare list of
     * product ids.
     */
    @GET("sscc/get-product-ids/{ssccCode}/{locationId}")
    Call<List<Integer>> getSsccProductIdsOnLocation(@Path("ssccCode") String ssccCode, @Path("locationId") int locationId);

    /**
     * Looks up by code; getSsccById below uses the sscc/get/id/ path with a String id.
     */
    @GET("sscc/get/{ssccCode}")
    Call<ResponseSscc> getSscc(@Path("ssccCode") String ssccCode);

    /**
     * This is one of three issue endpoints that share RequestIssueSscc. This one answers
     * synchronously with ResponseIssueSscc.
     */
    @POST("sscc/issue")
    Call<ResponseIssueSscc> issueSscc(@Body RequestIssueSscc requestIssueSscc);

    /**
     * Same body and result type as issueSscc, on the issue-refactored path.
     */
    @POST("sscc/issue-refactored")
    Call<ResponseIssueSscc> issueSsccRefactored(@Body RequestIssueSscc requestIssueSscc);

    /**
     * This posts the same body to the -async path and returns a ResponseIssueSsccJob instead of
     * the final result. The status is then read separately through getIssueSsccJobStatus.
     */
    @POST("sscc/issue-refactored-async")
    Call<ResponseIssueSsccJob> issueSsccJob(@Body RequestIssueSscc requestIssueSscc);

    /**
     * jobId is a String path segment, so any identifier text is URL-encoded into the path.
     */
    @GET("sscc/issue-job-status/{jobId}")
    Call<ResponseIssueSsccJobStatus> getIssueSsccJobStatus(@Path("jobId") String jobId);

    /**
     * Worker id first, document type id second. The answer is wrapped in ResponseBoolean.
     */
    @GET("document-erp-setting/worker/search/{worker_id}/{id_document_type}")
    Call<ResponseBoolean> checkIfWorkerHasDocumentErpSetting(@Path("worker_id") int worker_id, @Path("id_document_type") int id_document_type);

    /**
     * The whole label list travels in one body to be merged on the server.
     */
    @POST("merge_print_labels/labels")
    Call<ResponseBoolean> mergePrintLabelList(@Body RequestPrintLabelList requestPrintLabelList);

    /**
     * Head id first, product id second, and both are primitive ints in the path.
     */
    @GET("print_labels/{head_id}/{product_id}")
    Call<List<ResponsePrintLabel>> getPrintLabelList(@Path("head_id") int head_id, @Path("product_id") int product_id);

    /**
     * Lists printers with no parameters; the ids from this list feed setPrinterForWorker.
     */
    @GET("print_labels_printers")
    Call<List<ResponsePrinter>> getPrinterList();

    /**
     * printer_id is a String while worker_id is an int, and the printer comes first in the path.
     */
    @PATCH("worker/printer/{printer_id}/{worker_id}")
    Call<ResponseBoolean> setPrinterForWorker(@Path("printer_id") String printer_id, @Path("worker_id") int worker_id);

    /**
     * Reads back the printer assigned to a worker; it pairs with setPrinterForWorker.
     */
    @GET("worker/printer/{worker_id}")
    Call<ResponsePrinter> getPrinterForWorker(@Path("worker_id") int worker_id);

    @GET()
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * The String is converted and sent as the entire request body.
     */
    @POST("proof-of-delivery/export-db")
    Call<Boolean> exportPodDb(@Body String data);

    /**
     * This GET deletes by path. Only the picking head id is sent.
     */
    @GET("document-head/next-order/delete/{idPickingHead}")
    Call<ResponseBoolean> deleteFromPickingHeadNextOrder(@Path("idPickingHead") int idPickingHead);

    /**
     * PATCH with the head id before the erp setting id, in the same order as deleteInventoryHead.
     */
    @PATCH("document_heads/delete/{document_head_id}/{id_document_erp_setting}")
    Call<ResponseBoolean> deleteDocumentHead(@Path("document_head_id") int document_head_id, @Path("id_document_erp_setting") int id_document_erp_setting);

    /**
     * The path shape order/{int}/{int} is the same as getOrderDocumentList. The two calls are told
     * apart only by PATCH versus GET.
     */
    @PATCH("order/{workerId}/{pickingHeadId}")
    Call<ResponseBoolean> confirmPickingHead(@Path("workerId") int workerId, @Path("pickingHeadId") int pickingHeadId);

    /**
     * Picking head id first, erp setting id second.
     */
    @PATCH("picking-head/delete/{pickingHeadId}/{idDocumentErpSetting}")
    Call<ResponseBoolean> deletePickingHead(@Path("pickingHeadId") int pickingHeadId, @Path("idDocumentErpSetting") int idDocumentErpSetting);

    /**
     * Posts a RequestPickingHead and returns the created picking document.
     */
    @POST("picking-head/insert")
    Call<ResponsePickingDocument> insertPickingHead(@Body RequestPickingHead requestPickingHead);

    /**
     * One head id in the path, and a bare Boolean comes back.
     */
    @GET("document/check/all_amount_on_sscc/{documentHeadId}")
    Call<Boolean> requestGetIsAllAmountOnSsccForDocuments(@Path("documentHeadId") int documentHeadId);

    /**
     * The head id and code are path segments, and documentPositionId is an optional query dropped
     * when null.
     */
    @GET("document/check/unbound-details/{documentHeadId}/{ssccCode}")
    Call<ResponseDocumentSSCCUnboundDetailsInfo> requestGetDocumentSSCCUnboundDetails(@Path("documentHeadId") int documentHeadId, @Path("ssccCode") String ssccCode, @Query("documentPositionId") Integer  documentPositionId);

    /**
     * This is the position-level form of the unbound-details check: position, location and code
     * all sit in the path, with no optional parameter.
     */
    @GET("position/check/unbound-details/{documentPositionId}/{locationId}/{ssccCode}")
    Call<ResponseDocumentSSCCUnboundDetailsInfo> requestGetPositionSSCCUnboundDetails(@Path("documentPositionId") int documentPositionId, @Path("locationId") int locationId, @Path("ssccCode") String ssccCode);

    /**
     * The move request is sent whole in the body.
     */
    @POST("sscc/move")
    Call<ResponseBoolean> moveSscc(@Body RequestMoveSscc requestMoveSscc);

    /**
     * The picking head id goes in the path, and a bare Integer type id comes back.
     */
    @GET("picking_document_type/{picking_head_id}")
    Call<Integer> getDocumentType(@Path("picking_head_id") int picking_head_id);

    /**
     * Posts the inventory request and returns ResponseInventorySscc.
     */
    @POST("sscc/inventory")
    Call<ResponseInventorySscc> inventorySscc(@Body RequestInventorySscc requestInventorySscc);

    /**
     * This is the document quick scan. The same request and response types are reused for the
     * order and inventory quick scans, which differ only by path.
     */
    @POST("document_quick_scan/request")
    Call<ResponseQuickScan> processQuickScan(@Body RequestQuickScan requestQuickScan);

    /**
     * link is a boolean segment, so true and false reach the same route as
     * picking_document/{head}/{picking}/true or /false.
     */
    @PATCH("picking_document/{document_head_id}/{picking_document_id}/{link}")
    Call<ResponseBoolean> updateDocumentHeadLink(@Path("document_head_id") int documentHeadId, @Path("picking_document_id") int pickingDocumentId, @Path("link") boolean link);
    /**
     * The history of one inventory position is returned as a plain list.
     */
    @GET("inventory_position/position/history/{inventoryPositionId}")
    Call<List<ResponseInventoryPositionHistory>> getInventoryPositionHistory(@Path("inventoryPositionId") int inventoryPositionId);
    /**
     * This checks every position of the head; the next call, under one-position, checks for any
     * position.
     */
    @GET("document_head/check_position_amount/all-positions/{documentHeadId}")
    Call<ResponseBoolean> checkIfAllPositionsHaveAmount(@Path("documentHeadId") int documentHeadId);
    /**
     * Same head id and result type as the all-positions check, under the one-position path.
     */
    @GET("document_head/check_position_amount/one-position/{documentHeadId}")
    Call<ResponseBoolean> checkIfAnyPositionHasAmount(@Path("documentHeadId") int documentHeadId);
    /**
     * packageDate is an optional query omitted when null. This check is sent as a PATCH without a
     * body.
     */
    @PATCH("document_head/check_if_one_hundred_percent_filled/{document_head_id}")
    Call<ResponseBoolean> checkIfDocumentOneHundredPercentFilled(@Path("document_head_id") int document_head_id, @Query("package_date") String  packageDate);

    /**
     * Both values are query parameters. id_document_head is a primitive int and is always sent,
     * while a null sscc_code is omitted.
     */
    @GET("sscc/is-mixed")
    Call<Boolean> isMixedSsccOnDocumentHead(@Query("sscc_code") String sscc_code, @Query("id_document_head") int id_document_head);

    /**
     * Head, product and location ids fill the path in that order, and the matching position id
     * comes back as an Integer.
     */
    @GET("inventory_position/{inventory_head_id}/{product_id}/{location_id}/inventory_position_id")
    Call<Integer> getInventoryPositionId(@Path("inventory_head_id") int inventoryHeadId, @Path("product_id") int productID, @Path("location_id") int locationId);

    /**
     * The boolean flag is the third path segment after head and product.
     */
    @GET("inventory-position-comparison/{inventory_head_id}/{product_id}/{is_amount_accepted}/set-accept-amount-flag")
    Call<Boolean> setAcceptAmountFlagForProduct(@Path("inventory_head_id") int inventoryHeadId, @Path("product_id") int productID, @Path("is_amount_accepted") boolean isAmountAccepted);

    /**
     * The number of packages is a path segment, so it cannot be null. The worker id comes last.
     */
    @PATCH("document_head/number_of_packages/{document_head_id}/{number_of_packages}/{worker_id}")
    Call<ResponseBoolean> setNumberOfPackagesOnDocumentHead(@Path("document_head_id") int documentHeadId, @Path("number_of_packages") int numberOfPackages, @Path("worker_id") int workerId);

    /**
     * The note comes back as a raw String for one document position.
     */
    @GET("document_position_note/{document_position_id}")
    Call<String> getDocumentPositionNote(@Path("document_position_id") int documentPositionId);
    /**
     * This has the same shape as the document position note, for inventory positions.
     */
    @GET("inventory_position_note/{inventory_position_id}")
    Call<String> getInventoryPositionNote(@Path("inventory_position_id") int inventoryPositionId);

    /**
     * id_document_head is a boxed Integer in the path, so null throws. id_document_position is an
     * optional query omitted when null.
     */
    @GET("sscc/run-custom-script/{id_document_head}")
    Call<Boolean> requestExecuteCustomScript(@Path("id_document_head") Integer id_document_head, @Query("id_document_position") Integer id_document_position);
    /**
     * This reuses RequestDocumentPosition as the body, the same type posted to
     * createNewDocumentPosition.
     */
    @POST("product/serial-information/update")
    Call<ResponseBoolean> updateProductSerialInformation(@Body RequestDocumentPosition requestDocumentPosition);
    /**
     * Requests general_setting/search with no parameters and returns a raw String.
     */
    @GET("general_setting/search")
    Call<String> getCompanyId();

    /**
     * The serial text is URL-encoded as a path segment after the product id.
     */
    @GET("product/serial/search/{id_product}/{serial}")
    Call<ResponseProductSerial> getProductSerial(@Path("id_product") int id_product, @Path("serial") String serial);
    /**
     * Statistics for one document head id.
     */
    @GET("document/request_statistic/{document_head_id}")
    Call<ResponseDocumentStatistic> getDocumentStatistic(@Path("document_head_id") int document_head_id);

    /**
     * Posts a RequestPositionNote and returns a bare Boolean; the inventory variant below posts
     * the same type.
     */
    @POST("document_position_note/insert")
    Call<Boolean> insertDocumentPositionNote(@Body RequestPositionNote requestPositionNote);
    /**
     * Same body type as insertDocumentPositionNote, sent to the inventory note path.
     */
    @POST("inventory_position_note/insert")
    Call<Boolean> insertInventoryPositionNote(@Body RequestPositionNote requestPositionNote);

    /**
     * Head id first, worker id second, the same order used by the delete and merge note calls.
     */
    @GET("document_note/{head_id}/{worker_id}")
    Call<ResponseHeadNote> getDocumentNote(@Path("head_id") int head_id, @Path("worker_id") int worker_id);

    /**
     * Deletes through a PATCH with no body, keyed by head and worker.
     */
    @PATCH("delete_document_note/{head_id}/{worker_id}")
    Call<ResponseBoolean> deleteDocumentNote(@Path("head_id") int head_id, @Path("worker_id") int worker_id);
    /**
     * The note text travels as a URL-encoded query parameter, not in a body, so long messages
     * lengthen the URL. A null message omits it.
     */
    @PATCH("merge_document_note/{head_id}/{worker_id}/content")
    Call<ResponseNote> mergeDocumentNote(@Path("head_id") int head_id, @Path("worker_id") int worker_id, @Query("message") String message);

    /**
     * Head id then carrier id. Reading defaults is sent as a PATCH without a body.
     */
    @PATCH("document-head/delivery-services/default-package-types/{documentHeadId}/{idDeliveryCarrier}")
    Call<ResponseDefaultPackageTypes> getDefaultPackageTypes(@Path("documentHeadId") int documentHeadId, @Path("idDeliveryCarrier") int idDeliveryCarrier);
    /**
     * The package types for one head are read through PATCH and returned as a plain list.
     */
    @PATCH("document_head/package_types/{document_head_id}")
    Call<List<ResponsePackageTypes>> getPackageTypes(@Path("document_head_id") int documentHeadId);

    /**
     * Package type id first, carrier id second. The supported services come back as plain strings.
     */
    @PATCH("document_head/delivery_services/supported_services/{package_type}/{delivery_carrier_id}")
    Call<List<String>> getSupportedServices(@Path("package_type") int packageTypeId, @Path("delivery_carrier_id") int delivery_carrier_id);
    
    /**
     * The answer converts into RequestDocumentDeliveryServices, the same type that setPackageType
     * and updateDocumentDeliveryServices post back.
     */
    @PATCH("document_head/delivery_services/checked_services/{document_head_id}")
    Call<RequestDocumentDeliveryServices> getCheckedDeliveryServices(@Path("document_head_id") int documentHeadId);

    /**
     * The carrier id for a head is returned as a bare Integer.
     */
    @PATCH("document_head/delivery_services/delivery_carrier_id/{document_head_id}")
    Call<Integer> getDeliveryCarrierId(@Path("document_head_id") int documentHeadId);

    /**
     * Lists the additional services for one head.
     */
    @PATCH("document_head/delivery_services/{document_head_id}")
    Call<List<ResponseAdditionalServices>> getDeliveryServices(@Path("document_head_id") int documentHeadId);

    /**
     * Sends the same RequestDocumentDeliveryServices type that getCheckedDeliveryServices returns.
     */
    @POST("document_head/package_types/set_package_type")
    Call<ResponseBoolean> setPackageType(@Body RequestDocumentDeliveryServices requestDocumentDeliveryServices);

    /**
     * Uses the same body type as setPackageType, but on the update_document_services path.
     */
    @POST("document_head/delivery_services/update_document_services")
    Call<ResponseBoolean> updateDocumentDeliveryServices(@Body RequestDocumentDeliveryServices requestDocumentDeliveryServices);

    /**
     * This is a GET for the full carrier, while getDeliveryCarrierId returns only its id through
     * PATCH.
     */
    @GET("document_head/delivery_services/delivery_carrier/{document_head_id}")
    Call<ResponseDeliveryCarrier> getDeliveryCarrier(@Path("document_head_id") int documentHeadId);

    /**
     * The head id is typed as a String here, and the lock setting converts into ResponseWorker.
     */
    @GET("document_heads/user_lock_setting/{document_head_id}")
    Call<ResponseWorker> getUserLockSetting(@Path("document_head_id") String documentHeadId);

    /**
     * Same result type as the document lock setting, with the inventory head id as a String path
     * segment.
     */
    @GET("inventory-heads/user-lock-setting/{inventoryHeadId}")
    Call<ResponseWorker> getUserLockSettingForInventory(@Path("inventoryHeadId") String inventoryHeadId);

    /**
     * Like checkPin, the PIN is a path segment, so a null PIN throws and other values are
     * URL-encoded.
     */
    @GET("multiple_db_connection/getData/each_database/{pin}")
    Call<ResponseMultiDbConn> getEachDatabaseData(@Path("pin") String pin);
    
    /**
     * Parser settings for one erp setting id.
     */
    @GET("barcode_parser_settings/{document_erp_setting_id}")
    Call<List<ResponseBarcodeParserSetting>> getBarcodeParserSettings(@Path("document_erp_setting_id") int documentErpSettingId);

    /**
     * This overload is a GET with four path values, including the boolean
     * virtual_picking_position. It returns only a ResponseInteger.
     */
    @GET("picking_position/{head_id}/{picking_position_id}/{virtual_picking_position}/{worker_id}/picking_position_placeholder")
    Call<ResponseInteger> getPlaceholderDocumentPositionIdIssue(@Path("head_id") int head_id, @Path("picking_position_id") int picking_position_id, @Path("virtual_picking_position") boolean virtual_picking_position, @Path("worker_id") int worker_id);

    /**
     * This overload keeps the same method name but is a POST with a body. It returns a
     * ResponseNavigationPositionDetailList instead of an integer.
     */
    @POST("picking_position/get_placeholder")
    Call<ResponseNavigationPositionDetailList> getPlaceholderDocumentPositionIdIssue(@Body RequestPickingPositionPlaceholder requestPickingPositionPlaceholder);
    
    /**
     * Posts the same request type as the POST overload, to a -refactored path. The answer converts
     * into DocumentPositionViewLine.
     */
    @POST("picking_position/get_placeholder_refactored")
    Call<DocumentPositionViewLine> getPlaceholderDocumentPositionIdIssueRefactored(@Body RequestPickingPositionPlaceholder requestPickingPositionPlaceholderRefactored);

    /**
     * Returns a bare Boolean for one head, read through PATCH.
     */
    @PATCH("document_head/delivery_services/cash_on_delivery/{document_head_id}")
    Call<Boolean> getCashOnDelivery(@Path("document_head_id") int documentHeadId);

    /**
     * The consignment payer setting comes back as a bare Integer.
     */
    @PATCH("document_head/delivery_services/delivery_carrier/consignment_payer_setting/{document_head_id}")
    Call<Integer> getConsignmentPayerSetting(@Path("document_head_id") int documentHeadId);
    /**
     * This has the same shape as the consignment payer setting, on the upn_default_setting path.
     */
    @PATCH("document_head/delivery_services/upn_default_setting/{document_head_id}")
    Call<Integer> getUpnDefaultSetting(@Path("document_head_id") int documentHeadId);
    /**
     * The new payer is posted as a RequestConsignmentPayer body.
     */
    @POST("document_head/delivery_services/delivery_carrier/update_consignment_payer")
    Call<ResponseBoolean> updateConsignmentPayer(@Body RequestConsignmentPayer requestConsignmentPayer);
    
    /**
     * This returns a list of ResponseMultiDbConn, while getEachDatabaseData returns a single one
     * keyed by PIN.
     */
    @GET("multiple_db_connection/getData")
    Call<List<ResponseMultiDbConn>> getMultipleDbConnectionData();

    /**
     * Both values are int path segments: the id first, then print_sscc_list.
     */
    @GET("sscc/print/{id_sscc}/{print_sscc_list}")
    Call<Boolean> printSsccLabel(@Path("id_sscc") int id_sscc, @Path("print_sscc_list") int print_sscc_list);

    /**
     * Posts the child and master information and returns the updated ResponseSscc.
     */
    @POST("sscc/add-child-sscc")
    Call<ResponseSscc> addChildSsccToMasterSscc(@Body RequestAddChildSscc requestAddChildSscc);
    /**
     * This is the reverse of the add call, posted to delete-child-sscc and answered with a
     * ResponseBoolean.
     */
    @POST("sscc/delete-child-sscc")
    Call<ResponseBoolean> deleteChildSsccFromMasterSscc(@Body RequestDeleteChildSscc requestDeleteChildSscc);
    
    /**
     * One head id in the path.
     */
    @GET("refund/check-if-refund/{idDocumentHead}")
    Call<ResponseBoolean> checkIfRefund(@Path("idDocumentHead") int idDocumentHead);
    /**
     * The String body is converted and sent as is. The created picking document is returned.
     */
    @POST("refund/create-picking-head")
    Call<ResponsePickingDocument> createPickingHeadForRefund(@Body String body);
    /**
     * These allocations are keyed by position id under the document path; the next call uses the
     * same id under the sscc path.
     */
    @GET("document/{position_id}/allocated_without_order")
    Call<List<ResponseProductReceiveAllocation>> getAllocatedReceiveDetailsWithoutOrder(@Path("position_id") int position_id);
    /**
     * Same parameter and result type as the document variant, but the path starts with sscc.
     */
    @GET("sscc/{position_id}/allocated_without_order")
    Call<List<ResponseProductReceiveAllocation>> getAllocatedReceiveDetailsWithoutOrderForSscc(@Path("position_id") int position_id);

    /**
     * Keyed by picking position id under pickingdocument.
     */
    @GET("pickingdocument/{picking_position_id}/allocated")
    Call<List<ResponseProductReceiveAllocation>> getAllocatedPickingReceiveDetails(@Path("picking_position_id") int picking_position_id);

    /**
     * Document id then erp setting id. The data comes back as a raw String.
     */
    @GET("final-edit/get-data/{documentId}/{documentErpSettingId}")
    Call<String> getFinaleEditData(@Path("documentId") int document_id, @Path("documentErpSettingId") int document_erp_setting_id);
    /**
     * The path template ends with a slash, so the URL keeps it before the query, for example
     * final-edit/send-data/7/3/?carrierId=2. carrierId is a primitive int and is always sent.
     */
    @POST("final-edit/send-data/{documentId}/{workerId}/")
    Call<Boolean> sendFinaleEditData(@Path("documentId") int document_id, @Path("workerId") int worker_id, @Query("carrierId") int carrierId, @Body String data);

    /**
     * The saved filter converts into RequestPickingSearchFilter, the same type
     * saveFilterDataForWorker posts.
     */
    @GET("filter-data/get/{workerId}/{documentErpSettingId}")
    Call<RequestPickingSearchFilter> getFilterData(@Path("workerId") int workerId, @Path("documentErpSettingId") int document_erp_setting_id);
    /**
     * Posts a filter object of the same type that getFilterData returns.
     */
    @POST("filter-data/worker/save")
    Call<Boolean> saveFilterDataForWorker(@Body RequestPickingSearchFilter requestPickingSearchFilter);
    /**
     * pickingHeadId is optional and omitted when null. The GET shares the order/{int}/{int} shape
     * with the confirmPickingHead PATCH.
     */
    @GET("order/{workerId}/{idDocumentErpSetting}")
    Call<ResponsePickingDocumentList> getOrderDocumentList(@Path("workerId") int workerId, @Path("idDocumentErpSetting") int idDocumentErpSetting, @Query("pickingHeadId") Integer pickingHeadId);

    /**
     * A null productId drops the filter, as in the document and inventory equivalents.
     */
    @GET("order/{pickingHeadId}/document-positions-by-product-id")
    Call<ResponsePickingPositionList> getOrderPositionListByProductId(@Path("pickingHeadId") int pickingHeadId, @Query("productId") Integer productId);

    /**
     * locationId is a boxed Integer in the path, so null throws.
     */
    @GET("order/{pickingPositionId}/{locationId}/picking-position-details")
    Call<ResponsePickingPositionDetailList> getPickingPositionDetailListWithLocation(@Path("pickingPositionId") int pickingPositionId, @Path("locationId") Integer locationId);

    /**
     * This reuses RequestDocumentPosition as the body but returns a picking position detail.
     */
    @POST("order/position/insert")
    Call<ResponsePickingPositionDetail> createNewOrderPosition(@Body RequestDocumentPosition requestDocumentPosition);
    
    /**
     * Product id first, worker id second. The String body is sent as is.
     */
    @POST("product-edit/send-data/{productId}/{workerId}")
    Call<Boolean> sendProductEditData(@Path("productId") int productId, @Path("workerId") int worker_id, @Body String data);

    /**
     * The response converts into RequestSsccResult, a request-package type reused for the reply.
     */
    @POST("sscc/create/receive")
    Call<RequestSsccResult> createSsccFromReceive(@Body RequestCreateSscc requestCreateSscc);

    /**
     * Posts the same RequestCreateSscc body as the receive variant but gets only a
     * ResponseBoolean.
     */
    @POST("sscc/create/on-issue")
    Call<ResponseBoolean> createSsccOnIssue(@Body RequestCreateSscc requestCreateSscc);

    /**
     * ssccCode is an optional query omitted when null.
     */
    @GET("sscc/create-new")
    Call<ResponseCreateNewSscc> createNewSsccLabel(@Query("ssccCode") String ssccCode);

    /**
     * Same request and response types as processQuickScan, on the order-quick-scan path.
     */
    @POST("order-quick-scan/request")
    Call<ResponseQuickScan> processOrderQuickScan(@Body RequestQuickScan requestQuickScan);
    /**
     * Same request and response types as processQuickScan, on the inventory quick scan path.
     */
    @POST("document_inventory_quick_scan/request")
    Call<ResponseQuickScan> processInventoryQuickScan(@Body RequestQuickScan requestQuickScan);

    /**
     * The response converts straight into Room WorkerEntity rows, ready to store without mapping.
     */
    @GET("proof-of-delivery/get/worker-table")
    Call<List<WorkerEntity>> getWorkerTable();

    /**
     * Truck rows are likewise converted directly into the Room TruckEntity type.
     */
    @GET("proof-of-delivery/get/truck-table")
    Call<List<TruckEntity>> getTruckTable();

    /**
     * The worker id is a String here, and the route plans come back as a raw String.
     */
    @GET("proof-of-delivery/get/route-plan/{workerId}")
    Call<String> getRoutePlansForWorker(@Path("workerId") String workerId);

    /**
     * One request links a head to a route plan, and the answer is a list of link results.
     */
    @POST("proof-of-delivery/link")
    Call<List<ResponseLinkDocumentHeadToRoutePlan>> linkDocumentHeadToRoutePlan(@Body RequestLinkDocumentHeadToRoutePlan requestLinkDocumentHeadToRoutePlan);

    /**
     * The courier package number comes back as a raw String.
     */
    @GET("document-head/courier-package-number/{documentHeadId}")
    Call<String> getDocumentCourierPackageNumber(@Path("documentHeadId") int documentHeadId);

    /**
     * Six path values in this order: id, status, editable, breakdown, head, document type.
     * Booleans appear as true or false, for example sscc/update-status/5/2/true/false/10/1.
     */
    @PATCH("sscc/update-status/{ssccId}/{idStatus}/{editable}/{breakdown}/{idDocumentHead}/{documentTypeId}")
    Call<ResponseBoolean> updateSsccStatus(@Path("ssccId") int ssccId, @Path("idStatus") int idStatus, @Path("editable") boolean editable, @Path("breakdown") boolean breakdown, @Path("idDocumentHead") int idDocumentHead, @Path("documentTypeId") int documentTypeId);
    /**
     * The id is a String here, although updateSsccStatus takes the id as an int.
     */
    @GET("sscc/get/id/{ssccId}")
    Call<ResponseSscc> getSsccById(@Path("ssccId") String ssccId);

    /**
     * The log data is sent as a String body and converted like every other body.
     */
    @POST("log/upload")
    Call<ResponseBoolean> uploadLogs(@Body String jsonData);
}
