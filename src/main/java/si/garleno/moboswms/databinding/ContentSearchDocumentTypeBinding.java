/*
 * Wraps the content_search_document_type layout so callers get its five child views, a
 * RecyclerView, a ViewSwitcher and three TextViews, as typed fields. Both inflate overloads build
 * the tree from that layout and pass it to bind. bind looks up each child by ID and stops at the
 * first one missing, which makes it throw instead of returning a partly filled binding. When all
 * five are found, they go with the root to the private constructor, so every public field of a
 * binding is non-null.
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

public final class ContentSearchDocumentTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentSearchDocumentTypeRvList;

  @NonNull
  public final ViewSwitcher contentSearchDocumentTypeSwitcher;

  @NonNull
  public final TextView contentSearchDocumentTypeTvCount;

  @NonNull
  public final TextView contentSearchDocumentTypeTvEmptyList;

  @NonNull
  public final TextView contentSearchDocumentTypeTvLimitWarning;

  private ContentSearchDocumentTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentSearchDocumentTypeRvList,
      @NonNull ViewSwitcher contentSearchDocumentTypeSwitcher,
      @NonNull TextView contentSearchDocumentTypeTvCount,
      @NonNull TextView contentSearchDocumentTypeTvEmptyList,
      @NonNull TextView contentSearchDocumentTypeTvLimitWarning) {
    this.rootView = rootView;
    this.contentSearchDocumentTypeRvList = contentSearchDocumentTypeRvList;
    this.contentSearchDocumentTypeSwitcher = contentSearchDocumentTypeSwitcher;
    this.contentSearchDocumentTypeTvCount = contentSearchDocumentTypeTvCount;
    this.contentSearchDocumentTypeTvEmptyList = contentSearchDocumentTypeTvEmptyList;
    this.contentSearchDocumentTypeTvLimitWarning = contentSearchDocumentTypeTvLimitWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchDocumentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchDocumentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the inflated root rather than parent, which bind
    // needs; parent is still used to create matching layout params.
    View root = inflater.inflate(R.layout.content_search_document_type, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null, so callers
      // must pass a parent whenever they ask for attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSearchDocumentTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step sets id first and breaks out on a null lookup, so control jumps past the return
    // to the throw with id holding the ID that failed; later children are not searched.
    missingId: {
      id = R.id.content_search_document_type_rv_list;
      RecyclerView contentSearchDocumentTypeRvList = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchDocumentTypeRvList == null) {
        break missingId;
      }

      id = R.id.content_search_document_type_switcher;
      ViewSwitcher contentSearchDocumentTypeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchDocumentTypeSwitcher == null) {
        break missingId;
      }

      id = R.id.content_search_document_type_tv_count;
      TextView contentSearchDocumentTypeTvCount = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchDocumentTypeTvCount == null) {
        break missingId;
      }

      id = R.id.content_search_document_type_tv_empty_list;
      TextView contentSearchDocumentTypeTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchDocumentTypeTvEmptyList == null) {
        break missingId;
      }

      id = R.id.content_search_document_type_tv_limit_warning;
      TextView contentSearchDocumentTypeTvLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchDocumentTypeTvLimitWarning == null) {
        break missingId;
      }

      // Only reached when all five children exist; a root that is not a RelativeLayout makes this
      // cast throw ClassCastException.
      return new ContentSearchDocumentTypeBinding((RelativeLayout) rootView,
          contentSearchDocumentTypeRvList, contentSearchDocumentTypeSwitcher,
          contentSearchDocumentTypeTvCount, contentSearchDocumentTypeTvEmptyList,
          contentSearchDocumentTypeTvLimitWarning);
    }
    // Example: a layout lacking the count TextView passes the list and switcher lookups, then
    // breaks with id equal to R.id.content_search_document_type_tv_count, and getResourceName puts
    // that ID's full name into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
