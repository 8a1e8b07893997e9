package si.garleno.moboswms.documents.receive.picking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Bundles the activity and nine values so that a background task can run with them. Every field is
 * final, so the values are fixed when the object is built.
 */
public final /* synthetic */ class ReceivePickingPositionDetailsCallable implements Callable {
    public final /* synthetic */ ReceivePickingPositionDetailsActivity f$0;
    public final /* synthetic */ BigDecimal f$1;
    public final /* synthetic */ String f$2;
    public final /* synthetic */ String f$3;
    public final /* synthetic */ String f$4;
    public final /* synthetic */ String f$5;
    public final /* synthetic */ String f$6;
    public final /* synthetic */ String f$7;
    public final /* synthetic */ Date f$8;
    public final /* synthetic */ String f$9;

    public /* synthetic */ ReceivePickingPositionDetailsCallable(ReceivePickingPositionDetailsActivity receivePickingPositionDetailsActivity, BigDecimal bigDecimal, String str, String str2, String str3, String str4, String str5, String str6, Date date, String str7) {
        this.f$0 = receivePickingPositionDetailsActivity;
        this.f$1 = bigDecimal;
        this.f$2 = str;
        this.f$3 = str2;
        this.f$4 = str3;
        this.f$5 = str4;
        this.f$6 = str5;
        this.f$7 = str6;
        this.f$8 = date;
        this.f$9 = str7;
    }

    @Override
    public final Object call() {
        // Arguments go out in field order. Reordering the constructor parameters silently swaps
        // same-typed strings, because six of them are String.
        return ReceivePickingPositionDetailsActivity.$r8$lambda$j5OA2dYJG6CaQdaq_4bJzj8xSvQ(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9);
    }
}
