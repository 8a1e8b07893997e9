/*
 * Carries the arguments of one position details task so it can run later as a Callable. The
 * constructor stores the activity, new amount, barcodes, serial, lot, date and product serial
 * values, and call passes them unchanged to ReceivePositionDetailsActivity.runPositionDetailsTask
 * and returns its result.
 */
package si.garleno.moboswms.documents.receive;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * A raw Callable, so call returns Object and callers must cast the result.
 */
public final class ReceivePositionDetailsCallable implements Callable {
    public final ReceivePositionDetailsActivity activity;
    public final BigDecimal newAmount;
    public final String barcodeFull;
    public final String barcode;
    public final String serial;
    public final String serialLot;
    public final Date date;
    public final String productSerialVariety;
    public final String productSerialCountryCode;
    public final String manufactureDate;

    public ReceivePositionDetailsCallable(ReceivePositionDetailsActivity activity, BigDecimal newAmount, String barcodeFull, String barcode, String serial, String serialLot, Date date, String productSerialVariety, String productSerialCountryCode, String manufactureDate) {
        this.activity = activity;
        this.newAmount = newAmount;
        this.barcodeFull = barcodeFull;
        this.barcode = barcode;
        this.serial = serial;
        this.serialLot = serialLot;
        this.date = date;
        this.productSerialVariety = productSerialVariety;
        this.productSerialCountryCode = productSerialCountryCode;
        this.manufactureDate = manufactureDate;
    }

    @Override
    public final Object call() {
        // Each call runs the task again with the same stored values on whatever thread invokes it;
        // the activity is passed explicitly because the target method is static.
        return ReceivePositionDetailsActivity.runPositionDetailsTask(this.activity, this.newAmount, this.barcodeFull, this.barcode, this.serial, this.serialLot, this.date, this.productSerialVariety, this.productSerialCountryCode, this.manufactureDate);
    }
}
