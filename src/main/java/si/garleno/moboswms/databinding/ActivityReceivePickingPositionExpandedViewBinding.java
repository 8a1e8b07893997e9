/*
 * Wraps the expanded view of a receive-picking position: a coordinator root that doubles as the
 * container field, a toolbar and a floating action menu. inflate loads the layout, attaches it to
 * the parent only when asked, and defers to bind. bind casts the root first, then requires the
 * toolbar and the menu in that order. The first missing one makes it throw a NullPointerException
 * naming that view's resource.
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

public final class ActivityReceivePickingPositionExpandedViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the root view again under the layout's container name; both references point to one
   * object.
   */
  @NonNull
  public final CoordinatorLayout activityReceiveDocumentPositionExpandedViewClContainer;

  @NonNull
  public final Toolbar activityReceivePickingDocumentPositionsExpandedViewToolbar;

  @NonNull
  public final FloatingActionMenu fabReceivePickingDocumentPositionExpandedView;

  /**
   * Reachable only from bind, once every child has been found.
   */
  private ActivityReceivePickingPositionExpandedViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityReceiveDocumentPositionExpandedViewClContainer,
      @NonNull Toolbar activityReceivePickingDocumentPositionsExpandedViewToolbar,
      @NonNull FloatingActionMenu fabReceivePickingDocumentPositionExpandedView) {
    this.rootView = rootView;
    this.activityReceiveDocumentPositionExpandedViewClContainer = activityReceiveDocumentPositionExpandedViewClContainer;
    this.activityReceivePickingDocumentPositionsExpandedViewToolbar = activityReceivePickingDocumentPositionsExpandedViewToolbar;
    this.fabReceivePickingDocumentPositionExpandedView = fabReceivePickingDocumentPositionExpandedView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceivePickingPositionExpandedViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false means the returned root has no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceivePickingPositionExpandedViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding manually below keeps a single attach step.
    View root = inflater.inflate(R.layout.activity_receive_picking_position_expanded_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceivePickingPositionExpandedViewBinding bind(@NonNull View rootView) {
    // Carries the ID of the current lookup out of the labeled block for the error message.
    int id;
    missingId: {
      // The container is the root itself; the cast fails with ClassCastException if the layout's
      // top view is not a CoordinatorLayout.
      CoordinatorLayout activityReceiveDocumentPositionExpandedViewClContainer = (CoordinatorLayout) rootView;

      // The toolbar is looked up before the menu, so if both are missing only the toolbar ID is
      // reported.
      id = R.id.activity_receive_picking_document_positions_expanded_view_toolbar;
      Toolbar activityReceivePickingDocumentPositionsExpandedViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReceivePickingDocumentPositionsExpandedViewToolbar == null) {
        break missingId;
      }

      id = R.id.fab_receive_picking_document_position_expanded_view;
      FloatingActionMenu fabReceivePickingDocumentPositionExpandedView = ViewBindings.findChildViewById(rootView, id);
      if (fabReceivePickingDocumentPositionExpandedView == null) {
        break missingId;
      }

      return new ActivityReceivePickingPositionExpandedViewBinding((CoordinatorLayout) rootView,
          activityReceiveDocumentPositionExpandedViewClContainer,
          activityReceivePickingDocumentPositionsExpandedViewToolbar,
          fabReceivePickingDocumentPositionExpandedView);
    }
    // Reached only by a break; id still names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
