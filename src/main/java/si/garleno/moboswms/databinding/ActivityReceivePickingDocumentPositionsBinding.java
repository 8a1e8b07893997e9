/*
 * Builds or wraps the view tree for the receive-picking positions screen and exposes its
 * coordinator root, toolbar and floating action menu as final fields. Both inflate overloads load
 * the layout and pass it to bind. bind looks up each required child in turn and builds the binding
 * only when all of them are found. The container field and the root are the same view, so a root
 * that is not a CoordinatorLayout fails with a ClassCastException before any lookup runs.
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

public final class ActivityReceivePickingDocumentPositionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the container field below.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityReceivePickingDocumentPositionsClContainer;

  @NonNull
  public final Toolbar activityReceivePickingDocumentPositionsToolbar;

  @NonNull
  public final FloatingActionMenu fabReceivePickingDocumentPositions;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private ActivityReceivePickingDocumentPositionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityReceivePickingDocumentPositionsClContainer,
      @NonNull Toolbar activityReceivePickingDocumentPositionsToolbar,
      @NonNull FloatingActionMenu fabReceivePickingDocumentPositions) {
    this.rootView = rootView;
    this.activityReceivePickingDocumentPositionsClContainer = activityReceivePickingDocumentPositionsClContainer;
    this.activityReceivePickingDocumentPositionsToolbar = activityReceivePickingDocumentPositionsToolbar;
    this.fabReceivePickingDocumentPositions = fabReceivePickingDocumentPositions;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceivePickingDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceivePickingDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while the parent still supplies
    // layout parameters; attaching happens just below, so it is done once.
    View root = inflater.inflate(R.layout.activity_receive_picking_document_positions, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceivePickingDocumentPositionsBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup so the exception after the block can name the view that
    // was missing.
    int id;
    missingId: {
      // The root itself is the container, so it is cast rather than searched for among its
      // children.
      CoordinatorLayout activityReceivePickingDocumentPositionsClContainer = (CoordinatorLayout) rootView;

      id = R.id.activity_receive_picking_document_positions_toolbar;
      Toolbar activityReceivePickingDocumentPositionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReceivePickingDocumentPositionsToolbar == null) {
        break missingId;
      }

      id = R.id.fab_receive_picking_document_positions;
      FloatingActionMenu fabReceivePickingDocumentPositions = ViewBindings.findChildViewById(rootView, id);
      if (fabReceivePickingDocumentPositions == null) {
        break missingId;
      }

      return new ActivityReceivePickingDocumentPositionsBinding((CoordinatorLayout) rootView,
          activityReceivePickingDocumentPositionsClContainer,
          activityReceivePickingDocumentPositionsToolbar, fabReceivePickingDocumentPositions);
    }
    // Reached only through a break. For example, a layout without the menu leaves id at
    // fab_receive_picking_document_positions, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
