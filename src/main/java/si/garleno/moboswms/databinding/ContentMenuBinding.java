/*
 * Binds the content_menu layout: a SwipeRefreshLayout root, two TextViews, a RelativeLayout and a
 * RecyclerView. inflate feeds the tree to bind. bind looks up four children by id and builds the
 * instance through the private constructor, or throws if any child is missing. One field is not a
 * lookup at all: the refresh layout is the root view itself.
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

public final class ContentMenuBinding implements ViewBinding {
  /**
   * Holds the cast root returned by getRoot. It is the same object as contentMenuRefreshListener.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView contentDocumentOverviewSearchTvTitle;

  @NonNull
  public final TextView contentDocumentsTvUser;

  /**
   * Set from the cast root in bind rather than found by id, so it and rootView always refer to one
   * SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout contentMenuRefreshListener;

  @NonNull
  public final RecyclerView contentMenuRvActionMenu;

  @NonNull
  public final RelativeLayout contentMenuTrUser;

  private ContentMenuBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView contentDocumentOverviewSearchTvTitle,
      @NonNull TextView contentDocumentsTvUser,
      @NonNull SwipeRefreshLayout contentMenuRefreshListener,
      @NonNull RecyclerView contentMenuRvActionMenu, @NonNull RelativeLayout contentMenuTrUser) {
    this.rootView = rootView;
    this.contentDocumentOverviewSearchTvTitle = contentDocumentOverviewSearchTvTitle;
    this.contentDocumentsTvUser = contentDocumentsTvUser;
    this.contentMenuRefreshListener = contentMenuRefreshListener;
    this.contentMenuRvActionMenu = contentMenuRvActionMenu;
    this.contentMenuTrUser = contentMenuTrUser;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the SwipeRefreshLayout itself comes back for bind. When
    // attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.content_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id holding the missing view, which skips construction.
    // Example: without content_menu_rv_action_menu, the two TextView lookups succeed, id is set to
    // the RecyclerView id, and the row lookup is never run.
    missingId: {
      id = R.id.content_document_overview_search_tv_title;
      TextView contentDocumentOverviewSearchTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentOverviewSearchTvTitle == null) {
        break missingId;
      }

      id = R.id.content_documents_tv_user;
      TextView contentDocumentsTvUser = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentsTvUser == null) {
        break missingId;
      }

      // There is no lookup or null check here, and id is left unchanged. If the root is not a
      // SwipeRefreshLayout, this cast throws ClassCastException before the remaining lookups.
      SwipeRefreshLayout contentMenuRefreshListener = (SwipeRefreshLayout) rootView;

      id = R.id.content_menu_rv_action_menu;
      RecyclerView contentMenuRvActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (contentMenuRvActionMenu == null) {
        break missingId;
      }

      id = R.id.content_menu_tr_user;
      RelativeLayout contentMenuTrUser = ViewBindings.findChildViewById(rootView, id);
      if (contentMenuTrUser == null) {
        break missingId;
      }

      return new ContentMenuBinding((SwipeRefreshLayout) rootView,
          contentDocumentOverviewSearchTvTitle, contentDocumentsTvUser,
          contentMenuRefreshListener, contentMenuRvActionMenu, contentMenuTrUser);
    }
    // Only a break lands here. The id is converted to its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
