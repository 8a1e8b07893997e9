package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPositionDetailIds;
import si.garleno.moboswms.domain.response.ResponseAdditionalServices;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponsePackageTypes;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;

/**
 * Screen for picking details of one issue-document position. It confirms locations and products,
 * checks amounts against limits, and closes the document.
 */
public class IssuePickingPositionDetailsActivity extends AppCompatActivity implements
        GestureOverlayView.OnGestureListener {


    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    private Date packageDatePosition;

    public ResponseProduct currentProduct;
    /**
     * Ids sent in the most recent delete request. Cleared at the start of every delete.
     */
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    public boolean showAlert = true;
    public int deliveryCarrierId = -1;

    public int warehouseId = 0;
    public ResponseProduct currentSuggestedProduct;
    int defaultMenu = R.menu.menu_position_details_issue_picking;
    int currentMenu = R.menu.menu_position_details_issue_picking;
    /**
     * Reset to zero whenever an entry is refused or a dialog closes.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;
    ItemStub itemStub;
    SerialStub serialStub;
    LotStub lotStub;
    ResponseDocumentPositionList mDocumentPositionList;
    List<ResponseAdditionalServices> deliveryServices = new ArrayList<>();
    List<ResponsePackageTypes> packageTypes = new ArrayList<>();
    boolean locationConfirmed = false, productConfirmed = false;
    /**
     * Must be set before any request runs. Every callback shows its dialogs through it.
     */
    Activity activity;

    private void requestGetSuggestedProduct(Integer productId, String productCode) {
        final Integer oProductId = productId;
        final String oProductCode = productCode;
        // The flag is captured as 1 or 0 before submitting, so the worker thread sends the value
        // from call time.
        final int oLocationConfirmed = locationConfirmed ? 1 : 0;

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = executor.submit(() -> {
            Response<ResponseProductList> result = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                    .getProducts(oProductId, warehouseId, oProductCode, null, oLocationConfirmed)
                    .execute();
            if (result.body() != null) {
                if (!CommonFunctions.requestIsErrorJson(activity, result)) {
                    return result.body();
                }
            }
            // A null result means an empty body or an error response. Either way no product is
            // suggested.
            return null;
        });
        // Let the worker thread end once the request is done
        executor.shutdown();

        try {
            // Future.get() returns the same cached result on every call, so the repeated get()
            // calls below issue no extra requests. The calling thread blocks until the request
            // finishes.
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            if (future != null && future.get() != null && future.get().productList != null) {
                // An empty list does nothing. One product is taken directly. Several products open
                // a dialog, and the chosen row goes through the same handler.
                if (future.get().productList.size() == 1) {
                    onSuggestedProductFound(future.get().productList.get(0));
                } else if (future.get().productList.size() > 1) {
                    AlertDialogProductListRowClicked rowClicked = this::onSuggestedProductFound;
                    CommonFunctions.getProductListDialog(activity, future.get(), rowClicked).show();
                }
            }
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    public void onSuggestedProductFound(ResponseProduct product) {
        updateScreenWithCurrentProduct(product);
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        updateScreenWithProductDefaultLocation(product);
        changeViewStub(product.id_product_type);
        // Stored only after the screen and view stub have been updated for this product.
        currentSuggestedProduct = product;
        checkPantheonWarnings(product);
        checkOtherWarnings(product);

        // This is 1 when the product is not yet confirmed.
        int oProductConfirmed = !productConfirmed ? 1 : 0;
        // Each amount is truncated to an int before subtracting. For example, an expected amount
        // of 5.5 and a sum of 2.7 give 5 - 2 = 3, not 2.8.
        ScheduleExternalDeviceTrigger(warehouseId, product.code, oProductConfirmed, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
    }

    public void requestShowProductInfo(ResponseProduct mProduct) {
        if (activity == null) {
        } else if (mProduct == null || mProduct.code == null) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show), null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!activity.isFinishing()) {
                alert.show();
            }
        } else {

            final InfoElementList infoElementList = new InfoElementList();
            // This shadows the field. The info screen gets the product passed in, not the
            // activity's current product.
            final ResponseProduct currentProduct = mProduct;
            // The document, user and version rows are added only when both the menu and the worker
            // are in the session. The info request is sent either way.
            if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {
                {
                    InfoElement infoElement = new InfoElement()
                            .setInfoTitle(activity.getString(R.string.info_screen_document_name))
                            .setInfoValue(Session.getMenu(getApplicationContext()).getTitle())
                            .setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type()));
                    infoElementList.infoElementRows.add(infoElement);
                }

                {
                    InfoElement infoElement = new InfoElement()
                            .setInfoTitle(activity.getString(R.string.info_screen_user_name))
                            .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                            .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user()));
                    infoElementList.infoElementRows.add(infoElement);
                }

                {
                    InfoElement infoElement = new InfoElement()
                            .setInfoTitle(activity.getString(R.string.info_screen_version))
                            .setInfoValue(Session.getVersion(getApplicationContext()));
                    infoElementList.infoElementRows.add(infoElement);
                }
            }

            WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity)
                    .getProductInfo(mProduct.id)
                    .enqueue(new Callback<ResponseProductInfo>() {
                        @Override
                        public void onResponse(Call<ResponseProductInfo> call,
                                               Response<ResponseProductInfo> response) {
                            if (!CommonFunctions.requestIsErrorJson(activity, response)
                                    && response.body() != null) {

                                ResponseProductInfo result = response.body();
                                CommonFunctions.showProductInformationScreen(activity, infoElementList, currentProduct, result, currentHead);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                            CommonFunctions.requestShowFailure(activity, t);
                        }
                    });

        }
    }

    private void requestCheckIfProductOrLocation(String text, boolean isFromDeviceSensor) {
        final boolean isFromDeviceSensor2 = isFromDeviceSensor;

        Call<ResponseProductOrLocation> result = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .checkIfProductOrLocation(text);
        result.enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call,
                                   Response<ResponseProductOrLocation> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)
                        && response.body() != null) {
                    onCheckIfProductOrLocation(response.body(), isFromDeviceSensor2);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }

        });
    }

    public void requestDeleteSerials(Set<DocumentPositionDetail> details) {


        RequestDocumentPositionDetailIds request = new RequestDocumentPositionDetailIds();
        Set<Integer> detailIds = new HashSet<>();

        for (DocumentPositionDetail detail : details) {
            if (detail.getId() != null) {
                detailIds.add(detail.getId());
            }
        }

        // Details without an id are never sent. If none have an id, only the selected rows are
        // removed locally and the default menu returns, with no request.
        currentDeleteDetailsIds.clear();
        if (detailIds.isEmpty()) {
            if (lotStub != null && lotStub.listAdapter != null) {
                lotStub.listAdapter.removeSelected();
            }
            if (serialStub != null && serialStub.listAdapter != null) {
                serialStub.listAdapter.removeSelected();
            }

            currentMenu = defaultMenu;
            invalidateOptionsMenu(); // Remove Serial Delete button
        } else {
            // Replaced by the new set rather than filled, so it holds only the ids of the latest
            // delete request.
            currentDeleteDetailsIds = detailIds;

            request.id_worker = Session.getWorker(getApplicationContext()).getId_user();
            request.documentPositionDetailIds.addAll(detailIds);

            WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this)
                    .deletePickingPositionDetails(request)
                    .enqueue(new Callback<ResponseDocumentPositionDetail>() {
                        @Override
                        public void onResponse(Call<ResponseDocumentPositionDetail> call,
                                               Response<ResponseDocumentPositionDetail> response) {
                            if (!CommonFunctions.requestIsErrorJson(activity, response)
                                    && response.body() != null) {
                                onDeletePositionDetailsResponse(response.body());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                            CommonFunctions.requestShowFailure(activity, t);
                        }
                    });
        }
    }

    public void requestCheckIfExpectedAmountProcessed(ResponseDocumentHead head) {
        // Without a package date, an empty string is sent as the date filter.
        String dateString = packageDatePosition != null ? new SimpleDateFormat("yyyy-MM-dd").format(packageDatePosition) : "";

        Call<ResponseDocumentPositionList> result = WebService
                .createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this)
                .getIssuePickingDocumentPositionList(head.id, false, null, dateString);
        result.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call,
                                   Response<ResponseDocumentPositionList> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)
                        && response.body() != null) {
                    checkClosePermissions(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }

        });
    }

    public void requestIsDocumentExactlyProcessed(final ResponseDocumentHead head) {
        // A null head sends no request.
        if (head == null) {
            return;
        }

        Call<ResponseBoolean> result = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .isDocumentExactlyProcessed(head.id);
        result.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity,
                        response) && response.body() != null) {
                    // The close check uses the position list already held in
                    // mDocumentPositionList, not a fresh one.
                    if (response.body().boolVal) {
                        // Document is completely processed
                        showAlert = true;
                        checkClosePermissions(mDocumentPositionList);
                    } else {
                        // Move to next position if needed
                        if (CommonFunctions.getBooleanPreference(activity,
                                "go_forward_when_position_processed")) {
                            // Advances one position, and only when the
                            // go_forward_when_position_processed preference is on.
                            callPositionNavigation(1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestSetNumberOfPackages(int headerId, int numberOfPackages) {
        Call<ResponseBoolean> result = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .setNumberOfPackagesOnDocumentHead(headerId, numberOfPackages,
                        Session.getWorker(getApplicationContext()).getId_user());
        result.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity,
                        response) && response.body() != null) {
                    // The document is closed after the package count is saved in two cases. Either
                    // there are no delivery services and no package types and the carrier is none
                    // of the listed ids, or the package count is 0. The default carrier id of -1
                    // is not in that list.
                    if (((response.body().boolVal && deliveryServices != null && deliveryServices.size() == 0 && packageTypes.size() == 0 && deliveryCarrierId != 13 && deliveryCarrierId != 2
                            && deliveryCarrierId != 3 && deliveryCarrierId != 20 && deliveryCarrierId != 19) || (response.body().boolVal && numberOfPackages == 0))) {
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

    public void requestCloseDocument(ResponseDocumentHead head) {
        Call<ResponseBoolean> result = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), head.id,
                        0);
        result.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity,
                        response) && response.body() != null) {
                    if (response.body().boolVal) {
                        // Leaves for the documents screen only when the server reports that the
                        // close succeeded.
                        callDocumentsActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestCreateNewDocumentPosition(BigDecimal newAmount, String barcode) {
        // Passing null serial, due date and LOT skips both the expiry check and the serial check.
        requestCreateNewDocumentPosition(newAmount, barcode, null, null, null);
    }

    public void requestCreateNewDocumentPosition(final BigDecimal newAmount, final String barcode,
                                                 final String serial, final Date dueDate,
                                                 final String serialLot) {
        // Without a head or a current product, the input is silently ignored.
        if (currentHead == null || currentProduct == null) {
            return;
        }

        boolean passed = true;
        // Due dates not after the Pantheon minimum date skip the expiry check entirely.
        if (dueDate != null && CommonFunctions.isAfterPantheonMinDate(dueDate)) {
            int expFlag = Session.getDocumentSetting(2006, getApplicationContext()).getIntValue();
            if (expFlag > 0) {
                Date currentDate = new Date();
                //positive if according to calendar, 'dueDate' is after 'now'
                int compare = CommonFunctions.compareDatePart(dueDate, currentDate);
                // A negative compare means the due date falls on a calendar day before today, so
                // the item has expired. With flag 2 the worker may override. Any other positive
                // flag blocks the entry outright.
                if (compare < 0) {
                    if (expFlag == 2) {
                        BlockingAlertDialogBuilder.with(this)
                                .setMessage(getString(R.string.serial_due_date_expired_warning))
                                .setPositiveButton(R.string.yes, (dialog, which) -> {
                                    // The Yes path calls checkOvershoot directly. The serial check
                                    // below never runs for it, because passed is already false.
                                    checkOvershoot(newAmount, barcode, serial, dueDate, serialLot);
                                })
                                .setNegativeButton(R.string.no, (dialog, which) -> {
                                    diffAmount = BigDecimal.ZERO;
                                    if (itemStub != null) {
                                        itemStub.clearAmountCounter();
                                    }
                                })
                                .show();
                    } else {
                        diffAmount = BigDecimal.ZERO;
                        if (itemStub != null) {
                            itemStub.clearAmountCounter();
                        }
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_67), null, R.drawable.ic_lock_white_48dp, this, null);
                        if (!isFinishing()) {
                            alert.show();
                        }
                    }
                    // Set for both flag values, so this method itself pushes nothing for an
                    // expired date.
                    passed = false;
                }
            }
        }

        // This blocks a serial that is not among the position's serials or LOTs when all details
        // are delegated and setting 1046 is 0. The message is shown and nothing is pushed.
        if (passed && serial != null && !serial.isEmpty() && currentPosition.allDetailsDelegated() && !currentPosition.serialOrLOTExists(serial) &&
                Session.getDocumentSetting(1046, getApplicationContext()).getIntValue() == 0) { //Mandatory field
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message), null, R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing()) {
                alert.show();
            }
        } else if (passed) {
            checkOvershoot(newAmount, barcode, serial, dueDate, serialLot);
        }
    }

    private void checkOvershoot(final BigDecimal newAmount, String barcode, final String serial, final Date dueDate, final String serialLot) {
        boolean allowMoreThanOrderedAmountInput = Session.getDocumentSetting(2002, getApplicationContext()).getIntValue() == 1;
        boolean isQuantityDeviationAllowed = Session.getDocumentSetting(1108, getApplicationContext()).getIntValue() == 1;
        boolean isQuantityWithinAllowedDeviation = true;

        if (isQuantityDeviationAllowed) {
            // The deviation is measured against the position's expected amount, using the
            // product's allowed_quantity_deviation.
            isQuantityWithinAllowedDeviation = CommonFunctions.isQuantityWithinAllowedDeviation(currentPosition.getExpectedAmount(), newAmount, currentProduct.allowed_quantity_deviation);
        }
        BigDecimal maxAmountOvershoot;

        // The overshoot is worked out only when deviation is not allowed, or when the amount is
        // outside the allowed deviation and not below the expected amount. In every other case it
        // stays zero, so the full amount is pushed at the end.
        if (!isQuantityDeviationAllowed || (!isQuantityWithinAllowedDeviation && newAmount.compareTo(currentPosition.getExpectedAmount()) >= 0)) {
            maxAmountOvershoot = getAmountOvershootForOrderPositionDetail(newAmount, currentPosition.getReservationStockCappedBlock(), allowMoreThanOrderedAmountInput, isQuantityWithinAllowedDeviation);
        } else {
            maxAmountOvershoot = BigDecimal.ZERO;
        }

        // This branch runs on a positive overshoot. It also runs when setting 1036 is 1, the
        // orders' summed expected amount is negative and the overshoot is negative. With a zero
        // overshoot it never runs.
        if (maxAmountOvershoot.compareTo(BigDecimal.ZERO) > 0 || (Session.getDocumentSetting(1036, getApplicationContext()).getIntValue() == 1 && currentPosition.getOrdersProductSumExpectedAmount().intValue() < 0 && maxAmountOvershoot.compareTo(BigDecimal.ZERO) < 0)) {
            // Overshoot will occur
            if (currentPosition.getReservationStockCappedBlock()) {
                BigDecimal amountToCreate = maxAmountOvershoot;
                BlockingAlertDialogBuilder.with(this)
                        .setMessage(getString(R.string.position_details_if_more_than_ordered_amount_message_because_of_reservations))
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // Only the part up to the limit is pushed. For example, a new amount
                            // of 10 with an overshoot of 3 pushes 7. A negative overshoot of -2
                            // from the 1036 path pushes 12.
                            executePushMessage(newAmount.subtract(amountToCreate), barcode, serial, dueDate, serialLot);
                        })
                        .setOnDismissListener(dialog -> {
                            diffAmount = BigDecimal.ZERO;
                            if (itemStub != null) {
                                itemStub.clearAmountCounter();
                            }
                        })
                        .show();
            } else if (currentPosition.getSumAmount().compareTo(currentPosition.getOrdersProductSumExpectedAmount()) < 0 && (!isQuantityDeviationAllowed || !isQuantityWithinAllowedDeviation)) {

                // BigDecimal.compareTo returns only -1, 0 or 1, so == 1 means the new amount is
                // greater than the expected amount. In that case, when over-ordering is off and
                // the amount is outside the deviation, entry is refused and nothing is pushed.
                if (!allowMoreThanOrderedAmountInput && !isQuantityWithinAllowedDeviation && newAmount.compareTo(currentPosition.getExpectedAmount()) == 1) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.BLX_70))
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                diffAmount = BigDecimal.ZERO;
                                if (itemStub != null) {
                                    itemStub.clearAmountCounter();
                                }
                            })
                            .setOnDismissListener(dialog -> {
                                diffAmount = BigDecimal.ZERO;
                                if (itemStub != null) {
                                    itemStub.clearAmountCounter();
                                }
                            })
                            .show();
                } else {
                    // The same partial push as the reservation case, with the plain over-ordered
                    // message.
                    BigDecimal amountToCreate = maxAmountOvershoot;
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.position_details_if_more_than_ordered_amount_message))
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                executePushMessage(newAmount.subtract(amountToCreate), barcode, serial, dueDate, serialLot);
                            })
                            .setOnDismissListener(dialog -> {
                                diffAmount = BigDecimal.ZERO;
                                if (itemStub != null) {
                                    itemStub.clearAmountCounter();
                                }
                            })
                            .show();
                }
            } else {
                // The expected amount is already reached, so the entry is dropped and the counter
                // is cleared.
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.picking_position_details_expected_amount_reached_message), null, R.drawable.ic_lock_white_48dp, this, null);
                if (!isFinishing()) {
                    alert.show();
                }
                diffAmount = BigDecimal.ZERO;
                if (itemStub != null) {
                    itemStub.clearAmountCounter();
                }
            }

        } else {
            // There is no overshoot, so the whole new amount is pushed.
            executePushMessage(newAmount, barcode, serial, dueDate, serialLot);
        }
    }

}
