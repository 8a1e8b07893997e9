/*
 * Wraps the content_search_worker layout and exposes its RecyclerView, ViewSwitcher and three
 * TextViews as typed fields. The inflate methods create the tree from that layout and always
 * finish in bind, which can also be called on an existing tree. bind checks the five children one
 * after another and throws on the first missing one. Only a complete set reaches the private
 * constructor, so all public fields of a binding are non-null.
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

public final class ContentSearchWorkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentSearchWorkerRvList;

  @NonNull
  public final ViewSwitcher contentSearchWorkerSwitcher;

  @NonNull
  public final TextView contentSearchWorkerTvCount;

  @NonNull
  public final TextView contentSearchWorkerTvEmptyList;

  @NonNull
  public final TextView contentSearchWorkerTvLimitWarning;

  private ContentSearchWorkerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentSearchWorkerRvList,
      @NonNull ViewSwitcher contentSearchWorkerSwitcher,
      @NonNull TextView contentSearchWorkerTvCount,
      @NonNull TextView contentSearchWorkerTvEmptyList,
      @NonNull TextView contentSearchWorkerTvLimitWarning) {
    this.rootView = rootView;
    this.contentSearchWorkerRvList = contentSearchWorkerRvList;
    this.contentSearchWorkerSwitcher = contentSearchWorkerSwitcher;
    this.contentSearchWorkerTvCount = contentSearchWorkerTvCount;
    this.contentSearchWorkerTvEmptyList = contentSearchWorkerTvEmptyList;
    this.contentSearchWorkerTvLimitWarning = contentSearchWorkerTvLimitWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attaching, so the root is created unattached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, so it returns the inflated root for bind instead of
    // parent, while parent still sets up suitable layout params.
    View root = inflater.inflate(R.layout.content_search_worker, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSearchWorkerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set right before every lookup, and a null result breaks out of the block, so the throw
    // below reports exactly the first missing child.
    missingId: {
      id = R.id.content_search_worker_rv_list;
      RecyclerView contentSearchWorkerRvList = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchWorkerRvList == null) {
        break missingId;
      }

      id = R.id.content_search_worker_switcher;
      ViewSwitcher contentSearchWorkerSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchWorkerSwitcher == null) {
        break missingId;
      }

      id = R.id.content_search_worker_tv_count;
      TextView contentSearchWorkerTvCount = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchWorkerTvCount == null) {
        break missingId;
      }

      id = R.id.content_search_worker_tv_empty_list;
      TextView contentSearchWorkerTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchWorkerTvEmptyList == null) {
        break missingId;
      }

      id = R.id.content_search_worker_tv_limit_warning;
      TextView contentSearchWorkerTvLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchWorkerTvLimitWarning == null) {
        break missingId;
      }

      // Reached only when all five views exist; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new ContentSearchWorkerBinding((RelativeLayout) rootView, contentSearchWorkerRvList,
          contentSearchWorkerSwitcher, contentSearchWorkerTvCount, contentSearchWorkerTvEmptyList,
          contentSearchWorkerTvLimitWarning);
    }
    // Example: a layout without the list RecyclerView breaks on the very first lookup with id
    // equal to R.id.content_search_worker_rv_list, and that ID's resource name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
