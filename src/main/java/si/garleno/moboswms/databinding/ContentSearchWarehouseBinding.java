/*
 * Wraps the content_search_warehouse layout so callers use its RecyclerView, ViewSwitcher and
 * three TextViews through typed fields. Control always reaches bind, either from one of the two
 * inflate methods or from a caller holding an inflated tree. bind fetches the children in a fixed
 * order and throws at the first that is missing, naming it. Otherwise all five go to the private
 * constructor, so a binding never holds a null view.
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

public final class ContentSearchWarehouseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentSearchWarehouseRvList;

  @NonNull
  public final ViewSwitcher contentSearchWarehouseSwitcher;

  @NonNull
  public final TextView contentSearchWarehouseTvCount;

  @NonNull
  public final TextView contentSearchWarehouseTvEmptyList;

  @NonNull
  public final TextView contentSearchWarehouseTvLimitWarning;

  private ContentSearchWarehouseBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentSearchWarehouseRvList,
      @NonNull ViewSwitcher contentSearchWarehouseSwitcher,
      @NonNull TextView contentSearchWarehouseTvCount,
      @NonNull TextView contentSearchWarehouseTvEmptyList,
      @NonNull TextView contentSearchWarehouseTvLimitWarning) {
    this.rootView = rootView;
    this.contentSearchWarehouseRvList = contentSearchWarehouseRvList;
    this.contentSearchWarehouseSwitcher = contentSearchWarehouseSwitcher;
    this.contentSearchWarehouseTvCount = contentSearchWarehouseTvCount;
    this.contentSearchWarehouseTvEmptyList = contentSearchWarehouseTvEmptyList;
    this.contentSearchWarehouseTvLimitWarning = contentSearchWarehouseTvLimitWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchWarehouseBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the root gets no layout params from a container and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchWarehouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not letting the inflater attach means it returns the inflated root that bind expects; parent
    // is used only so layout params match that container type.
    View root = inflater.inflate(R.layout.content_search_warehouse, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true, since a null parent
      // makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSearchWarehouseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw; assigning id
    // before each search means id then holds the ID of the child that was not found.
    missingId: {
      id = R.id.content_search_warehouse_rv_list;
      RecyclerView contentSearchWarehouseRvList = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchWarehouseRvList == null) {
        break missingId;
      }

      id = R.id.content_search_warehouse_switcher;
      ViewSwitcher contentSearchWarehouseSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchWarehouseSwitcher == null) {
        break missingId;
      }

      id = R.id.content_search_warehouse_tv_count;
      TextView contentSearchWarehouseTvCount = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchWarehouseTvCount == null) {
        break missingId;
      }

      id = R.id.content_search_warehouse_tv_empty_list;
      TextView contentSearchWarehouseTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchWarehouseTvEmptyList == null) {
        break missingId;
      }

      id = R.id.content_search_warehouse_tv_limit_warning;
      TextView contentSearchWarehouseTvLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchWarehouseTvLimitWarning == null) {
        break missingId;
      }

      // Every child was found if this line runs; the cast throws ClassCastException unless the
      // root is a RelativeLayout.
      return new ContentSearchWarehouseBinding((RelativeLayout) rootView,
          contentSearchWarehouseRvList, contentSearchWarehouseSwitcher,
          contentSearchWarehouseTvCount, contentSearchWarehouseTvEmptyList,
          contentSearchWarehouseTvLimitWarning);
    }
    // Example: if the empty-list TextView is missing, the first three lookups pass, id is left as
    // R.id.content_search_warehouse_tv_empty_list, and getResourceName turns it into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
