/*
 * Keeps typed references to the views of the content_stock_transfer_details_by_lot layout, so
 * callers can reach them without looking them up again. Both inflate methods build the view tree
 * and hand it to bind. bind can also take a tree inflated elsewhere. It finds each of the six
 * required child views by id and throws if any of them is absent. All fields are final and set
 * once, by the private constructor, which only bind calls.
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

public final class ContentStockTransferDetailsByLotBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. It is the same object that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout amountAligner;

  @NonNull
  public final TextView contentPositionDetailsByLotTvLotCounter;

  @NonNull
  public final RecyclerView contentStockTransferDetailsByLotRvPositionDetails;

  @NonNull
  public final TextView contentStockTransferDetailsByLotTvAmount;

  @NonNull
  public final ImageButtonWithColorCheck contentStockTransferDetailsByLotTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentStockTransferDetailsByLotTvAmount2;

  /**
   * Stores each view as given, without checks of its own, because bind has already confirmed that
   * every lookup returned a view before it calls this.
   */
  private ContentStockTransferDetailsByLotBinding(@NonNull RelativeLayout rootView,
@NonNull TableLayout amountAligner, @NonNull TextView contentPositionDetailsByLotTvLotCounter,
@NonNull RecyclerView contentStockTransferDetailsByLotRvPositionDetails,
@NonNull TextView contentStockTransferDetailsByLotTvAmount,
@NonNull ImageButtonWithColorCheck contentStockTransferDetailsByLotTvAmount1,
@NonNull ImageButtonWithColorCheck contentStockTransferDetailsByLotTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentPositionDetailsByLotTvLotCounter = contentPositionDetailsByLotTvLotCounter;
    this.contentStockTransferDetailsByLotRvPositionDetails = contentStockTransferDetailsByLotRvPositionDetails;
    this.contentStockTransferDetailsByLotTvAmount = contentStockTransferDetailsByLotTvAmount;
    this.contentStockTransferDetailsByLotTvAmount1 = contentStockTransferDetailsByLotTvAmount1;
    this.contentStockTransferDetailsByLotTvAmount2 = contentStockTransferDetailsByLotTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentStockTransferDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentStockTransferDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only supplies layout parameters. Attaching is
    // decided by the check below, and parent must be non-null whenever attachToParent is true, or
    // addView fails.
    View root = inflater.inflate(R.layout.content_stock_transfer_details_by_lot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach. If a required view is missing, the exception comes
    // after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ContentStockTransferDetailsByLotBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below. Any found views collected so far are discarded.
    missingId: {
      // id is reassigned before every lookup, so on failure it holds the id of the view that was
      // not found. For example, if amount_aligner is found but the lot counter is not, id holds
      // the lot counter's id.
      id = R.id.amount_aligner;
      TableLayout amountAligner = ViewBindings.findChildViewById(rootView, id);
      if (amountAligner == null) {
        break missingId;
      }

      id = R.id.content_position_details_by_lot_tv_lot_counter;
      TextView contentPositionDetailsByLotTvLotCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsByLotTvLotCounter == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_lot_rv_position_details;
      RecyclerView contentStockTransferDetailsByLotRvPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsByLotRvPositionDetails == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_lot_tv_amount;
      TextView contentStockTransferDetailsByLotTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsByLotTvAmount == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_lot_tv_amount1;
      ImageButtonWithColorCheck contentStockTransferDetailsByLotTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsByLotTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_lot_tv_amount2;
      ImageButtonWithColorCheck contentStockTransferDetailsByLotTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsByLotTvAmount2 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the given root to be a
      // RelativeLayout, otherwise it throws ClassCastException.
      return new ContentStockTransferDetailsByLotBinding((RelativeLayout) rootView, amountAligner,
          contentPositionDetailsByLotTvLotCounter, contentStockTransferDetailsByLotRvPositionDetails,
          contentStockTransferDetailsByLotTvAmount, contentStockTransferDetailsByLotTvAmount1,
          contentStockTransferDetailsByLotTvAmount2);
    }
    // Converts the failing integer id into its readable resource name for the message.
    // getResourceName itself throws if that id has no name in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
