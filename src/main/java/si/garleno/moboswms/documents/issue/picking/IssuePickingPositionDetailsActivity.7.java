package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Parcelable;
import android.util.Log;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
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
import si.garleno.moboswms.PrintLabelActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.DeliveryServicesInput;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.documents.stocktransfer.StockTransferDetailsActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestConsignmentPayer;
import si.garleno.moboswms.domain.request.RequestDocumentDeliveryServices;
import si.garleno.moboswms.domain.response.ResponseAdditionalServices;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDefaultPackageTypes;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;

public class IssuePickingPositionDetailsActivity extends AppCompatActivity implements GestureOverlayView.OnGestureListener{
 
    DeliveryServicesInput deliveryServicesInput;

    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;
    public int packageTypeGlobal;
    public ResponseLocation currentSuggestedLocation;
    public ResponseProduct currentSuggestedProduct;
    ResponseDefaultPackageTypes defaultPackageTypes = new ResponseDefaultPackageTypes();
    List<ResponseAdditionalServices> deliveryServices = new ArrayList<ResponseAdditionalServices>();
    int upnDefaultSetting = 0;
    public String noteMessage = "";
    List<String> checkedServices = new ArrayList<>();
    public int deliveryCarrierId = -1;
    public int chooseConsignmentPayer = 0;
    public int warehouseId = 0;
    private boolean allowOnlyService;
    Activity activity;
    /**
     * Runs the request on a worker thread and blocks the caller on get() while a wait message is
     * shown. chooseConsignmentPayer keeps its previous value when the server reports an error,
     * returns no body, or the wait fails.
     */
    public void getConsignmentPayerSetting(int head_id) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<Integer> consignmentPayerSetting = executor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<Integer> call = service.getConsignmentPayerSetting(head_id);
            Response<Integer> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            return null;
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(consignmentPayerSetting, activity);
            Integer id = consignmentPayerSetting.get();
            if (id != null) {
                chooseConsignmentPayer = id.intValue();
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

    }


    public void updateConsignmentPayer(int document_head_id, int payer) {
        RequestConsignmentPayer requestConsignmentPayer = new RequestConsignmentPayer();
        requestConsignmentPayer.DocumentHeadId = document_head_id;
        requestConsignmentPayer.Payer = payer;
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = service.updateConsignmentPayer(requestConsignmentPayer);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null && response.body().boolVal) {
                        // The document is closed only when the server confirms with true. A false
                        // reply leaves it open without a message.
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
        public void getDeliveryServices(int document_head_id) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<List<ResponseAdditionalServices>> call = service.getDeliveryServices(document_head_id);
        call.enqueue(new Callback<List<ResponseAdditionalServices>>() {
            @Override
            public void onResponse(Call<List<ResponseAdditionalServices>> call, Response<List<ResponseAdditionalServices>> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        // A null body keeps the previously loaded list instead of clearing it.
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
    
    public void getDefaultPackageTypes(int dochead) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        // The carrier id is sent with the request, so it should be set before this call; its
        // initial value is -1.
        Call<ResponseDefaultPackageTypes> call = service.getDefaultPackageTypes(dochead, deliveryCarrierId);
        call.enqueue(new Callback<ResponseDefaultPackageTypes>() {
            @Override
            public void onResponse(Call<ResponseDefaultPackageTypes> call, Response<ResponseDefaultPackageTypes> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        // A null body keeps the previous package types, which start as an empty
                        // ResponseDefaultPackageTypes.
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
    
    
    public void sendDeliveryCarrierServices(int document_head_id, List<ResponseAdditionalServices> services) {
        RequestDocumentDeliveryServices requestDocumentDeliveryServices = new RequestDocumentDeliveryServices();
        requestDocumentDeliveryServices.DocumentHeadId = document_head_id;
        requestDocumentDeliveryServices.IdDeliveryCarrier = 3;
        requestDocumentDeliveryServices.Services = services;
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = service.updateDocumentDeliveryServices(requestDocumentDeliveryServices);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null && response.body().boolVal) {
                        // As with the payer update, only a confirmed true closes the document.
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
    
    
    public void sendPackageType(int docHeadId, int packageType) {
        RequestDocumentDeliveryServices requestDocumentDeliveryServices = new RequestDocumentDeliveryServices();
        requestDocumentDeliveryServices.DocumentHeadId = docHeadId;
        requestDocumentDeliveryServices.PackageType = packageType;

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> sendPackageType;
        // Blocks the caller until the worker thread has the server reply, the same way as
        // getConsignmentPayerSetting.
        sendPackageType = executor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseBoolean> call = service.setPackageType(requestDocumentDeliveryServices);
            Response<ResponseBoolean> response = call.execute();
            // When the body is null, the error check is skipped by short-circuit evaluation and
            // null is returned, which the caller ignores silently.
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(this, response)) {
                return response.body();
            }
            return null;
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(sendPackageType, activity);
            ResponseBoolean responseBoolean = sendPackageType.get();
            if (responseBoolean != null) {
                // A refused package type is only logged; the user sees no dialog.
                if (!responseBoolean.boolVal) {
                    Log.e("sendPackageType", getString(R.string.sendPackageType_error));
                }
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(this, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(this, e);
        }
    }
    
    
    private void showDeliveryServices(int numberOfPackages) {
        if (deliveryServices != null) {

            // Only one delivery-services dialog exists at a time: a new one is built only when
            // none exists or the previous one is no longer showing.
            if (deliveryServicesInput == null || !deliveryServicesInput.isShowing()) {
                List<String> supportedServices = getSupportedServices(packageTypeGlobal);
                if (supportedServices.size() > 0) {
                    // Confirming the dialog sends the chosen services, which may then close the
                    // document. Cancelling runs an empty callback and leaves the document open.
                    deliveryServicesInput = new DeliveryServicesInput(deliveryServices, noteMessage, checkedServices, supportedServices, numberOfPackages, packageTypeGlobal, upnDefaultSetting, deliveryCarrierId,
                            activity, dialogInterface -> sendDeliveryCarrierServices(currentHead.id, dialogInterface), () -> {
                    }
                    );

                    deliveryServicesInput.show();
                    // The fragile mark is applied only after show(), and only when the position
                    // has a realised amount above zero.
                    if (fragile && currentPosition.getOrdersProductSumRealisedAmount().compareTo(BigDecimal.ZERO) > 0) {
                        deliveryServicesInput.isFragile();
                    }
                } else {
                    // No supported services for the package type means there is nothing to choose,
                    // so the document is closed directly.
                    requestCloseDocument(currentHead);
                }
            }
        }
    }
        /**
         * Blocks the caller until the server answers. Returns the server list, or null on an
         * error, an empty body or an interrupted wait. An empty list is returned as it is.
         */
        public List<String> getSupportedServices(int packageType) {
        List<String> deliveryCarrierServices = new ArrayList<>();
        ExecutorService executor = Executors.newFixedThreadPool(1);

        Future<List<String>> getSupportedServices = executor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<List<String>> call = service.getSupportedServices(packageType, deliveryCarrierId);
            Response<List<String>> response = call.execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            return null;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(getSupportedServices, activity);
            List<String> strings = getSupportedServices.get();
            if (strings != null) {
                return strings;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }

        public void getCheckedDeliveryServices(int document_head_id) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<RequestDocumentDeliveryServices> call = service.getCheckedDeliveryServices(document_head_id);
        call.enqueue(new Callback<RequestDocumentDeliveryServices>() {
            @Override
            public void onResponse(Call<RequestDocumentDeliveryServices> call, Response<RequestDocumentDeliveryServices> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        // Replaces the preselected services as a whole with the server's list.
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
    public void getUpnDefaultSetting(int document_head_id) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        Call<Integer> call = restInterface.getUpnDefaultSetting(document_head_id);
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
        Intent in = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        // A scanned location and product take priority over the suggested ones. The warehouse id
        // is left out when neither location is known.
        in.putExtra("LOCATION", currentLocation == null ? currentSuggestedLocation : currentLocation);

        if (currentLocation != null) {
            in.putExtra("WAREHOUSE_ID", currentLocation.id_location_root);
        }else{
            if (currentSuggestedLocation!=null){
                in.putExtra("WAREHOUSE_ID", currentSuggestedLocation.id_location_root);
            }
        }

        in.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
        // currentHead must be set before this is called, since its customer id is read directly.
        in.putExtra("CUSTOMER_ID", currentHead.customer_id);
        startActivity(in);
    }

    private void showPrintLabelActivity(boolean printSscc) {
        Intent in = new Intent(getApplicationContext(), PrintLabelActivity.class);
        in.putExtra("DOCUMENT_HEAD", currentHead);
        in.putExtra("PRODUCT", currentProduct);
        in.putExtra("PRINT_SSCC", printSscc);
        if (currentPosition != null) {
            // The detail list is cast to ArrayList, so getDocumentPositionDetailsList has to
            // return an ArrayList or the cast throws ClassCastException.
            in.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList<? extends Parcelable>) currentPosition.getDocumentPositionDetailsList());
        }
        startActivity(in);

    }

    private void showStockTransferActivity() {
        Intent in = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        in.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        in.putExtra("WAREHOUSE_ID", warehouseId);
        in.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
        startActivity(in);
    }


    private void showHelpActivity() {
        Intent in = new Intent(getApplicationContext(), HelpActivity.class);
        in.putExtra("HELP_FOR_ACTIVITY", "ISSUE_PICKING_POSITION_DETAILS");
        startActivity(in);
    }


    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }

    public void processAfterProductFound(ResponseProduct responseProduct) {
        // The GS1 assembler is launched for a weight-coded EAN-13 without a lot before any of the
        // checks below. It therefore runs even when the product is then refused as not a service
        // or as a mismatch.
        if (responseProduct != null && responseProduct.id_product_type == 2 && gs1AnalyseResult.getIsEAN13WeightCode()) {
            if (gs1AnalyseResult.getLot() == null) {
                GS1AssemblerLauncher.launch(gs1AnalyseResult);
            }
        }
        // In service-only mode, every product whose bookkeeping type is not 2 is refused with an
        // info dialog, and both onProductFound and GS1 processing are skipped.
        if (allowOnlyService && responseProduct.id_bookkeeping_type != 2) {
            AlertDialog messageBox = CommonFunctions.getAlertWithMessage(getString(R.string.alert_only_services_allowed_warning), null,
                    R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
            if (!isFinishing()) {
                messageBox.show();
            }
        } else {
            if (currentPosition.getProductId() != null) {
                // A different product is refused only once the position is committed, meaning it
                // already has a picking position id or details. Before that, a mismatching scan is
                // accepted and handed to onProductFound.
                if (responseProduct.id != currentPosition.getProductId() && (currentPosition.getPickingPositionId() != null || positionHasDetails())) {
                    if (!activity.isFinishing()) {
                        AlertDialog messageBox = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.dialog_product_mismatch), responseProduct.code), null,
                                R.drawable.ic_warning_white_48dp, activity, null);
                        if (!activity.isFinishing()) {
                            messageBox.show();
                        }
                    }
                } else {
                    onProductFound(responseProduct);
                    processGS1(gs1AnalyseResult,gs1ProcessStages);
                }
            } else {
                // A position with no product yet accepts whatever product was scanned.
                onProductFound(responseProduct);
                processGS1(gs1AnalyseResult,gs1ProcessStages);
            }
        }
    }
    private GS1 gs1AnalyseResult = new GS1();
    boolean fragile = false;

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    /**
     * The three text warnings share warningWasShown, so once one dialog is shown the others are
     * skipped, in this call and in later ones. The certificate popup has its own flag and does not
     * depend on them.
     */
    private void checkPantheonWarnings(ResponseProduct product) {

        // If Product.NOTE should be visible and was not yet shown to user
        if ((Session.getDocumentSetting(1043, getApplicationContext()).getIntValue() == 1) && !warningWasShown
                && product.note != null && !product.note.equals("")) {
            showWarningDialog(product);
            warningWasShown = true;
        }
        // If Product.DESCRIPTION should be visible and was not yet shown to user
        if ((Session.getDocumentSetting(1044, getApplicationContext()).getIntValue() == 1) && !warningWasShown
                && product.description != null && !product.description.equals("")) {
            showWarningDialog(product);
            warningWasShown = true;
        }
        // If Product.TECH_DESCRIPTION should be visible and was not yet shown to user
        if ((Session.getDocumentSetting(1045, getApplicationContext()).getIntValue() == 1) && !warningWasShown
                && product.technical_description != null && !product.technical_description.equals("")) {
            showWarningDialog(product);
            warningWasShown = true;
        }
        // If Product.CERTIFICATE_IS_REQUIRED should be visible and was not yet shown to user
        if ((Session.getDocumentSetting(1042, getApplicationContext()).getIntValue() == 1) && !certificateWasShown
                && product.certificate_is_required) {
            showCertificatePopup();
            certificateWasShown = true;
        }

    }

    private  void checkOtherWarnings(ResponseProduct product){

        // Weight counts as missing when it is null or equal to zero by compareTo, so a zero with
        // any scale, such as 0.000, also triggers the popup. Each popup here is shown at most once
        // per activity instance, guarded by its flag.
        if ( (Session.getDocumentSetting( 1054, getApplicationContext()).getIntValue() == 1)
                && !weightWarningWasShown && ( product.weight == null || product.weight.compareTo( BigDecimal.ZERO ) == 0 ) ) {
            showWeightPopup();
            weightWarningWasShown = true;
        }
        // If Product LENGTH, WIDTH and HEIGHTs should be visible and was not yet shown to user
        if ( (Session.getDocumentSetting( 1131, getApplicationContext()).getIntValue() == 1)
                && !dimensionWarningWasShown
                && ( ( product.length == null || product.length.compareTo( BigDecimal.ZERO ) == 0 )
                || ( product.width == null || product.width.compareTo( BigDecimal.ZERO ) == 0 )
                || ( product.height == null || product.height.compareTo( BigDecimal.ZERO ) == 0 ) ) ) {
            // A single missing or zero dimension out of the three is enough to show the popup.
            showDimensionPopup();
            dimensionWarningWasShown = true;
        }
    }

    boolean warningWasShown = false;
    boolean certificateWasShown = false;
    /**
     * Show Product.CERTIFICATE_IS_REQUIRED warning emphasized with sound and vibration
     */
    private void showCertificatePopup() {
        AlertDialog messageBox;

        messageBox = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate), null, R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing())
            messageBox.show();

        // Sound and vibration still run when the dialog is skipped because the activity is
        // finishing.
        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }
    /**
     * Show Product warning
     */
    private void showWarningDialog(ResponseProduct product) {
        // Yes opens the product info for this product; Cancel only closes the dialog.
        AlertDialogMessageInterface positiveFunction = i -> requestShowProductInfo(product);
        AlertDialogMessageInterface negativeFunction = i -> {
        };
        AlertDialog messageBox = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning), null, R.drawable.ic_help_outline_white_48dp,
                activity, positiveFunction, negativeFunction, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
        if (!activity.isFinishing())
            messageBox.show();
    }
    /**
     * Show Product Weight warning emphasized with sound and vibration
     */
    private void showWeightPopup() {
        AlertDialog messageBox;

        messageBox = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_weight), null, R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing())
            messageBox.show();

        // As with the certificate popup, the sound plays even if the dialog is not shown.
        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    /**
     * Show Product Dimensions warning emphasized with sound and vibration
     */
    private void showDimensionPopup() {
        AlertDialog messageBox;

        messageBox = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_dimensions), null, R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing())
            messageBox.show();

        // As with the certificate popup, the sound plays even if the dialog is not shown.
        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }
    /**
     * Returns the first detail that has no SSCC code (null or empty) and already has an id.
     * Details without an id are passed over. It never returns null: for a null list or no match it
     * returns a fresh DocumentPositionDetail, so callers detect "not found" by its empty fields,
     * such as a null id.
     */
    public DocumentPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionDetail> documentPositionDetails) {
        if (documentPositionDetails != null) {
            for (DocumentPositionDetail detail : documentPositionDetails) {
                if ((detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty())) {
                    if (detail.getId() != null) {
                        return detail;
                    }
                }
            }
        }
        return new DocumentPositionDetail();
    }
}
