/*
 * Binds the document-overview-search layout: the CoordinatorLayout root, a toolbar and an included
 * sub-layout wrapped in its own binding. Both inflate overloads end in bind. bind finds the
 * toolbar, then the included view by the include id, and hands that view to
 * ContentDocumentOverviewSearchBinding.bind. The toolbar and include lookups share the labelled
 * error path, so a missing one raises a NullPointerException naming its id.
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

public final class ActivityDocumentOverviewSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityDocumentOverviewSearchToolbar;

  @NonNull
  public final ContentDocumentOverviewSearchBinding include;

  private ActivityDocumentOverviewSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityDocumentOverviewSearchToolbar,
      @NonNull ContentDocumentOverviewSearchBinding include) {
    this.rootView = rootView;
    this.activityDocumentOverviewSearchToolbar = activityDocumentOverviewSearchToolbar;
    this.include = include;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentOverviewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentOverviewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_document_overview_search, parent, false);
    if (attachToParent) {
      // Attaching after an unattached inflate keeps root as the layout's own top view, which bind
      // needs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentOverviewSearchBinding bind(@NonNull View rootView) {
    // id holds the view that was being looked up when a required view turned out missing
    int id;
    missingId: {
      id = R.id.activity_document_overview_search_toolbar;
      Toolbar activityDocumentOverviewSearchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityDocumentOverviewSearchToolbar == null) {
        break missingId;
      }

      // The included sub-layout is found by the include id, so it is fetched as a plain View
      // before being wrapped.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is built from the included view and kept in the include field. This
      // step is reached only after both the toolbar and include lookups found their views.
      ContentDocumentOverviewSearchBinding binding_include = ContentDocumentOverviewSearchBinding.bind(include);

      // The cast to CoordinatorLayout assumes the layout's root type and throws ClassCastException
      // otherwise.
      return new ActivityDocumentOverviewSearchBinding((CoordinatorLayout) rootView,
          activityDocumentOverviewSearchToolbar, binding_include);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
