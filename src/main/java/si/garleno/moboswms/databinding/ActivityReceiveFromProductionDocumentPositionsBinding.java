/*
 * Binds the receive-from-production document positions layout to typed fields. The root doubles as
 * the container field. inflate builds the tree and hands it to bind, which looks up the toolbar
 * and then the floating action menu. A missing view stops the sequence and becomes an exception
 * naming its id; otherwise the binding holds the root, the container, the toolbar and the menu.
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

public final class ActivityReceiveFromProductionDocumentPositionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Always the same view as rootView, so it is the same container that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout activityReceiveFromProductionDocumentPositionsClContainer;

  @NonNull
  public final Toolbar activityReceiveFromProductionDocumentPositionsToolbar;

  @NonNull
  public final FloatingActionMenu fabReceiveFromProductionDocumentPositions;

  private ActivityReceiveFromProductionDocumentPositionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityReceiveFromProductionDocumentPositionsClContainer,
      @NonNull Toolbar activityReceiveFromProductionDocumentPositionsToolbar,
      @NonNull FloatingActionMenu fabReceiveFromProductionDocumentPositions) {
    this.rootView = rootView;
    this.activityReceiveFromProductionDocumentPositionsClContainer = activityReceiveFromProductionDocumentPositionsClContainer;
    this.activityReceiveFromProductionDocumentPositionsToolbar = activityReceiveFromProductionDocumentPositionsToolbar;
    this.fabReceiveFromProductionDocumentPositions = fabReceiveFromProductionDocumentPositions;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveFromProductionDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveFromProductionDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but is not attached to here. That keeps
    // bind working on the inflated root whether or not attachToParent is set.
    View root = inflater.inflate(R.layout.activity_receive_from_production_document_positions,
        parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true. With a null parent this call would throw, so that flag
      // needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveFromProductionDocumentPositionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is just the root, cast. It involves no id and cannot make the lookup fail,
      // though a root of another type throws ClassCastException.
      CoordinatorLayout activityReceiveFromProductionDocumentPositionsClContainer = (CoordinatorLayout) rootView;

      id = R.id.activity_receive_from_production_document_positions_toolbar;
      Toolbar activityReceiveFromProductionDocumentPositionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReceiveFromProductionDocumentPositionsToolbar == null) {
        break missingId;
      }

      // Example: if the toolbar lookup succeeded, id now changes to the menu's id. A null result
      // here exits with that id, so the message names the menu, not the toolbar.
      id = R.id.fab_receive_from_production_document_positions;
      FloatingActionMenu fabReceiveFromProductionDocumentPositions = ViewBindings.findChildViewById(rootView, id);
      if (fabReceiveFromProductionDocumentPositions == null) {
        break missingId;
      }

      return new ActivityReceiveFromProductionDocumentPositionsBinding((CoordinatorLayout) rootView,
          activityReceiveFromProductionDocumentPositionsClContainer,
          activityReceiveFromProductionDocumentPositionsToolbar,
          fabReceiveFromProductionDocumentPositions);
    }
    // Builds the message from the name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
