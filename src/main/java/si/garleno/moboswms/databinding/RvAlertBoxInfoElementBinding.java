/*
 * Binds the alert box info row layout: inflate loads R.layout.rv_alert_box_info_element and passes
 * the view to bind, which finds the note, title and value TextViews by id and builds the binding
 * only when all three exist. The root must be a LinearLayout, since bind casts it when
 * constructing the result.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class RvAlertBoxInfoElementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView rvAlertBoxInfoElementTvInfoNote;

    @NonNull
    public final TextView rvAlertBoxInfoElementTvInfoTitle;

    @NonNull
    public final TextView rvAlertBoxInfoElementTvInfoValue;

    private RvAlertBoxInfoElementBinding(@NonNull LinearLayout rootView,
            @NonNull TextView rvAlertBoxInfoElementTvInfoNote,
            @NonNull TextView rvAlertBoxInfoElementTvInfoTitle,
            @NonNull TextView rvAlertBoxInfoElementTvInfoValue) {
        this.rootView = rootView;
        this.rvAlertBoxInfoElementTvInfoNote = rvAlertBoxInfoElementTvInfoNote;
        this.rvAlertBoxInfoElementTvInfoTitle = rvAlertBoxInfoElementTvInfoTitle;
        this.rvAlertBoxInfoElementTvInfoValue = rvAlertBoxInfoElementTvInfoValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvAlertBoxInfoElementBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvAlertBoxInfoElementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so the parent only supplies layout params; when
        // attachToParent is true the view is added below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.rv_alert_box_info_element, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvAlertBoxInfoElementBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view is named in the exception below.
        int id;
        missingId: {
            // Lookups run note, title, value; the first one that returns null decides which id the
            // exception names, so later ids are not reported even if also missing.
            id = R.id.rv_alert_box_info_element_tv_info_note;
            TextView rvAlertBoxInfoElementTvInfoNote = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertBoxInfoElementTvInfoNote == null) {
                break missingId;
            }

            id = R.id.rv_alert_box_info_element_tv_info_title;
            TextView rvAlertBoxInfoElementTvInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertBoxInfoElementTvInfoTitle == null) {
                break missingId;
            }

            id = R.id.rv_alert_box_info_element_tv_info_value;
            TextView rvAlertBoxInfoElementTvInfoValue = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertBoxInfoElementTvInfoValue == null) {
                break missingId;
            }

            // The root cast happens only after all three children are found, so a wrong root type
            // shows as ClassCastException rather than a missing-id message.
            return new RvAlertBoxInfoElementBinding((LinearLayout) rootView, rvAlertBoxInfoElementTvInfoNote,
                    rvAlertBoxInfoElementTvInfoTitle, rvAlertBoxInfoElementTvInfoValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
