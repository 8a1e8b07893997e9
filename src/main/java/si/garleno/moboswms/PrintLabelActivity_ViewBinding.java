/*
 * Connects fifteen view fields of PrintLabelActivity to views in its layout and releases them on
 * unbind. Construction and unbind form a one-shot pair: the bindings are set once per instance and
 * cleared at most once.
 */
package si.garleno.moboswms;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

public class PrintLabelActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private PrintLabelActivity target;

  public PrintLabelActivity_ViewBinding(PrintLabelActivity target) {
    // The single-argument form is the one used for an activity; it searches from the window's
    // decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Passing another source view limits the lookups to that subtree.
   */
  public PrintLabelActivity_ViewBinding(PrintLabelActivity target, View source) {
    this.target = target;

    // Lookups run in the order written, and the first missing or mistyped view stops the
    // constructor with an exception naming its field.
    target.fab = Utils.findRequiredViewAsType(source, R.id.activity_print_label_fab, "field 'fab'", FloatingActionMenu.class);
    target.tvProductCode = Utils.findRequiredViewAsType(source, R.id.content_print_label_tv_product_code, "field 'tvProductCode'", TextView.class);
    target.spPrinter = Utils.findRequiredViewAsType(source, R.id.content_print_label_sp_printer, "field 'spPrinter'", Spinner.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.content_print_label_tv_product_name, "field 'tvProductName'", TextView.class);
    target.etBarcode = Utils.findRequiredViewAsType(source, R.id.content_print_label_et_product_barcode, "field 'etBarcode'", EditText.class);
    target.rvSerialList = Utils.findRequiredViewAsType(source, R.id.content_print_label_rv_serial_list, "field 'rvSerialList'", RecyclerView.class);
    // The number-of-labels text and the amount text use the content_print_number_of_labels and
    // content_print_amount id prefixes, while most other views use content_print_label.
    target.tvNumberOfLabels = Utils.findRequiredViewAsType(source, R.id.content_print_number_of_labels_text, "field 'tvNumberOfLabels'", TextView.class);
    target.btnAmountInPack1ForAmount = Utils.findRequiredViewAsType(source, R.id.content_print_label_amount_button_amount_in_pack_1, "field 'btnAmountInPack1ForAmount'", Button.class);
    target.btnAmountInPack2ForAmount = Utils.findRequiredViewAsType(source, R.id.content_print_label_amount_button_amount_in_pack_2, "field 'btnAmountInPack2ForAmount'", Button.class);
    target.btnAmountOnDocumentForAmount = Utils.findRequiredViewAsType(source, R.id.content_print_label_amount_button_amount_on_document, "field 'btnAmountOnDocumentForAmount'", Button.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_print_amount_text, "field 'tvAmount'", TextView.class);
    target.btnAmountInPack1ForNumOfLabels = Utils.findRequiredViewAsType(source, R.id.content_print_number_of_labels_button_amount_in_pack_1, "field 'btnAmountInPack1ForNumOfLabels'", Button.class);
    target.btnAmountInPack2ForNumOfLabels = Utils.findRequiredViewAsType(source, R.id.content_print_number_of_labels_button_amount_in_pack_2, "field 'btnAmountInPack2ForNumOfLabels'", Button.class);
    target.btnAmountOnDocumentForNumOfLabels = Utils.findRequiredViewAsType(source, R.id.content_print_number_of_labels_button_amount_on_document, "field 'btnAmountOnDocumentForNumOfLabels'", Button.class);
    target.tvSsccTitle = Utils.findRequiredViewAsType(source, R.id.content_print_label_sscc_title, "field 'tvSsccTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PrintLabelActivity target = this.target;
    // Throwing here makes a double unbind fail loudly instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a new binding has to be added to both
    // places.
    target.fab = null;
    target.tvProductCode = null;
    target.spPrinter = null;
    target.tvProductName = null;
    target.etBarcode = null;
    target.rvSerialList = null;
    target.tvNumberOfLabels = null;
    target.btnAmountInPack1ForAmount = null;
    target.btnAmountInPack2ForAmount = null;
    target.btnAmountOnDocumentForAmount = null;
    target.tvAmount = null;
    target.btnAmountInPack1ForNumOfLabels = null;
    target.btnAmountInPack2ForNumOfLabels = null;
    target.btnAmountOnDocumentForNumOfLabels = null;
    target.tvSsccTitle = null;
  }
}
