/*
 * Inflates the content_document_overview_search layout and gives callers typed references to its
 * RelativeLayout root, one RecyclerView and two TextViews. Both inflate overloads end in bind,
 * which looks the three views up below the root and builds an instance only when all are found.
 * bind can also wrap a tree that was inflated elsewhere. Every field is final, so a binding stays
 * tied to the one view tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentDocumentOverviewSearchBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentDocumentOverviewRvDocuments;

  @NonNull
  public final TextView contentDocumentOverviewSearchTvNoInputSearchParameters;

  @NonNull
  public final TextView contentDocumentOverviewSearchTvTitle;

  private ContentDocumentOverviewSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentDocumentOverviewRvDocuments,
      @NonNull TextView contentDocumentOverviewSearchTvNoInputSearchParameters,
      @NonNull TextView contentDocumentOverviewSearchTvTitle) {
    this.rootView = rootView;
    this.contentDocumentOverviewRvDocuments = contentDocumentOverviewRvDocuments;
    this.contentDocumentOverviewSearchTvNoInputSearchParameters = contentDocumentOverviewSearchTvNoInputSearchParameters;
    this.contentDocumentOverviewSearchTvTitle = contentDocumentOverviewSearchTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDocumentOverviewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root's layout_* attributes get no container
    // to resolve against; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDocumentOverviewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the inflated RelativeLayout rather
    // than the parent, which bind's cast depends on; a parent, when given, only supplies matching
    // layout params.
    View root = inflater.inflate(R.layout.content_document_overview_search, parent, false);
    if (attachToParent) {
      // parent is @Nullable, so attachToParent true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDocumentOverviewSearchBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding that view's ID.
    // For example, if the RecyclerView is absent, the block exits at the first check and the two
    // TextViews are never searched.
    missingId: {
      id = R.id.content_document_overview_rv_documents;
      RecyclerView contentDocumentOverviewRvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentOverviewRvDocuments == null) {
        break missingId;
      }

      id = R.id.content_document_overview_search_tv_no_input_search_parameters;
      TextView contentDocumentOverviewSearchTvNoInputSearchParameters = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentOverviewSearchTvNoInputSearchParameters == null) {
        break missingId;
      }

      id = R.id.content_document_overview_search_tv_title;
      TextView contentDocumentOverviewSearchTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentOverviewSearchTvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, so bind must
      // receive this layout's root and not some other view.
      return new ContentDocumentOverviewSearchBinding((RelativeLayout) rootView,
          contentDocumentOverviewRvDocuments, contentDocumentOverviewSearchTvNoInputSearchParameters,
          contentDocumentOverviewSearchTvTitle);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message; the local
    // String can share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: callers get either all views non-null or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
