/*
 * Packs the arguments for one deferred operation of ReceivePickingPositionDetailsActivity into a
 * Callable. The constructor stores ten values in public final fields. call passes them unchanged,
 * in constructor order, to a static method of the activity and returns its result. Nothing runs
 * until call is invoked, and each invocation repeats the operation with the same arguments.
 */
package si.garleno.moboswms.documents.receive.picking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Raw Callable, so call returns Object and any user of the result must cast it.
 */
public final class ReceivePickingPositionDetailsCallable implements Callable {
    public final ReceivePickingPositionDetailsActivity activity;
    public final BigDecimal newAmount;
    public final String barcode;
    public final String barcodeFull;
    public final String productSerialVariety;
    public final String productSerialCountryCode;
    public final String serial;
    public final String serialLot;
    public final Date dueDate;
    public final String manufactureDate;

    public ReceivePickingPositionDetailsCallable(ReceivePickingPositionDetailsActivity activity, BigDecimal newAmount, String barcode, String barcodeFull, String productSerialVariety, String productSerialCountryCode, String serial, String serialLot, Date dueDate, String manufactureDate) {
        this.activity = activity;
        this.newAmount = newAmount;
        this.barcode = barcode;
        this.barcodeFull = barcodeFull;
        this.productSerialVariety = productSerialVariety;
        this.productSerialCountryCode = productSerialCountryCode;
        this.serial = serial;
        this.serialLot = serialLot;
        this.dueDate = dueDate;
        this.manufactureDate = manufactureDate;
    }

    @Override
    public final Object call() {
        // The activity goes in as the first argument because the target method is static. The
        // other nine follow in the same order as the constructor parameters.
        return ReceivePickingPositionDetailsActivity.$r8$lambda$j5OA2dYJG6CaQdaq_4bJzj8xSvQ(this.activity, this.newAmount, this.barcode, this.barcodeFull, this.productSerialVariety, this.productSerialCountryCode, this.serial, this.serialLot, this.dueDate, this.manufactureDate);
    }
}
