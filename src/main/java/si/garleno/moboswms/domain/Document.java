/*
 * Carries one document type's configuration between Android components by flattening it into a
 * Parcel: identifiers, a numbering mask, counters, many optional yes/no switches, printer settings
 * and two lists. writeToParcel emits the fields in one fixed sequence. Both the Parcel
 * constructor, reached through CREATOR, and readFromParcel consume them in exactly that sequence.
 * Parcel stores no field names, so the three bodies must stay aligned entry by entry. Boxed
 * Boolean and Integer fields go through writeValue/readValue so that null survives the round trip,
 * while primitive ints go through writeInt/readInt.
 */
package si.garleno.moboswms.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.SupportClasses.IFC;

/**
 * All state is held in public mutable fields with no validation; any caller may set or read them
 * directly, and nothing here checks combinations of switches.
 */
public class Document implements Parcelable {


    /**
     * Declared first but serialized third, after erp_setting_id and erp_document_type; the parcel
     * sequence follows writeToParcel, not the field declarations.
     */
    public String title;
    public int erp_setting_id;
    public String erp_document_type;
    public String wms_mask;
    public int document_type_id;
    public String description;
    public int last_used_wms_num;
    public int last_used_erp_num;
    public int id_status;
    /**
     * This and the other Boolean fields are boxed, so each can be null, which is also their value
     * after the no-argument constructor; unboxing one in a condition such as if
     * (location_from_required) throws NullPointerException when it is null.
     */
    public Boolean location_from_required;
    public Boolean location_to_required;
    public Boolean department_required;
    public Boolean add_pack_amount_on_position;
    public Boolean default_order_confirm_status;
    public Boolean number_of_packages;
    public Boolean block_export;
    public Boolean convert_receive_to_sale_on_export;
    public Boolean close_erp_document_on_export;
    public Boolean disable_automatic_posting_in_erp;
    public Boolean fefo_issue_mandatory;
    /**
     * A primitive int, unlike its Boolean neighbours, so it is sent with writeInt and read with
     * readInt; it defaults to 0 and cannot carry null.
     */
    public int scanned_code_reflection;
    public Boolean add_amount_in_gs1_when_scanned;
    public Boolean add_amount_in_packing_when_scanned;
    public Boolean fill_to_the_expected_quantity_when_scanned;
    public Boolean add_one_piece_when_scanned;
    public Boolean allow_issue_lot_not_on_stock;
    public Boolean saop_get_pdf_for_document;
    /**
     * Boxed Integer, sent with writeValue so that a null value stays null instead of collapsing to
     * 0.
     */
    public Integer saop_report_id_for_document;
    public int worker_id;
    public String custom_field_1_name;
    public String custom_field_2_name;
    /**
     * Serialized as a typed list through CustomField.CREATOR, so each element is written without a
     * class name; a null list is written as length -1 and comes back null.
     */
    public List<CustomField> custom_field_list;
    /**
     * Serialized with the generic writeList, which tags each element by type, so every element
     * must be something Parcel.writeValue can handle; after a read this field always holds a fresh
     * list and is never null.
     */
    public List<IFC.DocumentSetting> document_setting_list;
    public int generate_label;
    public Boolean allow_connecting_multiple_documents;
    public Boolean export_position_note_to_saop_work_order ;
    public Boolean export_document_note_to_saop_work_order ;
    public Boolean limit_amount_on_position_by_packages;
    public Boolean hide_document_note;
    public Boolean hide_document_internal_note;
    public Boolean hide_position_note;
    public Boolean hide_position_internal_note;
    public Boolean automatically_confirm_all_locations_on_document;
    public Boolean export_position_order;
    public Boolean automatic_product_confirm;
    public Boolean block_document_close_if_not_100_completed;
    public Boolean allow_negative_amount_on_position;
    public Boolean set_position_note_if_serial_or_date_not_as_expected;
    /**
     * Text paired with the Boolean just above; the two are written and read back to back.
     */
    public String set_position_note_if_serial_or_date_not_as_expected_String;
    public Boolean set_position_note_if_serial_date_shorter_than_the_minimum_for_customer;
    public String set_position_note_if_serial_date_shorter_than_the_minimum_for_customer_String;
    /**
     * Declared as int although its sibling note switches are Booleans, so it uses
     * writeInt/readInt; changing its type means changing all three serialization bodies together,
     * or every later field is read from the wrong position.
     */
    public int set_document_note_if_position_note_for_serial_or_date_exists;
    public String set_document_note_if_position_note_for_serial_or_date_exists_String;
    /**
     * Nullable Integer sent with writeValue, so a null id survives the round trip rather than
     * becoming 0.
     */
    public Integer id_printer;
    public Boolean default_printer_on_document ;
    public Boolean printer_priority_on_document;
    public Boolean pantheon_show_certificate_warning;
    public Boolean pantheon_show_note_warning;
    public Boolean pantheon_show_description_warning;
    public Boolean pantheon_show_technical_description_warning;
    public Boolean serial_number_is_optional;
    public Boolean pricer_enabled;
    public Boolean jungheinrich_enabled;
    public Boolean work_order;

    /**
     * Leaves every int at 0 and every String, Boolean, Integer and list at null; used when a
     * Document is built field by field rather than unparcelled.
     */
    public Document() {
    }

    /**
     * Returns 0 because no field holds a file descriptor; Parcelable uses this bitmask only to
     * flag such contents.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Appends fields in the single order the readers expect; flags is not consulted, so the output
     * is the same in every context. To add a field, append a write here and a matching read at the
     * same position in both readFromParcel and the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.erp_setting_id);
        // Order matters even between fields of the same type: if a reader swapped the reads of
        // title and erp_document_type, no error would occur, and each field would silently receive
        // the other's text.
        dest.writeString(this.erp_document_type);
        dest.writeString(this.title);
        dest.writeString(this.wms_mask);
        dest.writeInt(this.document_type_id);
        dest.writeString(this.description);
        dest.writeInt(this.last_used_wms_num);
        dest.writeInt(this.last_used_erp_num);
        dest.writeInt(this.id_status);
        // writeValue prefixes each value with a type tag before the data, which is how readValue
        // later recognizes a null Boolean; writeInt could not represent null.
        dest.writeValue(this.location_from_required);
        dest.writeValue(this.location_to_required);
        dest.writeValue(this.department_required);
        dest.writeValue(this.add_pack_amount_on_position);
        dest.writeValue(this.default_order_confirm_status);
        dest.writeValue(this.number_of_packages);
        dest.writeValue(this.block_export);
        dest.writeValue(this.convert_receive_to_sale_on_export);
        dest.writeValue(this.close_erp_document_on_export);
        dest.writeValue(this.disable_automatic_posting_in_erp);
        dest.writeValue(this.fefo_issue_mandatory);
        // Plain int among the Boolean flags; the readers must call readInt at this exact position,
        // not readValue.
        dest.writeInt(this.scanned_code_reflection);
        dest.writeValue(this.add_amount_in_gs1_when_scanned);
        dest.writeValue(this.add_amount_in_packing_when_scanned);
        dest.writeValue(this.fill_to_the_expected_quantity_when_scanned);
        dest.writeValue(this.add_one_piece_when_scanned);
        dest.writeValue(this.allow_issue_lot_not_on_stock);
        dest.writeValue(this.saop_get_pdf_for_document);
        // Integer through writeValue, keeping null distinct from 0.
        dest.writeValue(this.saop_report_id_for_document);
        dest.writeInt(this.worker_id);
        dest.writeString(this.custom_field_1_name);
        dest.writeString(this.custom_field_2_name);
        // writeTypedList writes the size and then each CustomField through its own writeToParcel,
        // without class names; the readers pair this with
        // createTypedArrayList(CustomField.CREATOR).
        dest.writeTypedList(this.custom_field_list);
        // writeList stores the size and then each element via writeValue with its type tag, so the
        // reader needs a class loader that can find IFC.DocumentSetting.
        dest.writeList(this.document_setting_list);
        dest.writeInt(this.generate_label);
        dest.writeValue(this.allow_connecting_multiple_documents);
        dest.writeValue(this.export_position_note_to_saop_work_order);
        dest.writeValue(this.export_document_note_to_saop_work_order);
        dest.writeValue(this.limit_amount_on_position_by_packages);
        dest.writeValue(this.hide_document_note);
        dest.writeValue(this.hide_document_internal_note);
        dest.writeValue(this.hide_position_note);
        dest.writeValue(this.hide_position_internal_note);
        dest.writeValue(this.automatically_confirm_all_locations_on_document);
        dest.writeValue(this.export_position_order);
        dest.writeValue(this.automatic_product_confirm);
        dest.writeValue(this.block_document_close_if_not_100_completed);
        dest.writeValue(this.allow_negative_amount_on_position);
        dest.writeValue(this.set_position_note_if_serial_or_date_not_as_expected);
        dest.writeString(this.set_position_note_if_serial_or_date_not_as_expected_String);
        dest.writeValue(this.set_position_note_if_serial_date_shorter_than_the_minimum_for_customer);
        dest.writeString(this.set_position_note_if_serial_date_shorter_than_the_minimum_for_customer_String);
        // Sent as an int to match the int field; the readers call readInt at this position.
        dest.writeInt(this.set_document_note_if_position_note_for_serial_or_date_exists);
        dest.writeString(this.set_document_note_if_position_note_for_serial_or_date_exists_String);
        dest.writeValue(this.id_printer);
        dest.writeValue(this.default_printer_on_document);
        dest.writeValue(this.printer_priority_on_document);
        dest.writeValue(this.pantheon_show_certificate_warning);
        dest.writeValue(this.pantheon_show_note_warning);
        dest.writeValue(this.pantheon_show_description_warning);
        dest.writeValue(this.pantheon_show_technical_description_warning);
        dest.writeValue(this.serial_number_is_optional);
        dest.writeValue(this.pricer_enabled);
        dest.writeValue(this.jungheinrich_enabled);
        // Last entry; a new trailing field goes after this write and must be mirrored at the end
        // of both readers.
        dest.writeValue(this.work_order);
    }

    /**
     * Refills an existing instance from a Parcel positioned at the start of a Document written by
     * writeToParcel. It repeats the constructor's reads step for step, so the two must be edited
     * together, and every field is overwritten.
     */
    public void readFromParcel(Parcel source) {
        this.erp_setting_id = source.readInt();
        this.erp_document_type = source.readString();
        this.title = source.readString();
        this.wms_mask = source.readString();
        this.document_type_id = source.readInt();
        this.description = source.readString();
        this.last_used_wms_num = source.readInt();
        this.last_used_erp_num = source.readInt();
        this.id_status = source.readInt();
        // readValue returns whatever type the tag announces, or null for a written null; the cast
        // throws ClassCastException if the read and write sequences have drifted apart and a
        // different type appears here.
        this.location_from_required = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.location_to_required = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.department_required = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.add_pack_amount_on_position = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.default_order_confirm_status = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.number_of_packages = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.block_export = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.convert_receive_to_sale_on_export = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.close_erp_document_on_export = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.disable_automatic_posting_in_erp = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.fefo_issue_mandatory = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.scanned_code_reflection = source.readInt();
        this.add_amount_in_gs1_when_scanned = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.add_amount_in_packing_when_scanned = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.fill_to_the_expected_quantity_when_scanned = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.add_one_piece_when_scanned = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.allow_issue_lot_not_on_stock = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.saop_get_pdf_for_document = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.saop_report_id_for_document = (Integer) source.readValue(Integer.class.getClassLoader());
        this.worker_id = source.readInt();
        this.custom_field_1_name = source.readString();
        this.custom_field_2_name = source.readString();
        // Builds a new ArrayList using CustomField.CREATOR for each element; it returns null if a
        // null list was written.
        this.custom_field_list = source.createTypedArrayList(CustomField.CREATOR);
        // A new list is created first because readList appends into an existing list rather than
        // returning one; this also replaces any list the instance held before.
        this.document_setting_list = new ArrayList<IFC.DocumentSetting>();
        // The class loader of IFC.DocumentSetting is passed so that readValue can instantiate that
        // element class when it meets its tag.
        source.readList(this.document_setting_list, IFC.DocumentSetting.class.getClassLoader());
        this.generate_label = source.readInt();
        this.allow_connecting_multiple_documents = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.export_position_note_to_saop_work_order = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.export_document_note_to_saop_work_order = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.limit_amount_on_position_by_packages = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.hide_document_note = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.hide_document_internal_note = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.hide_position_note = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.hide_position_internal_note = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.automatically_confirm_all_locations_on_document = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.export_position_order = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.automatic_product_confirm = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.block_document_close_if_not_100_completed = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.allow_negative_amount_on_position = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.set_position_note_if_serial_or_date_not_as_expected = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.set_position_note_if_serial_or_date_not_as_expected_String = source.readString();
        this.set_position_note_if_serial_date_shorter_than_the_minimum_for_customer = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.set_position_note_if_serial_date_shorter_than_the_minimum_for_customer_String = source.readString();
        // readInt, matching the writeInt at the same position in writeToParcel.
        this.set_document_note_if_position_note_for_serial_or_date_exists = source.readInt();
        this.set_document_note_if_position_note_for_serial_or_date_exists_String = source.readString();
        this.id_printer = (Integer) source.readValue(Integer.class.getClassLoader());
        this.default_printer_on_document = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.printer_priority_on_document = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.pantheon_show_certificate_warning = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.pantheon_show_note_warning = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.pantheon_show_description_warning = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.pantheon_show_technical_description_warning = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.serial_number_is_optional = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.pricer_enabled = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.jungheinrich_enabled = (Boolean) source.readValue(Boolean.class.getClassLoader());
        // Final read; the parcel position now sits just past this Document, so anything parcelled
        // after it can be read next.
        this.work_order = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Called by CREATOR to build a Document from a Parcel, reading the same sequence as
     * readFromParcel. Because it is protected, code outside this package and its subclasses
     * obtains instances through CREATOR or the public constructor.
     */
    protected Document(Parcel in) {
        this.erp_setting_id = in.readInt();
        this.erp_document_type = in.readString();
        this.title = in.readString();
        this.wms_mask = in.readString();
        this.document_type_id = in.readInt();
        this.description = in.readString();
        this.last_used_wms_num = in.readInt();
        this.last_used_erp_num = in.readInt();
        this.id_status = in.readInt();
        this.location_from_required = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.location_to_required = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.department_required = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.add_pack_amount_on_position = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.default_order_confirm_status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.number_of_packages = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.block_export = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.convert_receive_to_sale_on_export = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.close_erp_document_on_export = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.disable_automatic_posting_in_erp = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.fefo_issue_mandatory = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.scanned_code_reflection = in.readInt();
        this.add_amount_in_gs1_when_scanned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.add_amount_in_packing_when_scanned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.fill_to_the_expected_quantity_when_scanned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.add_one_piece_when_scanned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.allow_issue_lot_not_on_stock = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.saop_get_pdf_for_document = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.saop_report_id_for_document = (Integer) in.readValue(Integer.class.getClassLoader());
        this.worker_id = in.readInt();
        this.custom_field_1_name = in.readString();
        this.custom_field_2_name = in.readString();
        // Same typed-list read as in readFromParcel; the result is null when a null list was
        // written, so code iterating custom_field_list must check for null.
        this.custom_field_list = in.createTypedArrayList(CustomField.CREATOR);
        this.document_setting_list = new ArrayList<IFC.DocumentSetting>();
        // Fills the freshly created list, so document_setting_list is never null after
        // construction from a Parcel, even when custom_field_list is.
        in.readList(this.document_setting_list, IFC.DocumentSetting.class.getClassLoader());
        this.generate_label = in.readInt();
        this.allow_connecting_multiple_documents = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.export_position_note_to_saop_work_order = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.export_document_note_to_saop_work_order = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.limit_amount_on_position_by_packages = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hide_document_note = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hide_document_internal_note = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hide_position_note = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hide_position_internal_note = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.automatically_confirm_all_locations_on_document = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.export_position_order = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.automatic_product_confirm = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.block_document_close_if_not_100_completed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.allow_negative_amount_on_position = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.set_position_note_if_serial_or_date_not_as_expected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.set_position_note_if_serial_or_date_not_as_expected_String = in.readString();
        this.set_position_note_if_serial_date_shorter_than_the_minimum_for_customer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.set_position_note_if_serial_date_shorter_than_the_minimum_for_customer_String = in.readString();
        this.set_document_note_if_position_note_for_serial_or_date_exists = in.readInt();
        this.set_document_note_if_position_note_for_serial_or_date_exists_String = in.readString();
        this.id_printer = (Integer) in.readValue(Integer.class.getClassLoader());
        this.default_printer_on_document = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.printer_priority_on_document = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.pantheon_show_certificate_warning = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.pantheon_show_note_warning = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.pantheon_show_description_warning = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.pantheon_show_technical_description_warning = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.serial_number_is_optional = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.pricer_enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.jungheinrich_enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.work_order = (Boolean) in.readValue(Boolean.class .getClassLoader());
    }

    /**
     * Static factory that the Parcel framework looks up by the name CREATOR to rebuild Documents,
     * for example from an Intent extra or a saved Bundle.
     */
    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes exactly the fields
            // writeToParcel produced.
            return new Document(source);
        }

        @Override
        public Document[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when
            // unparcelling Document arrays.
            return new Document[size];
        }
    };
}
