/*
 * Binds the receive-picking position-details-by-serial layout: a RelativeLayout root with a
 * TableLayout, a RecyclerView, a TextView and two ImageButtonWithColorCheck views. inflate builds
 * the tree from the layout resource and hands it to bind. bind resolves the five views in order
 * and either returns a complete instance or throws for the first absent one. The object holds
 * nothing but these final, non-null references.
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

public final class ContentReceivePickingPositionDetailsBySerialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the amount_aligner ID, which carries no layout-specific prefix.
   */
  @NonNull
  public final TableLayout amountAligner;

  @NonNull
  public final RecyclerView contentReceivePickingPositionDetailsBySerialRvPositionSerials;

  @NonNull
  public final TextView contentReceivePickingPositionDetailsBySerialTvAmount;

  /**
   * Typed as ImageButtonWithColorCheck despite the Tv in its name; the same applies to the next
   * field.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentReceivePickingPositionDetailsBySerialTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentReceivePickingPositionDetailsBySerialTvAmount2;

  private ContentReceivePickingPositionDetailsBySerialBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout amountAligner,
      @NonNull RecyclerView contentReceivePickingPositionDetailsBySerialRvPositionSerials,
      @NonNull TextView contentReceivePickingPositionDetailsBySerialTvAmount,
      @NonNull ImageButtonWithColorCheck contentReceivePickingPositionDetailsBySerialTvAmount1,
      @NonNull ImageButtonWithColorCheck contentReceivePickingPositionDetailsBySerialTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentReceivePickingPositionDetailsBySerialRvPositionSerials = contentReceivePickingPositionDetailsBySerialRvPositionSerials;
    this.contentReceivePickingPositionDetailsBySerialTvAmount = contentReceivePickingPositionDetailsBySerialTvAmount;
    this.contentReceivePickingPositionDetailsBySerialTvAmount1 = contentReceivePickingPositionDetailsBySerialTvAmount1;
    this.contentReceivePickingPositionDetailsBySerialTvAmount2 = contentReceivePickingPositionDetailsBySerialTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReceivePickingPositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReceivePickingPositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can create layout params for it, while attaching waits
    // until below; attachToParent true needs a non-null parent since addView is called on it.
    View root = inflater.inflate(R.layout.content_receive_picking_position_details_by_serial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReceivePickingPositionDetailsBySerialBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Any null lookup breaks out of this labelled block, skipping the constructor and falling to
    // the throw. Since id is set before each lookup, a missing tv_amount view leaves id at that ID
    // after the two earlier lookups succeed.
    missingId: {
      id = R.id.amount_aligner;
      TableLayout amountAligner = ViewBindings.findChildViewById(rootView, id);
      if (amountAligner == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_position_details_by_serial_rv_position_serials;
      RecyclerView contentReceivePickingPositionDetailsBySerialRvPositionSerials = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsBySerialRvPositionSerials == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_position_details_by_serial_tv_amount;
      TextView contentReceivePickingPositionDetailsBySerialTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsBySerialTvAmount == null) {
        break missingId;
      }

      // The generic lookup's result is cast on assignment, so a view of another class under this
      // ID throws ClassCastException rather than taking the missing-view path.
      id = R.id.content_receive_picking_position_details_by_serial_tv_amount1;
      ImageButtonWithColorCheck contentReceivePickingPositionDetailsBySerialTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsBySerialTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_position_details_by_serial_tv_amount2;
      ImageButtonWithColorCheck contentReceivePickingPositionDetailsBySerialTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsBySerialTvAmount2 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; a different root type fails
      // here even though every child was found.
      return new ContentReceivePickingPositionDetailsBySerialBinding((RelativeLayout) rootView,
          amountAligner, contentReceivePickingPositionDetailsBySerialRvPositionSerials,
          contentReceivePickingPositionDetailsBySerialTvAmount,
          contentReceivePickingPositionDetailsBySerialTvAmount1,
          contentReceivePickingPositionDetailsBySerialTvAmount2);
    }
    // id is the ID whose lookup failed; getResourceName gives its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
