/*
 * Wraps the views of the barcode-scan-overview layout in typed fields so callers can reach them
 * without repeated lookups. Both inflate overloads end in bind, and callers with an already
 * inflated root can call bind directly. bind finds the toolbar child, casts the root to
 * CoordinatorLayout and stores both, throwing if the toolbar is absent.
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

public final class ActivityBarcodeScanOverviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityBarcodeScanOverviewToolbar;

  private ActivityBarcodeScanOverviewBinding(
      @NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityBarcodeScanOverviewToolbar) {
    this.rootView = rootView;
    this.activityBarcodeScanOverviewToolbar = activityBarcodeScanOverviewToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScanOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScanOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so bind always receives the layout's
    // own root and never the parent. If attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_barcode_scan_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScanOverviewBinding bind(@NonNull View rootView) {
    // id holds the view that was being looked up when a required view turned out missing
    int id;
    missingId: {
      id = R.id.activity_barcode_scan_overview_toolbar;
      Toolbar activityBarcodeScanOverviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityBarcodeScanOverviewToolbar == null) {
        // The break skips the constructor call, so a binding is never built with a null toolbar
        // field.
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout. Any other root type raises
      // ClassCastException here, not the missing-view error below.
      return new ActivityBarcodeScanOverviewBinding((CoordinatorLayout) rootView,
          activityBarcodeScanOverviewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
