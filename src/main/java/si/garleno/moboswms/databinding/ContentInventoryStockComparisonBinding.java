/*
 * Holds typed references to the views of layout content_inventory_stock_comparison. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each required child by
 * id in a fixed order and either builds the holder or throws, naming the first id it could not
 * find. The root must itself be a SwipeRefreshLayout: getRoot returns it, and it is also exposed
 * as the statistics swipe field. All fields are final and set once by the private constructor.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.FlowLayout.TagFlowLayout;

public final class ContentInventoryStockComparisonBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TagFlowLayout contentInventoryStockComparisonFlFilterOptions;

  @NonNull
  public final RecyclerView contentInventoryStockComparisonRvContent;

  @NonNull
  public final SwipeRefreshLayout contentInventoryStockComparisonSwrStatistics;

  @NonNull
  public final TextView contentInventoryStockComparisonTvCount;

  @NonNull
  public final TextView contentInventoryStockComparisonTvNoData;

  @NonNull
  public final TextView contentInventoryStockComparisonTvTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ContentInventoryStockComparisonBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TagFlowLayout contentInventoryStockComparisonFlFilterOptions,
      @NonNull RecyclerView contentInventoryStockComparisonRvContent,
      @NonNull SwipeRefreshLayout contentInventoryStockComparisonSwrStatistics,
      @NonNull TextView contentInventoryStockComparisonTvCount,
      @NonNull TextView contentInventoryStockComparisonTvNoData,
      @NonNull TextView contentInventoryStockComparisonTvTitle) {
    this.rootView = rootView;
    this.contentInventoryStockComparisonFlFilterOptions = contentInventoryStockComparisonFlFilterOptions;
    this.contentInventoryStockComparisonRvContent = contentInventoryStockComparisonRvContent;
    this.contentInventoryStockComparisonSwrStatistics = contentInventoryStockComparisonSwrStatistics;
    this.contentInventoryStockComparisonTvCount = contentInventoryStockComparisonTvCount;
    this.contentInventoryStockComparisonTvNoData = contentInventoryStockComparisonTvNoData;
    this.contentInventoryStockComparisonTvTitle = contentInventoryStockComparisonTvTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInventoryStockComparisonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a container until
    // a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInventoryStockComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false; parent only supplies layout params here, and attaching
    // happens below. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.content_inventory_stock_comparison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInventoryStockComparisonBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed, for the message below.
    int id;
    missingId: {
      id = R.id.content_inventory_stock_comparison_fl_filter_options;
      // Each lookup searches the views beneath the root. A null result breaks out of the block and
      // skips the later lookups, so only the first missing view is reported.
      TagFlowLayout contentInventoryStockComparisonFlFilterOptions = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStockComparisonFlFilterOptions == null) {
        break missingId;
      }

      id = R.id.content_inventory_stock_comparison_rv_content;
      RecyclerView contentInventoryStockComparisonRvContent = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStockComparisonRvContent == null) {
        break missingId;
      }

      // Not looked up: this field is the root view itself, cast rather than found, so it and
      // rootView refer to the same object. A root of another type fails here with a
      // ClassCastException.
      SwipeRefreshLayout contentInventoryStockComparisonSwrStatistics = (SwipeRefreshLayout) rootView;

      id = R.id.content_inventory_stock_comparison_tv_count;
      TextView contentInventoryStockComparisonTvCount = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStockComparisonTvCount == null) {
        break missingId;
      }

      id = R.id.content_inventory_stock_comparison_tv_no_data;
      TextView contentInventoryStockComparisonTvNoData = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStockComparisonTvNoData == null) {
        break missingId;
      }

      id = R.id.content_inventory_stock_comparison_tv_title;
      TextView contentInventoryStockComparisonTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStockComparisonTvTitle == null) {
        break missingId;
      }

      return new ContentInventoryStockComparisonBinding((SwipeRefreshLayout) rootView,
          contentInventoryStockComparisonFlFilterOptions, contentInventoryStockComparisonRvContent,
          contentInventoryStockComparisonSwrStatistics, contentInventoryStockComparisonTvCount,
          contentInventoryStockComparisonTvNoData, contentInventoryStockComparisonTvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into text such as
    // si.garleno.moboswms:id/content_inventory_stock_comparison_tv_count, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
