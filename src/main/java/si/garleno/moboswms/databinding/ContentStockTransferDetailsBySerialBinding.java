/*
 * Keeps typed references to the views of the content_stock_transfer_details_by_serial layout: an
 * amount row, a list and two image buttons. Inflating goes through one of the inflate methods,
 * which always ends in bind. bind checks that each of the five required child views exists and
 * builds the binding only when all are present. Otherwise it throws with the name of the first
 * missing id. The private constructor is reachable only from bind, so every instance holds
 * non-null views.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public final class ContentStockTransferDetailsBySerialBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the exact view passed to bind, narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout amountAligner;

  @NonNull
  public final RecyclerView contentStockTransferDetailsBySerialRvPositionSerials;

  @NonNull
  public final TextView contentStockTransferDetailsBySerialTvAmount;

  @NonNull
  public final ImageButtonWithColorCheck contentStockTransferDetailsBySerialTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentStockTransferDetailsBySerialTvAmount2;

  /**
   * Assigns the already-verified views one to one, and does no lookups or checks itself.
   */
  private ContentStockTransferDetailsBySerialBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout amountAligner,
      @NonNull RecyclerView contentStockTransferDetailsBySerialRvPositionSerials,
      @NonNull TextView contentStockTransferDetailsBySerialTvAmount,
      @NonNull ImageButtonWithColorCheck contentStockTransferDetailsBySerialTvAmount1,
      @NonNull ImageButtonWithColorCheck contentStockTransferDetailsBySerialTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentStockTransferDetailsBySerialRvPositionSerials = contentStockTransferDetailsBySerialRvPositionSerials;
    this.contentStockTransferDetailsBySerialTvAmount = contentStockTransferDetailsBySerialTvAmount;
    this.contentStockTransferDetailsBySerialTvAmount1 = contentStockTransferDetailsBySerialTvAmount1;
    this.contentStockTransferDetailsBySerialTvAmount2 = contentStockTransferDetailsBySerialTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentStockTransferDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so any layout parameters declared on the root
    // in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentStockTransferDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; passing parent here only lets it produce
    // matching layout parameters. When attachToParent is true, parent must not be null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.content_stock_transfer_details_by_serial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Views are verified after attaching. A failure therefore leaves the new root inside parent
    // when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static ContentStockTransferDetailsBySerialBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early means a lookup returned null, and control goes straight to
    // the throw after it.
    missingId: {
      // The lookups run in a fixed order, and id is set before each one. If the list view is
      // missing, id keeps that list's id and the later views are never searched.
      id = R.id.amount_aligner;
      TableLayout amountAligner = ViewBindings.findChildViewById(rootView, id);
      if (amountAligner == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_serial_rv_position_serials;
      RecyclerView contentStockTransferDetailsBySerialRvPositionSerials = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsBySerialRvPositionSerials == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_serial_tv_amount;
      TextView contentStockTransferDetailsBySerialTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsBySerialTvAmount == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_serial_tv_amount1;
      ImageButtonWithColorCheck contentStockTransferDetailsBySerialTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsBySerialTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_serial_tv_amount2;
      ImageButtonWithColorCheck contentStockTransferDetailsBySerialTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsBySerialTvAmount2 == null) {
        break missingId;
      }

      // Only reached after all five views were found. The root must be a RelativeLayout for this
      // cast to succeed.
      return new ContentStockTransferDetailsBySerialBinding((RelativeLayout) rootView, amountAligner,
          contentStockTransferDetailsBySerialRvPositionSerials,
          contentStockTransferDetailsBySerialTvAmount,
          contentStockTransferDetailsBySerialTvAmount1, contentStockTransferDetailsBySerialTvAmount2);
    }
    // Reports the missing view by its resource name instead of the raw integer, which makes the
    // layout mismatch easy to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
