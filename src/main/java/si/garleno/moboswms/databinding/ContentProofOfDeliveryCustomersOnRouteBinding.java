/*
 * Gives typed access to the customers-on-route layout. Its ConstraintLayout root holds a divider,
 * TextViews for the route name, the title and the no-data message, and a RecyclerView for the
 * list. Callers get the binding either from an inflate overload, which inflates the layout and
 * passes its root on, or from bind on a root they already have. bind resolves the five children by
 * id in order and throws a NullPointerException carrying the resource name of the first one
 * missing. A layout edit that drops or renames an id therefore fails here rather than later at
 * first use.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentProofOfDeliveryCustomersOnRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView fragmentCustomersOnRouteRouteName;

  @NonNull
  public final TextView fragmentCustomersOnRouteTvTitle;

  @NonNull
  public final RecyclerView fragmentCustomersOnRoutesRecyclerView;

  @NonNull
  public final TextView fragmentCustomersOnRoutesTvNoData;

  private ContentProofOfDeliveryCustomersOnRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider1, @NonNull TextView fragmentCustomersOnRouteRouteName,
      @NonNull TextView fragmentCustomersOnRouteTvTitle,
      @NonNull RecyclerView fragmentCustomersOnRoutesRecyclerView,
      @NonNull TextView fragmentCustomersOnRoutesTvNoData) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.fragmentCustomersOnRouteRouteName = fragmentCustomersOnRouteRouteName;
    this.fragmentCustomersOnRouteTvTitle = fragmentCustomersOnRouteTvTitle;
    this.fragmentCustomersOnRoutesRecyclerView = fragmentCustomersOnRoutesRecyclerView;
    this.fragmentCustomersOnRoutesTvNoData = fragmentCustomersOnRoutesTvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProofOfDeliveryCustomersOnRouteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, yielding an unattached root without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProofOfDeliveryCustomersOnRouteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself. The
    // parent, which must be non-null when attachToParent is true, receives the root through
    // addView.
    View root = inflater.inflate(R.layout.content_proof_of_delivery_customers_on_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProofOfDeliveryCustomersOnRouteBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // id is reassigned before every lookup, so a break exits the block with id still holding the
    // id that returned null. For example, if the recycler view is missing, the message names
    // fragment_customers_on_routes_recycler_view.
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.fragment_customers_on_route_route_name;
      TextView fragmentCustomersOnRouteRouteName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCustomersOnRouteRouteName == null) {
        break missingId;
      }

      id = R.id.fragment_customers_on_route_tv_title;
      TextView fragmentCustomersOnRouteTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCustomersOnRouteTvTitle == null) {
        break missingId;
      }

      id = R.id.fragment_customers_on_routes_recycler_view;
      RecyclerView fragmentCustomersOnRoutesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCustomersOnRoutesRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_customers_on_routes_tv_no_data;
      TextView fragmentCustomersOnRoutesTvNoData = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCustomersOnRoutesTvNoData == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's ConstraintLayout root, otherwise
      // ClassCastException is thrown.
      return new ContentProofOfDeliveryCustomersOnRouteBinding((ConstraintLayout) rootView, divider1,
          fragmentCustomersOnRouteRouteName, fragmentCustomersOnRouteTvTitle,
          fragmentCustomersOnRoutesRecyclerView, fragmentCustomersOnRoutesTvNoData);
    }
    // The numeric id is turned into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
