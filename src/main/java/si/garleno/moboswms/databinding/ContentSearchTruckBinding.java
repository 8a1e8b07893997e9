/*
 * Wraps the content_search_truck layout so its list, switcher and three text views can be used as
 * typed fields. Both inflate methods create the tree from that layout and delegate to bind. bind
 * looks up each required child by ID, and the first one it cannot find makes it throw with that
 * ID's name. Only when all five are present does it call the private constructor, which leaves
 * every public field non-null.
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

public final class ContentSearchTruckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentSearchTruckRvList;

  @NonNull
  public final ViewSwitcher contentSearchTruckSwitcher;

  @NonNull
  public final TextView contentSearchTruckTvCount;

  @NonNull
  public final TextView contentSearchTruckTvEmptyList;

  @NonNull
  public final TextView contentSearchTruckTvLimitWarning;

  private ContentSearchTruckBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentSearchTruckRvList,
      @NonNull ViewSwitcher contentSearchTruckSwitcher,
      @NonNull TextView contentSearchTruckTvCount, @NonNull TextView contentSearchTruckTvEmptyList,
      @NonNull TextView contentSearchTruckTvLimitWarning) {
    this.rootView = rootView;
    this.contentSearchTruckRvList = contentSearchTruckRvList;
    this.contentSearchTruckSwitcher = contentSearchTruckSwitcher;
    this.contentSearchTruckTvCount = contentSearchTruckTvCount;
    this.contentSearchTruckTvEmptyList = contentSearchTruckTvEmptyList;
    this.contentSearchTruckTvLimitWarning = contentSearchTruckTvLimitWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchTruckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchTruckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater so the returned view is the inflated root, not
    // parent, and bind receives the right tree; parent only contributes layout params.
    View root = inflater.inflate(R.layout.content_search_truck, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so the two
      // arguments must agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSearchTruckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup and a null result breaks out of the block, so at the
    // throw id identifies the earliest missing child and no later ones are checked.
    missingId: {
      id = R.id.content_search_truck_rv_list;
      RecyclerView contentSearchTruckRvList = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchTruckRvList == null) {
        break missingId;
      }

      id = R.id.content_search_truck_switcher;
      ViewSwitcher contentSearchTruckSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchTruckSwitcher == null) {
        break missingId;
      }

      id = R.id.content_search_truck_tv_count;
      TextView contentSearchTruckTvCount = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchTruckTvCount == null) {
        break missingId;
      }

      id = R.id.content_search_truck_tv_empty_list;
      TextView contentSearchTruckTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchTruckTvEmptyList == null) {
        break missingId;
      }

      id = R.id.content_search_truck_tv_limit_warning;
      TextView contentSearchTruckTvLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchTruckTvLimitWarning == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; passing a root other than a RelativeLayout makes
      // the cast throw ClassCastException.
      return new ContentSearchTruckBinding((RelativeLayout) rootView, contentSearchTruckRvList,
          contentSearchTruckSwitcher, contentSearchTruckTvCount, contentSearchTruckTvEmptyList,
          contentSearchTruckTvLimitWarning);
    }
    // Example: with the switcher absent, the list lookup succeeds, the switcher lookup breaks, id
    // stays R.id.content_search_truck_switcher, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
