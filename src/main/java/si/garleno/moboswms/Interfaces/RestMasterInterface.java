/*
 * Declares the Retrofit HTTP endpoints the app calls on its backend, resolved against the base URL
 * of the Retrofit instance that creates it. Each method returns a Call that sends nothing until it
 * is executed or enqueued, and the response body is converted into the declared type. Paged lists
 * put offset and limit into the path, while most filters are query parameters that Retrofit leaves
 * out of the URL when a boxed value is null. The last group posts proof-of-delivery payloads and
 * checks an upload by document head and route plan ids.
 */
package si.garleno.moboswms.Interfaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import si.garleno.moboswms.domain.Document;
import si.garleno.moboswms.domain.DocumentSetting;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseCustomerList;
import si.garleno.moboswms.domain.response.ResponseDocumentTypeList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseLocationList;
import si.garleno.moboswms.domain.response.ResponsePresetTitle;
import si.garleno.moboswms.domain.response.ResponseProductAlternativeBarcode;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseSerial;
import si.garleno.moboswms.domain.response.ResponseSscc;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.domain.response.ResponseStockOverviewList;
import si.garleno.moboswms.domain.response.ResponseTruckList;
import si.garleno.moboswms.domain.response.ResponseWorkerList;

public interface RestMasterInterface {
    /**
     * The scanned text goes out as a single content query parameter, e.g. content=ABC, and the
     * answer is parsed as ResponseProductOrLocation.
     */
    @GET("scann/product_or_location/search")
    Call<ResponseProductOrLocation> checkIfProductOrLocation(@Query(value = "content") String content);

    /**
     * Each map entry becomes one query parameter; Retrofit throws if the map holds a null key or
     * value, so empty filters must be left out of the map rather than set to null.
     */
    @GET("stock/product/search/scanhelper")
    Call<ResponseStockForProductList> getProductStockScanHelper(@QueryMap Map<String, String> productName);

    /**
     * Offset 20 and limit 10 give products/20/10/search; warehouse_id and location_barcode are
     * dropped when null, but services_only is a primitive and is sent every time.
     */
    @GET("products/{offset}/{limit}/search")
    Call<ResponseProductList> getProductList(@Path("offset") int offset, @Path("limit") int limit, @Query(value = "content") String content, @Query(value = "warehouse_id") Integer warehouseId, @Query(value = "location_barcode") String locationBarcode, @Query(value = "services_only") boolean servicesOnly);

    /**
     * Returns a plain list rather than a wrapper object; product_id is omitted when null.
     */
    @GET("products/barcodes")
    Call<List<ResponseProductAlternativeBarcode>> getBarcodesForProduct(@Query(value = "product_id") Integer productId);

    /**
     * A PATCH with no body, every value carried in the path; Retrofit URL-encodes barcode and
     * code, so a '/' inside them does not split the path, and a null String here makes Retrofit
     * throw.
     */
    @PATCH("products/barcodes/add/{product_id}/{barcode}/{code}/{worker_id}")
    Call<ResponseBoolean> productAddBarcode(@Path("product_id") int productId, @Path("barcode") String barcode, @Path("code") String code, @Path("worker_id") int workerId);

    /**
     * The ERP setting id is a path segment, and useWorkerGroupPermission20 is primitive, so it is
     * always sent as true or false.
     */
    @GET("worker/{offset}/{limit}/{id_document_erp_setting}/search")
    Call<ResponseWorkerList> getWorkerList(@Path("offset") int offset, @Path("limit") int limit, @Path("id_document_erp_setting") int id_document_erp_setting, @Query(value = "content") String content, @Query(value = "useWorkerGroupPermission20") boolean useWorkerGroupPermission20);

    /**
     * Same paging and ERP setting path shape as getWorkerList, without the permission flag.
     */
    @GET("truck/{offset}/{limit}/{id_document_erp_setting}/search")
    Call<ResponseTruckList> getTruckList(@Path("offset") int offset, @Path("limit") int limit, @Path("id_document_erp_setting") int id_document_erp_setting, @Query(value = "content") String content);

    /**
     * The boolean path segment is written as text, e.g. customers/0/50/true/search.
     */
    @GET("customers/{offset}/{limit}/{department}/search")
    Call<ResponseCustomerList> getCustomerList(@Path("offset") int offset, @Path("limit") int limit, @Path("department") boolean department, @Query(value = "content") String content);

    /**
     * Not paged; the result is a plain list of preset titles.
     */
    @GET("preset-title/search")
    Call<ArrayList<ResponsePresetTitle>> getPresetTitleList(@Query(value = "content") String content);

    /**
     * Warehouse type and ERP setting id are both path segments and must be given; content is the
     * only optional filter.
     */
    @GET("warehouses/{offset}/{limit}/{warehouse_type}/{id_document_erp_setting}/search")
    Call<ResponseLocationList> getWarehouseList(@Path("offset") int offset, @Path("limit") int limit, @Path("warehouse_type") int warehouse_type, @Path("id_document_erp_setting") int id_document_erp_setting, @Query(value = "content") String content);

    @GET("warehouses/location/search")
    Call<ResponseLocationList> getWarehouseOfLocation(@Query(value = "barcode") String barcode);

    @GET("document-type/{offset}/{limit}/{id_document_type}/search")
    Call<ResponseDocumentTypeList> getDocumentTypeList(@Path("offset") int offset, @Path("limit") int limit, @Path("id_document_type") int id_document_type, @Query(value = "content") String content);

    /**
     * Paged like the other lists but filtered through a query map, with the same no-null-value
     * rule as getProductStockScanHelper.
     */
    @GET("locations/{offset}/{limit}/search")
    Call<ResponseLocationList> getLocationList(@Path("offset") int offset, @Path("limit") int limit, @QueryMap Map<String, String> productName);

    /**
     * All eight filters are boxed query parameters, and each null one is left out, so passing only
     * product id 5 yields stock/0/20/search?product_id=5.
     */
    @GET("stock/{offset}/{limit}/search")
    Call<ResponseStockOverviewList> getStockOverview(@Path("offset") int offset, @Path("limit") int limit, @Query(value = "warehouse_id") Integer warehouseId, @Query(value = "location_barcode") String location_barcode, @Query(value = "product_id") Integer productId, @Query(value = "customer_id") Integer customerId, @Query(value = "document_type_id") Integer document_type_id, @Query(value = "sscc_id") Integer sscc_id, @Query(value = "product_serial_id") Integer product_serial_id, @Query(value = "document_head_id") Integer document_head_id);

    /**
     * Every parameter is a boxed query value, so only the non-null ones reach the server.
     */
    @GET("location/search")
    Call<ResponseLocation> getLocation(@Query(value = "warehouse_id") Integer warehouseId, @Query(value = "barcode") String content, @Query(value = "location_id") Integer location_id, @Query(value = "rssi") Integer rssi, @Query(value = "id_location_zone") Integer id_location_zone);

    @GET("product/search")
    Call<ResponseProductList> getProducts(@Query(value = "id") Integer productId, @Query(value = "warehouse_id") Integer warehouseId, @Query(value = "barcode") String barcode, @Query(value = "document_head_id") Integer document_head_id, @Query(value = "pricer_flash_led") Integer pricer_flash_led);

    /**
     * Takes the same id, warehouse and barcode filters as getProducts on a separate allow_empty
     * path, without the document head and flash parameters.
     */
    @GET("product/search/allow_empty")
    Call<ResponseProductList> getProductsAllowEmpty(@Query(value = "id") Integer productId, @Query(value = "warehouse_id") Integer warehouseId, @Query(value = "barcode") String barcode);

    /**
     * product_id is primitive, so it is always present in the query.
     */
    @GET("product_info/search")
    Call<ResponseProductInfo> getProductInfo(@Query(value = "product_id") int productId);

    /**
     * The serial is sent as a query value that Retrofit URL-encodes; a null serial is left out.
     */
    @GET("product_serial/due_date/search")
    Call<ResponseProductSerial> getProductSerialDueDate(@Query(value = "product_id") int productId, @Query(value = "serial") String serial);

    /**
     * sort_by_id_desc and only_in_stock are boxed Booleans, so passing null leaves them out of the
     * URL instead of sending false.
     */
    @GET("serials/{offset}/{limit}/search")
    Call<List<ResponseSerial>> getSerialList(@Path("offset") int offset, @Path("limit") int limit, @Query(value = "content") String content, @Query(value = "product_id") Integer productId, @Query(value = "sort_by_id_desc") Boolean sort_by_id_desc, @Query(value = "only_in_stock") Boolean only_in_stock);

    /**
     * Same query map rule as the other map-based searches: no null values.
     */
    @GET("sscc/{offset}/{limit}/search")
    Call<List<ResponseSscc>> getSsccSearchList(@Path("offset") int offset, @Path("limit") int limit, @QueryMap Map<String, String> productName);

    /**
     * Both lookups are optional query values; whichever is null is omitted.
     */
    @GET("sscc/search")
    Call<ResponseSscc> getSscc(@Query(value = "id") Integer id, @Query(value = "barcode") String barcode);

    /**
     * These three POST a DocumentSetting, a list of them, or a whole Document as the request body
     * and read back an Integer.
     */
    @POST("merge_document_setting_espresso_test")
    Call<Integer> mergeDocumentSettingEspressoTest(@Body DocumentSetting documentSetting);

    @POST("merge_document_setting_list_espresso_test")
    Call<Integer> mergeDocumentSettingListEspressoTest(@Body List<DocumentSetting> documentSettingList);

    @POST("merge_whole_document_setting_espresso_test")
    Call<Integer> mergeWholeDocumentSettingEspressoTest(@Body Document document);

    /**
     * Only non-null values are sent; productId and pickToLightAmount are camelCase keys while the
     * others use underscores, and each key must match the server exactly.
     */
    @GET("trigger_external_devices")
    Call<Boolean> triggerExternalDevices(@Query(value = "location_id") Integer locationId, @Query(value = "document_erpsetting_id") Integer document_erpsetting_id, @Query(value = "pricer_search_tag") String pricer_search_tag, @Query(value = "pricer_flash_led") Integer pricer_flash_led, @Query(value = "productId") Integer productId, @Query(value = "pickToLightAmount") Integer pickToLightAmount);

    ////Metode za proof of delivery
    @POST("proof-of-delivery/upload")
    Call<Boolean> uploadProofOfDelivery(@Body String proofOfDelivery);

    /**
     * The payload is a prebuilt String body, encoded by whatever converter the Retrofit instance
     * uses.
     */
    @POST("proof-of-delivery/image/upload")
    Call<Boolean> uploadImageProofOfDelivery(@Body String imageProofOfDelivery);

    /**
     * Both ids are path segments, so a null in either makes Retrofit throw before any request is
     * sent.
     */
    @GET("proof-of-delivery/upload/check/{idDocumentHead}/{idRoutePlan}")
    Call<Boolean> checkIfUploadIsSuccessful(@Path("idDocumentHead") Integer idDocumentHead, @Path("idRoutePlan") Integer idRoutePlan);

    @POST("proof-of-delivery/close-route")
    Call<Boolean> closeRouteProofOfDelivery(@Body String proofOfDelivery);
}
