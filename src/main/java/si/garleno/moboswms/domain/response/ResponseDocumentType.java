/*
 * Describes a document type (id, type code, title and an error flag) and makes it Parcelable so it
 * can travel between Android components in a Bundle or Intent. CREATOR rebuilds instances through
 * the protected Parcel constructor, which reads back exactly what writeToParcel wrote. The
 * no-argument constructor plus setters is the other way to build one.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseDocumentType implements Parcelable {
    private int id;
    private String erp_document_type;
    private String title;
    private boolean blx_error;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getErp_document_type() {
        return erp_document_type;
    }

    public void setErp_document_type(String erp_document_type) {
        this.erp_document_type = erp_document_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Nothing here holds a file descriptor, so 0 is the correct content mask.
        return 0;
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public static final and
     * be named CREATOR.
     */
    public static final Creator<ResponseDocumentType> CREATOR = new Creator<ResponseDocumentType>() {
        @Override
        public ResponseDocumentType createFromParcel(Parcel in) {
            return new ResponseDocumentType(in);
        }

        @Override
        public ResponseDocumentType[] newArray(int size) {
            return new ResponseDocumentType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written in the order id, erp_document_type, title, blx_error. The Parcel constructor reads them in
        // that same order, so the two must change together.
        parcel.writeInt(this.id);
        parcel.writeString(this.erp_document_type);
        parcel.writeString(this.title);
        // The flag is stored as one byte, 1 for true and 0 for false, which the Parcel constructor
        // turns back into a boolean.
        parcel.writeByte(this.blx_error ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves id at 0, both strings null and the flag false until the setters are called.
     */
    public ResponseDocumentType() {
    }

    protected ResponseDocumentType(Parcel in) {
        this.id = in.readInt();
        this.erp_document_type = in.readString();
        this.title = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written in writeToParcel.
        this.blx_error = in.readByte() != 0;
    }

    public boolean isBlx_error() {
        return blx_error;
    }

    public void setBlx_error(boolean blx_error) {
        this.blx_error = blx_error;
    }
}
