/*
 * Connects a MenuActivity's floating menu, action list, user label and refresh layout to its
 * layout views, and clears them again in unbind.
 */
package si.garleno.moboswms;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  public MenuActivity_ViewBinding(MenuActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing ID or a view of another type throws an exception naming
    // the field.
    target.fab = Utils.findRequiredViewAsType(source, R.id.activity_menu_fab_log_out, "field 'fab'", FloatingActionMenu.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.content_menu_rv_action_menu, "field 'rvMenu'", RecyclerView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.content_documents_tv_user, "field 'tvUser'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_menu_refresh_listener, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // unbind clears target, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.rvMenu = null;
    target.tvUser = null;
    target.swipeRefreshLayout = null;
  }
}
