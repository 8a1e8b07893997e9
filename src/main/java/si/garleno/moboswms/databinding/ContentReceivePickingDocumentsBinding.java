/*
 * Holds typed references to the views of the receive-picking documents layout: a RelativeLayout
 * root with a RecyclerView, a SwipeRefreshLayout and two TextViews. Screens reach these views
 * through the fields instead of repeating ID lookups. Both inflate overloads end in bind, which
 * resolves every child once and either returns a fully populated instance or throws, so no
 * half-bound object can exist. Beyond these final references the class keeps no state.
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

public final class ContentReceivePickingDocumentsBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; its RelativeLayout type is guaranteed by the cast
   * in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentReceivePickingDocumentsRvDocuments;

  @NonNull
  public final SwipeRefreshLayout contentReceivePickingDocumentsSwipeRefresh;

  @NonNull
  public final TextView contentReceivePickingDocumentsTvEmptyList;

  @NonNull
  public final TextView contentReceivePickingDocumentsTvTitle;

  private ContentReceivePickingDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentReceivePickingDocumentsRvDocuments,
      @NonNull SwipeRefreshLayout contentReceivePickingDocumentsSwipeRefresh,
      @NonNull TextView contentReceivePickingDocumentsTvEmptyList,
      @NonNull TextView contentReceivePickingDocumentsTvTitle) {
    this.rootView = rootView;
    this.contentReceivePickingDocumentsRvDocuments = contentReceivePickingDocumentsRvDocuments;
    this.contentReceivePickingDocumentsSwipeRefresh = contentReceivePickingDocumentsSwipeRefresh;
    this.contentReceivePickingDocumentsTvEmptyList = contentReceivePickingDocumentsTvEmptyList;
    this.contentReceivePickingDocumentsTvTitle = contentReceivePickingDocumentsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReceivePickingDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: the view is inflated without a parent, so it gets no
    // parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReceivePickingDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent while keeping the view detached; it is attached afterwards only when asked. With
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.content_receive_picking_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReceivePickingDocumentsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.content_receive_picking_documents_rv_documents;
      RecyclerView contentReceivePickingDocumentsRvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingDocumentsRvDocuments == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_documents_swipe_refresh;
      SwipeRefreshLayout contentReceivePickingDocumentsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingDocumentsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_documents_tv_empty_list;
      TextView contentReceivePickingDocumentsTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingDocumentsTvEmptyList == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_documents_tv_title;
      TextView contentReceivePickingDocumentsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingDocumentsTvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast then requires the layout root to be
      // a RelativeLayout, otherwise a ClassCastException is thrown here.
      return new ContentReceivePickingDocumentsBinding((RelativeLayout) rootView,
          contentReceivePickingDocumentsRvDocuments, contentReceivePickingDocumentsSwipeRefresh,
          contentReceivePickingDocumentsTvEmptyList, contentReceivePickingDocumentsTvTitle);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null, and
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
