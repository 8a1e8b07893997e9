/*
 * Binds fifteen view fields of PrintLabelActivityRefactored to views looked up by id and nulls
 * them all on unbind. Its ids and field names match those bound for PrintLabelActivity, so
 * renaming a view id or field means updating both classes.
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

public class PrintLabelActivityRefactored_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private PrintLabelActivityRefactored target;

  public PrintLabelActivityRefactored_ViewBinding(PrintLabelActivityRefactored target) {
    // Defaults the search root to the decor view, which covers the whole window, toolbar and
    // content included.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target's fields are assigned directly, so they must not be private and this class must
   * stay in the target's package.
   */
  public PrintLabelActivityRefactored_ViewBinding(PrintLabelActivityRefactored target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class stops binding with an exception naming the field,
    // and the fields bound before it stay set.
    target.fab = Utils.findRequiredViewAsType(source, R.id.activity_print_label_fab, "field 'fab'", FloatingActionMenu.class);
    target.tvProductCode = Utils.findRequiredViewAsType(source, R.id.content_print_label_tv_product_code, "field 'tvProductCode'", TextView.class);
    target.spPrinter = Utils.findRequiredViewAsType(source, R.id.content_print_label_sp_printer, "field 'spPrinter'", Spinner.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.content_print_label_tv_product_name, "field 'tvProductName'", TextView.class);
    target.etBarcode = Utils.findRequiredViewAsType(source, R.id.content_print_label_et_product_barcode, "field 'etBarcode'", EditText.class);
    target.rvSerialList = Utils.findRequiredViewAsType(source, R.id.content_print_label_rv_serial_list, "field 'rvSerialList'", RecyclerView.class);
    target.tvNumberOfLabels = Utils.findRequiredViewAsType(source, R.id.content_print_number_of_labels_text, "field 'tvNumberOfLabels'", TextView.class);
    // By their ids these three buttons belong to the amount group and the three after tvAmount to
    // the number-of-labels group; swapping them would wire a button to the wrong group.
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
    PrintLabelActivityRefactored target = this.target;
    // The target is read and cleared before the fields are nulled, so a second call throws instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected even while the activity object
    // itself is still reachable.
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
