package si.garleno.moboswms.documents.warehousemove;

import android.app.Activity;
import android.util.Pair;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestDocumentPositionDetailIds;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;

public class WarehouseMovePositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;
    public ResponseProduct currentProduct;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;

    private String barcodeFull = null;
    private String productCode = null;
    public int currAction = 0;
    public int prevAction = 0;
    BigDecimal diffAmount = BigDecimal.ZERO;
    /**
     * False while a position send is running. Changes buffered in itemStubOnChangeAmountBuffer as
     * (amount, barcode) pairs are replayed when it ends.
     */
    Boolean doneSendingAddAmountRequest = true;
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

    private ScheduledExecutorService scheduleTaskExecutor;
    /**
     * Pending debounced send for type 1 products; it is replaced on each amount change.
     */
    ScheduledFuture<?> scheduledFuture;

    /**
     * Sent as id_product in place of the current product's id when a position detail is present.
     */
    int currentProductId = -1;
    // Last amount requested; sent to the server when the delayed task runs
    private volatile BigDecimal latestValue = BigDecimal.ZERO;

    /**
     * Looks up products by id or code in the source location of the current head. The call runs on
     * a one-thread executor, but the caller still blocks until it ends.
     */
    private void requestGetProduct(Integer id_product, String product_code) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {

            Future<ResponseProductList> future = executor.submit(() -> {
                Call<ResponseProductList> call;
                RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                call = service.getProducts(id_product, currentHead.location_from_id, product_code, null , null);
                Response<ResponseProductList> response = call.execute();
                if (CommonFunctions.requestIsErrorJson(this.activity, response, product_code)) {
                    return null;
                }
                if (response.body() == null) {
                    return null;
                }
                return response.body();
            });


            ResponseProductList response = future.get();
            if (response != null) {
                // Kept so that later position requests send the code that found the product.
                this.productCode = product_code;
                // Several matches open a picker that calls onProductFound with the chosen row. The
                // warning checks here run only for a single match, and an empty list does nothing.
                if (response.productList.size() > 1) {
                    AlertDialogProductListRowClicked alertDialogProductListRowClicked = this::onProductFound;


                    AlertDialog alertDialog = CommonFunctions.getProductListDialog(activity, response, alertDialogProductListRowClicked);
                    alertDialog.show();
                } else if (response.productList.size() == 1) {
                    onProductFound(response.productList.get(0));
                    this.checkPantheonWarnings(response.productList.get(0));
                    this.checkOtherWarnings(response.productList.get(0));
                }
            } else {
                // When there is no result, action 4 falls back to the previous action so the
                // screen does not stay in it.
                if (this.currAction == 4) {
                    this.currAction = this.prevAction;
                }
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
            // Same fallback when the lookup throws.
            if (this.currAction == 4) {
                this.currAction = this.prevAction;
            }
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Looks up by code alone, with no product id or location. Returns the first match, or null on
     * an empty list, an error response or a failure.
     */
    private ResponseProduct ProductRequest_Synchronous(String product_code) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Callable<ResponseProductList> task = () -> {
            Call<ResponseProductList> call;
            RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
            call = service.getProducts(null, null, product_code, null, null);
            Response<ResponseProductList> resp = call.execute();
            // A null body or an empty list returns null before the error check runs.
            if (resp.body() == null || resp.body().productList.size() <= 0 ||
                    CommonFunctions.requestIsErrorJson(this.activity, resp, product_code)) {
                return null;
            } else {
                return resp.body();
            }
        };

        Future<ResponseProductList> future = executor.submit(task);

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);
            ResponseProductList product_list = future.get();
            if (product_list != null)
                return product_list.productList.get(0);

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }

    /**
     * Needs a live activity; a missing product or product code shows a warning instead.
     */
    public void requestShowProductInfo(ResponseProduct product) {
        if (this.activity == null)
            return;


        if (product == null || product.code == null) {
            String errorMessage = activity.getString(R.string.info_screen_product_no_product_to_show);
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(errorMessage, null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!activity.isFinishing())
                alertDialog.show();
            return;

        }

        InfoElementList infoElementList = new InfoElementList();

        // Document, user and version rows are added only when both menu and worker are set.
        if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {

            InfoElement infoElementDocName = new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_document_name))
                    .setInfoValue(Session.getMenu(getApplicationContext()).getTitle())
                    .setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type()));
            infoElementList.infoElementRows.add(infoElementDocName);


            InfoElement infoElementUsername = new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_user_name))
                    .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                    .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user()));
            infoElementList.infoElementRows.add(infoElementUsername);

            InfoElement infoElementVersion = new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_version))
                    .setInfoValue(Session.getVersion(getApplicationContext()));
            infoElementList.infoElementRows.add(infoElementVersion);
        }

        RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity);
        Call<ResponseProductInfo> call = service.getProductInfo(product.id);


        call.enqueue(new Callback<ResponseProductInfo>() {
            @Override
            public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {

                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                //Result
                if (response.body() == null) {
                    return;
                }
                // The info screen opens only when a non-error response with a body arrives.
                CommonFunctions.showProductInformationScreen(activity, infoElementList, product, response.body(), currentHead);

            }

            @Override
            public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });


    }

    /**
     * The ids go into a set, so a detail checked twice is sent once. The result is handled by
     * onDeletePositionDetailsResponse in the callback.
     */
    public void requestDeleteSerials(Set<DocumentPositionDetail> checkedItems) {
        RequestDocumentPositionDetailIds requestDocumentPositionDetails = new RequestDocumentPositionDetailIds();
        Set<Integer> detailSelectedIds = new HashSet<>();
        for (DocumentPositionDetail pos : checkedItems) {
            detailSelectedIds.add(pos.getId());
        }
        requestDocumentPositionDetails.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        requestDocumentPositionDetails.documentPositionDetailIds.addAll(detailSelectedIds);
        RestInterface service = WebService.createService(RestInterface.class, "AndroidWarehouseMoveApi.svc/", this);
        Call<ResponseDocumentPositionDetail> call;
        call = service.deletePositionDetails(requestDocumentPositionDetails);

        call.enqueue(new Callback<ResponseDocumentPositionDetail>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetail> call, Response<ResponseDocumentPositionDetail> response) {

                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                //Result
                if (response.body() == null) {
                    return;
                }

                onDeletePositionDetailsResponse(response.body());

            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });

    }


    /**
     * The package count is set on headId, but a true response closes currentHead. A false or error
     * response leaves the document open.
     */
    public void requestSetNumberOfPackages(int headId, int numberOfPackages) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call;

        call = service.setNumberOfPackagesOnDocumentHead(headId, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user());
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!(CommonFunctions.requestIsErrorJson(activity, response))) {
                    if (response.body() == null) {
                        return;
                    }

                    if (response.body().boolVal) {
                        requestCloseDocument(currentHead);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Only a true response leaves for the documents list; an error or false keeps this screen.
     */
    public void requestCloseDocument(ResponseDocumentHead selectedDocumentRow) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call;
        call = service.closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), selectedDocumentRow.id, 0);

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {

                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                //Result
                if (response.body() == null) {
                    return;
                }
                if (response.body().boolVal) {
                    callDocumentsActivity();
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);

            }
        });

    }

    /**
     * Plain amount change with no serial, due date or lot.
     */
    public void requestCreateNewDocumentPosition(BigDecimal changedAmount, String barcode) {
        requestCreateNewDocumentPosition(changedAmount, barcode, null, null, null);
    }

    /**
     * Request block: Creates new or changes existing, document position!
     */
    public void requestCreateNewDocumentPosition(final BigDecimal changedAmount, String barcode,
                                                 final String serial, final Date dueDate, final String lot) {
        // Needs a head and a product, and both locations unless the product's bookkeeping type is
        // 2, where no locations are sent. On rejection a type 1 counter and diffAmount are reset,
        // so an amount that was never sent is not kept.
        if (this.currentHead == null || (this.currentProduct == null || !((this.currentSourceLocation != null && this.currentDestinationLocation != null) || this.currentProduct.id_bookkeeping_type == 2))) {
            if (this.currentProduct != null && this.currentProduct.id_product_type == 1) {
                if (this.itemStub != null) {
                    this.itemStub.clearAmountCounter();
                }
                this.diffAmount = BigDecimal.ZERO;
            }

            return;
        }
        // Type 1 amounts are debounced. Each change cancels the pending send and schedules a new
        // one 1000 ms later, so quick changes to 1, 2 and then 3 produce one request with 3.
        if (this.currentProduct.id_product_type == 1) {
            if (this.scheduledFuture != null) {
                // cancel(false) lets a send that has already started finish; only a send still
                // waiting is dropped.
                this.scheduledFuture.cancel(false);
            }
            this.latestValue = changedAmount;
            // Reads latestValue when the task runs, not changedAmount, so the send carries the
            // last amount entered during the wait. The Thread is used only as a Runnable by the
            // executor and is never started.
            Thread thread = new Thread(() -> activity.runOnUiThread(() -> pushPositionMessageToServer(latestValue, barcode, serial, dueDate, lot)));
            this.scheduledFuture = this.scheduleTaskExecutor.schedule(thread, 1000L, TimeUnit.MILLISECONDS);

        } else {
            pushPositionMessageToServer(changedAmount, barcode, serial, dueDate, lot);
        }

    }

    private void pushPositionMessageToServer(BigDecimal changedAmount, String barcode, String serial, Date dueDate, String lot) {

        // Marks a send in progress; the validation returns below set it back to true.
        this.doneSendingAddAmountRequest = false;
        // Check if amount has to be multiple of amount_in_pack!
        if (Session.getDocumentSetting(1026, getApplicationContext()).getIntValue() == 1 &&
                this.currentProduct.id_product_type != 3 &&
                this.currentProduct.amount_in_pack_for_product != null &&
                this.currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0 &&
                changedAmount.remainder(this.currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0) {

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String mainText = String.format(getString(R.string.amount_multiplier_mandatory_error), currentProduct.amount_in_pack_for_product);
                    CommonFunctions.getAlertWithMessage(mainText, null, R.drawable.ic_warning_white_48dp, activity, null).show();
                }
            });

            // On rejection the counter, diffAmount and buffered changes are dropped and the busy
            // flag is released, so nothing from this amount is sent later.
            if (this.itemStub != null) {
                this.itemStub.clearAmountCounter();
            }
            this.diffAmount = BigDecimal.ZERO;
            this.doneSendingAddAmountRequest = true;
            this.itemStubOnChangeAmountBuffer.clear();
            return;

        } else if (Session.getDocumentSetting(1026, getApplicationContext()).getIntValue() == 2 &&
                this.currentProduct.id_product_type != 3 &&
                this.currentProduct.amount_in_pack_for_product_2 != null &&
                this.currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0 &&
                changedAmount.remainder(this.currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String mainText = String.format(getString(R.string.amount_multiplier_mandatory_error_2), currentProduct.amount_in_pack_for_product_2);
                    CommonFunctions.getAlertWithMessage(mainText, null, R.drawable.ic_warning_white_48dp, activity, null).show();
                }
            });

            if (this.itemStub != null) {
                this.itemStub.clearAmountCounter();
            }
            this.diffAmount = BigDecimal.ZERO;
            this.doneSendingAddAmountRequest = true;
            this.itemStubOnChangeAmountBuffer.clear();
            return;
        }

        // Unlike the pack checks, this return leaves the counter and diffAmount as they are.
        if (!checkAllowDecimal(changedAmount)) {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null, R.drawable.ic_warning_white_48dp, this, null);

            if (!isFinishing())
                alertDialog.show();


            this.doneSendingAddAmountRequest = true;
            this.itemStubOnChangeAmountBuffer.clear();
            return;
        }

        // A zero amount for lot, serial or type 4 positions deletes the current detail instead of
        // updating it. The detail is added to the stub's checked items and the bulk delete is
        // reused.
        if (changedAmount.compareTo(BigDecimal.ZERO) == 0 &&
                1 != this.currentProduct.id_product_type) {
            if (this.currentPosition.getIdProductType() == 2) {

                if (lotStub != null && lotStub.listAdapter != null) {

                    this.lotStub.listAdapter.getCheckedItems().add(this.currentPositionDetail);
                    this.requestDeleteSerials(this.lotStub.listAdapter.getCheckedItems());

                    this.doneSendingAddAmountRequest = true;
                    this.itemStubOnChangeAmountBuffer.clear();
                }


            } else if (this.currentPosition.getIdProductType() == 3 ||
                    this.currentPosition.getIdProductType() == 4) {

                if (serialStub != null && serialStub.listAdapter != null) {

                    this.serialStub.listAdapter.getCheckedItems().add(this.currentPositionDetail);
                    this.requestDeleteSerials(this.serialStub.listAdapter.getCheckedItems());

                    this.doneSendingAddAmountRequest = true;
                    this.itemStubOnChangeAmountBuffer.clear();
                }

            }


        } else {
            ExecutorService executor = Executors.newFixedThreadPool(1);
            try {
                Future<ResponseDocumentPositionDetail> future = executor.submit(() -> {
                    Call<ResponseDocumentPositionDetail> call;
                    RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                    RequestDocumentPosition documentPosition = new RequestDocumentPosition();
                    documentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    documentPosition.id = this.currentPosition.getId();
                    documentPosition.document_position_detail_id = this.currentPositionDetail.getId();
                    // When setting 1036 is not 1, a negative amount is sent as zero. The alert is
                    // posted to the UI thread because this code runs on the executor thread.
                    if (changedAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(1036, this).getIntValue() != 1) {
                        documentPosition.new_amount = BigDecimal.ZERO;
                        activity.runOnUiThread(() -> {
                            String errorMessage = activity.getString(R.string.allow_negative_amount_setting_is_turned_off);
                            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(errorMessage, null, R.drawable.ic_warning_white_48dp, activity, null);
                            if (!activity.isFinishing())
                                alertDialog.show();

                        });
                    } else {
                        documentPosition.new_amount = changedAmount;
                    }

                    documentPosition.id_document_head = this.currentHead.id;
                    documentPosition.id_product = this.currentProduct.id;

                    // Bookkeeping type 2 sends no locations, which matches the guard that allows
                    // them to be null for that type.
                    if (this.currentProduct.id_bookkeeping_type != 2) {
                        documentPosition.id_location_from = this.currentSourceLocation.id;
                        documentPosition.id_location_to = this.currentDestinationLocation.id;
                    }

                    documentPosition.barcode_full = barcodeFull;
                    documentPosition.product_code = productCode;
                    documentPosition.barcode = barcode;

                    if (serial != null)
                        documentPosition.serial = serial;

                    if (lot != null)
                        documentPosition.serial_lot = lot;

                    documentPosition.setSerialDueDate(dueDate);

                    if (this.currentPositionDetail != null) {
                        documentPosition.expected_amount = this.currentPositionDetail.getDetailExpectedAmount();
                        documentPosition.product_serial_description = this.currentPositionDetail.getDescription();
                        documentPosition.product_serial_note = this.currentPositionDetail.getNote();
                        documentPosition.setManufactureDate(this.currentPositionDetail.getManufactureDate());
                        documentPosition.product_serial_cleanliness = this.currentPositionDetail.getCleanliness();
                        documentPosition.product_serial_quarantine = this.currentPositionDetail.isQuarantine();
                        documentPosition.product_serial_variety = this.currentPositionDetail.getVariety();
                        documentPosition.product_serial_country_code = this.currentPositionDetail.getCountryCode();
                        // When a position detail is present, the product id is replaced by
                        // currentProductId.
                        documentPosition.id_product = currentProductId;
                    }

                    call = service.createNewDocumentPosition(documentPosition);
                    // Cleared before the blocking call; the finally block clears it again whatever
                    // the outcome.
                    this.diffAmount = BigDecimal.ZERO;
                    Response<ResponseDocumentPositionDetail> resp = call.execute();
                    if (CommonFunctions.requestIsErrorJson(this.activity, resp, barcode, (serial == null || serial.isEmpty()) ? lot : serial)) {
                        return null;
                    } else {
                        return resp.body();
                    }
                });

                // Blocks the calling thread until the request ends. On the debounced path this is
                // the UI thread.
                ResponseDocumentPositionDetail response = future.get();
                if (response != null) {
                    // Check if updating or deleting document position detail!
                    if (response.idDetailDeleted != null) {
                        onDeletePositionDetailsResponse(response);
                    } else {
                        onCreatedDocumentPositionResponse(response);
                    }
                } else {
                    this.diffAmount = BigDecimal.ZERO;


                }

                // Type 1 positions also refresh their details. The deleted id is passed, and it is
                // null after an update.
                if (response != null && this.currentPosition.getIdProductType() == 1) {
                    updateTypeNDetails(response.idDetailDeleted);
                }

                // The busy flag is released before the buffered changes are replayed, and the
                // buffer is cleared after them.
                this.doneSendingAddAmountRequest = true;
                // Replay amount changes buffered while the request was running
                if (this.itemStubOnChangeAmountBuffer.size() > 0) {
                    for (Pair<BigDecimal, String> pair : this.itemStubOnChangeAmountBuffer) {
                        itemStubOnChangeAmount(pair.first, pair.second);
                    }
                }
                this.itemStubOnChangeAmountBuffer.clear();


            } catch (Exception e) {
                CommonFunctions.requestShowFailure(activity, e);
            } finally {
                // Runs after success, failure or exception. The difference, buffer and counter are
                // reset, and barcodeFull is cleared so the next send does not reuse a scanned
                // barcode.
                this.diffAmount = BigDecimal.ZERO;

                this.doneSendingAddAmountRequest = true;
                this.itemStubOnChangeAmountBuffer.clear();
                this.barcodeFull = null;
                if (this.itemStub != null) {
                    this.itemStub.clearAmountCounter();
                }
                executor.shutdown();
            }

        }

    }
}
