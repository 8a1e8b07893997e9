/*
 * Wraps the expanded view of a receive document position, exposing its coordinator root as the
 * container along with a toolbar and a floating action menu. The inflate overloads load the layout
 * and hand the root to bind. bind casts the root, requires the toolbar and then the menu, and
 * throws a NullPointerException naming the first one not found.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public final class ActivityReceivePositionExpandedViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final CoordinatorLayout activityReceiveDocumentPositionExpandedViewClContainer;

  @NonNull
  public final Toolbar activityReceiveDocumentPositionsExpandedViewToolbar;

  @NonNull
  public final FloatingActionMenu fabReceiveDocumentPositionExpandedView;

  /**
   * Private; bind calls it only after both children have been confirmed non-null.
   */
  private ActivityReceivePositionExpandedViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityReceiveDocumentPositionExpandedViewClContainer,
      @NonNull Toolbar activityReceiveDocumentPositionsExpandedViewToolbar,
      @NonNull FloatingActionMenu fabReceiveDocumentPositionExpandedView) {
    this.rootView = rootView;
    this.activityReceiveDocumentPositionExpandedViewClContainer = activityReceiveDocumentPositionExpandedViewClContainer;
    this.activityReceiveDocumentPositionsExpandedViewToolbar = activityReceiveDocumentPositionsExpandedViewToolbar;
    this.fabReceiveDocumentPositionExpandedView = fabReceiveDocumentPositionExpandedView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceivePositionExpandedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceivePositionExpandedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below means the view is added to parent at most once.
    View root = inflater.inflate(R.layout.activity_receive_position_expanded_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceivePositionExpandedViewBinding bind(@NonNull View rootView) {
    // Records the ID being searched for so the message after the labeled block can report it.
    int id;
    missingId: {
      // The root is reused as the container; a non-CoordinatorLayout root throws
      // ClassCastException here, before the lookups.
      CoordinatorLayout activityReceiveDocumentPositionExpandedViewClContainer = (CoordinatorLayout) rootView;

      id = R.id.activity_receive_document_positions_expanded_view_toolbar;
      Toolbar activityReceiveDocumentPositionsExpandedViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReceiveDocumentPositionsExpandedViewToolbar == null) {
        break missingId;
      }

      // Checked only after the toolbar is found, so a layout missing both reports just the toolbar
      // ID.
      id = R.id.fab_receive_document_position_expanded_view;
      FloatingActionMenu fabReceiveDocumentPositionExpandedView = ViewBindings.findChildViewById(rootView, id);
      if (fabReceiveDocumentPositionExpandedView == null) {
        break missingId;
      }

      return new ActivityReceivePositionExpandedViewBinding((CoordinatorLayout) rootView,
          activityReceiveDocumentPositionExpandedViewClContainer,
          activityReceiveDocumentPositionsExpandedViewToolbar,
          fabReceiveDocumentPositionExpandedView);
    }
    // Reached only by a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
