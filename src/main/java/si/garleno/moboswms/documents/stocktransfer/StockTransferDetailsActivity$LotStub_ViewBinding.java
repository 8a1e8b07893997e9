/*
 * Binds the lot variant's amount text, two pack amount buttons, lot list and lot counter from a
 * caller-supplied source view into a StockTransferDetailsActivity.LotStub, and nulls them on
 * unbind, which may run only once.
 */
package si.garleno.moboswms.documents.stocktransfer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class StockTransferDetailsActivity$LotStub_ViewBinding implements Unbinder {
  private StockTransferDetailsActivity.LotStub target;

  public StockTransferDetailsActivity$LotStub_ViewBinding(StockTransferDetailsActivity.LotStub target,
      View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_lot_tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_lot_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_lot_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.rvPosLots = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_lot_rv_position_details, "field 'rvPosLots'", RecyclerView.class);
    // This id has a content_position_details prefix rather than the stock transfer one, yet it is
    // searched in the same source, so that view must lie inside the tree passed in.
    target.tvLotCount = Utils.findRequiredViewAsType(source, R.id.content_position_details_by_lot_tv_lot_counter, "field 'tvLotCount'", TextView.class);
  }

  @Override
  public void unbind() {
    StockTransferDetailsActivity.LotStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a second unbind throws the exception above.
    this.target = null;

    target.tvAmount = null;
    target.tvAmountPack1 = null;
    target.tvAmountPack2 = null;
    target.rvPosLots = null;
    target.tvLotCount = null;
  }
}
