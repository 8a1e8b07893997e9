/*
 * Holds direct references to the thirteen child views of a print-label detail row: a LinearLayout
 * root with a checkbox and row, amount and serial views. Callers reach them through this object
 * without further lookups. inflate builds the layout and hands it to bind, and bind can also wrap
 * a view inflated elsewhere. bind looks each child up by id in a fixed order and stops at the
 * first absent one, naming it in the error, so an instance is built only when every view is
 * present.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class RvPrintLabelDetailElementBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot; bind requires it to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The four row layouts are looked up by ids named for document positions, so the layout must
     * define views under exactly those ids.
     */
    @NonNull
    public final LinearLayout rvDocumentPositionsElementRlFirstRow;

    @NonNull
    public final LinearLayout rvDocumentPositionsElementRlRowcontainer;

    @NonNull
    public final LinearLayout rvDocumentPositionsElementRlSecondRow;

    @NonNull
    public final LinearLayout rvDocumentPositionsElementRlThirdRow;

    /**
     * The print checkbox is only exposed here; this class sets no listener or checked state on it.
     */
    @NonNull
    public final AppCompatCheckBox rvPrintLabelDetailElementCbPrint;

    @NonNull
    public final LinearLayout rvPrintLabelDetailElementLlAmount;

    @NonNull
    public final LinearLayout rvPrintLabelDetailElementLlLabelAmount;

    @NonNull
    public final TextView rvPrintLabelDetailElementTvAmount;

    @NonNull
    public final TextView rvPrintLabelDetailElementTvLabelAmount;

    @NonNull
    public final TextView rvPrintLabelDetailElementTvSerial;

    @NonNull
    public final TextView rvPrintLabelDetailElementTvSerialDueDate;

    @NonNull
    public final TextView rvPrintLabelDetailElementTvSerialDueDateTitle;

    @NonNull
    public final TextView rvPrintLabelDetailElementTvSerialTitle;

    /**
     * Private, so instances come only from bind, which has already checked that every view is
     * non-null.
     */
    private RvPrintLabelDetailElementBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout rvDocumentPositionsElementRlFirstRow,
            @NonNull LinearLayout rvDocumentPositionsElementRlRowcontainer,
            @NonNull LinearLayout rvDocumentPositionsElementRlSecondRow,
            @NonNull LinearLayout rvDocumentPositionsElementRlThirdRow,
            @NonNull AppCompatCheckBox rvPrintLabelDetailElementCbPrint,
            @NonNull LinearLayout rvPrintLabelDetailElementLlAmount,
            @NonNull LinearLayout rvPrintLabelDetailElementLlLabelAmount,
            @NonNull TextView rvPrintLabelDetailElementTvAmount,
            @NonNull TextView rvPrintLabelDetailElementTvLabelAmount,
            @NonNull TextView rvPrintLabelDetailElementTvSerial,
            @NonNull TextView rvPrintLabelDetailElementTvSerialDueDate,
            @NonNull TextView rvPrintLabelDetailElementTvSerialDueDateTitle,
            @NonNull TextView rvPrintLabelDetailElementTvSerialTitle) {
        this.rootView = rootView;
        this.rvDocumentPositionsElementRlFirstRow = rvDocumentPositionsElementRlFirstRow;
        this.rvDocumentPositionsElementRlRowcontainer = rvDocumentPositionsElementRlRowcontainer;
        this.rvDocumentPositionsElementRlSecondRow = rvDocumentPositionsElementRlSecondRow;
        this.rvDocumentPositionsElementRlThirdRow = rvDocumentPositionsElementRlThirdRow;
        this.rvPrintLabelDetailElementCbPrint = rvPrintLabelDetailElementCbPrint;
        this.rvPrintLabelDetailElementLlAmount = rvPrintLabelDetailElementLlAmount;
        this.rvPrintLabelDetailElementLlLabelAmount = rvPrintLabelDetailElementLlLabelAmount;
        this.rvPrintLabelDetailElementTvAmount = rvPrintLabelDetailElementTvAmount;
        this.rvPrintLabelDetailElementTvLabelAmount = rvPrintLabelDetailElementTvLabelAmount;
        this.rvPrintLabelDetailElementTvSerial = rvPrintLabelDetailElementTvSerial;
        this.rvPrintLabelDetailElementTvSerialDueDate = rvPrintLabelDetailElementTvSerialDueDate;
        this.rvPrintLabelDetailElementTvSerialDueDateTitle = rvPrintLabelDetailElementTvSerialDueDateTitle;
        this.rvPrintLabelDetailElementTvSerialTitle = rvPrintLabelDetailElementTvSerialTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. With a null parent the inflater has no parent to
     * build layout parameters from, so the root's layout_ attributes take effect only once it is
     * added to a container.
     */
    @NonNull
    public static RvPrintLabelDetailElementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvPrintLabelDetailElementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent false and added afterwards. This way
        // bind receives the layout's own root, rather than the parent that inflate returns when it
        // attaches.
        View root = inflater.inflate(R.layout.rv_print_label_detail_element, parent, false);
        // When attachToParent is true the parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvPrintLabelDetailElementBinding bind(@NonNull View rootView) {
        // id is assigned before each search, so when a break leaves the labelled block, id still
        // holds the view that was missing and the error below can name it.
        int id;
        missingId: {
            // The ids are checked in this order and the first missing one ends the search, so a
            // layout lacking several views reports only the first of them.
            id = R.id.rv_document_positions_element_rl_first_row;
            LinearLayout rvDocumentPositionsElementRlFirstRow = ViewBindings.findChildViewById(rootView, id);
            if (rvDocumentPositionsElementRlFirstRow == null) {
                break missingId;
            }

            id = R.id.rv_document_positions_element_rl_rowcontainer;
            LinearLayout rvDocumentPositionsElementRlRowcontainer = ViewBindings.findChildViewById(rootView, id);
            if (rvDocumentPositionsElementRlRowcontainer == null) {
                break missingId;
            }

            id = R.id.rv_document_positions_element_rl_second_row;
            LinearLayout rvDocumentPositionsElementRlSecondRow = ViewBindings.findChildViewById(rootView, id);
            if (rvDocumentPositionsElementRlSecondRow == null) {
                break missingId;
            }

            id = R.id.rv_document_positions_element_rl_third_row;
            LinearLayout rvDocumentPositionsElementRlThirdRow = ViewBindings.findChildViewById(rootView, id);
            if (rvDocumentPositionsElementRlThirdRow == null) {
                break missingId;
            }

            id = R.id.rv_print_label_detail_element_cb_print;
            AppCompatCheckBox rvPrintLabelDetailElementCbPrint = ViewBindings.findChildViewById(rootView, id);
            if (rvPrintLabelDetailElementCbPrint == null) {
                break missingId;
            }

            id = R.id.rv_print_label_detail_element_ll_amount;
            LinearLayout rvPrintLabelDetailElementLlAmount = ViewBindings.findChildViewById(rootView, id);
            if (rvPrintLabelDetailElementLlAmount == null) {
                break missingId;
            }

            id = R.id.rv_print_label_detail_element_ll_label_amount;
            LinearLayout rvPrintLabelDetailElementLlLabelAmount = ViewBindings.findChildViewById(rootView, id);
            if (rvPrintLabelDetailElementLlLabelAmount == null) {
                break missingId;
            }

            id = R.id.rv_print_label_detail_element_tv_amount;
            TextView rvPrintLabelDetailElementTvAmount = ViewBindings.findChildViewById(rootView, id);
            if (rvPrintLabelDetailElementTvAmount == null) {
                break missingId;
            }

            id = R.id.rv_print_label_detail_element_tv_label_amount;
            TextView rvPrintLabelDetailElementTvLabelAmount = ViewBindings.findChildViewById(rootView, id);
            if (rvPrintLabelDetailElementTvLabelAmount == null) {
                break missingId;
            }

            id = R.id.rv_print_label_detail_element_tv_serial;
            TextView rvPrintLabelDetailElementTvSerial = ViewBindings.findChildViewById(rootView, id);
            if (rvPrintLabelDetailElementTvSerial == null) {
                break missingId;
            }

            id = R.id.rv_print_label_detail_element_tv_serial_due_date;
            TextView rvPrintLabelDetailElementTvSerialDueDate = ViewBindings.findChildViewById(rootView, id);
            if (rvPrintLabelDetailElementTvSerialDueDate == null) {
                break missingId;
            }

            id = R.id.rv_print_label_detail_element_tv_serial_due_date_title;
            TextView rvPrintLabelDetailElementTvSerialDueDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (rvPrintLabelDetailElementTvSerialDueDateTitle == null) {
                break missingId;
            }

            id = R.id.rv_print_label_detail_element_tv_serial_title;
            TextView rvPrintLabelDetailElementTvSerialTitle = ViewBindings.findChildViewById(rootView, id);
            if (rvPrintLabelDetailElementTvSerialTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, even when
            // every child was found.
            return new RvPrintLabelDetailElementBinding((LinearLayout) rootView,
                    rvDocumentPositionsElementRlFirstRow, rvDocumentPositionsElementRlRowcontainer,
                    rvDocumentPositionsElementRlSecondRow, rvDocumentPositionsElementRlThirdRow,
                    rvPrintLabelDetailElementCbPrint, rvPrintLabelDetailElementLlAmount,
                    rvPrintLabelDetailElementLlLabelAmount, rvPrintLabelDetailElementTvAmount,
                    rvPrintLabelDetailElementTvLabelAmount, rvPrintLabelDetailElementTvSerial,
                    rvPrintLabelDetailElementTvSerialDueDate,
                    rvPrintLabelDetailElementTvSerialDueDateTitle,
                    rvPrintLabelDetailElementTvSerialTitle);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message, so an absent checkbox, for example, yields the message text
        // followed by the full resource name of rv_print_label_detail_element_cb_print.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException rather than a checked exception, so callers of bind and inflate
        // are not forced to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
