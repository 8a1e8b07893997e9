package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.util.Log;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.DeliveryServicesChooseConsignmentPayer;
import si.garleno.moboswms.SupportClasses.PackageTypesInput;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestConsignmentPayer;
import si.garleno.moboswms.domain.response.ResponseAdditionalServices;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDefaultPackageTypes;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponsePackageTypes;

/**
 * Handles closing a picking document. Expected-amount checks come first. Then, depending on the
 * carrier, the package count, package type, delivery services and consignment payer dialogs,
 * before the close request.
 */
public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener {
    public ResponseDocumentHead currentHead;

    private Date packageDatePosition;

    public int packageTypeGlobal;

    SimpleAmountInput simpleAmountInput;
    PackageTypesInput packageTypeInput;


    ResponseDefaultPackageTypes defaultPackageTypes = new ResponseDefaultPackageTypes();

    List<ResponseAdditionalServices> deliveryServices = new ArrayList<>();

    List<ResponsePackageTypes> packageTypes = new ArrayList<>();

    /**
     * Delivery method codes for which the package type is picked without a dialog. Only the first
     * package type's code is matched against them.
     */
    List<String> DPDCodes = Arrays.asList(new String[]{"D", "D-COD", "D-DOCRET", "D-B2C", "D-COD-B2C", "D-SWAP",
            "D-TYRE", "D-TYRE-B2C", "D-B2C-PSD", "PAL", "D-COD-B2C-RP"});

    /**
     * -1 until fetched, and also the value reported when fetching fails.
     */
    public int deliveryCarrierId = -1;
    public boolean cashOnDelivery = false;
    /**
     * 1 asks the user for the payer; 0 sends payer 0 directly.
     */
    public int chooseConsignmentPayer = 0;

    boolean fragile = false;

    /**
     * Cleared only when the server reports the document as not fully filled; nothing here sets it
     * back.
     */
    boolean documentIsOneHundredPercentFilled = true;

    /**
     * Returns true when there is no position list to check.
     */
    private boolean isExpectedAmountProcessed(ResponseDocumentPositionList positionList) {
        if (positionList == null || positionList.documentPositionList == null) {
            return true;
        }

        int missingSumCount = 0;
        int mismatchCount = 0;

        for (ResponseDocumentPosition position : positionList.documentPositionList) {
            // A position counts when it has a picking head, or when it has none and its
            // bookkeeping type is 1. Either way it must also carry an expected amount.
            boolean managedPositionCandidate = position.picking_head != null
                    || (position.picking_head == null && position.product_bookkeeping_type_id == 1);
            if (managedPositionCandidate && position.expected_amount != null) {
                if (position.sum_amount == null) {
                    missingSumCount++;
                } else if (position.sum_amount.compareTo(position.expected_amount) != 0) {
                    mismatchCount++;
                }
            }
        }

        // When setting 1035 is on, the server-side fill check decides alone and the counts above
        // are not used.
        if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1035, this), 1, false)) {
            return checkIfDocumentOneHundredPercentFilled(currentHead.id);
        }

        // With setting 2014 off, missing and mismatched sums are ignored and the check passes.
        if (missingSumCount > 0 || mismatchCount > 0) {
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(2014, this), 0, true)) {
                BlockingAlertDialogBuilder.with(this)
                        .setTitle(getString(R.string.expected_amount_mismatch_title))
                        .setMessage(String.format(getString(R.string.expected_amount_mismatch_message), missingSumCount, mismatchCount))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.close, (dialog, which) -> {
                            // Clearing showAlert stops closeDocument from asking for a second
                            // confirmation on the legacy path, since the user has just confirmed
                            // here.
                            showAlert = false;
                            closeDocument();
                        })
                        .show();
                // False here only means the decision waits on the dialog; closing goes on from its
                // positive button.
                return false;
            }
        }

        return true;
    }

    Activity activity;
    /**
     * Cleared after the user confirms in the expected-amount dialog, so the legacy close
     * confirmation is skipped.
     */
    public boolean showAlert = true;

    /**
     * Blocks the calling thread until the server answers. The date is sent as yyyy-MM-dd, or as an
     * empty string when no package date is set. An error, empty body, interruption or failed
     * execution returns false.
     */
    public boolean checkIfDocumentOneHundredPercentFilled(int documentId) {
        String thisDateString = "";
        if (packageDatePosition != null){
            thisDateString = (new SimpleDateFormat("yyyy-MM-dd")).format(packageDatePosition);
        }

        boolean toReturn = false;

        final String thisDateStringFinal = thisDateString;

        Log.e("Thread ", Thread.currentThread().getName());
        // The synchronous execute() runs on a pool thread, and future.get() below waits for it.
        Future future = Executors.newFixedThreadPool(1).submit(() -> {
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseBoolean> call = restInterface.checkIfDocumentOneHundredPercentFilled(documentId, thisDateStringFinal);

            Response<ResponseBoolean> response = call.execute();

            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            return false;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            Object result = future.get();
            // an error response or an empty body yields no ResponseBoolean
            if (!(result instanceof ResponseBoolean)) {
                return false;
            }
            ResponseBoolean rb = (ResponseBoolean) result;

            // Only a negative answer changes the flag and informs the user; a positive one returns
            // true silently.
            if (!rb.boolVal) {
                this.documentIsOneHundredPercentFilled = false;

                new AlertDialog.Builder(activity).setMessage(getString(R.string.close_document_warning_document_not_100_completed)).setPositiveButton(R.string.ok, (dialog, which) -> {
                }).show();
            }

            toReturn = rb.boolVal;

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

        return toReturn;
    }

    /**
     * Does nothing without a current head.
     */
    private void closeDocument() {
        if (currentHead != null) {
            if (!Session.isLegacyCloseMethod(activity)) {
                WebService.runSilent = false;
                // If a postal preload was started, waits for it to finish before opening
                // FinalEdit. An interrupt is ignored and the launch goes on.
                try {
                    if (PostalDeliveryFunctions.Companion.getPreloadStarted())
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                } catch (InterruptedException e) {
                }
                final Intent intent = new Intent(activity, FinalEdit.class);
                // REORDER_TO_FRONT brings an existing FinalEdit in the task to the front instead
                // of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("DOCUMENT_HEAD", currentHead);
                intent.putExtra("FRAGILE", fragile);
                launcher.launch(intent);
            } else {
                // The confirmation is skipped when showAlert was cleared or when the
                // close_document_when_processed preference is set.
                if (showAlert && !CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.close_document_message))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.close, (dialog, which) -> {
                                checkIfDocumentHasCourierPackageNumber(currentHead.id);
                            })
                            .show();
                } else {
                    checkIfDocumentHasCourierPackageNumber(currentHead.id);
                }
            }
        }
        return;
    }

    /**
     * Runs asynchronously. Closure starts only when the server returns a non-null number; an error
     * response or a null body ends the flow here. An empty string still reaches
     * startDocumentClosure, which treats it as no number.
     */
    public void checkIfDocumentHasCourierPackageNumber(int headId){
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<String> call = restInterface.getDocumentCourierPackageNumber(headId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if(response.body() != null){
                        currentHead.courier_package_number = response.body();
                        startDocumentClosure();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * A document that already has a courier package number is closed directly, with no package or
     * carrier dialogs. Otherwise the carrier id and cash on delivery are fetched with blocking
     * calls, because the branches below depend on them.
     */
    private void startDocumentClosure() {
        if(currentHead.courier_package_number == null || currentHead.courier_package_number.isEmpty()) {
            int closeDocumentMethodId = Session.getDocumentSetting(1006, getApplicationContext()).getIntValue();

            deliveryCarrierId = getDeliveryCarrierId(currentHead.id);
            cashOnDelivery = getCashOnDelivery(currentHead.id);

            // Only these carrier ids load package types. Carriers 3 and 20 also load defaults,
            // services and the UPN setting, and carrier 13 loads the consignment payer setting.
            if (deliveryCarrierId == 3 || deliveryCarrierId == 2 || deliveryCarrierId == 20 || deliveryCarrierId == 19)
                getPackageTypes(currentHead.id);

            if (deliveryCarrierId == 3 || deliveryCarrierId == 20) {
                getDefaultPackageTypes(currentHead.id);
                getDeliveryServices(currentHead.id);
                getCheckedDeliveryServices(currentHead.id);
                getUpnDefaultSetting(currentHead.id);
            }

            if (deliveryCarrierId == 13)
                getConsignmentPayerSetting(currentHead.id);

            // With close method 1 the user is first asked for the number of packages; any other
            // value closes directly.
            if (closeDocumentMethodId == 1) {
                showNumberOfPackagesDialog();
            } else {
                requestCloseDocument(currentHead);
            }
        }else{
            requestCloseDocument(currentHead);
        }
    }

    private void showNumberOfPackagesDialog() {
        // Guards against opening a second amount dialog while one is showing.
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            BigDecimal defaultNumberOfPackages;
            // Zero on the document is kept as the default; only null or a negative value falls
            // back to one.
            if (currentHead.number_of_packages != null && currentHead.number_of_packages > -1) {
                //default number of packages = number of packages on document
                defaultNumberOfPackages = new BigDecimal(currentHead.number_of_packages);
            } else {
                defaultNumberOfPackages = BigDecimal.ONE;
            }
            simpleAmountInput = new SimpleAmountInput(BigDecimal.ZERO, defaultNumberOfPackages, BigDecimal.ZERO, BigDecimal.ZERO, this, getString(R.string.simple_amount_input_number_of_packages_header), numberOfPackagesValue -> {
                // An empty entry counts as one package.
                if (numberOfPackagesValue == null) {
                    numberOfPackagesValue = BigDecimal.ONE;
                }
                if (deliveryCarrierId == 14 && cashOnDelivery && numberOfPackagesValue.intValue() > 1) {
                    //GLS only allows you to send one package when cash on delivery
                    AlertDialog alertInfo = CommonFunctions.getAlertWithMessage(getString(R.string.alert_only_one_package_if_cod_and_gls_austria), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this , R.color.default_blue), this, null);
                    // The amount dialog is not dismissed, so the user can enter a smaller count.
                    if(!isFinishing()) {
                        alertInfo.show();
                    }

                } else {
                    // The count is saved before any package type is chosen, even when it is zero.
                    requestSetNumberOfPackages(currentHead.id, numberOfPackagesValue.intValue());

                    // Zero packages, or no loaded package types, skips the package type dialog.
                    if(packageTypes != null && packageTypes.size() > 0 && numberOfPackagesValue.intValue() > 0) {
                        simpleAmountInput.dismiss();
                        showPackageTypesDialog(numberOfPackagesValue.intValue());
                    } else {
                        if (deliveryCarrierId == 13 && chooseConsignmentPayer == 1) {
                            showConsignmentPayerDialog();
                        } else if (deliveryCarrierId == 13 && chooseConsignmentPayer == 0){
                            updateConsignmentPayer(currentHead.id, 0);
                        }
                    }
                }
            }, () -> {

            });

            // Only whole numbers are accepted, so intValue() below does not drop a fraction.
            simpleAmountInput.isAllowDecimal(false);
            simpleAmountInput.show();
        }
    }

    private void showConsignmentPayerDialog() {
        new DeliveryServicesChooseConsignmentPayer(this, data -> {
            // -1 means no payer was chosen, and then nothing is sent.
            if(data != -1)
                updateConsignmentPayer(currentHead.id, data);
        }, () -> {

        }).show();
    }

    /**
     * Expects packageTypes to be non-empty, because get(0) is read before any size check; the only
     * caller shown reaches here only with at least one type. If a dialog is already open or the
     * first type has no Id, the document is closed without asking.
     */
    private void showPackageTypesDialog(int numberOfPackages) {
        if ((packageTypeInput == null || (packageTypeInput != null && !packageTypeInput.isShowing())) && packageTypes.get(0).Id != null) {
            // When the first type's delivery method code is in DPDCodes, no dialog is shown. Every
            // item whose method code equals its package-type code is sent, and each one triggers a
            // close request.
            if (packageTypes.size() > 0 && packageTypes.get(0).DeliveryMethodCode != null && DPDCodes.contains(packageTypes.get(0).DeliveryMethodCode)) {
                for (ResponsePackageTypes item : packageTypes) {
                    if(item.DeliveryMethodCode.equals(item.DeliveryCarrierPackageTypesCode)) {
                        sendPackageType(currentHead.id, Integer.parseInt(item.Id));
                        packageTypeGlobal = Integer.parseInt(item.Id);
                        requestCloseDocument(currentHead);
                    }
                }
            } else if (packageTypes.size() == 1 && (deliveryCarrierId == 3 || deliveryCarrierId == 20)) {
                sendPackageType(currentHead.id, Integer.parseInt(packageTypes.get(0).Id));
                packageTypeGlobal = Integer.parseInt(packageTypes.get(0).Id);
                if(deliveryServices != null && deliveryServices.size() > 0) {
                    showDeliveryServices(numberOfPackages);
                    return;
                }

            } else if (packageTypes.size() == 1 && deliveryCarrierId == 19) {
                sendPackageType(currentHead.id, Integer.parseInt(packageTypes.get(0).Id));
                requestCloseDocument(currentHead);
            } else {
                // The preset stays empty unless a positive default exists. Example: 3 packages to
                // a delivery customer with country code "SI" preselect DomesticMultiple; 1 package
                // to a customer abroad preselects InternationalSingle.
                String defPackType = "";
                if (numberOfPackages == 1) {
                    // The delivery customer's country is used when that customer has a name,
                    // otherwise the document customer's. Country code "SI", or country
                    // "Slovenija/Slovenia" or "SI", counts as domestic.
                    if (currentHead.delivery_customer_name != null && !currentHead.delivery_customer_name.isEmpty()) {
                        //gleda dost. strano
                        if (currentHead.delivery_customer_country_code != null && currentHead.delivery_customer_country_code.equals("SI")) {
                            if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle > 0)
                                defPackType = defaultPackageTypes.DomesticSingle.toString();
                        } else if (currentHead.delivery_customer_country != null && (currentHead.delivery_customer_country.equals("Slovenija/Slovenia") || currentHead.delivery_customer_country.equals("SI"))) {
                            if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle > 0)
                                defPackType = defaultPackageTypes.DomesticSingle.toString();
                        } else {
                            if (defaultPackageTypes.InternationalSingle != null && defaultPackageTypes.InternationalSingle > 0)
                                defPackType = defaultPackageTypes.InternationalSingle.toString();
                        }
                    } else {
                        if (currentHead.customer_country_code != null && currentHead.customer_country_code.equals("SI")) {
                            if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle > 0)
                                defPackType = defaultPackageTypes.DomesticSingle.toString();
                        } else if (currentHead.customer_country != null && (currentHead.customer_country.equals("Slovenija/Slovenia") || currentHead.customer_country.equals("SI"))) {
                            if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle > 0)
                                defPackType = defaultPackageTypes.DomesticSingle.toString();
                        } else {
                            if (defaultPackageTypes.InternationalSingle != null && defaultPackageTypes.InternationalSingle > 0)
                                defPackType = defaultPackageTypes.InternationalSingle.toString();
                        }
                    }
                } else if (numberOfPackages > 1) {
                    if (currentHead.delivery_customer_name != null && !currentHead.delivery_customer_name.isEmpty()) {
                        if (currentHead.delivery_customer_country_code != null && currentHead.delivery_customer_country_code.equals("SI")) {
                            if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple > 0)
                                defPackType = defaultPackageTypes.DomesticMultiple.toString();
                        } else if (currentHead.delivery_customer_country != null && (currentHead.delivery_customer_country.equals("Slovenija/Slovenia") || currentHead.delivery_customer_country.equals("SI"))) {
                            if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple > 0)
                                defPackType = defaultPackageTypes.DomesticMultiple.toString();
                        } else {
                            if (defaultPackageTypes.InternationalMultiple != null && defaultPackageTypes.InternationalMultiple > 0)
                                defPackType = defaultPackageTypes.InternationalMultiple.toString();
                        }
                    } else {
                        if (currentHead.customer_country_code != null && currentHead.customer_country_code.equals("SI")) {
                            if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple > 0)
                                defPackType = defaultPackageTypes.DomesticMultiple.toString();
                        } else if (currentHead.customer_country != null && (currentHead.customer_country.equals("Slovenija/Slovenia") || currentHead.customer_country.equals("SI"))) {
                            if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple > 0)
                                defPackType = defaultPackageTypes.DomesticMultiple.toString();
                        } else {
                            if (defaultPackageTypes.InternationalMultiple != null && defaultPackageTypes.InternationalMultiple > 0)
                                defPackType = defaultPackageTypes.InternationalMultiple.toString();
                        }
                    }
                }
                packageTypeInput = new PackageTypesInput(packageTypes, numberOfPackages, defPackType, this, getString(R.string.package_types_input_package_type_header), packageTypeId -> {
                    sendPackageType(currentHead.id, packageTypeId);
                    packageTypeGlobal = packageTypeId;
                    // With delivery services loaded, the type dialog gives way to the services
                    // dialog; otherwise the document is closed now.
                    if(deliveryServices != null && deliveryServices.size() > 0) {
                        packageTypeInput.dismiss();
                        showDeliveryServices(numberOfPackages);
                    }
                    else {
                        requestCloseDocument(currentHead);
                    }
                }, () -> {

                });
                packageTypeInput.show();
            }
        } else {
            requestCloseDocument(currentHead);
        }
    }


    /**
     * Runs asynchronously. The list is replaced only by a non-null body, so after an error it
     * keeps its previous contents, which start out empty.
     */
    public void getPackageTypes(int documentId) {
         RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
         Call<List<ResponsePackageTypes>> call = restInterface.getPackageTypes(documentId);
         call.enqueue(new Callback<List<ResponsePackageTypes>>() {
             @Override
             public void onResponse(Call<List<ResponsePackageTypes>> call, Response<List<ResponsePackageTypes>> response) {
                 if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                     if (response.body() != null) {
                         packageTypes = response.body();
                         return;
                     }
                 }
                 else {
                     return;
                 }
             }

             @Override
             public void onFailure(Call<List<ResponsePackageTypes>> call, Throwable t) {
                 CommonFunctions.requestShowFailure(activity, t);
             }
         });
    }

    /**
     * Blocks until the server answers. An error response, interruption or failed execution gives
     * false.
     */
    public boolean getCashOnDelivery(int documentId) {
        Log.e("Thread ", Thread.currentThread().getName());
        Future<Boolean> future = Executors.newFixedThreadPool(1).submit(()->{
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<Boolean> call = restInterface.getCashOnDelivery(documentId);
            Response<Boolean> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response))
                return response.body();

            return false;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            boolean returnValue = future.get();

            if (returnValue)
                return returnValue;

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

        return false;

    }

    /**
     * Blocks until the server answers. -1, the same as the field default, stands for an error
     * response or a failed call.
     */
    public int getDeliveryCarrierId(int documentId) {
        Log.e("Thread ", Thread.currentThread().getName());
        Future<Integer> future = Executors.newFixedThreadPool(1).submit(()->{
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<Integer> call = restInterface.getDeliveryCarrierId(documentId);
            Response<Integer> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response))
                return response.body();

            return -1;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            Integer returnValue = future.get();

            if (returnValue != null)
                return returnValue;

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }


        return -1;

    }

    /**
     * Blocks until the server answers. On an error or a null body, chooseConsignmentPayer keeps
     * its value. 1 makes the package flow ask for the payer; 0 sends payer 0 without asking.
     */
    public void getConsignmentPayerSetting(int documentId) {
        Future<Integer> future = Executors.newFixedThreadPool(1).submit(()->{
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<Integer> call = restInterface.getConsignmentPayerSetting(documentId);
            Response<Integer> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response))
                return response.body();

            return null;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            Integer returnValue = future.get();

            if (returnValue != null)
                chooseConsignmentPayer = returnValue;

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

    }

    /**
     * The document is closed only when the server confirms the update with true; any other answer
     * ends the flow here.
     */
    public void updateConsignmentPayer(int documentHeadId, int payer) {
        RequestConsignmentPayer request = new RequestConsignmentPayer();
        request.DocumentHeadId = documentHeadId;
        request.Payer = payer;

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = restInterface.updateConsignmentPayer(request);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null && response.body().boolVal) {
                        requestCloseDocument(currentHead);
                    }
                    return;
                } else {
                    return;
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

}
