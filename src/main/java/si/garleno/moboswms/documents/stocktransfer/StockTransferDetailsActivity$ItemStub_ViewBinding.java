/*
 * Binds seven views of the item variant of the stock transfer details screen into a
 * StockTransferDetailsActivity.ItemStub and nulls them on unbind. Only a constructor taking an
 * explicit source view exists, so the caller chooses which view tree is searched, and that tree
 * must hold every id below. No click listeners are attached, and unbind throws if called a second
 * time.
 */
package si.garleno.moboswms.documents.stocktransfer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class StockTransferDetailsActivity$ItemStub_ViewBinding implements Unbinder {
  private StockTransferDetailsActivity.ItemStub target;

  public StockTransferDetailsActivity$ItemStub_ViewBinding(StockTransferDetailsActivity.ItemStub target,
      View source) {
    this.target = target;

    target.llAmount = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_item_ll_amount, "field 'llAmount'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_item_tv_amount, "field 'tvAmount'", TextView.class);
    // The pack amount fields are typed as ImageButtonWithColorCheck, so the cast fails unless the
    // layout element is that class or a subclass of it.
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_item_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_item_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.ibRemove = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_item_ib_remove, "field 'ibRemove'", ImageButton.class);
    target.ibAdd = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_item_ib_add, "field 'ibAdd'", ImageButton.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_item_tv_amount_counter, "field 'tvCounter'", TextView.class);
  }

  @Override
  public void unbind() {
    StockTransferDetailsActivity.ItemStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails fast at the check above.
    this.target = null;

    target.llAmount = null;
    target.tvAmount = null;
    target.tvAmountPack1 = null;
    target.tvAmountPack2 = null;
    target.ibRemove = null;
    target.ibAdd = null;
    target.tvCounter = null;
  }
}
