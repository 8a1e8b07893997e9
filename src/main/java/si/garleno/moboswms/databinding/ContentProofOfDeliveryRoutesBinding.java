/*
 * Gives typed access to the routes list layout: a ConstraintLayout root with a divider, a
 * RecyclerView, and TextViews for the title, the worker, the last sync time and the no-data
 * message. The two inflate overloads inflate the layout and pass the root to bind, which is also
 * the entry point for a root inflated elsewhere. bind finds the six children by id in a fixed
 * order and returns a binding holding all of them. If any is missing, it throws a
 * NullPointerException with the resource name of the first missing id, so it never returns a
 * binding with a null field.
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

public final class ContentProofOfDeliveryRoutesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final RecyclerView fragmentRoutesRecyclerView;

  @NonNull
  public final TextView fragmentRoutesTvLastSyncTime;

  @NonNull
  public final TextView fragmentRoutesTvNoData;

  @NonNull
  public final TextView fragmentRoutesTvTitle;

  @NonNull
  public final TextView fragmentRoutesTvWorker;

  private ContentProofOfDeliveryRoutesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider1, @NonNull RecyclerView fragmentRoutesRecyclerView,
      @NonNull TextView fragmentRoutesTvLastSyncTime, @NonNull TextView fragmentRoutesTvNoData,
      @NonNull TextView fragmentRoutesTvTitle, @NonNull TextView fragmentRoutesTvWorker) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.fragmentRoutesRecyclerView = fragmentRoutesRecyclerView;
    this.fragmentRoutesTvLastSyncTime = fragmentRoutesTvLastSyncTime;
    this.fragmentRoutesTvNoData = fragmentRoutesTvNoData;
    this.fragmentRoutesTvTitle = fragmentRoutesTvTitle;
    this.fragmentRoutesTvWorker = fragmentRoutesTvWorker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProofOfDeliveryRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProofOfDeliveryRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.content_proof_of_delivery_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProofOfDeliveryRoutesBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Because id is set just before each lookup, a break carries the id that failed. For example,
    // a missing last sync time view yields a message naming fragment_routes_tv_last_sync_time.
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.fragment_routes_recycler_view;
      RecyclerView fragmentRoutesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRoutesRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_routes_tv_last_sync_time;
      TextView fragmentRoutesTvLastSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRoutesTvLastSyncTime == null) {
        break missingId;
      }

      id = R.id.fragment_routes_tv_no_data;
      TextView fragmentRoutesTvNoData = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRoutesTvNoData == null) {
        break missingId;
      }

      id = R.id.fragment_routes_tv_title;
      TextView fragmentRoutesTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRoutesTvTitle == null) {
        break missingId;
      }

      id = R.id.fragment_routes_tv_worker;
      TextView fragmentRoutesTvWorker = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRoutesTvWorker == null) {
        break missingId;
      }

      // rootView must be this layout's ConstraintLayout root, or the cast throws
      // ClassCastException.
      return new ContentProofOfDeliveryRoutesBinding((ConstraintLayout) rootView, divider1,
          fragmentRoutesRecyclerView, fragmentRoutesTvLastSyncTime, fragmentRoutesTvNoData,
          fragmentRoutesTvTitle, fragmentRoutesTvWorker);
    }
    // The failed id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
