/*
 * Binds the content_receive_document_positions layout, whose root must be a RelativeLayout, to
 * eight typed child references: a RecyclerView, a LinearLayout and six TextViews. Both inflate
 * overloads build the tree and pass its root to bind, which checks each ID in a fixed order and
 * calls the private constructor only when all are present. The first absent ID stops bind with a
 * NullPointerException naming that resource, so a caller never holds a binding with null fields.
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

/**
 * Instances come only from bind because the constructor is private; getRoot hands back the
 * RelativeLayout root for placing in a window or parent.
 */
public final class ContentReceiveDocumentPositionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The ID behind this field starts with content_document_positions, without the receive part used
   * by the other IDs here, and the field name follows that ID, so search the layout under that
   * prefix.
   */
  @NonNull
  public final TextView contentDocumentPositionsTvNumberOfPositions;

  @NonNull
  public final TextView contentReceiveDocumentPositionsEmptyListviewNote;

  /**
   * This LinearLayout and the two TextViews for the destination location code and title share the
   * quick_mode_destination_location stem; the binding holds them as separate references and sets
   * neither their visibility nor their text.
   */
  @NonNull
  public final LinearLayout contentReceiveDocumentPositionsLlQuickModeDestinationLocation;

  @NonNull
  public final RecyclerView contentReceiveDocumentPositionsRvPosition;

  @NonNull
  public final TextView contentReceiveDocumentPositionsStatistic;

  @NonNull
  public final TextView contentReceiveDocumentPositionsTvQuickModeDestinationLocationCode;

  @NonNull
  public final TextView contentReceiveDocumentPositionsTvQuickModeDestinationLocationTitle;

  @NonNull
  public final TextView contentReceiveDocumentPositionsTvTitle;

  /**
   * Stores the views bind has already found, without further checks; being private, it cannot
   * receive views that were never verified.
   */
  private ContentReceiveDocumentPositionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentDocumentPositionsTvNumberOfPositions,
      @NonNull TextView contentReceiveDocumentPositionsEmptyListviewNote,
      @NonNull LinearLayout contentReceiveDocumentPositionsLlQuickModeDestinationLocation,
      @NonNull RecyclerView contentReceiveDocumentPositionsRvPosition,
      @NonNull TextView contentReceiveDocumentPositionsStatistic,
      @NonNull TextView contentReceiveDocumentPositionsTvQuickModeDestinationLocationCode,
      @NonNull TextView contentReceiveDocumentPositionsTvQuickModeDestinationLocationTitle,
      @NonNull TextView contentReceiveDocumentPositionsTvTitle) {
    this.rootView = rootView;
    this.contentDocumentPositionsTvNumberOfPositions = contentDocumentPositionsTvNumberOfPositions;
    this.contentReceiveDocumentPositionsEmptyListviewNote = contentReceiveDocumentPositionsEmptyListviewNote;
    this.contentReceiveDocumentPositionsLlQuickModeDestinationLocation = contentReceiveDocumentPositionsLlQuickModeDestinationLocation;
    this.contentReceiveDocumentPositionsRvPosition = contentReceiveDocumentPositionsRvPosition;
    this.contentReceiveDocumentPositionsStatistic = contentReceiveDocumentPositionsStatistic;
    this.contentReceiveDocumentPositionsTvQuickModeDestinationLocationCode = contentReceiveDocumentPositionsTvQuickModeDestinationLocationCode;
    this.contentReceiveDocumentPositionsTvQuickModeDestinationLocationTitle = contentReceiveDocumentPositionsTvQuickModeDestinationLocationTitle;
    this.contentReceiveDocumentPositionsTvTitle = contentReceiveDocumentPositionsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no LayoutParams, and the caller must
   * attach the returned root itself.
   */
  @NonNull
  public static ContentReceiveDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ContentReceiveDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root equal to the layout's own root, which bind
    // casts, while parent still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.content_receive_document_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReceiveDocumentPositionsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // For example, if the RecyclerView is missing, the first three lookups pass, the fourth breaks
    // with id set to the rv_position ID, and the exception message names that ID.
    missingId: {
      id = R.id.content_document_positions_tv_number_of_positions;
      TextView contentDocumentPositionsTvNumberOfPositions = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentPositionsTvNumberOfPositions == null) {
        break missingId;
      }

      id = R.id.content_receive_document_positions_empty_listview_note;
      TextView contentReceiveDocumentPositionsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_receive_document_positions_ll_quick_mode_destination_location;
      LinearLayout contentReceiveDocumentPositionsLlQuickModeDestinationLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionsLlQuickModeDestinationLocation == null) {
        break missingId;
      }

      id = R.id.content_receive_document_positions_rv_position;
      RecyclerView contentReceiveDocumentPositionsRvPosition = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionsRvPosition == null) {
        break missingId;
      }

      id = R.id.content_receive_document_positions_statistic;
      TextView contentReceiveDocumentPositionsStatistic = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionsStatistic == null) {
        break missingId;
      }

      id = R.id.content_receive_document_positions_tv_quick_mode_destination_location_code;
      TextView contentReceiveDocumentPositionsTvQuickModeDestinationLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionsTvQuickModeDestinationLocationCode == null) {
        break missingId;
      }

      id = R.id.content_receive_document_positions_tv_quick_mode_destination_location_title;
      TextView contentReceiveDocumentPositionsTvQuickModeDestinationLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionsTvQuickModeDestinationLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_receive_document_positions_tv_title;
      TextView contentReceiveDocumentPositionsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionsTvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all
      // eight children were found.
      return new ContentReceiveDocumentPositionsBinding((RelativeLayout) rootView,
          contentDocumentPositionsTvNumberOfPositions,
          contentReceiveDocumentPositionsEmptyListviewNote,
          contentReceiveDocumentPositionsLlQuickModeDestinationLocation,
          contentReceiveDocumentPositionsRvPosition, contentReceiveDocumentPositionsStatistic,
          contentReceiveDocumentPositionsTvQuickModeDestinationLocationCode,
          contentReceiveDocumentPositionsTvQuickModeDestinationLocationTitle,
          contentReceiveDocumentPositionsTvTitle);
    }
    // Reached only through a break, with id holding the first ID that failed; getResourceName
    // gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
