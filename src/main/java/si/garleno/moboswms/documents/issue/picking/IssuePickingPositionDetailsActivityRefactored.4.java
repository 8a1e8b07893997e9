package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.DatePicker;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.CustomDatePicker;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener
{
    Activity activity;

    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;

    public DocumentPositionViewLine currentPosition;
    private DocumentPositionViewLine.ProductPick currentPositionDetail;

    @BindView(R.id.stub_issue_picking_position_details_by_item)
    ViewStub vsItem;

    @BindView(R.id.stub_issue_picking_position_details_by_lot)
    ViewStub vsLot;

    @BindView(R.id.stub_issue_picking_position_details_by_serial)
    ViewStub vsSerial;

    //item
    ItemStub itemStub;

    //lot
    LotStub lotStub;

    //serial
    SerialStub serialStub;

    //callbacks
    private void serialStubOnRowClicked(final String serial)
    {
        //show dialog and fill serial
        AlertDialogMessageInterface admi = dialog ->
        {
            // The clicked serial is wrapped in a scan response and handed to
            // onCheckIfProductOrLocation, so it is handled like scanned content.
            ResponseProductOrLocation response = new ResponseProductOrLocation();
            response.scanned_object = 0;
            response.scanned_content = serial;
            onCheckIfProductOrLocation(response, false);
        };

        AlertDialog ad = CommonFunctions.getAlertWithMessage(
                String.format(getString(R.string.manual_serial_number_automatic_input), serial),
                "",
                R.drawable.ic_help_outline_white_48dp,
                activity, admi, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes
        );

        // A dialog is not shown on a finishing activity, because showing one there can throw a
        // BadTokenException.
        if(!activity.isFinishing()) { ad.show(); }
    }

    //functions
    private boolean showCustomerOnPositionDetails;
    /**
     * Shows the stub for the bookkeeping type: 1 item, 2 lot, 3 or 4 serial. The FAB menu is
     * refreshed even when the type is null. Any other value changes no stub.
     */
    private void changeViewStub(Integer bookkeepingType)
    {
        changeFabMenuVisibility();

        if(bookkeepingType == null) { return; }

        switch(bookkeepingType)
        {
            case 1:
                // Each stub is inflated once and kept. ViewStub.inflate can be called only once
                // per stub.
                if (itemStub == null)
                {
                    View inflatedStub = vsItem.inflate();
                    itemStub = (new ItemStub(inflatedStub));
                    // After inflation, setVisibility on the stub applies to the inflated view.
                    // Hiding it here makes the check below run show*Stub, which also hides the
                    // other two stubs.
                    vsItem.setVisibility(View.GONE);
                }

                if (vsItem.getVisibility() == View.GONE)
                {
                    showItemStub();
                }

                CommonFunctions.refreshDetailSumAmountView(
                        currentPosition.getQty_Already_OnDoc(),
                        currentPosition.getQty_Ordered_Normalized(),
                        currentProduct,
                        itemStub.tvAmount,
                        itemStub.tvAmountPack1,
                        itemStub.tvAmountPack2,
                        true,
                        activity
                );

                String SSCCItem = CommonFunctions.buildSsccCsv(currentPosition);
                // The SSCC line is hidden when the position has no SSCC values. Its text is still
                // set.
                itemStub.tvSSCC.setVisibility((SSCCItem.isEmpty() ? View.GONE : View.VISIBLE));
                itemStub.tvSSCC.setText(getString(R.string.on_sscc, SSCCItem));
                break;
            case 2:
                if (lotStub == null)
                {
                    View inflatedStub = vsLot.inflate();
                    lotStub = (new LotStub(inflatedStub));
                    vsLot.setVisibility(View.GONE);
                }

                if (vsLot.getVisibility() == View.GONE)
                {
                    showLotStub();
                }

                CommonFunctions.refreshDetailSumAmountView(
                        currentPosition.getQty_Already_OnDoc(),
                        currentPosition.getQty_Ordered_Normalized(),
                        currentProduct,
                        lotStub.tvAmount,
                        lotStub.tvAmountPack1,
                        lotStub.tvAmountPack2,
                        true,
                        activity
                );
                break;
            case 3:
            case 4:
                if (serialStub == null)
                {
                    View inflatedStub = vsSerial.inflate();
                    serialStub = (new SerialStub(inflatedStub));
                    vsSerial.setVisibility(View.GONE);
                }

                if (vsSerial.getVisibility() == View.GONE)
                {
                    showSerialStub();
                }

                CommonFunctions.refreshDetailSumAmountView(
                        currentPosition.getQty_Already_OnDoc(),
                        currentPosition.getQty_Ordered_Normalized(),
                        currentProduct,
                        serialStub.tvAmount,
                        serialStub.tvAmountPack1,
                        serialStub.tvAmountPack2,
                        true,
                        activity
                );
                break;
        }
    }

    /**
     * Exactly one of the three stubs is visible after this call.
     */
    private void showItemStub()
    {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }

    BigDecimal diffAmount = BigDecimal.ZERO;
    MultiAmountInput keyboard;
    private void itemStubOnAmountClick()
    {
        // Amount input needs a location, except for a product of bookkeeping type 2, where the
        // product alone is enough.
        if (currentLocation == null && (currentProduct == null || currentProduct.id_bookkeeping_type != 2))
        {
            return;
        }

        if (productConfirmed)
        {
            // Taps while the keyboard is already open are ignored, so a second input never stacks
            // on the first.
            if (keyboard != null && keyboard.isShowing())
            {
                return;
            }
            BigDecimal orderedAmount = (currentPosition != null) ? currentPosition.getQty_Ordered_Normalized() : BigDecimal.ZERO;
            keyboard = new MultiAmountInput(
                    currentPosition.getQty_Already_OnDoc(), orderedAmount,
                    (currentProduct != null) ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                    (currentProduct != null) ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                    this,
                    amount ->
                    {
                        if(amount == null) { amount = BigDecimal.ZERO; }
                        // Here the change is taken against the position's quantity already on the
                        // document, while the other callback uses the detail's Qty_Filled.
                        diffAmount = ((currentPosition != null) && (currentPosition.getQty_Already_OnDoc() != null)) ? amount.subtract(currentPosition.getQty_Already_OnDoc()) : amount;
                        // Passing ZERO makes itemStubOnChangeAmount use the diffAmount just
                        // computed unchanged.
                        itemStubOnChangeAmount(BigDecimal.ZERO, null);
                    },
                    amount ->
                    {
                        if (amount == null) { amount = BigDecimal.ZERO; }

                        diffAmount = ((currentPositionDetail != null) && (currentPositionDetail.getQty_Filled() != null)) ? amount.subtract(currentPositionDetail.getQty_Filled()) : amount;
                        itemStubOnChangeAmount(BigDecimal.ZERO, null);
                    },
                    () ->
                    {
                    },
                    (currentProduct != null) ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO
            );

            // Decimals are allowed only when allow_decimal is exactly 1.
            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
            keyboard.show();
            if (showCustomerOnPositionDetails)
            {
                if (currentPosition != null)
                {
                    keyboard.setCustomerName(currentPosition.getPicking_Head_Customer_Name());
                }
            }
        }
        else
        {
            AlertDialog ad = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
            if(!activity.isFinishing()) { ad.show(); }
        }
    }

    /**
     * Every amount change, by scan or keyboard, is refused with a warning until the product is
     * confirmed.
     */
    boolean productConfirmed = false;
    /**
     * True means no add-amount request is pending. While it is false, changes go to the buffer
     * below.
     */
    Boolean doneSendingAddAmountRequest = true;

    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();
    private void itemStubOnChangeAmount(BigDecimal newAmount, String scannedBarcode)
    {
        // While an earlier add-amount request is still pending, the change is only queued with its
        // barcode; diffAmount and the counter stay untouched until the queue is replayed.
        if (!doneSendingAddAmountRequest)
        {
            itemStubOnChangeAmountBuffer.add(new Pair<>(newAmount, scannedBarcode));
            return;
        }

        if (currentLocation == null && (currentProduct == null || currentProduct.id_bookkeeping_type != 2))
        {
            return;
        }

        if (newAmount == null)
        {
            return;
        }

        if (productConfirmed)
        {
            // diffAmount accumulates across calls, so each scan adds its amount to the running
            // change shown on the counter. The keyboard callbacks set diffAmount themselves and
            // pass ZERO, which leaves it as set.
            diffAmount = diffAmount.add(newAmount);

            setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);

            BigDecimal amtStub = BigDecimal.ZERO;
            if (currentPositionDetail != null && currentPositionDetail.getQty_Filled() != null)
            {
                amtStub = currentPositionDetail.getQty_Filled();
            }
            // The new filled amount is the detail's current Qty_Filled plus the accumulated
            // change. For example, filled 5 and diff +3 give 8.
            BigDecimal newAmountStub = amtStub.add(diffAmount);

            // A negative result is clamped to zero unless document setting 1036 is 1. Then
            // diffAmount becomes minus what was filled. For example, filled 2 and diff -5 give a
            // diff of -2 and a new amount of 0.
            if (newAmountStub.compareTo(BigDecimal.ZERO) < 0)
            {
                if (Session.getDocumentSetting(1036, this).getIntValue() != 1)
                {
                    diffAmount = amtStub.negate();
                    newAmountStub = BigDecimal.ZERO;
                }
            }

            // When the detail's ordered quantity is negative, any positive result is reset to
            // zero, with the diff set to cancel out what was filled.
            if (currentPositionDetail.getQty_Ordered_On_Detail().compareTo(BigDecimal.ZERO) < 0 && newAmountStub.compareTo(BigDecimal.ZERO) > 0)
            {
                diffAmount = amtStub.negate();
                newAmountStub = BigDecimal.ZERO;
            }

            // A negative value already carries its sign, and zero or positive gets an explicit
            // "+". stripTrailingZeros turns 3.00 into "+3".
            if (diffAmount.compareTo(BigDecimal.ZERO) < 0)
            {
                itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
            }
            else
            {
                itemStub.tvCounter.setText("+".concat(diffAmount.stripTrailingZeros().toPlainString()));
            }

            // A request is sent only when the filled amount actually changes. An unchanged result
            // just clears the counter.
            if (amtStub.compareTo(newAmountStub) != 0)
            {
                requestCreateNewDocumentPosition(newAmountStub, scannedBarcode);
            }
            else
            {
                if(itemStub != null)
                {
                    itemStub.clearAmountCounter();
                }
            }
        }
        else
        {
            AlertDialog ad = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
            if(!activity.isFinishing()) { ad.show(); }
        }
    }

    private void showLotStub()
    {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    private void lotStubOnLotClicked(String scannedLotSerial)
    {
        // A location is required first, then a confirmed product. Each missing step gets its own
        // warning.
        if (currentLocation != null)
        {
            if (productConfirmed == true && currentProduct != null)
            {
                boolean showRecallMsg = false;
                // With document setting 1115 on, a lot that has a recall date shows a blocking
                // message with that date as dd.MM.yyyy, and no amount input opens.
                if(CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false))
                {
                    ResponseProductSerial drpsSerial = getProductSerial(scannedLotSerial);

                    if (drpsSerial != null && drpsSerial.recall_date != null)
                    {
                        showRecallMsg = true;
                        BlockingAlertDialogBuilder.with(this)
                                .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(drpsSerial.recall_date)))
                                .setNegativeButton(R.string.ok, null)
                                .show();
                    }
                }

                if(!showRecallMsg)
                {
                    showLotInputs(scannedLotSerial, null, true);
                }
            }
            else
            {
                AlertDialog ad = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                if(!activity.isFinishing()) { ad.show(); }
            }
        }
        else
        {
            AlertDialog ad = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
            if(!activity.isFinishing()) { ad.show(); }
        }
    }

    //logic
    private void showLotInputs(String scannedLotSerial, ResponseStock drs, boolean manual)
    {
        //show amount inputs
        currentPositionDetail = currentPosition.getPickForSerial(scannedLotSerial);

        if(drs != null)
        {
            // With a stock row, its detail amount, parsed due date and create_new_stock flag drive
            // the input.
            showLotAmountInput(scannedLotSerial, drs.detail_amount, CommonFunctions.getDateFromString(drs.serial_due_date), null, manual, drs.create_new_stock);
        }
        else
        {
            // Without a stock row, the due date comes from the existing pick for this lot. There
            // is no change amount and no new stock.
            showLotAmountInput(scannedLotSerial, null, (currentPositionDetail != null) ? currentPositionDetail.getSerial_Due_Date() : null, null, manual, false);
        }
    }

    private void showLotAmountInput(final String scannedLotSerial, BigDecimal changeAmount, final Date dueDate, String serialOrlot, boolean manual, boolean create_new_stock)
    {
        // Non-manual input is booked without the keyboard when the change is positive, or when it
        // is negative with a due date on a position whose ordered quantity is negative. For
        // example, filled 4 and change 2 request 6. Manual input always opens the keyboard.
        if(manual == false && ((changeAmount != null && changeAmount.compareTo(BigDecimal.ZERO) > 0) || (dueDate != null && changeAmount.compareTo(BigDecimal.ZERO) < 0 && currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0)))
        {
            BigDecimal newAmountStub = ((currentPositionDetail != null) && (currentPositionDetail.getQty_Filled() != null)) ? currentPositionDetail.getQty_Filled().add(changeAmount) : changeAmount;
            requestCreateNewDocumentPosition(newAmountStub, scannedLotSerial, scannedLotSerial, dueDate, serialOrlot);
            return;
        }

        if (keyboard != null && keyboard.isShowing())
        {
            return;
        }

        // New stock with no known due date asks for the date first. The picker is prefilled from
        // the GS1 due date when one was read.
        if (create_new_stock && dueDate == null)
        {
            DatePicker dp = new DatePicker(this);
            if (gs1AnalyseResult != null && gs1AnalyseResult.getSerialDueDate() != null)
            {
                Calendar calTemp = Calendar.getInstance();
                calTemp.setTime(gs1AnalyseResult.getSerialDueDate());
                dp.updateDate(calTemp.get(Calendar.YEAR), calTemp.get(Calendar.MONTH), calTemp.get(Calendar.DAY_OF_MONTH));
            }

            CustomDatePicker cdp = new CustomDatePicker(dp, activity,
                    picker ->
                    {
                        Date selectedDate = CustomDatePicker.getDateFromDatePicker(picker);

                        // A GS1 count, when present, is parsed as the amount to book and skips the
                        // keyboard. It has to be a decimal string for the BigDecimal constructor.
                        if (gs1AnalyseResult != null && gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().isEmpty())
                        {
                            requestCreateNewDocumentPosition(new BigDecimal(gs1AnalyseResult.getCount()), scannedLotSerial, scannedLotSerial, selectedDate, serialOrlot);
                        }
                        else
                        {
                            keyboard = new MultiAmountInput(
                                    currentPositionDetail.getQty_Filled(), ((currentPositionDetail != null) ? currentPositionDetail.getQty_Ordered_On_Detail() : BigDecimal.ZERO),
                                    (currentProduct != null) ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                                    (currentProduct != null) ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                                    this,
                                    amount ->
                                    {
                                        if (amount == null) { amount = BigDecimal.ZERO; }

                                        // The request is sent only when the entered amount differs
                                        // from what is already filled. It is always sent when
                                        // nothing is filled yet.
                                        if (currentPositionDetail.getQty_Filled() == null || (currentPositionDetail.getQty_Filled() != null && amount.compareTo(currentPositionDetail.getQty_Filled()) != 0))
                                        {
                                            requestCreateNewDocumentPosition(amount, scannedLotSerial, scannedLotSerial, selectedDate, serialOrlot);
                                        }
                                    },
                                    (amount ->
                                    {
                                        BigDecimal newAmount = amount;
                                        if (newAmount == null) { newAmount = BigDecimal.ZERO; }

                                        if ((currentPositionDetail.getQty_Filled() == null) || (currentPositionDetail.getQty_Filled() != null && newAmount.compareTo(currentPositionDetail.getQty_Filled()) != 0))
                                        {
                                            requestCreateNewDocumentPosition(newAmount, scannedLotSerial, scannedLotSerial, selectedDate, serialOrlot);
                                        }
                                    }),
                                    () ->
                                    {
                                    },
                                    (currentProduct != null) ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO
                            );

                            keyboard.isAllowDecimal((currentProduct.allow_decimal == 1));
                            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
                            keyboard.show();
                            if (showCustomerOnPositionDetails)
                            {
                                if (currentPosition != null)
                                {
                                    keyboard.setCustomerName(currentPosition.getPicking_Head_Customer_Name());
                                }
                            }
                        }
                    },
                    null, null);

            cdp.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
            cdp.setShowGs1Format(true);
            cdp.show();
        }
        else
        {
            keyboard = new MultiAmountInput(
                    currentPositionDetail.getQty_Filled(), (currentPositionDetail != null) ? currentPositionDetail.getQty_Ordered_On_Pick() : BigDecimal.ZERO,
                    (currentProduct != null) ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                    (currentProduct != null) ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                    this,
                    amount ->
                    {
                        if (amount == null) { amount = BigDecimal.ZERO; }

                        currentPositionDetail.getQty_Filled();
                        // Entering the amount already filled sends nothing.
                        if (amount.compareTo(currentPositionDetail.getQty_Filled()) != 0)
                        {
                            requestCreateNewDocumentPosition(amount, scannedLotSerial, scannedLotSerial, dueDate, serialOrlot);
                        }
                    },
                    (amount ->
                    {
                        BigDecimal newAmount = amount;
                        if (newAmount == null) { newAmount = BigDecimal.ZERO; }

                        currentPositionDetail.getQty_Filled();
                        if (newAmount.compareTo(currentPositionDetail.getQty_Filled()) != 0)
                        {
                            requestCreateNewDocumentPosition(newAmount, scannedLotSerial, scannedLotSerial, dueDate, serialOrlot);
                        }
                    }),
                    () ->
                    {
                    },
                    (currentProduct != null) ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO
            );

            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
            keyboard.show();
            if (showCustomerOnPositionDetails)
            {
                if (currentPosition != null)
                {
                    keyboard.setCustomerName(currentPosition.getPicking_Head_Customer_Name());
                }
            }
        }
    }

    private void showSerialLotDateInput(final String scannedSerialLot, final Date currDueDate, String serialOrlot)
    {
        // This flag keeps a second date picker from opening. The select callback and both other
        // callbacks set it back to true.
        if (allowShowSerialLotDateInput)
        {
            allowShowSerialLotDateInput = false;
            final DatePicker dp = new DatePicker(this);
            if (currDueDate != null)
            {
                Calendar calTemp = Calendar.getInstance();
                calTemp.setTime(currDueDate);
                dp.updateDate(calTemp.get(Calendar.YEAR), calTemp.get(Calendar.MONTH), calTemp.get(Calendar.DAY_OF_MONTH));
            }

            CustomDatePicker cdp = new CustomDatePicker(dp, this, picker ->
            {
                Date selectedDate = CustomDatePicker.getDateFromDatePicker(picker);
                // A serial always books an amount of one, together with the chosen due date.
                requestCreateNewDocumentPosition(BigDecimal.ONE, scannedSerialLot, scannedSerialLot, selectedDate, serialOrlot);
                allowShowSerialLotDateInput = true;
            },
                    () -> { allowShowSerialLotDateInput = true; },
                    () -> { allowShowSerialLotDateInput = true; });

            cdp.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
            cdp.setShowGs1Format(true);
            cdp.show();
        }
    }

    ////////////////////////////////////////////GS1//////////////////////////////////////////////
    private boolean allowShowSerialLotDateInput = true;
    private GS1 gs1AnalyseResult = new GS1();
}
