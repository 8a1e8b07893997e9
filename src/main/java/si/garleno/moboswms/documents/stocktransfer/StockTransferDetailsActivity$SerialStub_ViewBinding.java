/*
 * Binds the serial variant's amount text, two pack amount buttons and serial list from a
 * caller-supplied source view into a StockTransferDetailsActivity.SerialStub, and releases them on
 * unbind.
 */
package si.garleno.moboswms.documents.stocktransfer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class StockTransferDetailsActivity$SerialStub_ViewBinding implements Unbinder {
  private StockTransferDetailsActivity.SerialStub target;

  /**
   * Every lookup is required: a missing id or a view of another class throws
   * IllegalStateException, so source must contain all four ids.
   */
  public StockTransferDetailsActivity$SerialStub_ViewBinding(StockTransferDetailsActivity.SerialStub target,
      View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_serial_tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_serial_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_serial_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.rvPosSerials = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_serial_rv_position_serials, "field 'rvPosSerials'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StockTransferDetailsActivity.SerialStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding spent before clearing fields; a second unbind throws instead of repeating
    // the work.
    this.target = null;

    target.tvAmount = null;
    target.tvAmountPack1 = null;
    target.tvAmountPack2 = null;
    target.rvPosSerials = null;
  }
}
