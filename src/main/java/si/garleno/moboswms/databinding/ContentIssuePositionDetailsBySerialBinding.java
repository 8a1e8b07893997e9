/*
 * Binds the content_issue_position_details_by_serial layout's root and five child views to typed
 * fields. Either inflate overload inflates the layout, optionally attaches it, and hands the root
 * to bind. bind checks the IDs in a fixed order and builds the instance only if every view is
 * found; otherwise it throws and names the first ID missing. The fields mirror those of the
 * picking-by-serial binding, with different field names and a different layout resource.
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

/**
 * Instances exist only through bind, so each field points at a view found under the root.
 */
public final class ContentIssuePositionDetailsBySerialBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; the cast in bind gives it this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Shares the amount_aligner ID with other layouts; the lookup in bind only searches beneath this
   * binding's root.
   */
  @NonNull
  public final TableLayout amountAligner;

  @NonNull
  public final RecyclerView contentIssuePositionDetailsBySerialRvPositionSerials;

  @NonNull
  public final TextView contentIssuePositionDetailsBySerialTvAmount;

  @NonNull
  public final ImageButtonWithColorCheck contentIssuePositionDetailsBySerialTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentIssuePositionDetailsBySerialTvAmount2;

  /**
   * Private, so every instance has passed all five null checks in bind.
   */
  private ContentIssuePositionDetailsBySerialBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout amountAligner,
      @NonNull RecyclerView contentIssuePositionDetailsBySerialRvPositionSerials,
      @NonNull TextView contentIssuePositionDetailsBySerialTvAmount,
      @NonNull ImageButtonWithColorCheck contentIssuePositionDetailsBySerialTvAmount1,
      @NonNull ImageButtonWithColorCheck contentIssuePositionDetailsBySerialTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentIssuePositionDetailsBySerialRvPositionSerials = contentIssuePositionDetailsBySerialRvPositionSerials;
    this.contentIssuePositionDetailsBySerialTvAmount = contentIssuePositionDetailsBySerialTvAmount;
    this.contentIssuePositionDetailsBySerialTvAmount1 = contentIssuePositionDetailsBySerialTvAmount1;
    this.contentIssuePositionDetailsBySerialTvAmount2 = contentIssuePositionDetailsBySerialTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, leaving placement to the caller.
   */
  @NonNull
  public static ContentIssuePositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIssuePositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root that bind searches; a non-null
    // parent still sets the layout params.
    View root = inflater.inflate(R.layout.content_issue_position_details_by_serial, parent, false);
    // Needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after root may already be attached.
    return bind(root);
  }

  @NonNull
  public static ContentIssuePositionDetailsBySerialBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named in the error.
    int id;
    // A break carries the failed ID out of the block and skips the later lookups. For example, if
    // tv_amount2 is missing, the first four lookups succeed and the error names tv_amount2.
    missingId: {
      id = R.id.amount_aligner;
      TableLayout amountAligner = ViewBindings.findChildViewById(rootView, id);
      if (amountAligner == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_serial_rv_position_serials;
      RecyclerView contentIssuePositionDetailsBySerialRvPositionSerials = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsBySerialRvPositionSerials == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_serial_tv_amount;
      TextView contentIssuePositionDetailsBySerialTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsBySerialTvAmount == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_serial_tv_amount1;
      ImageButtonWithColorCheck contentIssuePositionDetailsBySerialTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsBySerialTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_serial_tv_amount2;
      ImageButtonWithColorCheck contentIssuePositionDetailsBySerialTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsBySerialTvAmount2 == null) {
        break missingId;
      }

      // Reached only when all five views were found; a root of another type throws
      // ClassCastException at the cast.
      return new ContentIssuePositionDetailsBySerialBinding((RelativeLayout) rootView, amountAligner,
          contentIssuePositionDetailsBySerialRvPositionSerials,
          contentIssuePositionDetailsBySerialTvAmount,
          contentIssuePositionDetailsBySerialTvAmount1,
          contentIssuePositionDetailsBySerialTvAmount2);
    }
    // Reached only through a break; getResourceName gives the full name of the ID that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
