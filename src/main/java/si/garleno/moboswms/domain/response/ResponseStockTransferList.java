/*
 * Wraps a list of stock transfer lines and can be passed between Android components as a
 * Parcelable. It offers a total of the amounts and a lookup of a line by serial. The list is
 * created empty by both constructors, and the Parcel constructor fills it with readList.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ResponseStockTransferList implements Parcelable {

    public List<ResponseStockTransfer> stockTransferList;

    /**
     * Adds each line's amount and skips null amounts. For example, 2.5, null and 1 give 3.5. It
     * expects a non-null list without null entries, which the constructors provide until the field
     * is reassigned.
     */
    public BigDecimal sumAmount() {
        BigDecimal sum = BigDecimal.ZERO;
        for (ResponseStockTransfer srt: stockTransferList)
            sum = srt.amount != null ? sum.add(srt.amount) : sum;
        return sum;
    }

    public ResponseStockTransferList() {
        stockTransferList = new ArrayList<>();
    }

    /**
     * Returns the first line whose serial matches, ignoring case. The argument must be non-null
     * because equalsIgnoreCase is called on it. Null lines and lines without a serial are skipped.
     */
    public ResponseStockTransfer getStockTransfer(String serial) {
        if (stockTransferList != null) {
            for (ResponseStockTransfer sti : stockTransferList)
                if (sti != null && sti.serial != null && serial.equalsIgnoreCase (sti.serial))
                    return (sti);
        }
        // When nothing matches, a new empty transfer is returned instead of null, so callers must
        // look at its fields, such as an id of 0, to detect a miss.
        return new ResponseStockTransfer();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element together with its type, so reading needs the element class
        // loader passed in the Parcel constructor.
        dest.writeList(this.stockTransferList);
    }

    protected ResponseStockTransferList(Parcel in) {
        this.stockTransferList = new ArrayList<ResponseStockTransfer>();
        in.readList(this.stockTransferList, ResponseStockTransfer.class.getClassLoader());
    }

    public static final Creator<ResponseStockTransferList> CREATOR = new Creator<ResponseStockTransferList>() {
        @Override
        public ResponseStockTransferList createFromParcel(Parcel source) {
            return new ResponseStockTransferList(source);
        }

        @Override
        public ResponseStockTransferList[] newArray(int size) {
            return new ResponseStockTransferList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
