/*
 * Wraps an inflated content_receive_position_details_by_serial layout and keeps five required
 * children as final fields: an amount_aligner table, a RecyclerView, a TextView and two
 * ImageButtonWithColorCheck views. Inflation flows through bind, which finds each child in a fixed
 * order and either builds the instance or throws naming the first id it could not find.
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

public final class ContentReceivePositionDetailsBySerialBinding implements ViewBinding {
  /**
   * Held as RelativeLayout because bind casts the given root to that type before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout amountAligner;

  @NonNull
  public final RecyclerView contentReceivePositionDetailsBySerialRvPositionSerials;

  @NonNull
  public final TextView contentReceivePositionDetailsBySerialTvAmount;

  @NonNull
  public final ImageButtonWithColorCheck contentReceivePositionDetailsBySerialTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentReceivePositionDetailsBySerialTvAmount2;

  /**
   * Called only from bind once all five lookups have succeeded, so every field is non-null.
   */
  private ContentReceivePositionDetailsBySerialBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout amountAligner,
      @NonNull RecyclerView contentReceivePositionDetailsBySerialRvPositionSerials,
      @NonNull TextView contentReceivePositionDetailsBySerialTvAmount,
      @NonNull ImageButtonWithColorCheck contentReceivePositionDetailsBySerialTvAmount1,
      @NonNull ImageButtonWithColorCheck contentReceivePositionDetailsBySerialTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentReceivePositionDetailsBySerialRvPositionSerials = contentReceivePositionDetailsBySerialRvPositionSerials;
    this.contentReceivePositionDetailsBySerialTvAmount = contentReceivePositionDetailsBySerialTvAmount;
    this.contentReceivePositionDetailsBySerialTvAmount1 = contentReceivePositionDetailsBySerialTvAmount1;
    this.contentReceivePositionDetailsBySerialTvAmount2 = contentReceivePositionDetailsBySerialTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReceivePositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller is responsible for adding
    // getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReceivePositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the serial layout's root rather than the parent, which
    // bind needs as its search root.
    View root = inflater.inflate(R.layout.content_receive_position_details_by_serial, parent, false);
    // Attaching requires a non-null parent; a null parent with attachToParent true throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReceivePositionDetailsBySerialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in declaration order, so if both tv_amount and tv_amount2 are missing, the break
    // occurs at tv_amount and that is the only id reported.
    missingId: {
      id = R.id.amount_aligner;
      TableLayout amountAligner = ViewBindings.findChildViewById(rootView, id);
      if (amountAligner == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_serial_rv_position_serials;
      RecyclerView contentReceivePositionDetailsBySerialRvPositionSerials = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsBySerialRvPositionSerials == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_serial_tv_amount;
      TextView contentReceivePositionDetailsBySerialTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsBySerialTvAmount == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_serial_tv_amount1;
      ImageButtonWithColorCheck contentReceivePositionDetailsBySerialTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsBySerialTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_serial_tv_amount2;
      ImageButtonWithColorCheck contentReceivePositionDetailsBySerialTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsBySerialTvAmount2 == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException for any other root type, even after all
      // children were found.
      return new ContentReceivePositionDetailsBySerialBinding((RelativeLayout) rootView,
          amountAligner, contentReceivePositionDetailsBySerialRvPositionSerials,
          contentReceivePositionDetailsBySerialTvAmount, contentReceivePositionDetailsBySerialTvAmount1,
          contentReceivePositionDetailsBySerialTvAmount2);
    }
    // Resolves the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
