/*
 * Holds typed references to the views of the content_stock_transfer_details_by_item layout, whose
 * root is a RelativeLayout. Both inflate overloads inflate that layout and pass its root to bind.
 * bind looks up the eight child views by id in a fixed order and builds the holder only when every
 * lookup succeeds. The first missing id throws a NullPointerException that names that id. All
 * fields are final and set once in the private constructor, so a holder always refers to one
 * complete view tree.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public final class ContentStockTransferDetailsByItemBinding implements ViewBinding {
  /**
   * getRoot returns this. It is typed RelativeLayout because bind casts the root view to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentStockTransferDetailsByItemControl;

  @NonNull
  public final ImageButton contentStockTransferDetailsByItemIbAdd;

  @NonNull
  public final ImageButton contentStockTransferDetailsByItemIbRemove;

  @NonNull
  public final LinearLayout contentStockTransferDetailsByItemLlAmount;

  @NonNull
  public final TextView contentStockTransferDetailsByItemTvAmount;

  /**
   * Declared as ImageButtonWithColorCheck, as is contentStockTransferDetailsByItemTvAmount2, not
   * as TextView.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentStockTransferDetailsByItemTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentStockTransferDetailsByItemTvAmount2;

  @NonNull
  public final TextView contentStockTransferDetailsByItemTvAmountCounter;

  /**
   * Only bind calls this constructor, and only after all eight lookups have returned non-null
   * views.
   */
  private ContentStockTransferDetailsByItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentStockTransferDetailsByItemControl,
      @NonNull ImageButton contentStockTransferDetailsByItemIbAdd,
      @NonNull ImageButton contentStockTransferDetailsByItemIbRemove,
      @NonNull LinearLayout contentStockTransferDetailsByItemLlAmount,
      @NonNull TextView contentStockTransferDetailsByItemTvAmount,
      @NonNull ImageButtonWithColorCheck contentStockTransferDetailsByItemTvAmount1,
      @NonNull ImageButtonWithColorCheck contentStockTransferDetailsByItemTvAmount2,
      @NonNull TextView contentStockTransferDetailsByItemTvAmountCounter) {
    this.rootView = rootView;
    this.contentStockTransferDetailsByItemControl = contentStockTransferDetailsByItemControl;
    this.contentStockTransferDetailsByItemIbAdd = contentStockTransferDetailsByItemIbAdd;
    this.contentStockTransferDetailsByItemIbRemove = contentStockTransferDetailsByItemIbRemove;
    this.contentStockTransferDetailsByItemLlAmount = contentStockTransferDetailsByItemLlAmount;
    this.contentStockTransferDetailsByItemTvAmount = contentStockTransferDetailsByItemTvAmount;
    this.contentStockTransferDetailsByItemTvAmount1 = contentStockTransferDetailsByItemTvAmount1;
    this.contentStockTransferDetailsByItemTvAmount2 = contentStockTransferDetailsByItemTvAmount2;
    this.contentStockTransferDetailsByItemTvAmountCounter = contentStockTransferDetailsByItemTvAmountCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentStockTransferDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root's layout parameters from a parent
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentStockTransferDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so inflate returns the layout root itself, which bind
    // needs. Attaching happens afterwards through addView. When attachToParent is true, parent
    // must be non-null, otherwise addView is called on null.
    View root = inflater.inflate(R.layout.content_stock_transfer_details_by_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentStockTransferDetailsByItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      // id is updated before each lookup so that, on failure, it holds the id that was missing.
      // Example: if the control and add views are found but ib_remove is absent, id holds
      // ib_remove's id when the error is built.
      id = R.id.content_stock_transfer_details_by_item_control;
      LinearLayout contentStockTransferDetailsByItemControl = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsByItemControl == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_item_ib_add;
      ImageButton contentStockTransferDetailsByItemIbAdd = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsByItemIbAdd == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_item_ib_remove;
      ImageButton contentStockTransferDetailsByItemIbRemove = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsByItemIbRemove == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_item_ll_amount;
      LinearLayout contentStockTransferDetailsByItemLlAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsByItemLlAmount == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_item_tv_amount;
      TextView contentStockTransferDetailsByItemTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsByItemTvAmount == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_item_tv_amount1;
      ImageButtonWithColorCheck contentStockTransferDetailsByItemTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsByItemTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_item_tv_amount2;
      ImageButtonWithColorCheck contentStockTransferDetailsByItemTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsByItemTvAmount2 == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_item_tv_amount_counter;
      TextView contentStockTransferDetailsByItemTvAmountCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsByItemTvAmountCounter == null) {
        break missingId;
      }

      // If the given view is not a RelativeLayout, this cast throws ClassCastException even when
      // every child view was found.
      return new ContentStockTransferDetailsByItemBinding((RelativeLayout) rootView,
          contentStockTransferDetailsByItemControl, contentStockTransferDetailsByItemIbAdd,
          contentStockTransferDetailsByItemIbRemove, contentStockTransferDetailsByItemLlAmount,
          contentStockTransferDetailsByItemTvAmount, contentStockTransferDetailsByItemTvAmount1,
          contentStockTransferDetailsByItemTvAmount2, contentStockTransferDetailsByItemTvAmountCounter);
    }
    // getResourceName turns the numeric id into its resource name, in package:type/entry form, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
