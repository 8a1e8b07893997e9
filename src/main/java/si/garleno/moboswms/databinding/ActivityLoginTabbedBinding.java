/*
 * Binds the activity_login_tabbed layout, whose root is a LinearLayout rather than the
 * CoordinatorLayout used in the other layouts here. bind resolves a TabLayout, a ViewPager2 and a
 * Toolbar by id in that order, and stops at the first one absent. inflate creates the tree and
 * delegates to bind. The returned holder exposes the three children, and getRoot is typed as
 * LinearLayout.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import si.garleno.moboswms.R;

/**
 * getRoot returns LinearLayout here, so callers that expect a CoordinatorLayout root cannot use
 * this binding that way.
 */
public final class ActivityLoginTabbedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout loginTabLayout;

  @NonNull
  public final ViewPager2 loginViewPager;

  @NonNull
  public final Toolbar tabbedLoginToolbar;

  private ActivityLoginTabbedBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout loginTabLayout, @NonNull ViewPager2 loginViewPager,
      @NonNull Toolbar tabbedLoginToolbar) {
    this.rootView = rootView;
    this.loginTabLayout = loginTabLayout;
    this.loginViewPager = loginViewPager;
    this.tabbedLoginToolbar = tabbedLoginToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginTabbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginTabbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only supplies layout params; attaching is a separate
    // addView step.
    View root = inflater.inflate(R.layout.activity_login_tabbed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginTabbedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Tab layout first, then pager, then toolbar: this order decides which id is reported when
      // several are missing.
      id = R.id.login_tab_layout;
      TabLayout loginTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginTabLayout == null) {
        break missingId;
      }

      id = R.id.login_view_pager;
      // This field is ViewPager2, not the older ViewPager type; a view of the other class under
      // this id would fail at the assignment.
      ViewPager2 loginViewPager = ViewBindings.findChildViewById(rootView, id);
      if (loginViewPager == null) {
        break missingId;
      }

      id = R.id.tabbed_login_toolbar;
      Toolbar tabbedLoginToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tabbedLoginToolbar == null) {
        break missingId;
      }

      // Only after all three lookups succeed is the root cast to LinearLayout; any other root type
      // throws ClassCastException.
      return new ActivityLoginTabbedBinding((LinearLayout) rootView, loginTabLayout, loginViewPager,
          tabbedLoginToolbar);
    }
    // id holds whichever of the three lookups returned null, and getResourceName renders it as the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
