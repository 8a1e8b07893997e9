/*
 * Gives typed access to the views of the activity_warehouse_move_picking_position_details layout:
 * a toolbar with its title text, a floating action menu and two floating action buttons. inflate
 * creates the tree and hands it to bind. bind looks each child up in field order and constructs
 * the binding only when all five are present; otherwise it throws, naming the first one it could
 * not find. Fields are final and set once, so a binding keeps pointing at the same views for its
 * lifetime.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public final class ActivityWarehouseMovePickingPositionDetailsBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot(). bind casts the root to CoordinatorLayout to
     * fill it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar activityWarehouseMovePickingPositionDetailsToolbar;

    /**
     * Looked up from the root, not from the toolbar, so bind does not depend on where in the tree
     * this text sits.
     */
    @NonNull
    public final TextView activityWarehouseMovePickingPositionDetailsToolbarTitle;

    @NonNull
    public final FloatingActionMenu fabMenuWarehouseMovePickingPositionDetails;

    /**
     * Stored as FloatingActionButton, so the view at this id must be of that type; a view of any
     * other type fails with a ClassCastException in bind.
     */
    @NonNull
    public final FloatingActionButton fabWarehouseMovePickingPositionDetailsAddPosition;

    /**
     * Same type rule as the button above. It is the last child checked, so it is reported missing
     * only when all four earlier lookups succeed.
     */
    @NonNull
    public final FloatingActionButton fabWarehouseMovePickingPositionDetailsAddSerial;

    private ActivityWarehouseMovePickingPositionDetailsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Toolbar activityWarehouseMovePickingPositionDetailsToolbar,
            @NonNull TextView activityWarehouseMovePickingPositionDetailsToolbarTitle,
            @NonNull FloatingActionMenu fabMenuWarehouseMovePickingPositionDetails,
            @NonNull FloatingActionButton fabWarehouseMovePickingPositionDetailsAddPosition,
            @NonNull FloatingActionButton fabWarehouseMovePickingPositionDetailsAddSerial) {
        this.rootView = rootView;
        this.activityWarehouseMovePickingPositionDetailsToolbar = activityWarehouseMovePickingPositionDetailsToolbar;
        this.activityWarehouseMovePickingPositionDetailsToolbarTitle = activityWarehouseMovePickingPositionDetailsToolbarTitle;
        this.fabMenuWarehouseMovePickingPositionDetails = fabMenuWarehouseMovePickingPositionDetails;
        this.fabWarehouseMovePickingPositionDetailsAddPosition = fabWarehouseMovePickingPositionDetailsAddPosition;
        this.fabWarehouseMovePickingPositionDetailsAddSerial = fabWarehouseMovePickingPositionDetailsAddSerial;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWarehouseMovePickingPositionDetailsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the root is returned detached and ignores any parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWarehouseMovePickingPositionDetailsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded here, so the returned view is always the new root; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_warehouse_move_picking_position_details, parent, false);
        // With attachToParent set, the parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWarehouseMovePickingPositionDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before its lookup, so whichever check breaks out leaves id naming
        // the view that was not found.
        missingId: {
            id = R.id.activity_warehouse_move_picking_position_details_toolbar;
            Toolbar activityWarehouseMovePickingPositionDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (activityWarehouseMovePickingPositionDetailsToolbar == null) {
                break missingId;
            }

            // Order matters only for the error: if the title and the menu are both missing, the
            // title's id is reported, since it is checked first.
            id = R.id.activity_warehouse_move_picking_position_details_toolbar_title;
            TextView activityWarehouseMovePickingPositionDetailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (activityWarehouseMovePickingPositionDetailsToolbarTitle == null) {
                break missingId;
            }

            id = R.id.fab_menu_warehouse_move_picking_position_details;
            FloatingActionMenu fabMenuWarehouseMovePickingPositionDetails = ViewBindings.findChildViewById(rootView, id);
            if (fabMenuWarehouseMovePickingPositionDetails == null) {
                break missingId;
            }

            // The buttons are checked after the menu; neither lookup runs if the menu is absent.
            id = R.id.fab_warehouse_move_picking_position_details_add_position;
            FloatingActionButton fabWarehouseMovePickingPositionDetailsAddPosition = ViewBindings.findChildViewById(rootView, id);
            if (fabWarehouseMovePickingPositionDetailsAddPosition == null) {
                break missingId;
            }

            id = R.id.fab_warehouse_move_picking_position_details_add_serial;
            FloatingActionButton fabWarehouseMovePickingPositionDetailsAddSerial = ViewBindings.findChildViewById(rootView, id);
            if (fabWarehouseMovePickingPositionDetailsAddSerial == null) {
                break missingId;
            }

            // The root is cast here, after all five lookups, so a root that is not a
            // CoordinatorLayout fails only once every child has been found.
            return new ActivityWarehouseMovePickingPositionDetailsBinding((CoordinatorLayout) rootView,
                    activityWarehouseMovePickingPositionDetailsToolbar,
                    activityWarehouseMovePickingPositionDetailsToolbarTitle,
                    fabMenuWarehouseMovePickingPositionDetails,
                    fabWarehouseMovePickingPositionDetailsAddPosition,
                    fabWarehouseMovePickingPositionDetailsAddSerial);
        }
        // Example: toolbar and title found, menu missing. id equals the menu's id, the exception
        // message ends with its resource name, and the two buttons are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
