/*
 * Holds typed references to the views of the content_location_inventory_scan_fragment layout:
 * three TextViews, a ViewSwitcher and a RecyclerView. inflate builds the tree and hands its root
 * to bind. bind checks each required id in turn and either returns an instance or throws naming
 * the first missing view. The root must be a RelativeLayout, because bind casts it.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentLocationInventoryScanFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentLocationInventoryTvRouteName;

  @NonNull
  public final TextView contentLocationInventoryTvScanLocation;

  @NonNull
  public final TextView contentLocationInventoryTvWarehouseLocation;

  /**
   * A ViewSwitcher holds at most two children. Which of them is showing is left to callers, since
   * no code here switches it.
   */
  @NonNull
  public final ViewSwitcher lastScannedLocationSwitcher;

  @NonNull
  public final RecyclerView lastTenScannedLocationsRecyclerView;

  private ContentLocationInventoryScanFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentLocationInventoryTvRouteName,
      @NonNull TextView contentLocationInventoryTvScanLocation,
      @NonNull TextView contentLocationInventoryTvWarehouseLocation,
      @NonNull ViewSwitcher lastScannedLocationSwitcher,
      @NonNull RecyclerView lastTenScannedLocationsRecyclerView) {
    this.rootView = rootView;
    this.contentLocationInventoryTvRouteName = contentLocationInventoryTvRouteName;
    this.contentLocationInventoryTvScanLocation = contentLocationInventoryTvScanLocation;
    this.contentLocationInventoryTvWarehouseLocation = contentLocationInventoryTvWarehouseLocation;
    this.lastScannedLocationSwitcher = lastScannedLocationSwitcher;
    this.lastTenScannedLocationsRecyclerView = lastTenScannedLocationsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLocationInventoryScanFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLocationInventoryScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so that bind gets the new view and not the parent.
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.content_location_inventory_scan_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLocationInventoryScanFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The block exists only so that a null lookup can break out past the return to the throw, with
    // id still holding the failed id.
    missingId: {
      id = R.id.content_location_inventory_tv_route_name;
      TextView contentLocationInventoryTvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (contentLocationInventoryTvRouteName == null) {
        break missingId;
      }

      id = R.id.content_location_inventory_tv_scan_location;
      TextView contentLocationInventoryTvScanLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentLocationInventoryTvScanLocation == null) {
        break missingId;
      }

      id = R.id.content_location_inventory_tv_warehouse_location;
      TextView contentLocationInventoryTvWarehouseLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentLocationInventoryTvWarehouseLocation == null) {
        break missingId;
      }

      id = R.id.last_scanned_location_switcher;
      ViewSwitcher lastScannedLocationSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (lastScannedLocationSwitcher == null) {
        break missingId;
      }

      id = R.id.last_ten_scanned_locations_recycler_view;
      RecyclerView lastTenScannedLocationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lastTenScannedLocationsRecyclerView == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs after all five lookups succeed. Any other root type fails
      // here with a ClassCastException.
      return new ContentLocationInventoryScanFragmentBinding((RelativeLayout) rootView,
          contentLocationInventoryTvRouteName, contentLocationInventoryTvScanLocation,
          contentLocationInventoryTvWarehouseLocation, lastScannedLocationSwitcher,
          lastTenScannedLocationsRecyclerView);
    }
    // When several views are missing, only the first in lookup order is reported. For example, a
    // missing route-name TextView hides any later gaps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
