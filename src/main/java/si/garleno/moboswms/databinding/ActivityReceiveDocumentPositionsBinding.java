/*
 * Binds the receive-document-positions layout to typed fields. inflate builds the view tree,
 * attaches it if asked, and passes it to bind. bind checks the toolbar first and then the floating
 * action menu. The first view not found ends the lookup with an exception naming its id; if both
 * are found, they are wrapped together with the root.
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

public final class ActivityReceiveDocumentPositionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the same object as rootView, typed as its layout class, so it is set whenever bind
   * succeeds.
   */
  @NonNull
  public final CoordinatorLayout activityReceiveDocumentPositionsClContainer;

  @NonNull
  public final Toolbar activityReceiveDocumentPositionsToolbar;

  @NonNull
  public final FloatingActionMenu fabReceiveDocumentPositions;

  private ActivityReceiveDocumentPositionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityReceiveDocumentPositionsClContainer,
      @NonNull Toolbar activityReceiveDocumentPositionsToolbar,
      @NonNull FloatingActionMenu fabReceiveDocumentPositions) {
    this.rootView = rootView;
    this.activityReceiveDocumentPositionsClContainer = activityReceiveDocumentPositionsClContainer;
    this.activityReceiveDocumentPositionsToolbar = activityReceiveDocumentPositionsToolbar;
    this.fabReceiveDocumentPositions = fabReceiveDocumentPositions;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_receive_document_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveDocumentPositionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed for the container because it is the root view itself. The cast throws
      // ClassCastException if the root is any other view type.
      CoordinatorLayout activityReceiveDocumentPositionsClContainer = (CoordinatorLayout) rootView;

      id = R.id.activity_receive_document_positions_toolbar;
      Toolbar activityReceiveDocumentPositionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReceiveDocumentPositionsToolbar == null) {
        break missingId;
      }

      // id is overwritten before each lookup. If the toolbar is found but the menu is not, id
      // holds the menu's id when the block is left, and the message names the menu.
      id = R.id.fab_receive_document_positions;
      FloatingActionMenu fabReceiveDocumentPositions = ViewBindings.findChildViewById(rootView, id);
      if (fabReceiveDocumentPositions == null) {
        break missingId;
      }

      return new ActivityReceiveDocumentPositionsBinding((CoordinatorLayout) rootView,
          activityReceiveDocumentPositionsClContainer, activityReceiveDocumentPositionsToolbar,
          fabReceiveDocumentPositions);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
