/*
 * Binds the views of a layout whose root is a SwipeRefreshLayout to typed, final fields. Callers
 * get an instance from either inflate overload or from bind, and both inflate paths end in bind.
 * bind fetches each required child by id, throws on the first one missing, and passes everything
 * to the private constructor. The root is stored twice, as the private field returned by getRoot
 * and as the public swipe-refresh field, and both refer to the same object. No state is kept
 * beyond these view references.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.CircleProgressView.CircleProgressView;
import si.garleno.moboswms.components.ExpandableLayout.ExpandableLayout;

public final class ContentInventoryStatisticsBinding implements ViewBinding {
  /**
   * Same object as contentInventoryStatisticsSwrStatistics; getRoot narrows the ViewBinding return
   * type to SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * CircleProgressView and ExpandableLayout come from the app's components package. The view found
   * under each id must be of that exact class or a subclass, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CircleProgressView contentInventoryStatisticsCircleViewAffected;

  @NonNull
  public final CircleProgressView contentInventoryStatisticsCircleViewMatch;

  @NonNull
  public final ExpandableLayout contentInventoryStatisticsExpandableLayout;

  /**
   * Typed as plain View, so a view of any class under this id passes the lookup.
   */
  @NonNull
  public final View contentInventoryStatisticsHdDivider;

  @NonNull
  public final AppCompatButton contentInventoryStatisticsIbStartInventory;

  @NonNull
  public final LinearLayout contentInventoryStatisticsLlLastItems;

  @NonNull
  public final LinearLayout contentInventoryStatisticsLlMainData;

  @NonNull
  public final RecyclerView contentInventoryStatisticsRvLastTransactions;

  /**
   * This field is the root itself, obtained by a cast in bind and never by an id lookup.
   */
  @NonNull
  public final SwipeRefreshLayout contentInventoryStatisticsSwrStatistics;

  @NonNull
  public final TextView contentInventoryStatisticsTvAffectedPercent;

  @NonNull
  public final TextView contentInventoryStatisticsTvInventoryDate;

  @NonNull
  public final TextView contentInventoryStatisticsTvLastTransactionsNoItems;

  @NonNull
  public final TextView contentInventoryStatisticsTvMatchPercent;

  @NonNull
  public final TextView contentInventoryStatisticsTvNumberOfItems;

  /**
   * Private, with bind as its only caller. bind passes the root twice, once as rootView and once
   * as the swipe-refresh field.
   */
  private ContentInventoryStatisticsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CircleProgressView contentInventoryStatisticsCircleViewAffected,
      @NonNull CircleProgressView contentInventoryStatisticsCircleViewMatch,
      @NonNull ExpandableLayout contentInventoryStatisticsExpandableLayout,
      @NonNull View contentInventoryStatisticsHdDivider,
      @NonNull AppCompatButton contentInventoryStatisticsIbStartInventory,
      @NonNull LinearLayout contentInventoryStatisticsLlLastItems,
      @NonNull LinearLayout contentInventoryStatisticsLlMainData,
      @NonNull RecyclerView contentInventoryStatisticsRvLastTransactions,
      @NonNull SwipeRefreshLayout contentInventoryStatisticsSwrStatistics,
      @NonNull TextView contentInventoryStatisticsTvAffectedPercent,
      @NonNull TextView contentInventoryStatisticsTvInventoryDate,
      @NonNull TextView contentInventoryStatisticsTvLastTransactionsNoItems,
      @NonNull TextView contentInventoryStatisticsTvMatchPercent,
      @NonNull TextView contentInventoryStatisticsTvNumberOfItems) {
    this.rootView = rootView;
    this.contentInventoryStatisticsCircleViewAffected = contentInventoryStatisticsCircleViewAffected;
    this.contentInventoryStatisticsCircleViewMatch = contentInventoryStatisticsCircleViewMatch;
    this.contentInventoryStatisticsExpandableLayout = contentInventoryStatisticsExpandableLayout;
    this.contentInventoryStatisticsHdDivider = contentInventoryStatisticsHdDivider;
    this.contentInventoryStatisticsIbStartInventory = contentInventoryStatisticsIbStartInventory;
    this.contentInventoryStatisticsLlLastItems = contentInventoryStatisticsLlLastItems;
    this.contentInventoryStatisticsLlMainData = contentInventoryStatisticsLlMainData;
    this.contentInventoryStatisticsRvLastTransactions = contentInventoryStatisticsRvLastTransactions;
    this.contentInventoryStatisticsSwrStatistics = contentInventoryStatisticsSwrStatistics;
    this.contentInventoryStatisticsTvAffectedPercent = contentInventoryStatisticsTvAffectedPercent;
    this.contentInventoryStatisticsTvInventoryDate = contentInventoryStatisticsTvInventoryDate;
    this.contentInventoryStatisticsTvLastTransactionsNoItems = contentInventoryStatisticsTvLastTransactionsNoItems;
    this.contentInventoryStatisticsTvMatchPercent = contentInventoryStatisticsTvMatchPercent;
    this.contentInventoryStatisticsTvNumberOfItems = contentInventoryStatisticsTvNumberOfItems;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInventoryStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root gets no parent LayoutParams, and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInventoryStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the parent still supplies LayoutParams, while the returned view
    // is the SwipeRefreshLayout root that bind needs. The attach is done by hand just below.
    View root = inflater.inflate(R.layout.content_inventory_statistics, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs thirteen id lookups plus one cast, and the first missing view ends the block. For
   * example, if the RecyclerView, the eighth lookup, is absent, id holds its resource id. The
   * swipe-refresh cast and the five text lookups after it never run, and the exception names the
   * RecyclerView's id.
   */
  @NonNull
  public static ContentInventoryStatisticsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id" for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which missing id is reported. Each lookup must be
      // preceded by its own id assignment so the error names the right view.
      id = R.id.content_inventory_statistics_circle_view_affected;
      CircleProgressView contentInventoryStatisticsCircleViewAffected = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStatisticsCircleViewAffected == null) {
        break missingId;
      }

      id = R.id.content_inventory_statistics_circle_view_match;
      CircleProgressView contentInventoryStatisticsCircleViewMatch = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStatisticsCircleViewMatch == null) {
        break missingId;
      }

      id = R.id.content_inventory_statistics_expandable_layout;
      ExpandableLayout contentInventoryStatisticsExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStatisticsExpandableLayout == null) {
        break missingId;
      }

      id = R.id.content_inventory_statistics_hd_divider;
      View contentInventoryStatisticsHdDivider = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStatisticsHdDivider == null) {
        break missingId;
      }

      id = R.id.content_inventory_statistics_ib_start_inventory;
      AppCompatButton contentInventoryStatisticsIbStartInventory = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStatisticsIbStartInventory == null) {
        break missingId;
      }

      id = R.id.content_inventory_statistics_ll_last_items;
      LinearLayout contentInventoryStatisticsLlLastItems = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStatisticsLlLastItems == null) {
        break missingId;
      }

      id = R.id.content_inventory_statistics_ll_main_data;
      LinearLayout contentInventoryStatisticsLlMainData = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStatisticsLlMainData == null) {
        break missingId;
      }

      id = R.id.content_inventory_statistics_rv_last_transactions;
      RecyclerView contentInventoryStatisticsRvLastTransactions = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStatisticsRvLastTransactions == null) {
        break missingId;
      }

      // findChildViewById searches only the children of rootView, so the root cannot be found by
      // its own id and is cast directly instead. A root that is not a SwipeRefreshLayout throws
      // ClassCastException here, before the text-view lookups run. If any of the first eight views
      // is missing, the NullPointerException wins instead.
      SwipeRefreshLayout contentInventoryStatisticsSwrStatistics = (SwipeRefreshLayout) rootView;

      id = R.id.content_inventory_statistics_tv_affected_percent;
      TextView contentInventoryStatisticsTvAffectedPercent = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStatisticsTvAffectedPercent == null) {
        break missingId;
      }

      id = R.id.content_inventory_statistics_tv_inventory_date;
      TextView contentInventoryStatisticsTvInventoryDate = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStatisticsTvInventoryDate == null) {
        break missingId;
      }

      id = R.id.content_inventory_statistics_tv_last_transactions_no_items;
      TextView contentInventoryStatisticsTvLastTransactionsNoItems = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStatisticsTvLastTransactionsNoItems == null) {
        break missingId;
      }

      id = R.id.content_inventory_statistics_tv_match_percent;
      TextView contentInventoryStatisticsTvMatchPercent = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStatisticsTvMatchPercent == null) {
        break missingId;
      }

      id = R.id.content_inventory_statistics_tv_number_of_items;
      TextView contentInventoryStatisticsTvNumberOfItems = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryStatisticsTvNumberOfItems == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast is repeated here for the
      // constructor's first argument.
      return new ContentInventoryStatisticsBinding((SwipeRefreshLayout) rootView,
          contentInventoryStatisticsCircleViewAffected, contentInventoryStatisticsCircleViewMatch,
          contentInventoryStatisticsExpandableLayout, contentInventoryStatisticsHdDivider,
          contentInventoryStatisticsIbStartInventory, contentInventoryStatisticsLlLastItems,
          contentInventoryStatisticsLlMainData, contentInventoryStatisticsRvLastTransactions,
          contentInventoryStatisticsSwrStatistics, contentInventoryStatisticsTvAffectedPercent,
          contentInventoryStatisticsTvInventoryDate,
          contentInventoryStatisticsTvLastTransactionsNoItems,
          contentInventoryStatisticsTvMatchPercent, contentInventoryStatisticsTvNumberOfItems);
    }
    // Only a break reaches this line, and id still holds the last id tried, which is the one that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
