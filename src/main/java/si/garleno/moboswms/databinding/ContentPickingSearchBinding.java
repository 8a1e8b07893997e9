/*
 * Holds typed references to the views of the content_picking_search layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout and hand its root to bind. bind finds
 * each required child by id and passes them to the private constructor. An instance can only be
 * built once every one of the five views has been found.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentPickingSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentPickingSearchEmptyListviewNote;

  @NonNull
  public final RecyclerView contentPickingSearchRvDocuments;

  @NonNull
  public final SwipeRefreshLayout contentPickingSearchSwipeRefresh;

  @NonNull
  public final TextView contentPickingSearchTvCount;

  @NonNull
  public final TextView contentPickingSearchTvTitle;

  private ContentPickingSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentPickingSearchEmptyListviewNote,
      @NonNull RecyclerView contentPickingSearchRvDocuments,
      @NonNull SwipeRefreshLayout contentPickingSearchSwipeRefresh,
      @NonNull TextView contentPickingSearchTvCount, @NonNull TextView contentPickingSearchTvTitle) {
    this.rootView = rootView;
    this.contentPickingSearchEmptyListviewNote = contentPickingSearchEmptyListviewNote;
    this.contentPickingSearchRvDocuments = contentPickingSearchRvDocuments;
    this.contentPickingSearchSwipeRefresh = contentPickingSearchSwipeRefresh;
    this.contentPickingSearchTvCount = contentPickingSearchTvCount;
    this.contentPickingSearchTvTitle = contentPickingSearchTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPickingSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes get no parent to resolve against, and the
    // view comes back unattached; the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPickingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater would then return the parent
    // instead of the layout root. The parent is used only to build the root's layout params, and
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.content_picking_search, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPickingSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view and skips the rest. Lookups run in alphabetical id order, so when several views are
    // missing, only the alphabetically first is reported.
    missingId: {
      id = R.id.content_picking_search_empty_listview_note;
      TextView contentPickingSearchEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentPickingSearchEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_picking_search_rv_documents;
      RecyclerView contentPickingSearchRvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (contentPickingSearchRvDocuments == null) {
        break missingId;
      }

      id = R.id.content_picking_search_swipe_refresh;
      SwipeRefreshLayout contentPickingSearchSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contentPickingSearchSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.content_picking_search_tv_count;
      TextView contentPickingSearchTvCount = ViewBindings.findChildViewById(rootView, id);
      if (contentPickingSearchTvCount == null) {
        break missingId;
      }

      id = R.id.content_picking_search_tv_title;
      TextView contentPickingSearchTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentPickingSearchTvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ContentPickingSearchBinding((RelativeLayout) rootView,
          contentPickingSearchEmptyListviewNote, contentPickingSearchRvDocuments,
          contentPickingSearchSwipeRefresh, contentPickingSearchTvCount,
          contentPickingSearchTvTitle);
    }
    // Reached only by a break. getResourceName turns the numeric id into package:type/entry form;
    // for example, if only the count view is absent, the message ends in
    // id/content_picking_search_tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
