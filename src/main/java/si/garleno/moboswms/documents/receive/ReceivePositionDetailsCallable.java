package si.garleno.moboswms.documents.receive;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Holds the arguments so the activity's static position-details task can be run later through
 * call(). Every field is final and set only in the constructor.
 */
public final class ReceivePositionDetailsCallable implements Callable {
    public final ReceivePositionDetailsActivity activity;
    public final BigDecimal amount;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final Date date;
    public final String fifthValue;
    public final String sixthValue;
    public final String seventhValue;

    public ReceivePositionDetailsCallable(ReceivePositionDetailsActivity receivePositionDetailsActivity, BigDecimal bigDecimal, String str, String str2, String str3, String str4, Date date, String str5, String str6, String str7) {
        this.activity = receivePositionDetailsActivity;
        this.amount = bigDecimal;
        this.firstValue = str;
        this.secondValue = str2;
        this.thirdValue = str3;
        this.fourthValue = str4;
        this.date = date;
        this.fifthValue = str5;
        this.sixthValue = str6;
        this.seventhValue = str7;
    }

    @Override
    public final Object call() {
        return ReceivePositionDetailsActivity.runPositionDetailsTask(this.activity, this.amount, this.firstValue, this.secondValue, this.thirdValue, this.fourthValue, this.date, this.fifthValue, this.sixthValue, this.seventhValue);
    }
}
