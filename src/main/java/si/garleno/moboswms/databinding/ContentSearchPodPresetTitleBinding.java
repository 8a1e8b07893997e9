/*
 * Wraps the content_search_pod_preset_title layout by exposing its RecyclerView, ViewSwitcher and
 * three TextViews as typed fields. Callers either inflate through one of the two inflate methods,
 * which both end in bind, or call bind on a tree they already have. bind resolves the five
 * children in a fixed order and throws at the first one it cannot find. Otherwise it builds the
 * binding through the private constructor, so a binding never exists with a null field.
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

public final class ContentSearchPodPresetTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentSearchPodPresetTitleRvList;

  @NonNull
  public final ViewSwitcher contentSearchPodPresetTitleSwitcher;

  @NonNull
  public final TextView contentSearchPodPresetTitleTvCount;

  @NonNull
  public final TextView contentSearchPodPresetTitleTvEmptyList;

  @NonNull
  public final TextView contentSearchPodPresetTitleTvLimitWarning;

  private ContentSearchPodPresetTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentSearchPodPresetTitleRvList,
      @NonNull ViewSwitcher contentSearchPodPresetTitleSwitcher,
      @NonNull TextView contentSearchPodPresetTitleTvCount,
      @NonNull TextView contentSearchPodPresetTitleTvEmptyList,
      @NonNull TextView contentSearchPodPresetTitleTvLimitWarning) {
    this.rootView = rootView;
    this.contentSearchPodPresetTitleRvList = contentSearchPodPresetTitleRvList;
    this.contentSearchPodPresetTitleSwitcher = contentSearchPodPresetTitleSwitcher;
    this.contentSearchPodPresetTitleTvCount = contentSearchPodPresetTitleTvCount;
    this.contentSearchPodPresetTitleTvEmptyList = contentSearchPodPresetTitleTvEmptyList;
    this.contentSearchPodPresetTitleTvLimitWarning = contentSearchPodPresetTitleTvLimitWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchPodPresetTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the new tree is
    // neither sized by nor added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchPodPresetTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root for bind;
    // parent, when given, only shapes the layout params.
    View root = inflater.inflate(R.layout.content_search_pod_preset_title, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null; a null parent here fails with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSearchPodPresetTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup break straight to the throw below; because id is
    // assigned just before each search, it always names the child that was missing.
    missingId: {
      id = R.id.content_search_pod_preset_title_rv_list;
      RecyclerView contentSearchPodPresetTitleRvList = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchPodPresetTitleRvList == null) {
        break missingId;
      }

      id = R.id.content_search_pod_preset_title_switcher;
      ViewSwitcher contentSearchPodPresetTitleSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchPodPresetTitleSwitcher == null) {
        break missingId;
      }

      id = R.id.content_search_pod_preset_title_tv_count;
      TextView contentSearchPodPresetTitleTvCount = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchPodPresetTitleTvCount == null) {
        break missingId;
      }

      id = R.id.content_search_pod_preset_title_tv_empty_list;
      TextView contentSearchPodPresetTitleTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchPodPresetTitleTvEmptyList == null) {
        break missingId;
      }

      id = R.id.content_search_pod_preset_title_tv_limit_warning;
      TextView contentSearchPodPresetTitleTvLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchPodPresetTitleTvLimitWarning == null) {
        break missingId;
      }

      // All five children were found if execution gets here; the root must be a RelativeLayout,
      // otherwise the cast throws ClassCastException.
      return new ContentSearchPodPresetTitleBinding((RelativeLayout) rootView,
          contentSearchPodPresetTitleRvList, contentSearchPodPresetTitleSwitcher,
          contentSearchPodPresetTitleTvCount, contentSearchPodPresetTitleTvEmptyList,
          contentSearchPodPresetTitleTvLimitWarning);
    }
    // Example: if only the limit-warning TextView is missing, the first four lookups succeed, id
    // ends as R.id.content_search_pod_preset_title_tv_limit_warning, and that ID's resource name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
