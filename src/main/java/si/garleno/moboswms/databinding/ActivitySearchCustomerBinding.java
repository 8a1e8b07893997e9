/*
 * Binds the customer search screen, whose only required child is its toolbar under a coordinator
 * root. The inflate overloads load the layout and pass it to bind, which looks up the toolbar and
 * either builds the binding or throws a NullPointerException naming the missing ID.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ActivitySearchCustomerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activitySearchCustomerToolbar;

  /**
   * Private; only bind calls it, once the toolbar has been found.
   */
  private ActivitySearchCustomerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activitySearchCustomerToolbar) {
    this.rootView = rootView;
    this.activitySearchCustomerToolbar = activitySearchCustomerToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout parameters; attaching happens below when requested, and a null
    // parent then throws.
    View root = inflater.inflate(R.layout.activity_search_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchCustomerBinding bind(@NonNull View rootView) {
    // Holds the toolbar ID so the exception after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.activity_search_customer_toolbar;
      Toolbar activitySearchCustomerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activitySearchCustomerToolbar == null) {
        break missingId;
      }

      // The root is cast only here, after the lookup, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ActivitySearchCustomerBinding((CoordinatorLayout) rootView,
          activitySearchCustomerToolbar);
    }
    // Resolves the ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
