/*
 * Binds the linked-orders layout for receive-picking document positions to typed fields. The only
 * required view is a toolbar. inflate builds the tree and passes it to bind, which finds the
 * toolbar under the root. If it is there, bind wraps it with the root; if not, it throws naming
 * its id.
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

public final class ActivityReceivePickingDocumentPositionLinkedOrdersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The field name follows its id, which differs in wording from the class name; bind resolves it
   * only from that id.
   */
  @NonNull
  public final Toolbar activityReceivePickingDocumentsPositionLinkedOrdersToolbar;

  private ActivityReceivePickingDocumentPositionLinkedOrdersBinding(
      @NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityReceivePickingDocumentsPositionLinkedOrdersToolbar) {
    this.rootView = rootView;
    this.activityReceivePickingDocumentsPositionLinkedOrdersToolbar = activityReceivePickingDocumentsPositionLinkedOrdersToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceivePickingDocumentPositionLinkedOrdersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceivePickingDocumentPositionLinkedOrdersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching, when asked for, happens by hand next and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_receive_picking_document_position_linked_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceivePickingDocumentPositionLinkedOrdersBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a failure here always reports this toolbar's id.
      id = R.id.activity_receive_picking_documents_position_linked_orders_toolbar;
      Toolbar activityReceivePickingDocumentsPositionLinkedOrdersToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReceivePickingDocumentsPositionLinkedOrdersToolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout here, so a root of another type throws
      // ClassCastException even after the toolbar is found.
      return new ActivityReceivePickingDocumentPositionLinkedOrdersBinding((CoordinatorLayout) rootView,
          activityReceivePickingDocumentsPositionLinkedOrdersToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
