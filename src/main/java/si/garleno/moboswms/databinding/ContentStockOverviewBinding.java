/*
 * Binds the content_stock_overview layout, whose root is cast to RelativeLayout, to eighteen typed
 * view references. These are a toggle button, a frame, three linear sections, a RecyclerView of
 * items, a ViewSwitcher and eleven text views for codes, titles, a count, an empty-list note and a
 * limit warning. inflate builds the view tree and hands its root to bind. bind looks up every view
 * by id in a fixed order and either returns a fully populated instance or throws, naming the first
 * id it could not find. The constructor is private, so bind is the only way to get an instance,
 * and every public field is therefore non-null once the instance exists.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

/**
 * Implements the plain ViewBinding interface rather than extending ViewDataBinding, so it only
 * holds view references and has no dirty flags, variables or rebinding.
 */
public final class ContentStockOverviewBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, which is typed as RelativeLayout so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToggleButton contentStockOverviewBtnAction;

  @NonNull
  public final FrameLayout contentStockOverviewFlMain;

  @NonNull
  public final LinearLayout contentStockOverviewLlItem;

  @NonNull
  public final LinearLayout contentStockOverviewLlLocation;

  @NonNull
  public final LinearLayout contentStockOverviewLlWarehouse;

  @NonNull
  public final RecyclerView contentStockOverviewRvItems;

  /**
   * A ViewSwitcher shows one of its children at a time; which child is visible is controlled by
   * the code using this binding, not here.
   */
  @NonNull
  public final ViewSwitcher contentStockOverviewSwitcher;

  @NonNull
  public final TextView contentStockOverviewTvAction;

  @NonNull
  public final TextView contentStockOverviewTvCount;

  @NonNull
  public final TextView contentStockOverviewTvEmptyList;

  @NonNull
  public final TextView contentStockOverviewTvItemCode;

  @NonNull
  public final TextView contentStockOverviewTvItemName;

  @NonNull
  public final TextView contentStockOverviewTvItemTitle;

  @NonNull
  public final TextView contentStockOverviewTvLimitWarning;

  @NonNull
  public final TextView contentStockOverviewTvLocationCode;

  @NonNull
  public final TextView contentStockOverviewTvLocationTitle;

  @NonNull
  public final TextView contentStockOverviewTvWarehouseCode;

  @NonNull
  public final TextView contentStockOverviewTvWarehouseTitle;

  private ContentStockOverviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ToggleButton contentStockOverviewBtnAction,
      @NonNull FrameLayout contentStockOverviewFlMain,
      @NonNull LinearLayout contentStockOverviewLlItem,
      @NonNull LinearLayout contentStockOverviewLlLocation,
      @NonNull LinearLayout contentStockOverviewLlWarehouse,
      @NonNull RecyclerView contentStockOverviewRvItems,
      @NonNull ViewSwitcher contentStockOverviewSwitcher,
      @NonNull TextView contentStockOverviewTvAction, @NonNull TextView contentStockOverviewTvCount,
      @NonNull TextView contentStockOverviewTvEmptyList,
      @NonNull TextView contentStockOverviewTvItemCode,
      @NonNull TextView contentStockOverviewTvItemName,
      @NonNull TextView contentStockOverviewTvItemTitle,
      @NonNull TextView contentStockOverviewTvLimitWarning,
      @NonNull TextView contentStockOverviewTvLocationCode,
      @NonNull TextView contentStockOverviewTvLocationTitle,
      @NonNull TextView contentStockOverviewTvWarehouseCode,
      @NonNull TextView contentStockOverviewTvWarehouseTitle) {
    this.rootView = rootView;
    this.contentStockOverviewBtnAction = contentStockOverviewBtnAction;
    this.contentStockOverviewFlMain = contentStockOverviewFlMain;
    this.contentStockOverviewLlItem = contentStockOverviewLlItem;
    this.contentStockOverviewLlLocation = contentStockOverviewLlLocation;
    this.contentStockOverviewLlWarehouse = contentStockOverviewLlWarehouse;
    this.contentStockOverviewRvItems = contentStockOverviewRvItems;
    this.contentStockOverviewSwitcher = contentStockOverviewSwitcher;
    this.contentStockOverviewTvAction = contentStockOverviewTvAction;
    this.contentStockOverviewTvCount = contentStockOverviewTvCount;
    this.contentStockOverviewTvEmptyList = contentStockOverviewTvEmptyList;
    this.contentStockOverviewTvItemCode = contentStockOverviewTvItemCode;
    this.contentStockOverviewTvItemName = contentStockOverviewTvItemName;
    this.contentStockOverviewTvItemTitle = contentStockOverviewTvItemTitle;
    this.contentStockOverviewTvLimitWarning = contentStockOverviewTvLimitWarning;
    this.contentStockOverviewTvLocationCode = contentStockOverviewTvLocationCode;
    this.contentStockOverviewTvLocationTitle = contentStockOverviewTvLocationTitle;
    this.contentStockOverviewTvWarehouseCode = contentStockOverviewTvWarehouseCode;
    this.contentStockOverviewTvWarehouseTitle = contentStockOverviewTvWarehouseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, after the cast.
    return rootView;
  }

  @NonNull
  public static ContentStockOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is not attached; the caller
    // must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentStockOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root and
    // not the parent; passing parent still lets the inflater create matching layout parameters.
    View root = inflater.inflate(R.layout.content_stock_overview, parent, false);
    if (attachToParent) {
      // Added by hand after inflating. If attachToParent is true while parent is null, this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind then checks that every required view exists in the newly inflated tree.
    return bind(root);
  }

  @NonNull
  public static ContentStockOverviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // The labelled block lets all eighteen lookups share one failure path. The String local named
    // missingId after the block does not clash with this label, because labels have their own
    // namespace in Java.
    missingId: {
      id = R.id.content_stock_overview_btn_action;
      // findChildViewById looks among the views beneath rootView and returns null, not an
      // exception, when the id is absent; the null checks turn that result into a hard failure.
      ToggleButton contentStockOverviewBtnAction = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewBtnAction == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_fl_main;
      FrameLayout contentStockOverviewFlMain = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewFlMain == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_ll_item;
      LinearLayout contentStockOverviewLlItem = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewLlItem == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_ll_location;
      LinearLayout contentStockOverviewLlLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewLlLocation == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_ll_warehouse;
      LinearLayout contentStockOverviewLlWarehouse = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewLlWarehouse == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_rv_items;
      RecyclerView contentStockOverviewRvItems = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewRvItems == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_switcher;
      ViewSwitcher contentStockOverviewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewSwitcher == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_tv_action;
      TextView contentStockOverviewTvAction = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewTvAction == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_tv_count;
      // Lookups run in field order. If a tree lacks only this count view, the eight earlier
      // lookups succeed and id is left at R.id.content_stock_overview_tv_count when the block
      // exits.
      TextView contentStockOverviewTvCount = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewTvCount == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_tv_empty_list;
      TextView contentStockOverviewTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewTvEmptyList == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_tv_item_code;
      TextView contentStockOverviewTvItemCode = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewTvItemCode == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_tv_item_name;
      TextView contentStockOverviewTvItemName = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewTvItemName == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_tv_item_title;
      TextView contentStockOverviewTvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewTvItemTitle == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_tv_limit_warning;
      // None of the views in this binding is optional, so a layout variant that leaves out any of
      // them, this one included, makes bind throw.
      TextView contentStockOverviewTvLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewTvLimitWarning == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_tv_location_code;
      TextView contentStockOverviewTvLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewTvLocationCode == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_tv_location_title;
      TextView contentStockOverviewTvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewTvLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_tv_warehouse_code;
      TextView contentStockOverviewTvWarehouseCode = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewTvWarehouseCode == null) {
        break missingId;
      }

      id = R.id.content_stock_overview_tv_warehouse_title;
      TextView contentStockOverviewTvWarehouseTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentStockOverviewTvWarehouseTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. rootView is cast to RelativeLayout, which
      // throws ClassCastException if the layout's root has another type.
      return new ContentStockOverviewBinding((RelativeLayout) rootView,
          contentStockOverviewBtnAction, contentStockOverviewFlMain,
          contentStockOverviewLlItem, contentStockOverviewLlLocation,
          contentStockOverviewLlWarehouse, contentStockOverviewRvItems,
          contentStockOverviewSwitcher, contentStockOverviewTvAction,
          contentStockOverviewTvCount, contentStockOverviewTvEmptyList,
          contentStockOverviewTvItemCode, contentStockOverviewTvItemName,
          contentStockOverviewTvItemTitle, contentStockOverviewTvLimitWarning,
          contentStockOverviewTvLocationCode, contentStockOverviewTvLocationTitle,
          contentStockOverviewTvWarehouseCode, contentStockOverviewTvWarehouseTitle);
    }
    // Converts the numeric id into its full resource name, of the form package:id/entry; in the
    // case traced above, the entry is content_stock_overview_tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    // Puts the resource name into the NullPointerException message, so a mismatch between the
    // layout and this binding can be traced to the exact view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
