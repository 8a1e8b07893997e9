package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.SystemClock;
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
import java.util.concurrent.ExecutorService;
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
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseAdditionalServices;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDefaultPackageTypes;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponsePackageTypes;

/**
 * Screen logic for closing an issue picking document: it checks amounts against expectations, then
 * asks for packages, package types and carrier options before the document is closed.
 */
public class IssuePickingPositionDetailsActivity extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    Activity activity;
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    private DocumentPositionDetail currentPositionDetail;
    private long mLastClickTime;
    private Date packageDatePosition;
    public int packageTypeGlobal;
    PackageTypesInput packageTypeInput;
    public boolean showAlert = true;
    Boolean refund;
    SimpleAmountInput simpleAmountInput;
    ResponseDefaultPackageTypes defaultPackageTypes = new ResponseDefaultPackageTypes();
    List<ResponseAdditionalServices> deliveryServices = new ArrayList<>();
    List<ResponsePackageTypes> packageTypes = new ArrayList<>();
    List<String> DPDCodes = Arrays.asList("D", "D-COD", "D-DOCRET", "D-B2C", "D-COD-B2C", "D-SWAP", "D-TYRE", "D-TYRE-B2C", "D-B2C-PSD", "PAL", "D-COD-B2C-RP");
    //used for gls omission of questions if deliveryCarrierId = 14
    public int deliveryCarrierId = -1;
    public boolean cashOnDelivery = false;

    //for consignment payer settings
    public int chooseConsignmentPayer = 0;

    boolean fragile = false;

    boolean documentIsOneHundredPercentFilled = true;

    //region Amount calculation for order product details

    //Calculates the positive amount by which the new amount overshoots what is allowed
    //for the current order product detail; returns zero if there is no overshoot.
    private BigDecimal getAmountOvershootForOrderPositionDetail(BigDecimal newAmount, boolean isCapped, boolean allowMoreThanOrderedAmount, boolean allowOverOrder) {

        //This check is needed only if the method allows overshooting and if the stock
        //detail has available stock lower than the amount entered
        if (allowMoreThanOrderedAmount && !isCapped) {
            // With overshoot allowed and no stock cap, any amount is accepted.
            return BigDecimal.ZERO;
        }
        //preventing other position types doing this
        if (currentPosition != null && currentPosition.getPickingPositionId() == null) {
            // When currentPosition is null this check is passed, and the code below reads
            // currentPosition and currentPositionDetail.
            return BigDecimal.ZERO;
        }

        if (newAmount != null) {
            BigDecimal currentOvershoot = BigDecimal.ZERO; //reset
            //Serial or lot numbers cannot be changed using this method
            if (currentPositionDetail.getUnchangeableSerialOrLot()) {
                //for serial numbers, count how many overshoot there is.
                currentOvershoot = newAmount.subtract(currentPositionDetail.getDetailExpectedAmount());
            } else {
                //calculate the potential overshoot that would occur if this detail was applied:
                currentOvershoot = currentPosition.getOrdersProductSumRealisedAmount()
                        //new amount
                        .add(newAmount.subtract(currentPositionDetail.getDetailAmount()))
                        .subtract(currentPosition.getOrdersProductSumExpectedAmount());
            }

            //only a positive overshoot of a capped stock is reduced by the allowed capped stock overshoot
            if (allowMoreThanOrderedAmount) {
                if (isCapped) {
                    if (currentOvershoot.compareTo(BigDecimal.ZERO) > 0) {
                        //subtract the allowed capped stock overshoot.
                        currentOvershoot = currentOvershoot.subtract(currentPosition.getCappedStockAllowedOvershoot());
                    }
                }
            }

            //if order expected amount was negative
            if (currentPosition.getOrdersProductSumExpectedAmount().intValue() < 0) {
                //multiply it by -1 turning 0 into 0 and positive numbers into negative ones.
                currentOvershoot = BigDecimal.valueOf(currentOvershoot.intValue() * -1);
            }

            //if the quantity is not within the allowed deviation
            if (!allowOverOrder) {
                //the overshoot is the difference to the current detail amount
                currentOvershoot = newAmount.subtract(currentPositionDetail.getDetailAmount());
            }

            //prevent returning negative numbers:
            if (currentOvershoot.compareTo(BigDecimal.ZERO) < 0) {
                return BigDecimal.ZERO;
            } else {
                return currentOvershoot;
            }
        }

        return BigDecimal.ZERO;
    }

    //endregion

    public void onCloseDocumentClick() {

        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // Updated only on an accepted click, so repeated taps do not extend the blocked window.
        mLastClickTime = SystemClock.elapsedRealtime();

        if (currentHead != null) {
            requestCheckIfExpectedAmountProcessed(currentHead);
        }

    }

    //region Checking the 100% rule

    //closes the document if it may be closed, else shows why it can not be closed
    private void checkClosePermissions(ResponseDocumentPositionList response) {
        // Only setting 1094 with value 1 allows closing an empty document. Any other value stops
        // here with a warning.
        if (1 != Session.getDocumentSetting(1094, activity).getIntValue()) { //if not allowed to close empty
            if (CommonFunctions.isDocumentEmpty(currentHead, activity)) { //and document is empty
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.empty_document_close_error), null, R.drawable.ic_warning_white_48dp, activity, null);
                // The alert is not shown on a finishing activity, because its window may already
                // be gone.
                if (!activity.isFinishing() && alert != null) alert.show();
                return;
            }
        }
        // Both checks must pass before closing. When the amount check fails, it has already shown
        // its own dialog or warning.
        if (CommonFunctions.allComponentsAreFullyRealized(response, refund, activity)) {
            if (isExpectedAmountProcessed(response)) {
                // Reset so the legacy close asks for confirmation again. The mismatch dialog's
                // Close button sets this to false.
                showAlert = true;
                closeDocument();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.components_are_not_fully_realized_title))
                    .setMessage(String.format(getString(R.string.components_are_not_fully_realized_message)))
                    .setPositiveButton(R.string.ok, (dialog, id) -> {
                    }).show();
        }
    }

    //checks for every position if the entered amount matches the expected amount
    //returns true if they match or the check is not needed, else false
    private boolean isExpectedAmountProcessed(ResponseDocumentPositionList positionList) {

        if (positionList != null && positionList.documentPositionList != null) {
            int expectedAmountIsNull = 0;
            int expectedAmountIsNotNull = 0;
            for (ResponseDocumentPosition position : positionList.documentPositionList) {
                // Only positions with no picking head and a bookkeeping type other than 1 are
                // skipped. The inner picking_head != null test cannot hold once picking_head is
                // null.
                if (
                        (position.picking_head == null && (position.picking_head != null || position.product_bookkeeping_type_id != 1)) //position is not picking type and either picking head is NULL or type is not product
                ) {
                    continue; //this position will be omited
                }
                // Positions without an expected amount are never counted. compareTo ignores scale,
                // so 5.0 and 5.00 match.
                if (position.expected_amount != null) {
                    if (position.sum_amount == null) {
                        expectedAmountIsNull++;
                    } else if (position.sum_amount.compareTo(position.expected_amount) != 0) {
                        expectedAmountIsNotNull++;
                    } //else sum_amount == expectedAmount so there doesnt need to be any changes in the counters
                }
            }

            // When setting 1035 is on, the server-side 100% check decides alone and the local
            // counters are not used.
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1035, this), 1, false)) {
                if (!checkIfDocumentOneHundredPercentFilled(currentHead.id)) {
                    return false;
                }
            } else if ((expectedAmountIsNull > 0 || expectedAmountIsNotNull > 0) &&
                    CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(2014, this), 0, true)) {
                // Returns false right away. Closing then continues only from the dialog's Close
                // button, which clears showAlert so the legacy path skips its second confirmation.
                BlockingAlertDialogBuilder.with(this)
                        .setTitle(getString(R.string.expected_amount_mismatch_title))
                        .setMessage(String.format(getString(R.string.expected_amount_mismatch_message),
                                expectedAmountIsNull,
                                expectedAmountIsNotNull))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.close, (dialog, id) -> {
                            showAlert = false;
                            closeDocument();
                        })
                        .show();
                return false;
            }
        }
        // A null list or position list counts as processed.
        return true;
    }

    /**
     * Blocks the calling thread until the server answers. It returns false on error, on an
     * interruption or when the document is not fully filled.
     */
    public boolean checkIfDocumentOneHundredPercentFilled(int DocumentHeadId) {

        // The package date is sent as yyyy-MM-dd, or empty when none is set.
        String date = packageDatePosition != null ? (new SimpleDateFormat("yyyy-MM-dd").format(packageDatePosition)) : "";
        Log.e("Thread ", Thread.currentThread().getName());
        String finalDate = date;
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future future = executor.submit(() -> {

            Response response = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .checkIfDocumentOneHundredPercentFilled(DocumentHeadId, finalDate)
                    .execute();

            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            // An error yields Boolean false, not a ResponseBoolean, so the instanceof check below
            // treats it as not filled.
            return false;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            Object value = future.get();
            //a failed request yields no result, so the document is treated as not filled
            if (!(value instanceof ResponseBoolean)) {
                return false;
            }
            ResponseBoolean result = (ResponseBoolean) value;

            if (!result.boolVal) {
                // Only ever set to false here. Nothing in this method sets it back to true.
                documentIsOneHundredPercentFilled = false;
                new AlertDialog.Builder(activity)
                        .setMessage(getString(R.string.close_document_warning_document_not_100_completed))
                        .setPositiveButton(R.string.ok, (dialog, id) -> {
                        }).show();
                return result.boolVal;
            } else {
                return result.boolVal;
            }
        } catch (InterruptedException e) {
            // Failures are reported and the document is treated as not filled.
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }
    //endregion

    //region CIA

    private void closeDocument() {

        if (currentHead != null) {
            if (!Session.isLegacyCloseMethod(activity)) {
                // Both paths need currentHead. Without it nothing happens.
                WebService.runSilent = false;

                try {
                    //waits for the postal delivery preload to finish if it was started
                    if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                        // Blocks the calling thread until the preload reports finished, so
                        // FinalEdit opens only after it.
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                    }
                } catch (InterruptedException e) {
                    //an interrupted wait is ignored
                }

                Intent intent = new Intent(activity, FinalEdit.class);
                // Brings an existing FinalEdit instance to the front instead of stacking a new
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("DOCUMENT_HEAD", currentHead);
                intent.putExtra("FRAGILE",fragile);
                launcher.launch(intent);
            } else if (showAlert && !CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")) {
                BlockingAlertDialogBuilder.with(this)
                        .setMessage(getString(R.string.close_document_message))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.close, (dialog, id) -> checkIfDocumentHasCourierPackageNumber(this.currentHead.id))
                        .show();
            } else {
                checkIfDocumentHasCourierPackageNumber(this.currentHead.id);
            }
        }
    }

    public void checkIfDocumentHasCourierPackageNumber(int headId) {
        Call<String> call = WebService
                .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .getDocumentCourierPackageNumber(headId);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Closing continues only when the request succeeds with a non-null body. Otherwise
                // the flow stops here, and on failure the error is shown.
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        // The server value overwrites the head's courier number, even an empty
                        // one.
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

    private void startDocumentClosure() {
        //checks if a document doesnt already have a courier number
        if (currentHead.courier_package_number != null && !currentHead.courier_package_number.isEmpty()) {
            requestCloseDocument(currentHead);
        } else {
            // Setting 1006 with value 1 asks for the number of packages. Any other value closes
            // directly.
            int numberOfPackagesSettingsValue = Session.getDocumentSetting(1006, getApplicationContext()).getIntValue();

            // Both calls block, and the carrier id must be known before the branches below. It is
            // -1 when it could not be fetched, which matches none of them.
            deliveryCarrierId = getDeliveryCarrierId(currentHead.id);
            cashOnDelivery = getCashOnDelivery(currentHead.id);
            if ((deliveryCarrierId == 3 || deliveryCarrierId == 2 || deliveryCarrierId == 20 || deliveryCarrierId == 19)) {
                // This is asynchronous, so the list fills in while the packages dialog is open.
                // For other carriers it keeps its earlier content, which is empty on first use.
                getPackageTypes(currentHead.id);
            }

            if ((deliveryCarrierId == 3 || deliveryCarrierId == 20)) {
                getDefaultPackageTypes(currentHead.id);
                getDeliveryServices(currentHead.id);
                getCheckedDeliveryServices(currentHead.id);
                getUpnDefaultSetting(currentHead.id);
            }

            if (deliveryCarrierId == 13) {
                getConsignmentPayerSetting(currentHead.id);
            }

            if (numberOfPackagesSettingsValue == 1) {
                showNumberOfPackagesDialog();
            } else {
                requestCloseDocument(currentHead);
            }
        }
    }

    //region For ask number of packages setting
    private void showNumberOfPackagesDialog() {
        // The guard prevents a second dialog while one is already open.
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            // The dialog starts with the head's package count when it is 0 or more, otherwise with
            // 1.
            simpleAmountInput = new SimpleAmountInput(BigDecimal.ZERO, currentHead.number_of_packages != null && currentHead.number_of_packages.intValue() > -1 ? new BigDecimal(currentHead.number_of_packages.intValue()) : BigDecimal.ONE, BigDecimal.ZERO, BigDecimal.ZERO, this,
                    getString(R.string.simple_amount_input_number_of_packages_header),
                    numberOfPackages -> {

                        // An empty entry counts as one package.
                        if (numberOfPackages == null) {
                            numberOfPackages = BigDecimal.ONE;
                        }
                        // Carrier 14 with cash on delivery allows only one package. A larger count
                        // is not saved.
                        if (deliveryCarrierId == 14 && cashOnDelivery && numberOfPackages.intValue() > 1) {

                            AlertDialog messageDialog = CommonFunctions.getAlertWithMessage(getString(R.string.alert_only_one_package_if_cod_and_gls_austria),
                                    null, R.drawable.ic_info_outline_white_48dp, Integer.valueOf(ContextCompat.getColor(this, R.color.default_blue)), this, null);
                            if (!isFinishing()) {
                                messageDialog.show();
                            }
                        } else {
                            requestSetNumberOfPackages(currentHead.id, numberOfPackages.intValue());

                            // A count of 0 is saved but skips the package type dialog. The input
                            // is dismissed only on this branch.
                            if (packageTypes != null && packageTypes.size() > 0 && numberOfPackages.intValue() > 0) {
                                simpleAmountInput.dismiss();
                                showPackageTypesDialog(numberOfPackages.intValue());
                            } else {
                                // Consignment payer setting 1 lets the user choose the payer.
                                // Setting 0 sends payer 0 without asking.
                                if (deliveryCarrierId == 13 && chooseConsignmentPayer == 1) {
                                    showConsignmentPayerDialog();
                                } else if (deliveryCarrierId == 13 && chooseConsignmentPayer == 0) {
                                    updateConsignmentPayer(currentHead.id, 0);
                                }
                            }
                        }

                    },
                    () -> {
                    }
            );

            //disables decimals on keyboard layout
            simpleAmountInput.isAllowDecimal(false);

            //shows the number of packages dialog
            simpleAmountInput.show();
        }
    }
    //endregion

    //region For consignment payer
    private void showConsignmentPayerDialog() {
        DeliveryServicesChooseConsignmentPayer consignmentPayer = new DeliveryServicesChooseConsignmentPayer(this,
                number -> {
                    // -1 means no payer was chosen, and nothing is sent.
                    if (number != -1) {
                        updateConsignmentPayer(currentHead.id, number);
                    }
                },
                () -> {
                }
        );
        consignmentPayer.show();
    }
    //endregion

    //region For ask package types setting

    // mostly used to get number of packages and package types
    private void showPackageTypesDialog(int numberOfPackages) {
        // A null Id on the first type, or a type dialog already showing, closes the document
        // directly.
        if ((packageTypeInput != null && packageTypeInput.isShowing()) || packageTypes.get(0).Id == null) {
            requestCloseDocument(currentHead);
        } else if (packageTypes.size() > 0 && packageTypes.get(0).DeliveryMethodCode != null && (DPDCodes.contains(packageTypes.get(0).DeliveryMethodCode))) {
            for (ResponsePackageTypes packageType : packageTypes) {
                if (packageType.DeliveryMethodCode.equals(packageType.DeliveryCarrierPackageTypesCode)) {
                    // Id must be a decimal integer string, otherwise parseInt throws
                    // NumberFormatException.
                    sendPackageType(currentHead.id, Integer.parseInt(packageType.Id));
                    packageTypeGlobal = Integer.parseInt(packageType.Id);
                    requestCloseDocument(currentHead);
                }
            }
        } else if (packageTypes.size() == 1 && (deliveryCarrierId == 3 || deliveryCarrierId == 20)) {
            sendPackageType(currentHead.id, Integer.parseInt(packageTypes.get(0).Id));
            packageTypeGlobal = Integer.parseInt(packageTypes.get(0).Id);
            if (deliveryServices != null && deliveryServices.size() > 0) {
                showDeliveryServices(numberOfPackages);
            }
        } else if (packageTypes.size() == 1 && deliveryCarrierId == 19) {
            sendPackageType(currentHead.id, Integer.parseInt(packageTypes.get(0).Id));
            requestCloseDocument(currentHead);
        } else {
            // Preselected type for the dialog. It stays empty when no matching default is above 0.
            String value = "";

            // One package uses the Single defaults and more than one uses the Multiple defaults. A
            // non-empty delivery_customer_name selects the delivery address for the country test,
            // otherwise the customer address is used. Example: 3 packages, delivery country code
            // "SI" and DomesticMultiple 7 give "7".
            if (numberOfPackages == 1) {
                if (currentHead.delivery_customer_name != null && !currentHead.delivery_customer_name.isEmpty()) {
                    if ((currentHead.delivery_customer_country_code != null && currentHead.delivery_customer_country_code.equals("SI")) || (currentHead.delivery_customer_country != null && (currentHead.delivery_customer_country.equals("Slovenija/Slovenia") || currentHead.delivery_customer_country.equals("SI")))) {
                        if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle.intValue() > 0) {
                            value = defaultPackageTypes.DomesticSingle.toString();
                        }
                    } else {
                        if (defaultPackageTypes.InternationalSingle != null && defaultPackageTypes.InternationalSingle.intValue() > 0) {
                            value = defaultPackageTypes.InternationalSingle.toString();
                        }
                    }
                } else {
                    if ((currentHead.customer_country_code != null && currentHead.customer_country_code.equals("SI")) || (currentHead.customer_country != null && (currentHead.customer_country.equals("Slovenija/Slovenia") || currentHead.customer_country.equals("SI")))) {
                        if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle.intValue() > 0) {
                            value = defaultPackageTypes.DomesticSingle.toString();
                        }
                    } else {
                        if (defaultPackageTypes.InternationalSingle != null && defaultPackageTypes.InternationalSingle.intValue() > 0) {
                            value = defaultPackageTypes.InternationalSingle.toString();
                        }
                    }
                }
            } else if (numberOfPackages > 1) {
                if (currentHead.delivery_customer_name != null && !currentHead.delivery_customer_name.isEmpty()) {
                    if ((currentHead.delivery_customer_country_code != null && currentHead.delivery_customer_country_code.equals("SI")) || (currentHead.delivery_customer_country != null && (currentHead.delivery_customer_country.equals("Slovenija/Slovenia") || currentHead.delivery_customer_country.equals("SI")))) {
                        if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple.intValue() > 0) {
                            value = defaultPackageTypes.DomesticMultiple.toString();
                        }
                    } else {
                        if (defaultPackageTypes.InternationalMultiple != null && defaultPackageTypes.InternationalMultiple.intValue() > 0) {
                            value = defaultPackageTypes.InternationalMultiple.toString();
                        }
                    }
                } else {
                    if ((currentHead.customer_country_code != null && currentHead.customer_country_code.equals("SI")) || (currentHead.customer_country != null && (currentHead.customer_country.equals("Slovenija/Slovenia") || currentHead.customer_country.equals("SI")))) {
                        if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple.intValue() > 0) {
                            value = defaultPackageTypes.DomesticMultiple.toString();
                        }
                    } else {
                        if (defaultPackageTypes.InternationalMultiple != null && defaultPackageTypes.InternationalMultiple.intValue() > 0) {
                            value = defaultPackageTypes.InternationalMultiple.toString();
                        }
                    }
                }
            }

            packageTypeInput = new PackageTypesInput(packageTypes, numberOfPackages, value, this,
                    getString(R.string.package_types_input_package_type_header),
                    packageTypeId -> {
                        // The chosen type is saved for the head and kept in packageTypeGlobal. The
                        // flow then moves to delivery services, or closes when there are none.
                        sendPackageType(currentHead.id, packageTypeId);
                        packageTypeGlobal = packageTypeId;
                        if (deliveryServices != null && deliveryServices.size() > 0) {
                            packageTypeInput.dismiss();
                            showDeliveryServices(numberOfPackages);
                        } else {
                            requestCloseDocument(currentHead);
                        }
                    },
                    () -> {
                    }
            );
            packageTypeInput.show();
        }
    }

    public void getPackageTypes(int HeadId) {
        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .getPackageTypes(HeadId)
                .enqueue(new Callback<List<ResponsePackageTypes>>() {
                    @Override
                    public void onResponse(Call<List<ResponsePackageTypes>> call, Response<List<ResponsePackageTypes>> response) {
                        // The list is replaced only by a successful non-null body. On errors the
                        // earlier list stays.
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            if (response.body() != null) {
                                packageTypes = response.body();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ResponsePackageTypes>> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }

    /**
     * Blocks the calling thread. It returns true only when the server answers true, and false on
     * errors or interruption.
     */
    public boolean getCashOnDelivery(int HeadId) {
        Log.e("Thread ", Thread.currentThread().getName());
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future future = executor.submit(() -> {

            Response<Boolean> response = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getCashOnDelivery(HeadId)
                    .execute();

            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            return false;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            boolean result = (boolean) future.get();
            if (result) {
                return result;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }

    /**
     * Blocks the calling thread. It returns -1 when the request fails, the body is null or the
     * wait is interrupted.
     */
    public int getDeliveryCarrierId(int HeadId) {
        Log.e("Thread ", Thread.currentThread().getName());
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future future = executor.submit(() -> {

            Response<Integer> response = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getDeliveryCarrierId(HeadId)
                    .execute();

            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            return -1;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            Integer result = (Integer) future.get();
            if (result != null) {
                return result;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return -1;
    }

    //endregion

}
