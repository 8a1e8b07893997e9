package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.util.Log;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.HelpActivity;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.PrintLabelActivityRefactored;
import si.garleno.moboswms.R;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.DeliveryServicesInput;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.documents.stocktransfer.StockTransferDetailsActivity;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentDeliveryServices;
import si.garleno.moboswms.domain.response.ResponseAdditionalServices;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDefaultPackageTypes;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

/**
 * Screen for one issue-picking position. The scanned product and location take precedence over the
 * suggested ones. Delivery-service data arrives asynchronously into fields, and the *WasShown
 * flags limit each product popup to once per activity instance. The activity field must be
 * assigned before any method here runs, since callbacks and dialogs use it.
 */
public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    public ResponseProduct currentProduct;


    public ResponseDocumentHead currentHead;
    public DocumentPositionViewLine currentPosition;

    public ResponseLocation currentLocation;
    public ResponseLocation currentSuggestedLocation;

    public ResponseProduct currentSuggestedProduct;
    public int packageTypeGlobal;
    ResponseDefaultPackageTypes defaultPackageTypes = new ResponseDefaultPackageTypes();

    List<ResponseAdditionalServices> deliveryServices = new ArrayList<>();
    int upnDefaultSetting = 0;
    public String noteMessage = "";

    List<String> checkedServices = new ArrayList<>();


    /**
     * -1 is sent with the package-type and supported-services requests until a carrier is set.
     */
    public int deliveryCarrierId = -1;

    public int warehouseId = 0;
    Activity activity;
    private boolean allowOnlyService;


    private GS1 gs1AnalyseResult = new GS1();

    boolean fragile = false;

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;

    DeliveryServicesInput deliveryServicesInput;

    public void getDeliveryServices(int documentHeadId) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<List<ResponseAdditionalServices>> call;
        call = restInterface.getDeliveryServices(documentHeadId);
        call.enqueue(new Callback<List<ResponseAdditionalServices>>() {
            @Override
            public void onResponse(Call<List<ResponseAdditionalServices>> call, Response<List<ResponseAdditionalServices>> response) {
                // Callbacks run later, so code reading deliveryServices, defaultPackageTypes,
                // checkedServices or upnDefaultSetting before the reply sees the initial values. A
                // null body keeps the previous value.
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        deliveryServices = response.body();
                    }

                }
            }

            @Override
            public void onFailure(Call<List<ResponseAdditionalServices>> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }


    public void getDefaultPackageTypes(int documentHeadId) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseDefaultPackageTypes> call = restInterface.getDefaultPackageTypes(documentHeadId, deliveryCarrierId);
        call.enqueue(new Callback<ResponseDefaultPackageTypes>() {
            @Override
            public void onResponse(Call<ResponseDefaultPackageTypes> call, Response<ResponseDefaultPackageTypes> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        defaultPackageTypes = response.body();
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseDefaultPackageTypes> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }


    public void sendDeliveryCarrierServices(int headId, List<ResponseAdditionalServices> services) {
        RequestDocumentDeliveryServices requestDocumentDeliveryServices = new RequestDocumentDeliveryServices();
        requestDocumentDeliveryServices.DocumentHeadId = headId;
        requestDocumentDeliveryServices.IdDeliveryCarrier = 3;
        requestDocumentDeliveryServices.Services = services;

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = restInterface.updateDocumentDeliveryServices(requestDocumentDeliveryServices);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    // The document closes only on a true reply; false or an empty body leaves it
                    // open with no message.
                    if (response.body() != null && response.body().boolVal) {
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


    public void sendPackageType(int headId, int packageType) {
        RequestDocumentDeliveryServices requestDocumentDeliveryServices = new RequestDocumentDeliveryServices();
        requestDocumentDeliveryServices.DocumentHeadId = headId;
        requestDocumentDeliveryServices.PackageType = packageType;


        ExecutorService executor = Executors.newFixedThreadPool(1);
        // call.execute() is synchronous, so it runs on a separate single thread; Android rejects
        // network calls on the main thread.
        Callable<ResponseBoolean> callable = () -> {
            ResponseBoolean rb;
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseBoolean> call = restInterface.setPackageType(requestDocumentDeliveryServices);
            Response<ResponseBoolean> response = call.execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(this, response)) {
                rb = response.body();
                return rb;
            } else {
                return null;
            }

        };

        Future<ResponseBoolean> f = executor.submit(callable);

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(f, activity);
            // f.get() blocks the calling thread until the server answers, so this method returns
            // only after the package type was sent or failed.
            ResponseBoolean rb = f.get();
            // Only an explicit false is logged; an error or empty body gives null and passes
            // silently, and the caller carries on in every case.
            if (rb != null && !rb.boolVal) {
                Log.e("sendPackageType", getString(R.string.sendPackageType_error));

            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(this, e);
        }

    }


    private void showDeliveryServices(int numberOfPackages) {
        // Skips opening a second services dialog while one is still showing; a null service list
        // skips the dialog entirely.
        if (deliveryServices != null && (deliveryServicesInput == null || !deliveryServicesInput.isShowing())) {
            List<String> supportedServices = getSupportedServices(packageTypeGlobal);
            if (supportedServices.size() > 0) {
                deliveryServicesInput = new DeliveryServicesInput(deliveryServices, noteMessage, checkedServices, supportedServices,
                        numberOfPackages, packageTypeGlobal, upnDefaultSetting, deliveryCarrierId, activity,
                        (services) -> {
                            sendDeliveryCarrierServices(currentHead.id, services);
                        }, () -> {
                });
                deliveryServicesInput.show();
                // Fragile marking is applied after show(), and only when the position has a
                // positive quantity summed over all locations.
                if (fragile && currentPosition.getDocument_Position_Sum_All_Locations().compareTo(BigDecimal.ZERO) > 0) {
                    deliveryServicesInput.isFragile();
                }

            } else {
                requestCloseDocument(currentHead);
            }
        }
    }


    public List<String> getSupportedServices(int packageType) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        // Same blocking pattern as sendPackageType: the request runs off the main thread and the
        // caller waits on f.get().
        Callable<List<String>> callable = () -> {
            List<String> rb;
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<List<String>> call = restInterface.getSupportedServices(packageType, deliveryCarrierId);
            Response<List<String>> response = call.execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                rb = response.body();
                return rb;
            } else {
                return null;
            }

        };

        Future<List<String>> f = executor.submit(callable);

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(f, activity);
            List<String> rb = f.get();
            if (rb != null) {
                return rb;
            }


        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        // Reached on an error response, an empty body or an exception, so callers get null rather
        // than an empty list.
        return null;
    }

    public void getCheckedDeliveryServices(int documentHeadId) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<RequestDocumentDeliveryServices> call = restInterface.getCheckedDeliveryServices(documentHeadId);
        call.enqueue(new Callback<RequestDocumentDeliveryServices>() {
            @Override
            public void onResponse(Call<RequestDocumentDeliveryServices> call, Response<RequestDocumentDeliveryServices> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        checkedServices = response.body().CheckedServices;
                    }

                }
            }

            @Override
            public void onFailure(Call<RequestDocumentDeliveryServices> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });

    }

    public void getUpnDefaultSetting(int documentHeadId) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<Integer> call = restInterface.getUpnDefaultSetting(documentHeadId);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    upnDefaultSetting = response.body();

                }

            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }


    private void showStockOverviewActivity() {
        Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        // The scanned location wins over the suggested one. WAREHOUSE_ID is left out when both are
        // null.
        intent.putExtra("LOCATION", currentLocation == null ? currentSuggestedLocation : currentLocation);
        if (currentLocation != null) {
            intent.putExtra("WAREHOUSE_ID", currentLocation.id_location_root);
        } else if (currentSuggestedLocation != null) {
            intent.putExtra("WAREHOUSE_ID", currentSuggestedLocation.id_location_root);
        }
        intent.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
        intent.putExtra("CUSTOMER_ID", currentHead.customer_id);
        startActivity(intent);
    }

    private void showPrintLabelActivity(boolean printSscc) {
        Intent intent = new Intent(getApplicationContext(), PrintLabelActivityRefactored.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        intent.putExtra("PRODUCT", currentProduct);
        intent.putExtra("PRINT_SSCC", printSscc);
        if (currentPosition != null) {
            // The cast requires getPicks() to return an actual ArrayList of Parcelable items; any
            // other List type fails at runtime.
            intent.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList) currentPosition.getPicks());
        }
        startActivity(intent);
    }


    private void showStockTransferActivity() {
        Intent intent = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        intent.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        intent.putExtra("WAREHOUSE_ID", warehouseId);
        intent.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
        startActivity(intent);
    }

    private void showHelpActivity() {
        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
        intent.putExtra("HELP_FOR_ACTIVITY", "ISSUE_PICKING_POSITION_DETAILS");
        startActivity(intent);
    }

    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }


    public void processAfterProductFound(ResponseProduct responseProduct) {


        // A weight-coded EAN-13 scan without a lot on a product of type 2 launches the GS1
        // assembler. Processing does not stop here and continues below.
        if (responseProduct != null && responseProduct.id_product_type == 2 && gs1AnalyseResult.getIsEAN13WeightCode() && gs1AnalyseResult.getLot() == null) {
            GS1AssemblerLauncher.launch(gs1AnalyseResult);
        }

        // Positions without an order position reject products whose bookkeeping type is not 2 when
        // only services are allowed. Only an info dialog is shown and the product is not taken.
        if (currentPosition.getId_Order_Position() == null && allowOnlyService && responseProduct.id_bookkeeping_type != 2) {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.alert_only_services_allowed_warning), null, R.drawable.ic_info_outline_white_48dp,
                    ContextCompat.getColor(this, R.color.default_blue), this, null);
            if (!isFinishing()) {
                alertDialog.show();
            }
            return;
        }


        // A null or -1 product id means the position has no product yet, so any scanned product is
        // accepted.
        if (currentPosition.getId_Product() == null || currentPosition.getId_Product() == -1) {

            onProductFound(responseProduct);
            processGS1(gs1AnalyseResult, gs1ProcessStages);


        } else {
            // A different product is refused only when the position is tied to an order position
            // or already has details; otherwise the scanned product replaces it.
            if (responseProduct.id != currentPosition.getId_Product() && (currentPosition.getId_Order_Position() != null || positionHasDetails())) {
                if (!activity.isFinishing()) {
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.dialog_product_mismatch), responseProduct.code), null, R.drawable.ic_warning_white_48dp, activity, null);

                    if (!activity.isFinishing()) {
                        alertDialog.show();
                    }
                }

            } else {

                // Same order as the empty-position branch: the product is set first, then the
                // pending GS1 stages are processed.
                onProductFound(responseProduct);
                processGS1(gs1AnalyseResult, gs1ProcessStages);


            }
        }

    }


    private void checkPantheonWarnings(ResponseProduct product) {
        // One warningWasShown flag covers the note, description and technical-description checks.
        // At most one warning dialog appears per activity instance, triggered by the first
        // non-empty field in that order.
        if (Session.getDocumentSetting(1043, getApplicationContext()).getIntValue() == 1 && !warningWasShown && product.note != null && !product.note.equals("")) {
            showWarningDialog(product);
            warningWasShown = true;
        }
        if (Session.getDocumentSetting(1044, getApplicationContext()).getIntValue() == 1 && !warningWasShown && product.description != null && !product.description.equals("")) {
            showWarningDialog(product);
            warningWasShown = true;
        }
        if (Session.getDocumentSetting(1045, getApplicationContext()).getIntValue() == 1 && !warningWasShown && product.technical_description != null && !product.technical_description.equals("")) {
            showWarningDialog(product);
            warningWasShown = true;
        }
        // The certificate popup has its own flag, so it can still appear after a product warning.
        if (Session.getDocumentSetting(1042, getApplicationContext()).getIntValue() == 1 && !certificateWasShown && product.certificate_is_required) {
            showCertificatePopup();
            certificateWasShown = true;
        }
    }

    private void checkOtherWarnings(ResponseProduct product) {
        // compareTo ignores scale, so a weight of 0.000 counts as zero just like null and triggers
        // the popup.
        if (Session.getDocumentSetting(1054, getApplicationContext()).getIntValue() == 1 && !weightWarningWasShown &&
                (product.weight == null || product.weight.compareTo(BigDecimal.ZERO) == 0)) {
            showWeightPopup();
            weightWarningWasShown = true;
        }

        // Any single missing or zero dimension triggers the popup; for example, length 10, width 5
        // and height 0 still warn.
        if (Session.getDocumentSetting(1131, getApplicationContext()).getIntValue() == 1 && !dimensionWarningWasShown &&
                (product.length == null || product.length.compareTo(BigDecimal.ZERO) == 0 || product.width == null || product.width.compareTo(BigDecimal.ZERO) == 0
                        || product.height == null || product.height.compareTo(BigDecimal.ZERO) == 0)) {
            showDimensionPopup();
            dimensionWarningWasShown = true;
        }
    }

    private void showCertificatePopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing()) {
            alertDialog.show();

        }

        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }


    private void showWarningDialog(ResponseProduct product) {
        // One button opens the product info for this product; the other only dismisses the dialog.
        AlertDialogMessageInterface admi = (notUsed) -> {
            requestShowProductInfo(product);
        };

        AlertDialogMessageInterface admi2 = (notUsed) -> {
            //we do nothing
        };

        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning), null, R.drawable.ic_help_outline_white_48dp, activity,
                admi, admi2, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
        if (!activity.isFinishing()) {
            alertDialog.show();
        }

    }

    private void showWeightPopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_weight), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing()) {
            alertDialog.show();

        }

        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    private void showDimensionPopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_dimensions), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing()) {
            alertDialog.show();

        }

        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }


    public DocumentPositionViewLine.ProductPick findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionViewLine.ProductPick> details) {
        if (details != null) {
            for (DocumentPositionViewLine.ProductPick detail : details) {
                // Returns the first pick with a null or empty SSCC that either has a detail id or
                // is a service pick; picks with neither are skipped.
                if (detail.getSscc_Code() == null || detail.getSscc_Code().isEmpty()) {
                    if (detail.getId_Document_Position_Detail() != null || detail.getIsServicePick())
                        return detail;
                }
            }
        }
        // Never returns null. A null or empty list, or no match, yields a fresh empty ProductPick,
        // so callers must check its fields instead of null.
        return new DocumentPositionViewLine.ProductPick();
    }

}
