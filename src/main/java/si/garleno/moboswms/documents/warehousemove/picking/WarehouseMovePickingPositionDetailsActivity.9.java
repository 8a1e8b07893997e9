package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.util.Log;
import android.util.Pair;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStock;

public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {

	Activity activity;
	public DocumentPosition currentPosition;
	public ResponseLocation currentSourceLocation;
	public ResponseLocation currentDestinationLocation;
	public ResponseProduct currentProduct;
	public ResponseDocumentHead currentHead;
	public DocumentPositionDetail currentPositionDetail;
	BigDecimal diffAmount = BigDecimal.ZERO;
	private String barcodeFull = null;
	private String productCode = null;

	/**
	 * True when no add-amount request is in progress. While it is false, amount changes are
	 * collected in itemStubOnChangeAmountBuffer.
	 */
	Boolean doneSendingAddAmountRequest = true;

	/**
	 * Amount and string pairs that are replayed through itemStubOnChangeAmount once the current
	 * request finishes.
	 */
	List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

	ItemStub itemStub;
	LotStub lotStub;
	SerialStub serialStub;

	ScheduledFuture<?> scheduledFuture;
	private ScheduledExecutorService scheduleTaskExecutor;

	int currentProductId = -1;
    private boolean blx140Error = false;

    /**
     * Returns false only when some detail has an unchangeable serial or lot and no detail's serial
     * equals the barcode. An empty detail list returns true.
     */
    private boolean isSerialAllowed(String barcode){
        boolean areThereSerialPositions = false;
        boolean isBarcodeInTheAllowedList = false;

        for(DocumentPositionDetail documentPositionDetail: currentPosition.getDocumentPositionDetailsList()){
            // check if any detail has an unchangeable serial or lot
            if(documentPositionDetail.getUnchangeableSerialOrLot() != null && documentPositionDetail.getUnchangeableSerialOrLot()){
                    areThereSerialPositions = true;
            }
            // look for the barcode among the serials of the details
            if(documentPositionDetail.getSerial() != null && barcode.equals(documentPositionDetail.getSerial())){
                isBarcodeInTheAllowedList = true;
            }
        }

        if(areThereSerialPositions && !isBarcodeInTheAllowedList){

            return false;

        } else {

            return true;

        }
    }

	private void checkOvershoot(final BigDecimal newAmount,
								String barcode, String serial, final Date dueDate,
								final String serialLot, String lot,ResponseStock responseStock, Boolean manualClick) {

		final boolean allowMoreThanOrderedAmountInput = Session.getDocumentSetting(2002, getApplicationContext()).getIntValue() == 1;
		boolean isQuantityWithinAllowedDeviation = true;
		final boolean isQuantityWithinAllowedDeviationCheckEnabled =
				Session.getDocumentSetting(1108, getApplicationContext()).getIntValue() == 1;
		if (isQuantityWithinAllowedDeviationCheckEnabled) {
			isQuantityWithinAllowedDeviation = CommonFunctions.isQuantityWithinAllowedDeviation(currentPosition.getExpectedAmount(), newAmount, currentProduct.allowed_quantity_deviation);
		}
		// True only when the new amount is strictly below the expected amount.
		Boolean allowModificationOnOvershootForQuanityToUpdated = newAmount.compareTo(currentPosition.getExpectedAmount()) == -1;
		// A null manualClick is passed on as false.
		final Boolean manualClick2 = manualClick != null ? manualClick : false;

		// Overshoot is forced to zero when the deviation check is enabled and the amount is within
		// the deviation or below the expected amount.
		final BigDecimal overshoot = isQuantityWithinAllowedDeviationCheckEnabled && (isQuantityWithinAllowedDeviation || allowModificationOnOvershootForQuanityToUpdated)
			? BigDecimal.ZERO
			: getAmountOvershootForOrderPositionDetail(newAmount, serial, allowMoreThanOrderedAmountInput, isQuantityWithinAllowedDeviation);

		// Also reached with document setting 1036 on, a negative ordered sum and a negative
		// overshoot.
		if(overshoot.compareTo(BigDecimal.ZERO) > 0 || (Session.getDocumentSetting(1036, getApplicationContext()).getIntValue() == 1 && currentPosition.getOrdersProductSumExpectedAmount().intValue() < 0 && overshoot.compareTo(BigDecimal.ZERO) < 0)) {

			if (currentPosition.getSumAmount().compareTo(currentPosition.getOrdersProductSumExpectedAmount()) < 0 && (!isQuantityWithinAllowedDeviationCheckEnabled || !isQuantityWithinAllowedDeviation)) {

				// The amount is refused outright only when extra input is not allowed, the amount
				// is outside the deviation and it is above the expected amount.
				if (!allowMoreThanOrderedAmountInput && !isQuantityWithinAllowedDeviation && (newAmount.compareTo(currentPosition.getExpectedAmount()) == 1)) {

					BlockingAlertDialogBuilder
						.with(this)
						.setMessage(getString(R.string.BLX_70))
						.setPositiveButton(R.string.ok, (arg0, arg1) -> {
							diffAmount = BigDecimal.ZERO;
							if (itemStub != null) itemStub.clearAmountCounter();
						})
						.setOnDismissListener(arg0 -> {
							diffAmount = BigDecimal.ZERO;
							if (itemStub != null) itemStub.clearAmountCounter();
						})
						.show();

				} else {

					BlockingAlertDialogBuilder
						.with(this)
						.setMessage(getString(R.string.position_details_if_more_than_ordered_amount_message))
						.setPositiveButton(R.string.ok, (arg0, arg1) -> executePushMessage(newAmount.subtract(overshoot),
							barcode, serial, dueDate, serialLot, lot, responseStock, manualClick2))
						.setOnDismissListener(arg0 -> {
							diffAmount = BigDecimal.ZERO;
							if (itemStub != null) itemStub.clearAmountCounter();
						})
						.show();
				}

			} else {

				// The ordered sum is already reached, so nothing is sent and the pending amount is
				// discarded.
				AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.picking_position_details_expected_amount_reached_message), null, R.drawable.ic_lock_white_48dp, this, null);

				if (!isFinishing()) {
					dialog.show();
				}

				diffAmount = BigDecimal.ZERO;
				if (itemStub != null) itemStub.clearAmountCounter();
			}
		} else {

			executePushMessage(newAmount, barcode, serial, dueDate, serialLot, lot, responseStock, manualClick2);
		}
	}

	/**
	 * Volatile because it is written by the caller of executePushMessage and read by the scheduled
	 * task.
	 */
	private volatile BigDecimal latestValue = BigDecimal.ZERO;

	public void executePushMessage(BigDecimal newAmount, String barcode, String serial, final Date dueDate,
								   final String serialLot, String lot,ResponseStock responseStock, Boolean manualClick){

		if(currentProduct.id_product_type == 1) {

			// For product type 1 each call cancels the pending push and schedules a new one 1000
			// ms later. Three taps within a second therefore send one request with the final
			// amount. cancel(false) does not stop a push that has already started.
			if (scheduledFuture != null) {

				scheduledFuture.cancel(false);

			}

			latestValue = newAmount;

			// The Thread is never started; the scheduler runs it as a plain Runnable, which hops
			// to the UI thread and reads latestValue at that moment, so only the last amount
			// entered within the delay is sent.
			Thread sayReadyForPayload = new Thread(() -> activity.runOnUiThread(() -> pushPositionMessageToServer(latestValue, barcode, serial, dueDate, serialLot, lot, responseStock, manualClick)));

			scheduledFuture = scheduleTaskExecutor.schedule(sayReadyForPayload, 1000L, TimeUnit.MILLISECONDS);

		} else {

			pushPositionMessageToServer(newAmount, barcode, serial, dueDate, serialLot, lot, responseStock, manualClick);
		}
	}

	private void pushPositionMessageToServer(final BigDecimal newAmount, String barcode, String serial, final Date dueDate,
											 final String serialLot, String lot,ResponseStock responseStock, Boolean manualClick){

		Log.e("trace", "3. PUSH");

		// Stays false while a request is being built or sent. Every early return below sets it
		// back to true and clears the buffer, so queued amount changes are dropped rather than
		// replayed.
		doneSendingAddAmountRequest = false;
		// Amounts must be whole multiples of the pack size when it is above 1, for any product
		// type but 3. With a pack of 6, an amount of 12 passes and 14 is rejected because the
		// remainder is 2.
		if(Session.getDocumentSetting(1026,getApplicationContext()).getIntValue() == 1
			&& currentProduct.id_product_type != 3
			&& currentProduct.amount_in_pack_for_product != null
			&& currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0
			&& newAmount.remainder(currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0){

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error),
						currentProduct.amount_in_pack_for_product), null, R.drawable.ic_warning_white_48dp, activity, null).show();
				}
			});

			if(itemStub != null) itemStub.clearAmountCounter();
			diffAmount = BigDecimal.ZERO;

			doneSendingAddAmountRequest = true;
			itemStubOnChangeAmountBuffer.clear();
			return;
		}
		else if(Session.getDocumentSetting(1026,getApplicationContext()).getIntValue() == 2
			&& currentProduct.id_product_type != 3
			&& currentProduct.amount_in_pack_for_product_2 != null
			&& currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0
			&& newAmount.remainder(currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0){

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error_2),
						currentProduct.amount_in_pack_for_product_2), null, R.drawable.ic_warning_white_48dp, activity, null).show();
				}
			});

			if(itemStub != null) itemStub.clearAmountCounter();
			diffAmount = BigDecimal.ZERO;

			doneSendingAddAmountRequest = true;
			itemStubOnChangeAmountBuffer.clear();
			return;
		}
		else if(!checkAllowDecimal(newAmount)){

			AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null, R.drawable.ic_warning_white_48dp, this, null);

			if(!isFinishing()) dialog.show();

			diffAmount = BigDecimal.ZERO;
			if(itemStub != null) itemStub.clearAmountCounter();

			doneSendingAddAmountRequest = true;
			itemStubOnChangeAmountBuffer.clear();
			return;
		}
		else if(newAmount.compareTo(BigDecimal.ZERO) == 0 && currentProduct.id_product_type != 1){

			if(currentPosition.getIdProductType() == 2) {

				if(lotStub != null && lotStub.listAdapter != null) {

					lotStub.listAdapter.getCheckedItems().add(currentPositionDetail);

					runOnUiThread(() -> requestDeleteSerials(lotStub.listAdapter.getCheckedItems()));

                    doneSendingAddAmountRequest = true;
								itemStubOnChangeAmountBuffer.clear();
				}

			} else if(currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {

				if(serialStub != null && serialStub.listAdapter != null) {

					runOnUiThread(() -> requestDeleteSerials(serialStub.listAdapter.getCheckedItems()));

					requestDeleteSerials(serialStub.listAdapter.getCheckedItems());

					doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
				}
			}
		}
		else {

			// Request to add amount
			ExecutorService executor = Executors.newFixedThreadPool(1);
			try {

				Callable<ResponseDocumentPositionDetail> callableRequestAddAmount = () -> {

					RequestDocumentPosition data = new RequestDocumentPosition();
					data.id_worker = Session.getWorker(getApplicationContext()).getId_user();
					data.id = currentPosition.getId();
					data.document_position_detail_id = currentPositionDetail.getId();
					// With document setting 1036 not equal to 1, a negative amount is sent as zero
					// and a warning is shown.
					if (newAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(1036, this).getIntValue() != 1) {
						data.new_amount = BigDecimal.ZERO;
						activity.runOnUiThread(() -> {
							AlertDialog dialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.allow_negative_amount_setting_is_turned_off), null, R.drawable.ic_warning_white_48dp, activity, null);
							if (!activity.isFinishing()) dialog.show();
						});
					} else {
						data.new_amount = newAmount;
					}
					data.id_document_head = currentHead.id;
					data.id_product = currentProduct.id;
					// Locations are left unset for bookkeeping type 2.
					if (currentProduct.id_bookkeeping_type != 2) {
						data.id_location_from = currentSourceLocation.id;
						data.id_location_to = currentDestinationLocation.id;
					}
					data.barcode_full = barcodeFull;
					data.product_code = productCode;
					data.barcode = barcode;
					data.id_picking_position = currentPosition.getPickingPositionId();
					if (currentPosition != null) {
						data.expected_amount = currentPosition.getExpectedAmount();
					}
					if (serial != null) {
						data.serial = serial;
					}
					if (serialLot != null) {
						data.serial_lot = serialLot;
					}
					data.setSerialDueDate(dueDate);
					// When a detail is selected, its expected amount replaces the position's, and
					// id_product becomes currentProductId, which is -1 until assigned.
					if (currentPositionDetail != null) {
						data.expected_amount = currentPositionDetail.getDetailExpectedAmount();
						data.product_serial_description = currentPositionDetail.getDescription();
						data.product_serial_note = currentPositionDetail.getNote();
						data.setManufactureDate(currentPositionDetail.getManufactureDate());
						data.product_serial_cleanliness = currentPositionDetail.getCleanliness();
						data.product_serial_quarantine = currentPositionDetail.isQuarantine();
						data.product_serial_variety = currentPositionDetail.getVariety();
						data.product_serial_country_code = currentPositionDetail.getCountryCode();
						data.id_product = this.currentProductId;
					}

					Call<ResponseDocumentPositionDetail> call =
						WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
							.createNewDocumentPosition(data);

					diffAmount = BigDecimal.ZERO;

					try {
						Response<ResponseDocumentPositionDetail> response = call.execute();
						if (response == null) {
							return null;
						}

						// Reported with the error: the serial if it is non-empty, otherwise the
						// serial lot.
						String barcode1 = "";
						if ((serial == null || serial.isEmpty())) {
							barcode1 = serialLot;
						} else {
							barcode1 = serial;
						}

						if (response.errorBody() != null) {
							try {
								ResponseBody errorResponseBody = response.errorBody();
								String errorString = errorResponseBody.string();
								if ("BLX_140".equals(CommonFunctions.getErrorFromResponseBody(errorString).eCode)) blx140Error = true;
								// the error body was consumed above, so the response is rebuilt with a fresh copy
								response = Response.error(ResponseBody.create(errorString, errorResponseBody.contentType()), response.raw());
							} catch (Exception e) {
								CommonFunctions.requestShowFailure(activity, e);
							}
						}

						if (!CommonFunctions.requestIsErrorJson(activity, response, barcode, barcode1)) {
							if (response.body() == null) { // Empty body
								return null;
							} else {
								return response.body();
							}
						}
					} catch (IOException e) {
						CommonFunctions.requestShowFailure(activity, e);
					}
					return null;
				};

				Future<ResponseDocumentPositionDetail> futureRequestAddAmount = executor.submit(callableRequestAddAmount);

				// get() makes the calling thread wait for the request, so the checks below see its
				// result and the BLX_140 flag set inside the callable.
				ResponseDocumentPositionDetail responseDocumentPositionDetail = futureRequestAddAmount.get();

				if (responseDocumentPositionDetail != null) {

					// A non-null idDetailDeleted means the server removed the detail instead of
					// updating it.
					if (responseDocumentPositionDetail.idDetailDeleted != null) {
						onDeletePositionDetailsResponse(responseDocumentPositionDetail);
					} else {
						onCreatedDocumentPositionResponse(responseDocumentPositionDetail, manualClick);
					}

				} else {

					diffAmount = BigDecimal.ZERO;
				}

                                // on a BLX_140 error remove the detail with this serial from the list of detail positions
                                if (blx140Error){
                                    blx140Error = false;
                                    // Only the first detail whose serial equals this serial is
                                    // removed. Objects.equals lets a null serial match a detail
                                    // with no serial.
                                    for(int i=0; i<currentPosition.getDocumentPositionDetailsList().size(); i++){
                                        if(Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getSerial(), serial)){
                                            currentPosition.getDocumentPositionDetailsList().remove(i);
                                            break;
                                        }
                                    }
                                }

				if(responseDocumentPositionDetail != null){
					if(currentPosition.getIdProductType() == 1){
						updateTypeNDetails(responseDocumentPositionDetail.idDetailDeleted);
					}
				}

				// Amount changes queued while the request was in flight are replayed only now,
				// after the flag allows new requests again.
				doneSendingAddAmountRequest = true;
				if(itemStubOnChangeAmountBuffer.size()>0){
					for(Pair<BigDecimal,String> currPair: itemStubOnChangeAmountBuffer){
						itemStubOnChangeAmount(currPair.first, currPair.second);
					}
				}
				itemStubOnChangeAmountBuffer.clear();

				// After a manual action on a lot, the lot amount input is reopened with the stock
				// amount and due date, or with the detail's due date when no stock is known.
				if(manualClick != null && lot!=null) {
					if(responseStock!=null) {
						showLotAmountInput(lot,responseStock.detail_amount, CommonFunctions.getDateFromString(responseStock.serial_due_date), null, manualClick);
					}else{
						showLotAmountInput(lot,null,currentPositionDetail.getSerialDueDate(), null, manualClick);
					}
				}

			} catch (Exception e) {
				CommonFunctions.requestShowFailure(activity, e);
			} finally {
				// Runs on success and failure alike, so the next scan starts with no pending diff,
				// an empty buffer and no full barcode.
				diffAmount = BigDecimal.ZERO;
				doneSendingAddAmountRequest = true;
				itemStubOnChangeAmountBuffer.clear();
				if(itemStub != null) itemStub.clearAmountCounter();
				// The full barcode is sent with at most one request.
				barcodeFull = null;
				executor.shutdown();
			}
		}
	}

	private void requestGetStockData(final int productId, final int locationId, final String barcode, final String lotOrSerial) {
		ExecutorService executor = Executors.newFixedThreadPool(1);
		try {

			Log.e("trace", "2. STOCK");
			Callable<ResponseStock> callableRequestGetStockData = () -> {

				Call<ResponseStock> call =
					WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
						.getStockData(productId, locationId, lotOrSerial, currentHead.id);
				Response<ResponseStock> response = call.execute();

				if(! CommonFunctions.requestIsErrorJson(activity, response, barcode)){
					if (response.body() != null) return response.body();
				}
				return null;
			};

			Future<ResponseStock> futureStockList = executor.submit(callableRequestGetStockData);

			ResponseStock responseStock = futureStockList.get();

			// Stock above zero continues normally. For zero or less, the outcome depends on
			// whether a lot or serial was given.
			if (responseStock != null && responseStock.detail_amount.compareTo(BigDecimal.ZERO) > 0){

				onStockDataResponse(responseStock, barcode, lotOrSerial);

			} else if (responseStock != null && responseStock.detail_amount.compareTo(BigDecimal.ZERO) <= 0) {

				// Without a lot or serial, empty stock shows BLX_31 and stops.
				if(lotOrSerial == null){

					String msg = CommonFunctions.getMessageForCode("BLX_31", activity);
					AlertDialog dialog =
						CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, activity, null, null);
					if(!activity.isFinishing()) dialog.show();

				}else{

					// With a lot or serial, empty stock is accepted when the server allows
					// creating new stock. Otherwise BLX_21 is shown for that lot or serial.
					if(responseStock.create_new_stock){

						onStockDataResponse(responseStock, barcode, lotOrSerial);

					} else {

						String msg = CommonFunctions.getMessageForCode("BLX_21","", lotOrSerial, activity);
						AlertDialog dialog =
							CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, activity, null, null);
						if(!activity.isFinishing()) dialog.show();
					}
				}
			}

		} catch (Exception e) {
			CommonFunctions.requestShowFailure(activity, e);

		} finally {
			executor.shutdown();
		}
	}
}
