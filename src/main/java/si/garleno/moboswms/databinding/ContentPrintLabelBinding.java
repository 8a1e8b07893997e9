/*
 * Binds the content_print_label layout, a LinearLayout root with sixteen child views. These are
 * buttons, text views, a barcode EditText, a RecyclerView and a printer Spinner. inflate builds
 * the tree and passes its root to bind. bind finds every child by id and only then calls the
 * private constructor, so a binding either has all sixteen views or is never created. The binding
 * holds references only: it attaches no listeners, adapters or text, so callers wire up every view
 * themselves after getting the instance.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentPrintLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentPrintAmountText;

  /**
   * This and the next two buttons are bound like the three number-of-labels buttons further down.
   * The binding treats them as six independent fields with no link between the two groups.
   */
  @NonNull
  public final Button contentPrintLabelAmountButtonAmountInPack1;

  @NonNull
  public final Button contentPrintLabelAmountButtonAmountInPack2;

  @NonNull
  public final Button contentPrintLabelAmountButtonAmountOnDocument;

  /**
   * An EditText, unlike the other text fields, so callers can read user or scanner input from it.
   */
  @NonNull
  public final EditText contentPrintLabelEtProductBarcode;

  /**
   * Holds only the RecyclerView itself; it has no layout manager or adapter set by this class.
   */
  @NonNull
  public final RecyclerView contentPrintLabelRvSerialList;

  /**
   * Any items or selection listener for this Spinner must be supplied by the caller.
   */
  @NonNull
  public final Spinner contentPrintLabelSpPrinter;

  @NonNull
  public final TextView contentPrintLabelSsccTitle;

  @NonNull
  public final TextView contentPrintLabelTvPrinterTitle;

  @NonNull
  public final TextView contentPrintLabelTvProductCode;

  @NonNull
  public final TextView contentPrintLabelTvProductName;

  @NonNull
  public final TextView contentPrintLabelTvProductTitle;

  @NonNull
  public final Button contentPrintNumberOfLabelsButtonAmountInPack1;

  @NonNull
  public final Button contentPrintNumberOfLabelsButtonAmountInPack2;

  @NonNull
  public final Button contentPrintNumberOfLabelsButtonAmountOnDocument;

  @NonNull
  public final TextView contentPrintNumberOfLabelsText;

  /**
   * Takes the root plus sixteen views in the same order bind finds them. Being private, it can
   * only be reached after bind has checked each one for null.
   */
  private ContentPrintLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentPrintAmountText,
      @NonNull Button contentPrintLabelAmountButtonAmountInPack1,
      @NonNull Button contentPrintLabelAmountButtonAmountInPack2,
      @NonNull Button contentPrintLabelAmountButtonAmountOnDocument,
      @NonNull EditText contentPrintLabelEtProductBarcode,
      @NonNull RecyclerView contentPrintLabelRvSerialList,
      @NonNull Spinner contentPrintLabelSpPrinter, @NonNull TextView contentPrintLabelSsccTitle,
      @NonNull TextView contentPrintLabelTvPrinterTitle,
      @NonNull TextView contentPrintLabelTvProductCode,
      @NonNull TextView contentPrintLabelTvProductName,
      @NonNull TextView contentPrintLabelTvProductTitle,
      @NonNull Button contentPrintNumberOfLabelsButtonAmountInPack1,
      @NonNull Button contentPrintNumberOfLabelsButtonAmountInPack2,
      @NonNull Button contentPrintNumberOfLabelsButtonAmountOnDocument,
      @NonNull TextView contentPrintNumberOfLabelsText) {
    this.rootView = rootView;
    this.contentPrintAmountText = contentPrintAmountText;
    this.contentPrintLabelAmountButtonAmountInPack1 = contentPrintLabelAmountButtonAmountInPack1;
    this.contentPrintLabelAmountButtonAmountInPack2 = contentPrintLabelAmountButtonAmountInPack2;
    this.contentPrintLabelAmountButtonAmountOnDocument = contentPrintLabelAmountButtonAmountOnDocument;
    this.contentPrintLabelEtProductBarcode = contentPrintLabelEtProductBarcode;
    this.contentPrintLabelRvSerialList = contentPrintLabelRvSerialList;
    this.contentPrintLabelSpPrinter = contentPrintLabelSpPrinter;
    this.contentPrintLabelSsccTitle = contentPrintLabelSsccTitle;
    this.contentPrintLabelTvPrinterTitle = contentPrintLabelTvPrinterTitle;
    this.contentPrintLabelTvProductCode = contentPrintLabelTvProductCode;
    this.contentPrintLabelTvProductName = contentPrintLabelTvProductName;
    this.contentPrintLabelTvProductTitle = contentPrintLabelTvProductTitle;
    this.contentPrintNumberOfLabelsButtonAmountInPack1 = contentPrintNumberOfLabelsButtonAmountInPack1;
    this.contentPrintNumberOfLabelsButtonAmountInPack2 = contentPrintNumberOfLabelsButtonAmountInPack2;
    this.contentPrintNumberOfLabelsButtonAmountOnDocument = contentPrintNumberOfLabelsButtonAmountOnDocument;
    this.contentPrintNumberOfLabelsText = contentPrintNumberOfLabelsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPrintLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns the root unattached, with its layout_* attributes not applied against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPrintLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root; the parent, if given, only supplies
    // layout params. With attachToParent true, addView attaches the root and parent must be
    // non-null.
    View root = inflater.inflate(R.layout.content_print_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPrintLabelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Sixteen lookups run in alphabetical id order. Each assigns id before searching, so a null
    // result breaks out with id naming the failing view, and no later lookup runs.
    missingId: {
      id = R.id.content_print_amount_text;
      TextView contentPrintAmountText = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintAmountText == null) {
        break missingId;
      }

      id = R.id.content_print_label_amount_button_amount_in_pack_1;
      Button contentPrintLabelAmountButtonAmountInPack1 = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintLabelAmountButtonAmountInPack1 == null) {
        break missingId;
      }

      id = R.id.content_print_label_amount_button_amount_in_pack_2;
      Button contentPrintLabelAmountButtonAmountInPack2 = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintLabelAmountButtonAmountInPack2 == null) {
        break missingId;
      }

      id = R.id.content_print_label_amount_button_amount_on_document;
      Button contentPrintLabelAmountButtonAmountOnDocument = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintLabelAmountButtonAmountOnDocument == null) {
        break missingId;
      }

      // For example, if this barcode view were the only one missing, the first four lookups would
      // succeed and the exception would name content_print_label_et_product_barcode.
      id = R.id.content_print_label_et_product_barcode;
      EditText contentPrintLabelEtProductBarcode = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintLabelEtProductBarcode == null) {
        break missingId;
      }

      id = R.id.content_print_label_rv_serial_list;
      RecyclerView contentPrintLabelRvSerialList = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintLabelRvSerialList == null) {
        break missingId;
      }

      id = R.id.content_print_label_sp_printer;
      // The lookup returns the type the local variable expects. The layout's view under this id
      // must therefore be a Spinner, or the assignment throws ClassCastException.
      Spinner contentPrintLabelSpPrinter = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintLabelSpPrinter == null) {
        break missingId;
      }

      id = R.id.content_print_label_sscc_title;
      TextView contentPrintLabelSsccTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintLabelSsccTitle == null) {
        break missingId;
      }

      id = R.id.content_print_label_tv_printer_title;
      TextView contentPrintLabelTvPrinterTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintLabelTvPrinterTitle == null) {
        break missingId;
      }

      id = R.id.content_print_label_tv_product_code;
      TextView contentPrintLabelTvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintLabelTvProductCode == null) {
        break missingId;
      }

      id = R.id.content_print_label_tv_product_name;
      TextView contentPrintLabelTvProductName = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintLabelTvProductName == null) {
        break missingId;
      }

      id = R.id.content_print_label_tv_product_title;
      TextView contentPrintLabelTvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintLabelTvProductTitle == null) {
        break missingId;
      }

      id = R.id.content_print_number_of_labels_button_amount_in_pack_1;
      Button contentPrintNumberOfLabelsButtonAmountInPack1 = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintNumberOfLabelsButtonAmountInPack1 == null) {
        break missingId;
      }

      id = R.id.content_print_number_of_labels_button_amount_in_pack_2;
      Button contentPrintNumberOfLabelsButtonAmountInPack2 = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintNumberOfLabelsButtonAmountInPack2 == null) {
        break missingId;
      }

      id = R.id.content_print_number_of_labels_button_amount_on_document;
      Button contentPrintNumberOfLabelsButtonAmountOnDocument = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintNumberOfLabelsButtonAmountOnDocument == null) {
        break missingId;
      }

      id = R.id.content_print_number_of_labels_text;
      TextView contentPrintNumberOfLabelsText = ViewBindings.findChildViewById(rootView, id);
      if (contentPrintNumberOfLabelsText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast requires the layout root
      // to be a LinearLayout.
      return new ContentPrintLabelBinding((LinearLayout) rootView, contentPrintAmountText,
          contentPrintLabelAmountButtonAmountInPack1, contentPrintLabelAmountButtonAmountInPack2,
          contentPrintLabelAmountButtonAmountOnDocument, contentPrintLabelEtProductBarcode,
          contentPrintLabelRvSerialList, contentPrintLabelSpPrinter, contentPrintLabelSsccTitle,
          contentPrintLabelTvPrinterTitle, contentPrintLabelTvProductCode,
          contentPrintLabelTvProductName, contentPrintLabelTvProductTitle,
          contentPrintNumberOfLabelsButtonAmountInPack1,
          contentPrintNumberOfLabelsButtonAmountInPack2,
          contentPrintNumberOfLabelsButtonAmountOnDocument, contentPrintNumberOfLabelsText);
    }
    // getResourceName turns the failing numeric id into package:type/entry form for the message.
    // The exception is a NullPointerException, not a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
