/*
 * Binds the info dialog layout to typed fields for a tabbed view. A LinearLayout root holds a
 * TabHost with its tab strip and content frame, two tab LinearLayouts and two RecyclerViews, one
 * per tab. Inflation produces the tree and passes it to bind. bind casts the root for the root
 * field, then finds seven children by id in a fixed order. It returns an immutable holder only if
 * every lookup succeeds, and otherwise throws with the resource name of the first id not found.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class AlertBoxInfoBinding implements ViewBinding {
  /**
   * Private; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, filled by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final LinearLayout alertBoxInfoLlRoot;

  @NonNull
  public final LinearLayout alertBoxInfoLlTabDescription;

  @NonNull
  public final LinearLayout alertBoxInfoLlTabInfo;

  @NonNull
  public final RecyclerView alertBoxInfoRvDescription;

  @NonNull
  public final RecyclerView alertBoxInfoRvInfo;

  @NonNull
  public final TabHost alertBoxInfoThTab;

  /**
   * Found by the platform id android.R.id.tabcontent, the id TabHost uses for the frame that shows
   * tab content.
   */
  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Found by the platform id android.R.id.tabs, the id TabHost uses for its tab strip.
   */
  @NonNull
  public final TabWidget tabs;

  /**
   * Private, so it runs only from bind after all seven lookups have returned views, which keeps
   * every field non-null.
   */
  private AlertBoxInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alertBoxInfoLlRoot,
      @NonNull LinearLayout alertBoxInfoLlTabDescription,
      @NonNull LinearLayout alertBoxInfoLlTabInfo,
      @NonNull RecyclerView alertBoxInfoRvDescription, @NonNull RecyclerView alertBoxInfoRvInfo,
      @NonNull TabHost alertBoxInfoThTab, @NonNull FrameLayout tabcontent,
      @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.alertBoxInfoLlRoot = alertBoxInfoLlRoot;
    this.alertBoxInfoLlTabDescription = alertBoxInfoLlTabDescription;
    this.alertBoxInfoLlTabInfo = alertBoxInfoLlTabInfo;
    this.alertBoxInfoRvDescription = alertBoxInfoRvDescription;
    this.alertBoxInfoRvInfo = alertBoxInfoRvInfo;
    this.alertBoxInfoThTab = alertBoxInfoThTab;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes attachToRoot false, so parent only supplies layout params. The view is added
   * to parent when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static AlertBoxInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_box_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set by cast before any lookup, so it can never be reported as missing. It throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout alertBoxInfoLlRoot = (LinearLayout) rootView;

      // The lookups run in order: the two tab layouts, the two RecyclerViews, the TabHost, then
      // the two platform ids. For example, if both RecyclerViews exist but the TabHost is absent,
      // the break leaves id on the th_tab id, and the last two lookups are skipped.
      id = R.id.alert_box_info_ll_tab_description;
      LinearLayout alertBoxInfoLlTabDescription = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxInfoLlTabDescription == null) {
        break missingId;
      }

      id = R.id.alert_box_info_ll_tab_info;
      LinearLayout alertBoxInfoLlTabInfo = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxInfoLlTabInfo == null) {
        break missingId;
      }

      id = R.id.alert_box_info_rv_description;
      RecyclerView alertBoxInfoRvDescription = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxInfoRvDescription == null) {
        break missingId;
      }

      id = R.id.alert_box_info_rv_info;
      RecyclerView alertBoxInfoRvInfo = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxInfoRvInfo == null) {
        break missingId;
      }

      id = R.id.alert_box_info_th_tab;
      TabHost alertBoxInfoThTab = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxInfoThTab == null) {
        break missingId;
      }

      // This and the next lookup use platform ids rather than app ids. If either is missing,
      // getResourceName resolves the id to a name in the android package.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new AlertBoxInfoBinding((LinearLayout) rootView, alertBoxInfoLlRoot,
          alertBoxInfoLlTabDescription, alertBoxInfoLlTabInfo, alertBoxInfoRvDescription,
          alertBoxInfoRvInfo, alertBoxInfoThTab, tabcontent, tabs);
    }
    // Resolves the failed id to its resource name and throws NullPointerException with that name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
