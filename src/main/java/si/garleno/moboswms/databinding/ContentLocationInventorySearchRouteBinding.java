/*
 * Binds the content_location_inventory_search_route layout, whose single required child is a
 * RecyclerView under a RelativeLayout root. inflate builds the tree and passes it to bind, which
 * returns an instance or throws if the RecyclerView id is absent.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentLocationInventorySearchRouteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentLocationInventorySearchRouteRv;

  private ContentLocationInventorySearchRouteBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentLocationInventorySearchRouteRv) {
    this.rootView = rootView;
    this.contentLocationInventorySearchRouteRv = contentLocationInventorySearchRouteRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLocationInventorySearchRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLocationInventorySearchRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_location_inventory_search_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLocationInventorySearchRouteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches the descendants of rootView. A view with this id but another type
      // fails at the assignment, not at the null check.
      id = R.id.content_location_inventory_search_route_rv;
      RecyclerView contentLocationInventorySearchRouteRv = ViewBindings.findChildViewById(rootView, id);
      if (contentLocationInventorySearchRouteRv == null) {
        break missingId;
      }

      // With only one lookup, reaching this line means the RecyclerView was found. The root still
      // has to be a RelativeLayout for the cast to succeed.
      return new ContentLocationInventorySearchRouteBinding((RelativeLayout) rootView,
          contentLocationInventorySearchRouteRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
