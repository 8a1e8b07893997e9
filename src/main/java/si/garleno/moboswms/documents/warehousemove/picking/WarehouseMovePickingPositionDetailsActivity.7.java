package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.adapters.DocumentPositionsItemsRecyclerAdapter;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.DocumentPositionItemSSCC;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;

public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    public ResponseLocation currentDestinationLocation;

    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;

    /**
     * Set once the user accepts a source location. Later scans then skip the mismatch check
     * against the navigated location.
     */
    boolean isLocationConfirmedByUser = false;
    boolean locationConfirmed = false;
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    /**
     * Each flag keeps its popup to a single showing, because these checks can run again for the
     * same product.
     */
    boolean warningWasShown = false;
    boolean certificateWasShown = false;
    /**
     * False while a location dialog is open, and set back to true when it is dismissed with OK.
     */
    private boolean showStockForLocation = true;

    /**
     * The note, description and technical description checks share warningWasShown. Once one of
     * them shows the warning, the others are skipped, so at most one warning dialog appears. The
     * certificate popup has its own flag.
     */
    private void checkPantheonWarnings(ResponseProduct product) {
        // Check setting for warning about note
        if (Session.getDocumentSetting(1043, getApplicationContext()).getIntValue() == 1 && !warningWasShown) {
            if (product.note != null && !product.note.equals("")) {
                showWarningDialog(product);
                warningWasShown = true;
            }
        }

        if (Session.getDocumentSetting(1044, getApplicationContext()).getIntValue() == 1 && !warningWasShown) {
            if (product.description != null && !product.description.equals("")) {
                showWarningDialog(product);
                warningWasShown = true;
            }
        }

        if (Session.getDocumentSetting(1045, getApplicationContext()).getIntValue() == 1 && !warningWasShown) {
            if (product.technical_description != null && !product.technical_description.equals("")) {
                showWarningDialog(product);
                warningWasShown = true;
            }
        }

        // Check setting for showing a popup that certificate is required for product
        if (Session.getDocumentSetting(1042, getApplicationContext()).getIntValue() == 1 && (!certificateWasShown)) {
            if (product.certificate_is_required) {
                showCertificatePopup();
                certificateWasShown = true;
            }
        }
    }

    private void checkOtherWarnings(ResponseProduct product) {
        // Check setting for showing a popup that weight is required for product
        if (Session.getDocumentSetting(1054, getApplicationContext()).getIntValue() == 1 && (!weightWarningWasShown)) {
            // compareTo treats 0, 0.0 and 0.00 alike. A missing weight and a zero weight both
            // trigger the popup.
            if (product.weight == null || product.weight.compareTo(BigDecimal.ZERO) == 0) {
                showWeightPopup();
                weightWarningWasShown = true;
            }
        }

        // Check setting for showing a popup that dimensions are required for product
        if (Session.getDocumentSetting(1131, getApplicationContext()).getIntValue() == 1 && (!dimensionWarningWasShown)) {
            // A single missing or zero dimension is enough to show the popup.
            if (product.length == null || product.length.compareTo(BigDecimal.ZERO) == 0 ||
                product.width == null || product.width.compareTo(BigDecimal.ZERO) == 0 ||
                product.height == null || product.height.compareTo(BigDecimal.ZERO) == 0) {
                showDimensionPopup();
                dimensionWarningWasShown = true;
            }
        }
    }

    private void showCertificatePopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        // The dialog is not shown while the activity is finishing, but the sound and vibration
        // still play.
        if (!activity.isFinishing())
            alertDialog.show();

        if (CommonFunctions.getSoundNotificationsPreference(activity))
            CommonFunctions.playSoundAndVibrate(activity);
    }

    private void showWarningDialog(ResponseProduct product) {
        // Only the Yes button opens the product info. Cancel does nothing.
        AlertDialogMessageInterface admiPositive = message -> requestShowProductInfo(product);
        AlertDialogMessageInterface admiNegative = message -> {};

        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning), null, R.drawable.ic_help_outline_white_48dp, activity, admiPositive, admiNegative, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
        if(!activity.isFinishing())
            alertDialog.show();
    }

    private void showWeightPopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_weight), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing())
            alertDialog.show();

        if (CommonFunctions.getSoundNotificationsPreference(activity))
            CommonFunctions.playSoundAndVibrate(activity);
    }

    private void showDimensionPopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_dimensions), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing())
            alertDialog.show();

        if (CommonFunctions.getSoundNotificationsPreference(activity))
            CommonFunctions.playSoundAndVibrate(activity);
    }

    /**
     * Finds the first detail that has an id and no SSCC code.
     *
     * @param documentPositionDetails details to search
     * @return the found detail, or a new empty detail if none matches
     */
    public DocumentPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionDetail> documentPositionDetails) {
        if (documentPositionDetails != null) {
            for (DocumentPositionDetail documentPositionDetail : documentPositionDetails) {
                //return detail with '' SSCC code
                if (documentPositionDetail.getSSCCCode() == null || documentPositionDetail.getSSCCCode().isEmpty()) {
                    if (documentPositionDetail.getId() != null) {
                        return documentPositionDetail;
                    }
                }
            }
        }
        return new DocumentPositionDetail();
    }

    /**
     * Removes at most one detail with the deleted id and at most one zero-amount detail, then
     * rebuilds the SSCC list and the amount shown from what remains.
     */
    private void updateTypeNDetails(Integer idDetailDeleted) {
        if (idDetailDeleted != null) {
            for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getId(), idDetailDeleted)) {
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break;
                }
            }
        }
        // Remove the first detail with 0 amount
        for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
            if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getDetailAmount(), BigDecimal.ZERO)) {
                currentPosition.getDocumentPositionDetailsList().remove(i);
                break;
            }
        }

        ObservableList<DocumentPositionItemSSCC> observableSSCCList = new ObservableArrayList<>();
        for (DocumentPositionDetail documentPositionDetail : currentPosition.getDocumentPositionDetailsList()) {
            DocumentPositionItemSSCC documentPositionItemSSCC = new DocumentPositionItemSSCC();
            documentPositionItemSSCC.setAmount(documentPositionDetail.getDetailAmount());
            documentPositionItemSSCC.setSSCCCode(documentPositionDetail.getSSCCCode());

            // if position has sscc code
            if (documentPositionDetail.getSSCCCode() != null && !documentPositionDetail.getSSCCCode().isEmpty()) {
                documentPositionItemSSCC.setViewType(ViewType.SSCC.getValue());
            } else {
                documentPositionItemSSCC.setViewType(ViewType.NONE.getValue());
            }
            observableSSCCList.add(documentPositionItemSSCC);
            // Sorting by view type keeps SSCC rows and rows without an SSCC grouped together.
            Collections.sort(observableSSCCList, (s1, s2) -> Integer.compare(s1.getViewType(), s2.getViewType()));
            DocumentPositionsItemsRecyclerAdapter dprva = new DocumentPositionsItemsRecyclerAdapter(activity, observableSSCCList);
            itemStub.rvPosSSCC.setAdapter(dprva);
        }

        // For product type 1, the current detail is re-selected as the one without an SSCC. If
        // there is none, it becomes a new empty detail.
        if (currentPosition.getIdProductType() == 1) {
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }

        // The list is hidden when it would show nothing, or only one row without an SSCC.
        if (observableSSCCList.isEmpty() || (observableSSCCList.size() == 1 && observableSSCCList.get(0).getViewType() == ViewType.NONE.getValue()))
            itemStub.rvPosSSCC.setVisibility(View.GONE);
        else
            itemStub.rvPosSSCC.setVisibility(View.VISIBLE);

        // The amount on the location is recalculated from the remaining details before the sum
        // view is refreshed, so the display matches the list after the removal.
        currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
        CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, true, activity);
    }

    //searches stock for product
    private void requestGetStockForProduct(int productId) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Map<String, String> fields = new HashMap<>();
            // The warehouse filter is sent only when the head and its source location id are
            // known. Otherwise stock is searched by product alone.
            if (currentHead != null)
                if (currentHead.location_from_id != null)
                    fields.put("warehouse_id", String.valueOf(currentHead.location_from_id));
            fields.put("product_id", String.valueOf(productId));

            Future<ResponseStockForProductList> future = executor.submit(() -> {
                RestMasterInterface webService = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseStockForProductList> response = webService.getProductStockScanHelper(fields).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return null;
                else
                    return response.body();
            });

            // future.get() blocks the calling thread until the single worker finishes, so the
            // result is handled on the caller's thread in call order. An error reply or an empty
            // body gives null and nothing is shown.
            final ResponseStockForProductList stockForProductList = future.get();
            if (stockForProductList != null) {
                // When the only stock row has bookkeeping type 2, the product is loaded directly
                // instead of listing the stock to choose from.
                if (stockForProductList.stockList != null && stockForProductList.stockList.size() == 1 && stockForProductList.stockList.get(0).id_bookkeeping_type == 2) {
                    requestGetProduct(productId, null);
                } else
                    showStockResultsForProduct(stockForProductList);
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            // Shutting down in finally releases the one-thread pool on both success and failure.
            // Each call creates its own pool.
            executor.shutdown();
        }
    }

    private void updateProductSerialInformation(RequestDocumentPosition requestDocPos, DocumentPositionDetail documentPositionDetailSerial) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> future = executor.submit(() -> {
                RestInterface webService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseBoolean> response = webService.updateProductSerialInformation(requestDocPos).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return null;
                else
                    return response.body();
            });

            final ResponseBoolean responseBoolean = future.get();
            if (responseBoolean != null)
                if (responseBoolean.boolVal) {
                    lotStub.listAdapter.updateItem(documentPositionDetailSerial);
                }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Blocks the calling thread until the location reply arrives, so the flags and the current
     * position are changed in scan order.
     */
    public void requestGetSourceLocation(String barcode, boolean scanned, boolean firstLoad) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseLocation> future = executor.submit(() -> {
                RestMasterInterface webService = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseLocation> response = webService.getLocation(currentHead.location_from_id, barcode, null, IFC.getWiFi_RSSI(), null).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode) || response.body() == null)
                    return null;
                else
                    return response.body();
            });

            final ResponseLocation response = future.get();
            if (response != null) {
                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response, activity, getApplicationContext())) {
                    // A non-root location whose root is blocked is rejected. While this dialog is
                    // open showStockForLocation stays false, and pressing OK sets it back to true.
                    if (response.id != response.id_location_root && response.root_blockade == 1) {
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.location_is_blocked_title)
                                .setMessage(R.string.location_is_blocked_message)
                                .setPositiveButton(R.string.ok, (dialog, which) -> showStockForLocation = true)
                                .show();
                        showStockForLocation = false;
                    } else if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response, activity, getApplicationContext())) {
                        // if doc pos's location does not match location from barcode
                        if (currentPosition != null && currentPosition.getIdLocationNavigated() != null &&
                            response.id != currentPosition.getIdLocationNavigated() && !isLocationConfirmedByUser) {
                            // a confirmed location with an amount on the position cannot be changed
                            if (currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) != 0 && locationConfirmed) {
                                new AlertDialog.Builder(activity)
                                        .setTitle(R.string.dialog_change_navigated_location_title)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> showStockForLocation = true)
                                        .show();
                                showStockForLocation = false;
                            } else {
                                // Accepting a different source location drops the serials that
                                // were not delegated, because they belonged to the old location.
                                // Type 2 refreshes the lot list and types 3 and 4 refresh the
                                // serial list; type 1 has nothing to clear.
                                isLocationConfirmedByUser = true;
                                onSourceLocationFound(response, scanned, firstLoad);
                                if (currentPosition.getIdProductType() != 1) {
                                    currentPosition.ClearAllNonDelegatedSerials();
                                    if (currentPosition.getIdProductType() == 2) {
                                        lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
                                    } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4)
                                        serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
                                }
                            }
                        } else {
                            isLocationConfirmedByUser = true;
                            // A scan that matches the navigated location passes firstLoad as
                            // false, whatever the caller sent.
                            onSourceLocationFound(response, scanned, false);
                            // When no destination has been chosen yet, the destination field is
                            // shown as awaiting confirmation, which points the user to the next
                            // step.
                            if (currentDestinationLocation == null)
                                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                        }
                    } else
                        showStockForLocation = false;
                }
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Asynchronous, unlike the source lookup. The blockade check runs before the usage-type check,
     * and a blocked destination does not touch showStockForLocation.
     */
    public void requestGetDestinationLocation(String barcode, boolean scanned) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(currentHead.location_to_id, barcode, null, IFC.getWiFi_RSSI(), null)
                .enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLocation> call, @NonNull Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode) || response.body() == null)
                    return;

                if (response.body().id != response.body().id_location_root && response.body().root_blockade == 1) {
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.location_is_blocked_title)
                            .setMessage(R.string.location_is_blocked_message)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                } else if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext()))
                    onDestinationLocationFound(response.body(), scanned);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLocation> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Looks a location up by id only, without a warehouse filter. Any type other than
     * DESTINATION_LOCATION is handled as the source.
     */
    public void requestGetLocationById(int idLocation, IFC.WarehouseMoveLocationType locationType, boolean firstLoad, boolean scanned) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(null, null, idLocation, IFC.getWiFi_RSSI(), null)
                .enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLocation> call, @NonNull Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return;

                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext())) {
                    switch (locationType) {
                        case DESTINATION_LOCATION:
                            onDestinationLocationFound(response.body(), scanned);
                            break;
                        default:
                            onSourceLocationFound(response.body(), scanned, firstLoad);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLocation> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * The lookup is limited to the source warehouse for SOURCE_LOCATION and to the destination
     * warehouse for every other type.
     */
    public void requestGetSuggestedLocation(String barcode, IFC.WarehouseMoveLocationType locationType) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(locationType == IFC.WarehouseMoveLocationType.SOURCE_LOCATION ? currentHead.location_from_id : currentHead.location_to_id, barcode, null, IFC.getWiFi_RSSI(), null)
                .enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLocation> call, @NonNull Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return;
                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext())) {
                    onSuggestedLocationFound(response.body(), locationType);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLocation> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Looks a location up by id only, without a warehouse filter, and hands it on as a suggestion
     * for the given type.
     */
    public void requestGetSuggestedLocationByLocationId(int idLocation, IFC.WarehouseMoveLocationType locationType) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(null, null, idLocation, IFC.getWiFi_RSSI(), null)
                .enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLocation> call, @NonNull Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return;
                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext())) {
                    onSuggestedLocationFound(response.body(), locationType);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLocation> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }
}
