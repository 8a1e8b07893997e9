/*
 * Binds the document-overview-document-positions layout, with a toolbar and a container field that
 * is the CoordinatorLayout root itself. Both inflate overloads end in bind. bind treats the root
 * as the container and needs only one child lookup, the toolbar. If that lookup fails, a
 * NullPointerException carrying the toolbar's resource name is thrown instead of returning a
 * binding.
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

public final class ActivityDocumentOverviewDocumentPositionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityDocumentOverviewDocumentPositionsClContainer;

  @NonNull
  public final Toolbar activityDocumentOverviewDocumentPositionsToolbar;

  private ActivityDocumentOverviewDocumentPositionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityDocumentOverviewDocumentPositionsClContainer,
      @NonNull Toolbar activityDocumentOverviewDocumentPositionsToolbar) {
    this.rootView = rootView;
    this.activityDocumentOverviewDocumentPositionsClContainer = activityDocumentOverviewDocumentPositionsClContainer;
    this.activityDocumentOverviewDocumentPositionsToolbar = activityDocumentOverviewDocumentPositionsToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentOverviewDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentOverviewDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching manually below keeps root equal to the layout's top view.
    // bind depends on that, since it casts root to CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_document_overview_document_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentOverviewDocumentPositionsBinding bind(@NonNull View rootView) {
    // id holds the view that was being looked up when a required view turned out missing
    int id;
    missingId: {
      // This field needs no lookup because it is the root. If the root is not a CoordinatorLayout,
      // the cast throws ClassCastException before any id check runs.
      CoordinatorLayout activityDocumentOverviewDocumentPositionsClContainer = (CoordinatorLayout) rootView;

      id = R.id.activity_document_overview_document_positions_toolbar;
      Toolbar activityDocumentOverviewDocumentPositionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityDocumentOverviewDocumentPositionsToolbar == null) {
        // This is the only break in this block, so whenever the error path is reached, id names
        // the toolbar.
        break missingId;
      }

      // The container and the private root are the same object, so getRoot and the container field
      // are interchangeable.
      return new ActivityDocumentOverviewDocumentPositionsBinding((CoordinatorLayout) rootView,
          activityDocumentOverviewDocumentPositionsClContainer,
          activityDocumentOverviewDocumentPositionsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
