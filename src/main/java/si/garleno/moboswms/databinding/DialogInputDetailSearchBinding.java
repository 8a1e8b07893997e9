/*
 * Binds the dialog_input_detail_search layout, whose RelativeLayout root holds a RecyclerView for
 * the detail list, a ViewSwitcher, and three TextViews for a count, an empty-list note and a limit
 * warning. The inflate overloads create the tree and call bind. bind casts the root, then looks up
 * the five children in a fixed order and stops at the first absent one with a NullPointerException
 * naming its resource. The root is exposed both by getRoot and as dialogInputDetailSearchRlRoot.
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

public final class DialogInputDetailSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, set from the one cast in bind.
   */
  @NonNull
  public final RelativeLayout dialogInputDetailSearchRlRoot;

  @NonNull
  public final RecyclerView dialogInputDetailSearchRvDetailList;

  @NonNull
  public final ViewSwitcher dialogInputDetailSearchSwitcher;

  @NonNull
  public final TextView dialogInputDetailSearchTvCount;

  @NonNull
  public final TextView dialogInputDetailSearchTvEmptyList;

  @NonNull
  public final TextView dialogInputDetailSearchTvLimitWarning;

  private DialogInputDetailSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogInputDetailSearchRlRoot,
      @NonNull RecyclerView dialogInputDetailSearchRvDetailList,
      @NonNull ViewSwitcher dialogInputDetailSearchSwitcher,
      @NonNull TextView dialogInputDetailSearchTvCount,
      @NonNull TextView dialogInputDetailSearchTvEmptyList,
      @NonNull TextView dialogInputDetailSearchTvLimitWarning) {
    this.rootView = rootView;
    this.dialogInputDetailSearchRlRoot = dialogInputDetailSearchRlRoot;
    this.dialogInputDetailSearchRvDetailList = dialogInputDetailSearchRvDetailList;
    this.dialogInputDetailSearchSwitcher = dialogInputDetailSearchSwitcher;
    this.dialogInputDetailSearchTvCount = dialogInputDetailSearchTvCount;
    this.dialogInputDetailSearchTvEmptyList = dialogInputDetailSearchTvEmptyList;
    this.dialogInputDetailSearchTvLimitWarning = dialogInputDetailSearchTvLimitWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputDetailSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputDetailSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives root the parent's layout params. With attachToParent
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_input_detail_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputDetailSearchBinding bind(@NonNull View rootView) {
    // Cast first: a root that is not a RelativeLayout throws ClassCastException before any child
    // is looked up.
    RelativeLayout dialogInputDetailSearchRlRoot = (RelativeLayout) rootView;

    // Each lookup below repeats one pattern: find the child by id, and if it is null, turn the id
    // into its resource name for the message. For this view the message ends in
    // id/dialog_input_detail_search_rv_detail_list.
    RecyclerView dialogInputDetailSearchRvDetailList = ViewBindings.findChildViewById(rootView, R.id.dialog_input_detail_search_rv_detail_list);
    if (dialogInputDetailSearchRvDetailList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.dialog_input_detail_search_rv_detail_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when the list was found. With several views absent, the exception names the
    // earliest one in this sequence.
    ViewSwitcher dialogInputDetailSearchSwitcher = ViewBindings.findChildViewById(rootView, R.id.dialog_input_detail_search_switcher);
    if (dialogInputDetailSearchSwitcher == null) {
      String missingId = rootView.getResources().getResourceName(R.id.dialog_input_detail_search_switcher);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView dialogInputDetailSearchTvCount = ViewBindings.findChildViewById(rootView, R.id.dialog_input_detail_search_tv_count);
    if (dialogInputDetailSearchTvCount == null) {
      String missingId = rootView.getResources().getResourceName(R.id.dialog_input_detail_search_tv_count);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView dialogInputDetailSearchTvEmptyList = ViewBindings.findChildViewById(rootView, R.id.dialog_input_detail_search_tv_empty_list);
    if (dialogInputDetailSearchTvEmptyList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.dialog_input_detail_search_tv_empty_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Last required view; passing this check means every child field handed to the constructor is
    // non-null, as the NonNull annotations promise.
    TextView dialogInputDetailSearchTvLimitWarning = ViewBindings.findChildViewById(rootView, R.id.dialog_input_detail_search_tv_limit_warning);
    if (dialogInputDetailSearchTvLimitWarning == null) {
      String missingId = rootView.getResources().getResourceName(R.id.dialog_input_detail_search_tv_limit_warning);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is passed twice, once as rootView and once as dialogInputDetailSearchRlRoot, so
    // both fields point at the same layout.
    return new DialogInputDetailSearchBinding((RelativeLayout) rootView,
        dialogInputDetailSearchRlRoot, dialogInputDetailSearchRvDetailList,
        dialogInputDetailSearchSwitcher, dialogInputDetailSearchTvCount,
        dialogInputDetailSearchTvEmptyList, dialogInputDetailSearchTvLimitWarning);
  }
}
