/*
 * Binds the content_receive_from_production_position_details_by_serial layout to a RelativeLayout
 * root and five children: a TableLayout, a RecyclerView, a TextView and two
 * ImageButtonWithColorCheck views. Both inflate overloads end in bind, which resolves the children
 * by id and throws on the first missing one. Only after that does the private constructor keep the
 * references in final fields, which getRoot and the public fields expose. Unlike the lot binding,
 * it has no lot counter view.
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

public final class ContentReceiveFromProductionPositionDetailsBySerialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.amount_aligner, the same id the lot binding uses; each lookup searches only
   * within the given root, so the two layouts do not clash.
   */
  @NonNull
  public final TableLayout amountAligner;

  @NonNull
  public final RecyclerView contentReceiveFromProductionPositionDetailsBySerialRvPositionSerials;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsBySerialTvAmount;

  @NonNull
  public final ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsBySerialTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsBySerialTvAmount2;

  /**
   * Only bind calls this; it stores the references as given, without checks.
   */
  private ContentReceiveFromProductionPositionDetailsBySerialBinding(
      @NonNull RelativeLayout rootView, @NonNull TableLayout amountAligner,
      @NonNull RecyclerView contentReceiveFromProductionPositionDetailsBySerialRvPositionSerials,
      @NonNull TextView contentReceiveFromProductionPositionDetailsBySerialTvAmount,
      @NonNull ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsBySerialTvAmount1,
      @NonNull ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsBySerialTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentReceiveFromProductionPositionDetailsBySerialRvPositionSerials = contentReceiveFromProductionPositionDetailsBySerialRvPositionSerials;
    this.contentReceiveFromProductionPositionDetailsBySerialTvAmount = contentReceiveFromProductionPositionDetailsBySerialTvAmount;
    this.contentReceiveFromProductionPositionDetailsBySerialTvAmount1 = contentReceiveFromProductionPositionDetailsBySerialTvAmount1;
    this.contentReceiveFromProductionPositionDetailsBySerialTvAmount2 = contentReceiveFromProductionPositionDetailsBySerialTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReceiveFromProductionPositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes from the XML are not applied,
    // and the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReceiveFromProductionPositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies LayoutParams only; attaching is left to the next step so
    // the result is the layout root, not the parent.
    View root = inflater.inflate(R.layout.content_receive_from_production_position_details_by_serial, parent, false);
    // Parent must be non-null here, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReceiveFromProductionPositionDetailsBySerialBinding bind(
      @NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id at the failed identifier, so the order of the lookups below decides
    // which one the message names.
    missingId: {
      id = R.id.amount_aligner;
      TableLayout amountAligner = ViewBindings.findChildViewById(rootView, id);
      if (amountAligner == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_serial_rv_position_serials;
      RecyclerView contentReceiveFromProductionPositionDetailsBySerialRvPositionSerials = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsBySerialRvPositionSerials == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_serial_tv_amount;
      TextView contentReceiveFromProductionPositionDetailsBySerialTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsBySerialTvAmount == null) {
        break missingId;
      }

      // Assigned to ImageButtonWithColorCheck, so a view of another class at this id raises
      // ClassCastException rather than the missing-view error.
      id = R.id.content_receive_from_production_position_details_by_serial_tv_amount1;
      ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsBySerialTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsBySerialTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_serial_tv_amount2;
      ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsBySerialTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsBySerialTvAmount2 == null) {
        break missingId;
      }

      // The RelativeLayout cast happens here, after the lookups, so a wrong root type shows up
      // only when all children exist.
      return new ContentReceiveFromProductionPositionDetailsBySerialBinding((RelativeLayout) rootView,
          amountAligner, contentReceiveFromProductionPositionDetailsBySerialRvPositionSerials,
          contentReceiveFromProductionPositionDetailsBySerialTvAmount,
          contentReceiveFromProductionPositionDetailsBySerialTvAmount1,
          contentReceiveFromProductionPositionDetailsBySerialTvAmount2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with the resource name instead of returning a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
