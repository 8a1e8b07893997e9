/*
 * Gives typed access to the activity_order_document_positions layout: its CoordinatorLayout root,
 * a Toolbar and a FloatingActionMenu. The inflate overloads produce the root view and pass it to
 * bind. bind resolves the two children by id in a fixed order and throws on the first one absent.
 * The root is exposed twice, through getRoot and as a named container field.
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

public final class ActivityOrderDocumentPositionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because the container id belongs to the layout root
   * itself. It is taken by a cast in bind rather than found as a child.
   */
  @NonNull
  public final CoordinatorLayout activityOrderDocumentPositionsClContainer;

  @NonNull
  public final Toolbar activityOrderDocumentPositionsToolbar;

  @NonNull
  public final FloatingActionMenu fabOrderDocumentPositions;

  private ActivityOrderDocumentPositionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityOrderDocumentPositionsClContainer,
      @NonNull Toolbar activityOrderDocumentPositionsToolbar,
      @NonNull FloatingActionMenu fabOrderDocumentPositions) {
    this.rootView = rootView;
    this.activityOrderDocumentPositionsClContainer = activityOrderDocumentPositionsClContainer;
    this.activityOrderDocumentPositionsToolbar = activityOrderDocumentPositionsToolbar;
    this.fabOrderDocumentPositions = fabOrderDocumentPositions;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so the inflated root is returned for binding, while
    // a given parent still supplies its layout parameters. Attaching afterward needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_order_document_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDocumentPositionsBinding bind(@NonNull View rootView) {
    // The root view is the container itself, so no id lookup is needed; the cast throws
    // ClassCastException if the root is not a CoordinatorLayout.
    CoordinatorLayout activityOrderDocumentPositionsClContainer = (CoordinatorLayout) rootView;

    int id;
    // Lookups run toolbar first, then FAB menu. If both are absent, the error names only the
    // toolbar id, since the break happens before the second lookup.
    missingId: {
      id = R.id.activity_order_document_positions_toolbar;
      Toolbar activityOrderDocumentPositionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderDocumentPositionsToolbar == null) {
        break missingId;
      }

      id = R.id.fab_order_document_positions;
      FloatingActionMenu fabOrderDocumentPositions = ViewBindings.findChildViewById(rootView, id);
      if (fabOrderDocumentPositions == null) {
        break missingId;
      }

      // rootView and the container are passed as the same object, filling both fields with one
      // reference.
      return new ActivityOrderDocumentPositionsBinding((CoordinatorLayout) rootView,
          activityOrderDocumentPositionsClContainer, activityOrderDocumentPositionsToolbar,
          fabOrderDocumentPositions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
