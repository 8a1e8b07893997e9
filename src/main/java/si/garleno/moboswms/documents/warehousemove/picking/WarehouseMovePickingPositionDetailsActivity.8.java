package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPositionDetailIds;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;

/**
 * Screen for the details of one warehouse-move picking position. It resolves scanned products and
 * locations, creates and deletes position details, and drives the closing of the document head.
 */
public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    /**
     * The suggested fields hold values shown for confirmation, and the matching current fields
     * hold accepted ones. onSuggestedLocationFound fills exactly one of the pair for each
     * location.
     */
    public ResponseLocation currentSuggestedSourceLocation;
    public ResponseLocation currentSuggestedDestinationLocation;
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;
    public ResponseProduct currentSuggestedProduct;
    public ResponseProduct currentProduct;
    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    private boolean showAlert = true;
    /**
     * This is reset to zero, along with the item stub's amount counter, whenever a new entry is
     * rejected for an expired due date.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;
    /**
     * currentMenu starts equal to defaultMenu and is put back to it after a local delete.
     */
    int defaultMenu = R.menu.menu_position_details_warehouse_move_picking;
    int currentMenu = R.menu.menu_position_details_warehouse_move_picking;

    private String barcodeFull = null;

    /**
     * A location that matches the ground location for its type is accepted at once; any other one
     * only waits for confirmation. Existing details are looked up in both cases.
     */
    private void onSuggestedLocationFound(ResponseLocation responseLocation, IFC.WarehouseMoveLocationType locationType) {
        updateScreenWithCurrentLocation(responseLocation, locationType);

        if (locationType == IFC.WarehouseMoveLocationType.SOURCE_LOCATION) {
            if (responseLocation.barcode.equals(getGroundLocation(IFC.WarehouseMoveLocationType.SOURCE_LOCATION))) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                currentSourceLocation = responseLocation;
            } else {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                currentSuggestedSourceLocation = responseLocation;
            }
        } else {
            if (responseLocation.barcode.equals(getGroundLocation(IFC.WarehouseMoveLocationType.DESTINATION_LOCATION))) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                currentDestinationLocation = responseLocation;
            } else {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                currentSuggestedDestinationLocation = responseLocation;
            }
        }

        getDetailsIfExist();
    }

    /**
     * Looks up products for a barcode in the head's source location. One match is taken directly,
     * and several open a picker that applies the same three steps to the chosen row. No match or
     * an error response changes nothing.
     */
    private void requestGetProduct(Integer value, final String barcode) {
        // The lookup runs on a one-thread executor, but get() waits for it, so the calling thread
        // is held until the request ends. Any exception, including a wrapped IOException, is shown
        // as a request failure. The pool is shut down on every path, and each call builds a new
        // one.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseProductList responseProductList = executor.submit(new Callable<ResponseProductList>() {
                @Override
                public ResponseProductList call() throws IOException {

                    RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", WarehouseMovePickingPositionDetailsActivity.this);
                    Call<ResponseProductList> responseProductListCall = restMasterInterface.getProducts(value, currentHead.location_from_id, barcode, null,0);

                    Response<ResponseProductList> responseProductListResponse = responseProductListCall.execute();

                    if (CommonFunctions.requestIsErrorJson(activity, responseProductListResponse, barcode))
                        return null;

                    ResponseProductList responseProductList = responseProductListResponse.body();

                    if (responseProductList != null) {
                        return responseProductList;
                    }

                    return null;
                }
            }).get();

            if (responseProductList != null) {
                if (responseProductList.productList.size() == 1)
                {
                    processAfterProductFound(responseProductList.productList.get(0));
                    checkPantheonWarnings(responseProductList.productList.get(0));
                    checkOtherWarnings(responseProductList.productList.get(0));
                }
                else if (responseProductList.productList.size() > 1) {
                    // The full barcode is dropped only on the path where the user must pick among
                    // several matches.
                    barcodeFull = null;
                    AlertDialogProductListRowClicked crca = selectedProduct -> {
                        processAfterProductFound(selectedProduct);
                        checkPantheonWarnings(selectedProduct);
                        checkOtherWarnings(selectedProduct);
                    };
                    AlertDialog alertDialog = CommonFunctions.getProductListDialog(activity, responseProductList, crca);
                    alertDialog.show();
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * This is the same lookup as requestGetProduct, but only an exact single match is used.
     * Several matches are ignored here, while requestGetSuggestedProduct1 offers a picker for
     * them.
     */
    private void requestGetSuggestedProduct(Integer value, final String barcode) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseProductList responseProductList = executor.submit(new Callable<ResponseProductList>() {
                @Override
                public ResponseProductList call() throws IOException {
                    RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", WarehouseMovePickingPositionDetailsActivity.this);
                    Call<ResponseProductList> responseProductListCall = restMasterInterface.getProducts(value, currentHead.location_from_id, barcode, null,0);

                    Response<ResponseProductList> responseProductListResponse = responseProductListCall.execute();

                    if (CommonFunctions.requestIsErrorJson(activity, responseProductListResponse, barcode))
                        return null;

                    if (responseProductListResponse.body() != null) {
                        return responseProductListResponse.body();
                    }
                    return null;
                }
            }).get();

            if (responseProductList != null) {
                if (responseProductList.productList.size() == 1)
                    onSuggestedProductFound(responseProductList.productList.get(0));
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * A suggested product is only shown, styled as awaiting confirmation, and stored as
     * currentSuggestedProduct; currentProduct is left unchanged. Warnings are still checked at
     * this stage.
     */
    private void onSuggestedProductFound(ResponseProduct responseProduct) {
        updateScreenWithCurrentProduct(responseProduct);
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        updateScreenWithProductDefaultLocation(responseProduct);
        changeViewStub(responseProduct.id_product_type);
        currentSuggestedProduct = responseProduct;

        checkPantheonWarnings(responseProduct);
        checkOtherWarnings(responseProduct);
    }

    /**
     * This is the asynchronous variant: Retrofit runs the request in the background and calls back
     * on the main thread, so nothing here blocks. It passes null as the last argument where the
     * blocking lookups pass 0.
     */
    private void requestGetSuggestedProduct1(Integer value, final String barcode) {
        RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseProductList> responseProductListCall = restMasterInterface.getProducts(value, currentHead.location_from_id, barcode, null,null);
        responseProductListCall.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode))
                    return;

                if (response.body() != null) {
                    if (response.body().productList.size() == 1)
                        onSuggestedProductFound(response.body().productList.get(0));
                    else if (response.body().productList.size() > 1) {
                        AlertDialogProductListRowClicked crca = selectedProduct -> onSuggestedProductFound(selectedProduct);
                        AlertDialog alertDialog = CommonFunctions.getProductListDialog(activity, response.body(), crca);
                        alertDialog.show();
                    }
                }
            }

            // Same steps as the outer onSuggestedProductFound. Changes to that method are not
            // picked up here, so the two must be kept in step.
            private void onSuggestedProductFound(ResponseProduct responseProduct) {
                updateScreenWithCurrentProduct(responseProduct);
                setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                updateScreenWithProductDefaultLocation(responseProduct);
                changeViewStub(responseProduct.id_product_type);
                currentSuggestedProduct = responseProduct;

                checkPantheonWarnings(responseProduct);
                checkOtherWarnings(responseProduct);
            }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Nothing happens without an activity. A missing product or product code shows a warning,
     * shown only while the activity is not finishing, instead of calling the server.
     */
    public void requestShowProductInfo(ResponseProduct product) {
        if (activity == null)
            return;

        if (product == null || product.code == null) {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show),
                    null, R.drawable.ic_warning_white_48dp, activity, null);

            if (!activity.isFinishing())
                alertDialog.show();

            return;
        }

        final InfoElementList infoElementList = new InfoElementList();
        // Header rows for document, user and version are added only when both the menu and the
        // worker are in the session. Otherwise the info screen gets no header rows.
        if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {
            infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_document_name)).setInfoValue(Session.getMenu(getApplicationContext()).getTitle()).setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));
            infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
            infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_version)).setInfoValue(Session.getVersion(getApplicationContext())));
        }

        RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity);
        Call<ResponseProductInfo> productInfoCall = restMasterInterface.getProductInfo(product.id);

        productInfoCall.enqueue(new Callback<ResponseProductInfo>() {
            @Override
            public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() != null) {
                    CommonFunctions.showProductInformationScreen(activity, infoElementList, product, response.body(), currentHead);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Empty strings are passed for the two middle arguments of onCheckIfProductOrLocation, and the
     * scanned flag is passed through unchanged.
     */
    private void requestCheckIfProductOrLocation(String value, final boolean scanned) {
        RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseProductOrLocation> responseProductOrLocationCall = restMasterInterface.checkIfProductOrLocation(value);

        responseProductOrLocationCall.enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() != null)
                    onCheckIfProductOrLocation(response.body(), "", "", scanned);
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestDeleteSerials(final Set<DocumentPositionDetail> set) {

        final RequestDocumentPositionDetailIds requestDocumentPositionDetailIds = new RequestDocumentPositionDetailIds();

        Set<Integer> pdIds = new HashSet<>();

        // Rows without an id are skipped, so in a mixed selection only the saved rows go to the
        // server, and duplicate ids collapse in the set.
        for (DocumentPositionDetail pd : set) {
            if (pd.getId() != null)
                pdIds.add(pd.getId());
        }

        // Cleared on every call, so the set is left empty when only unsaved rows are removed.
        currentDeleteDetailsIds.clear();

        // Nothing saved on the server: only drop the selected rows locally
        if (pdIds.isEmpty()) {

            if (lotStub != null) {
                if (lotStub.listAdapter != null) {
                    lotStub.listAdapter.removeSelected();
                }
            }
            if (serialStub != null) {
                if (serialStub.listAdapter != null) {
                    serialStub.listAdapter.removeSelected();
                }
            }
            currentMenu = defaultMenu;
            // The options menu is rebuilt so that the reset to defaultMenu takes effect.
            invalidateOptionsMenu();
            return;
        }

        // The ids are recorded before the request is sent, so they are in place while the delete
        // response is handled.
        currentDeleteDetailsIds = pdIds;
        requestDocumentPositionDetailIds.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        requestDocumentPositionDetailIds.documentPositionDetailIds.addAll(pdIds);

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        Call<ResponseDocumentPositionDetail> rcg = restInterface.deletePickingPositionDetails(requestDocumentPositionDetailIds);
        rcg.enqueue(new Callback<ResponseDocumentPositionDetail>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetail> call, Response<ResponseDocumentPositionDetail> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                ResponseDocumentPositionDetail responseDocumentPositionDetail = response.body();

                if (responseDocumentPositionDetail != null) {
                    onDeletePositionDetailsResponse(responseDocumentPositionDetail);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * The parameter shadows the field of the same name, so the list is fetched for the head passed
     * in.
     */
    public void requestCheckIfExpectedAmountProcessed(ResponseDocumentHead currentHead) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        Call<ResponseDocumentPositionList> responseDocumentPositionListCall = restInterface.getIssuePickingDocumentPositionList(currentHead.id, false, null, null);

        responseDocumentPositionListCall.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() != null) {
                    checkClosePermissions(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * A null head is ignored. When the server reports the document exactly processed, showAlert is
     * set again before closing. Otherwise navigation to another position happens only when the
     * go_forward_when_position_processed preference is on.
     */
    public void requestIsDocumentExactlyProcessed(ResponseDocumentHead currentHead) {
        if (currentHead == null)
            return;

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> responseBooleanCall = restInterface.isDocumentExactlyProcessed(currentHead.id);

        responseBooleanCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() != null) {
                    if (response.body().boolVal) {
                        showAlert = true;
                        closeDocument();
                    } else if (CommonFunctions.getBooleanPreference(activity, "go_forward_when_position_processed"))
                        callPositionNavigation(1, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Closing follows only a true answer from the server. A false answer or an error response
     * leaves the document open, with no further message from this method.
     */
    public void requestSetNumberOfPackages(int headId, int numberOfPackages) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> responseBooleanCall = restInterface.setNumberOfPackagesOnDocumentHead(headId, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user());
        responseBooleanCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() != null && response.body().boolVal) {
                    requestCloseDocument(currentHead);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * The documents screen is opened only when the server confirms the close with true; otherwise
     * the user stays here.
     */
    public void requestCloseDocument(ResponseDocumentHead responseDocumentHead) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> responseBooleanCall = restInterface.closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), responseDocumentHead.id, 0);
        responseBooleanCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() != null && response.body().boolVal) {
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
     * Creates an entry with no serial, due date or lot.
     */
    public void requestCreateNewDocumentPosition(final BigDecimal newAmount, String barcode) {
        requestCreateNewDocumentPosition(newAmount, barcode, null, null, null);
    }

    public void requestCreateNewDocumentPosition(final BigDecimal newAmount, String barcode, final String serial, final Date dueDate, final String lot) {
        // Head and product are always required. A destination is required unless the product's
        // bookkeeping type is 2.
        if (currentHead == null || currentProduct == null || (currentDestinationLocation == null && currentProduct.id_bookkeeping_type != 2)) {

            AlertDialog alertDialog = null;
            // A missing destination is reported first, then a missing product. A missing head on
            // its own returns without any dialog.
            if (currentDestinationLocation == null)
                alertDialog = CommonFunctions.getAlertWithMessage( getString(R.string.destination_location_missing_message),
                    null, R.drawable.ic_warning_white_48dp, this, null);
            else if (currentProduct == null)
                alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.stock_transfer_move_product_not_selected), null, R.drawable.ic_warning_white_48dp, this, null);

            if (!isFinishing() && alertDialog != null)
                alertDialog.show();
            return;
        }

        boolean positiveOvershoot = true;

        // Expired due date: setting 2 asks for confirmation, any other positive value blocks the entry
        if (dueDate != null) {
            // Only due dates accepted by isAfterPantheonMinDate are checked. A setting 2006 of
            // zero or less skips the expiry check entirely.
            if (CommonFunctions.isAfterPantheonMinDate( dueDate)) {
                int result = Session.getDocumentSetting(2006, getApplicationContext()).getIntValue();

                if (result > 0) {
                    // An entry counts as expired only when compareDatePart against the current
                    // date is negative.
                    if (CommonFunctions.compareDatePart(dueDate, new Date()) < 0) {
                        positiveOvershoot = false;
                        if (result == 2) {
                            BlockingAlertDialogBuilder.with(this).setMessage(getString(R.string.serial_due_date_expired_warning))
                                    .setPositiveButton(R.string.yes, (dialogInterface, which) -> {
                                        // A confirmed expired entry goes straight to
                                        // checkOvershoot, so the intended-serial check below is
                                        // not applied to it.
                                        checkOvershoot(newAmount, barcode, serial, dueDate, lot, null, null, null);
                                    })
                                    .setNegativeButton(R.string.no, (dialogInterface, which) -> {
                                        // Declining discards the pending amount, as the blocking
                                        // branch below does.
                                        diffAmount = BigDecimal.ZERO;
                                        if (itemStub != null)
                                            itemStub.clearAmountCounter();
                                    }).show();
                        }
                        else {
                            diffAmount = BigDecimal.ZERO;
                            if (itemStub != null)
                                itemStub.clearAmountCounter();
                            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_67), null, R.drawable.ic_lock_white_48dp, this, null);

                            if (!isFinishing())
                                alertDialog.show();
                        }
                        return;
                    }
                }
            }
        }

        // When all details are delegated, a serial not among them is refused while setting 1046 is
        // 0. Any other value lets it through to checkOvershoot.
        if (positiveOvershoot && serial != null && !serial.isEmpty() && currentPosition.allDetailsDelegated() && !currentPosition.serialOrLOTExists(serial)
                && Session.getDocumentSetting(1046, getApplicationContext()).getIntValue() == 0)
        {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message), null, R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing())
                alertDialog.show();
        }
        else {
            if (positiveOvershoot)
                checkOvershoot(newAmount, barcode, serial, dueDate, lot, null, null, null);
        }


    }

}
