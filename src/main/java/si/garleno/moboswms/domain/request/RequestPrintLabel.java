/*
 * Describes one label entry: a label count, serial, amount, due date string and a private checked
 * flag.
 */
package si.garleno.moboswms.domain.request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RequestPrintLabel {

    public int label_amount;
    public String serial;
    public BigDecimal amount;
    public String serial_due_date;
    private boolean checked;

    /**
     * The amount starts at BigDecimal.ZERO, so it is not null unless a caller assigns null.
     */
    public RequestPrintLabel() {
        this.amount = BigDecimal.ZERO;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Turns a Date into yyyy-MM-dd with a fresh Locale.US formatter, and null clears the field.
     */
    public void setSerialDueDate(Date serialDueDate){
        if(serialDueDate==null)
            this.serial_due_date=null;
        else
            this.serial_due_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(serialDueDate);
    }
}
