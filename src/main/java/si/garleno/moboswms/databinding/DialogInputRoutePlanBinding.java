/*
 * Ties the views of the dialog_input_route_plan layout to typed, non-null fields: the root, a
 * list, a search box, a switcher and two text views. Both inflate overloads end in bind. bind
 * looks up five child ids under the root in order and builds the object only when all are found;
 * otherwise it throws, naming the first absent id. The fields are final and set once in the
 * constructor.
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
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class DialogInputRoutePlanBinding implements ViewBinding {
  /**
   * Also stored as dialogInputRoutePlanLlRoot; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogInputRoutePlanLlRoot;

  @NonNull
  public final RecyclerView dialogInputRoutePlanRvLocationList;

  @NonNull
  public final SearchView dialogInputRoutePlanSearch;

  @NonNull
  public final ViewSwitcher dialogInputRoutePlanSwitcher;

  @NonNull
  public final TextView dialogInputRoutePlanTvCount;

  @NonNull
  public final TextView dialogInputRoutePlanTvEmptyList;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private DialogInputRoutePlanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogInputRoutePlanLlRoot,
      @NonNull RecyclerView dialogInputRoutePlanRvLocationList,
      @NonNull SearchView dialogInputRoutePlanSearch,
      @NonNull ViewSwitcher dialogInputRoutePlanSwitcher,
      @NonNull TextView dialogInputRoutePlanTvCount,
      @NonNull TextView dialogInputRoutePlanTvEmptyList) {
    this.rootView = rootView;
    this.dialogInputRoutePlanLlRoot = dialogInputRoutePlanLlRoot;
    this.dialogInputRoutePlanRvLocationList = dialogInputRoutePlanRvLocationList;
    this.dialogInputRoutePlanSearch = dialogInputRoutePlanSearch;
    this.dialogInputRoutePlanSwitcher = dialogInputRoutePlanSwitcher;
    this.dialogInputRoutePlanTvCount = dialogInputRoutePlanTvCount;
    this.dialogInputRoutePlanTvEmptyList = dialogInputRoutePlanTvEmptyList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputRoutePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputRoutePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams. Attach is false so that inflate returns the
    // layout root itself, and attaching is done below.
    View root = inflater.inflate(R.layout.dialog_input_route_plan, parent, false);
    // Asking to attach with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputRoutePlanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    // The root cast comes before any id is set, but every break follows an assignment, so id is
    // always set when the code after the block runs.
    missingId: {
      // Throws ClassCastException when rootView is not a RelativeLayout.
      RelativeLayout dialogInputRoutePlanLlRoot = (RelativeLayout) rootView;

      id = R.id.dialog_input_route_plan_rv_location_list;
      // A view under this id that is not a RecyclerView throws ClassCastException here; only a
      // missing view leads to the break.
      RecyclerView dialogInputRoutePlanRvLocationList = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputRoutePlanRvLocationList == null) {
        break missingId;
      }

      id = R.id.dialog_input_route_plan_search;
      SearchView dialogInputRoutePlanSearch = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputRoutePlanSearch == null) {
        break missingId;
      }

      id = R.id.dialog_input_route_plan_switcher;
      ViewSwitcher dialogInputRoutePlanSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputRoutePlanSwitcher == null) {
        break missingId;
      }

      id = R.id.dialog_input_route_plan_tv_count;
      TextView dialogInputRoutePlanTvCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputRoutePlanTvCount == null) {
        break missingId;
      }

      id = R.id.dialog_input_route_plan_tv_empty_list;
      TextView dialogInputRoutePlanTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputRoutePlanTvEmptyList == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root is passed both as rootView and as
      // dialogInputRoutePlanLlRoot.
      return new DialogInputRoutePlanBinding((RelativeLayout) rootView, dialogInputRoutePlanLlRoot,
          dialogInputRoutePlanRvLocationList, dialogInputRoutePlanSearch,
          dialogInputRoutePlanSwitcher, dialogInputRoutePlanTvCount, dialogInputRoutePlanTvEmptyList);
    }
    // id still holds the failed lookup's value; getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
