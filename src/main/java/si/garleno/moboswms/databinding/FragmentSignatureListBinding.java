/*
 * Declares the data-binding base type for the signature-list layout, exposing its loading-screen
 * frame, its constraint-layout root and its recycler view as fields that the constructor sets
 * once. Every inflate and bind overload passes the layout id fragment_signature_list to the
 * ViewDataBinding helpers, which build the concrete binding for that layout. The overloads without
 * a component argument supply DataBindingUtil's default component, and the deprecated ones let a
 * caller pass a component directly.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import si.garleno.moboswms.R;

public abstract class FragmentSignatureListBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout activityFinalEditLoadingScreen;

    @NonNull
    public final ConstraintLayout activityFinalEditRoot;

    @NonNull
    public final RecyclerView activityFinalEditRvItems;

    /**
     * _localFieldCount is the number of observable fields that the subclass tracks, and
     * ViewDataBinding sizes its listener bookkeeping from it.
     */
    protected FragmentSignatureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           FrameLayout activityFinalEditLoadingScreen,
                                           ConstraintLayout activityFinalEditRoot,
                                           RecyclerView activityFinalEditRvItems) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityFinalEditLoadingScreen = activityFinalEditLoadingScreen;
        this.activityFinalEditRoot = activityFinalEditRoot;
        this.activityFinalEditRvItems = activityFinalEditRvItems;
    }

    @NonNull
    public static FragmentSignatureListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the component-taking overload with the default component, so both paths
        // inflate the same way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSignatureListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_signature_list into root as attachToRoot directs and
        // returns the binding built for it. The type argument only narrows the return type.
        return ViewDataBinding.<FragmentSignatureListBinding>inflateInternal(inflater, R.layout.fragment_signature_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSignatureListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the resulting root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSignatureListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        // Uses a null parent and false for attachToRoot, so the inflated view is returned on its
        // own.
        return ViewDataBinding.<FragmentSignatureListBinding>inflateInternal(inflater, R.layout.fragment_signature_list, null, false, component);
    }

    @NonNull
    public static FragmentSignatureListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSignatureListBinding bind(@NonNull View view, @Nullable Object component) {
        // The static ViewDataBinding.bind maps view to a binding for the fixed layout id, and the
        // cast relies on the view having been inflated from fragment_signature_list.
        return (FragmentSignatureListBinding)bind(component, view, R.layout.fragment_signature_list);
    }
}
