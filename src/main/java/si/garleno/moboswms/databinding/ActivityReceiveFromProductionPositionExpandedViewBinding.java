/*
 * Binds the receive-from-production position expanded-view layout to typed fields: the root, which
 * also serves as the container, and one toolbar. inflate builds the tree and passes it to bind.
 * bind takes the container from the root, looks up the toolbar by id, and either returns the
 * binding or throws naming that id.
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

import si.garleno.moboswms.R;

public final class ActivityReceiveFromProductionPositionExpandedViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same view as rootView, so code may use this field and getRoot interchangeably.
   */
  @NonNull
  public final CoordinatorLayout activityReceiveFromProductionDocumentPositionExpandedViewClContainer;

  /**
   * The field name and its id follow their own spelling; bind reads this field from the toolbar id
   * used below.
   */
  @NonNull
  public final Toolbar activityReceiveFromProductionDocumentPositionsExpandedViewToolbar;

  private ActivityReceiveFromProductionPositionExpandedViewBinding(
      @NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityReceiveFromProductionDocumentPositionExpandedViewClContainer,
      @NonNull Toolbar activityReceiveFromProductionDocumentPositionsExpandedViewToolbar) {
    this.rootView = rootView;
    this.activityReceiveFromProductionDocumentPositionExpandedViewClContainer = activityReceiveFromProductionDocumentPositionExpandedViewClContainer;
    this.activityReceiveFromProductionDocumentPositionsExpandedViewToolbar = activityReceiveFromProductionDocumentPositionsExpandedViewToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveFromProductionPositionExpandedViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the root to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveFromProductionPositionExpandedViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation keeps attachToRoot false, so the value returned is the layout root and can be cast
    // in bind.
    View root = inflater.inflate(R.layout.activity_receive_from_production_position_expanded_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveFromProductionPositionExpandedViewBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // The container cast needs no lookup, so the toolbar is the only view that can be missing.
      CoordinatorLayout activityReceiveFromProductionDocumentPositionExpandedViewClContainer = (CoordinatorLayout) rootView;

      // The only id assigned in this method, so any exception below names this toolbar.
      id = R.id.activity_receive_from_production_document_positions_expanded_view_toolbar;
      Toolbar activityReceiveFromProductionDocumentPositionsExpandedViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReceiveFromProductionDocumentPositionsExpandedViewToolbar == null) {
        break missingId;
      }

      return new ActivityReceiveFromProductionPositionExpandedViewBinding((CoordinatorLayout) rootView,
          activityReceiveFromProductionDocumentPositionExpandedViewClContainer,
          activityReceiveFromProductionDocumentPositionsExpandedViewToolbar);
    }
    // Reached only when the toolbar lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
