/*
 * Binds a layout whose views are inflated directly into a caller-supplied parent, so the parent
 * itself becomes the binding's root. The fields reference two text views, an icon button and two
 * linear layouts. inflate appends the layout's views to parent and then binds parent, so every
 * lookup searches the parent's whole subtree. bind checks the five ids in order and throws an
 * exception naming the first one that is absent.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class RadiobuttonListViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView radiobuttonListViewTitle;

    @NonNull
    public final TextView radiobuttonListViewValue;

    @NonNull
    public final Button radiobuttonViewBtnIcon;

    @NonNull
    public final LinearLayout settingRadiobuttonListViewRelativeLayout;

    @NonNull
    public final LinearLayout settingRadiobuttonListViewTextContainer;

    private RadiobuttonListViewBinding(@NonNull View rootView,
                                       @NonNull TextView radiobuttonListViewTitle,
                                       @NonNull TextView radiobuttonListViewValue,
                                       @NonNull Button radiobuttonViewBtnIcon,
                                       @NonNull LinearLayout settingRadiobuttonListViewRelativeLayout,
                                       @NonNull LinearLayout settingRadiobuttonListViewTextContainer) {
        this.rootView = rootView;
        this.radiobuttonListViewTitle = radiobuttonListViewTitle;
        this.radiobuttonListViewValue = radiobuttonListViewValue;
        this.radiobuttonViewBtnIcon = radiobuttonViewBtnIcon;
        this.settingRadiobuttonListViewRelativeLayout = settingRadiobuttonListViewRelativeLayout;
        this.settingRadiobuttonListViewTextContainer = settingRadiobuttonListViewTextContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The explicit check throws NullPointerException with the message parent before any inflation
     * happens. There is no attachToParent flag because the views always join parent during
     * inflation, and each call adds another copy of them.
     */
    @NonNull
    public static RadiobuttonListViewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so the return value is
        // ignored and bind works from parent instead.
        inflater.inflate(R.layout.radiobutton_list_view, parent);
        return bind(parent);
    }

    /**
     * findChildViewById searches only beneath rootView, never rootView itself, so each of the five
     * ids must belong to a descendant. If the title and value views exist but the icon button does
     * not, id ends as R.id.radiobutton_view_btn_icon and the exception message names it.
     */
    @NonNull
    public static RadiobuttonListViewBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.radiobutton_list_view_title;
            TextView radiobuttonListViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (radiobuttonListViewTitle == null) {
                break missingId;
            }

            id = R.id.radiobutton_list_view_value;
            TextView radiobuttonListViewValue = ViewBindings.findChildViewById(rootView, id);
            if (radiobuttonListViewValue == null) {
                break missingId;
            }

            id = R.id.radiobutton_view_btn_icon;
            Button radiobuttonViewBtnIcon = ViewBindings.findChildViewById(rootView, id);
            if (radiobuttonViewBtnIcon == null) {
                break missingId;
            }

            id = R.id.setting_radiobutton_list_view_relative_layout;
            LinearLayout settingRadiobuttonListViewRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingRadiobuttonListViewRelativeLayout == null) {
                break missingId;
            }

            id = R.id.setting_radiobutton_list_view_text_container;
            LinearLayout settingRadiobuttonListViewTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (settingRadiobuttonListViewTextContainer == null) {
                break missingId;
            }

            return new RadiobuttonListViewBinding(rootView, radiobuttonListViewTitle,
                    radiobuttonListViewValue, radiobuttonViewBtnIcon,
                    settingRadiobuttonListViewRelativeLayout, settingRadiobuttonListViewTextContainer);
        }
        // Converts the id of the first missing view into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
