/*
 * Gives typed access to the five child views of the content_search_customer layout: a
 * RecyclerView, a ViewSwitcher and three TextViews under a root RelativeLayout. The inflate
 * methods build the tree and pass its root to bind, which looks each view up by ID in a fixed
 * order, throws a NullPointerException naming the first ID it cannot find, and otherwise stores
 * all five through the private constructor; getRoot returns the root.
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

public final class ContentSearchCustomerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentSearchCustomerRvList;

  @NonNull
  public final ViewSwitcher contentSearchCustomerSwitcher;

  @NonNull
  public final TextView contentSearchCustomerTvCount;

  @NonNull
  public final TextView contentSearchCustomerTvEmptyList;

  @NonNull
  public final TextView contentSearchCustomerTvLimitWarning;

  /**
   * Three parameters share the TextView type, so the count, empty-list and limit-warning views
   * could be passed in a different order by bind without a compile error.
   */
  private ContentSearchCustomerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentSearchCustomerRvList,
      @NonNull ViewSwitcher contentSearchCustomerSwitcher,
      @NonNull TextView contentSearchCustomerTvCount,
      @NonNull TextView contentSearchCustomerTvEmptyList,
      @NonNull TextView contentSearchCustomerTvLimitWarning) {
    this.rootView = rootView;
    this.contentSearchCustomerRvList = contentSearchCustomerRvList;
    this.contentSearchCustomerSwitcher = contentSearchCustomerSwitcher;
    this.contentSearchCustomerTvCount = contentSearchCustomerTvCount;
    this.contentSearchCustomerTvEmptyList = contentSearchCustomerTvEmptyList;
    this.contentSearchCustomerTvLimitWarning = contentSearchCustomerTvLimitWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters because the inflater is told not to attach; when
   * attachToParent is true the root is added here, which needs a non-null parent, and bind runs
   * afterward, so a failing bind leaves the root already inside parent.
   */
  @NonNull
  public static ContentSearchCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_search_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first, so a null result breaks out of the labelled block with id naming
   * the missing view; a rootView that is not a ViewGroup has no children to search and fails on
   * the list lookup.
   */
  @NonNull
  public static ContentSearchCustomerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.content_search_customer_rv_list;
      RecyclerView contentSearchCustomerRvList = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchCustomerRvList == null) {
        break missingId;
      }

      id = R.id.content_search_customer_switcher;
      ViewSwitcher contentSearchCustomerSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchCustomerSwitcher == null) {
        break missingId;
      }

      id = R.id.content_search_customer_tv_count;
      TextView contentSearchCustomerTvCount = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchCustomerTvCount == null) {
        break missingId;
      }

      id = R.id.content_search_customer_tv_empty_list;
      TextView contentSearchCustomerTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchCustomerTvEmptyList == null) {
        break missingId;
      }

      id = R.id.content_search_customer_tv_limit_warning;
      TextView contentSearchCustomerTvLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchCustomerTvLimitWarning == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here, after
      // all five lookups have passed.
      return new ContentSearchCustomerBinding((RelativeLayout) rootView, contentSearchCustomerRvList,
          contentSearchCustomerSwitcher, contentSearchCustomerTvCount, contentSearchCustomerTvEmptyList,
          contentSearchCustomerTvLimitWarning);
    }
    // id here is the last ID tried, which is the one whose view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
