/*
 * Binds the content_order_document_positions layout to typed fields. The root is a RelativeLayout,
 * and there are eight children: a RecyclerView, a LinearLayout and six TextViews. inflate builds
 * the view tree and passes it to bind, which is the sole caller of the private constructor. bind
 * resolves the children by id in a fixed order, stops at the first one it cannot find, and throws
 * with that view's resource name. A successfully returned binding therefore holds every view
 * non-null for as long as the caller keeps it.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentOrderDocumentPositionsBinding implements ViewBinding {
  /**
   * The root given to bind, cast to RelativeLayout. getRoot returns this field with its narrow
   * type, so callers can attach it to a host or use RelativeLayout methods without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentDocumentPositionsTvNumberOfPositions;

  @NonNull
  public final TextView contentOrderDocumentPositionsEmptyListviewNote;

  @NonNull
  public final LinearLayout contentOrderDocumentPositionsLlQuickModeDestinationLocation;

  @NonNull
  public final RecyclerView contentOrderDocumentPositionsRvPosition;

  @NonNull
  public final TextView contentOrderDocumentPositionsStatistic;

  @NonNull
  public final TextView contentOrderDocumentPositionsTvQuickModeDestinationLocationCode;

  @NonNull
  public final TextView contentOrderDocumentPositionsTvQuickModeDestinationLocationTitle;

  @NonNull
  public final TextView contentOrderDocumentPositionsTvTitle;

  private ContentOrderDocumentPositionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentDocumentPositionsTvNumberOfPositions,
      @NonNull TextView contentOrderDocumentPositionsEmptyListviewNote,
      @NonNull LinearLayout contentOrderDocumentPositionsLlQuickModeDestinationLocation,
      @NonNull RecyclerView contentOrderDocumentPositionsRvPosition,
      @NonNull TextView contentOrderDocumentPositionsStatistic,
      @NonNull TextView contentOrderDocumentPositionsTvQuickModeDestinationLocationCode,
      @NonNull TextView contentOrderDocumentPositionsTvQuickModeDestinationLocationTitle,
      @NonNull TextView contentOrderDocumentPositionsTvTitle) {
    this.rootView = rootView;
    this.contentDocumentPositionsTvNumberOfPositions = contentDocumentPositionsTvNumberOfPositions;
    this.contentOrderDocumentPositionsEmptyListviewNote = contentOrderDocumentPositionsEmptyListviewNote;
    this.contentOrderDocumentPositionsLlQuickModeDestinationLocation = contentOrderDocumentPositionsLlQuickModeDestinationLocation;
    this.contentOrderDocumentPositionsRvPosition = contentOrderDocumentPositionsRvPosition;
    this.contentOrderDocumentPositionsStatistic = contentOrderDocumentPositionsStatistic;
    this.contentOrderDocumentPositionsTvQuickModeDestinationLocationCode = contentOrderDocumentPositionsTvQuickModeDestinationLocationCode;
    this.contentOrderDocumentPositionsTvQuickModeDestinationLocationTitle = contentOrderDocumentPositionsTvQuickModeDestinationLocationTitle;
    this.contentOrderDocumentPositionsTvTitle = contentOrderDocumentPositionsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOrderDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and attachToParent false. No layout params come from a
    // container, and adding the root to one is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOrderDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to inflate only so the root's layout params can be built for it. Attaching
    // is kept false so the method returns this layout's RelativeLayout rather than the parent,
    // which bind and its cast depend on. When attachToParent is true, the addView below runs and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.content_order_document_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOrderDocumentPositionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The eight lookups run top to bottom. A null result breaks out of the block with id still set
    // to the id just tried, skipping the rest and the return. For example, if the quick-mode
    // destination code TextView is missing, the first five lookups succeed, id is set to
    // content_order_document_positions_tv_quick_mode_destination_location_code, and the
    // location-title and title lookups never run. Only one missing view is reported per call, even
    // when several are absent.
    missingId: {
      id = R.id.content_document_positions_tv_number_of_positions;
      TextView contentDocumentPositionsTvNumberOfPositions = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentPositionsTvNumberOfPositions == null) {
        break missingId;
      }

      id = R.id.content_order_document_positions_empty_listview_note;
      TextView contentOrderDocumentPositionsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderDocumentPositionsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_order_document_positions_ll_quick_mode_destination_location;
      LinearLayout contentOrderDocumentPositionsLlQuickModeDestinationLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderDocumentPositionsLlQuickModeDestinationLocation == null) {
        break missingId;
      }

      id = R.id.content_order_document_positions_rv_position;
      RecyclerView contentOrderDocumentPositionsRvPosition = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderDocumentPositionsRvPosition == null) {
        break missingId;
      }

      id = R.id.content_order_document_positions_statistic;
      TextView contentOrderDocumentPositionsStatistic = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderDocumentPositionsStatistic == null) {
        break missingId;
      }

      id = R.id.content_order_document_positions_tv_quick_mode_destination_location_code;
      TextView contentOrderDocumentPositionsTvQuickModeDestinationLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderDocumentPositionsTvQuickModeDestinationLocationCode == null) {
        break missingId;
      }

      id = R.id.content_order_document_positions_tv_quick_mode_destination_location_title;
      TextView contentOrderDocumentPositionsTvQuickModeDestinationLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderDocumentPositionsTvQuickModeDestinationLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_order_document_positions_tv_title;
      TextView contentOrderDocumentPositionsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderDocumentPositionsTvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast relies on the layout's top element having that type. A different
      // root type throws ClassCastException here, after all the child lookups have already passed.
      return new ContentOrderDocumentPositionsBinding((RelativeLayout) rootView,
          contentDocumentPositionsTvNumberOfPositions,
          contentOrderDocumentPositionsEmptyListviewNote,
          contentOrderDocumentPositionsLlQuickModeDestinationLocation,
          contentOrderDocumentPositionsRvPosition, contentOrderDocumentPositionsStatistic,
          contentOrderDocumentPositionsTvQuickModeDestinationLocationCode,
          contentOrderDocumentPositionsTvQuickModeDestinationLocationTitle,
          contentOrderDocumentPositionsTvTitle);
    }
    // Only reachable by a break from the block above. getResourceName converts the recorded
    // numeric id into its package:type/entry name, and the NullPointerException message carries
    // that name so the absent view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
