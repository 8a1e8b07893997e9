/*
 * Wraps the lot-information layout, whose root is a scroll view, in an object that holds direct
 * references to its two autocomplete fields, its quarantine checkbox, six text fields and the
 * scroll view itself. Both inflate overloads end in bind, which looks up each required child by id
 * and stops at the first one that is absent. The private constructor runs only after every lookup
 * has succeeded, so a returned binding never holds a null field. Callers inflate or bind first and
 * then read the public fields, and getRoot returns the same view that bind received.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class FragmentLotInfoBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AutoCompleteTextView autoCompleteCountryCode;

    @NonNull
    public final AutoCompleteTextView autoCompleteVariety;

    @NonNull
    public final CheckBox checkBoxQuarantine;

    @NonNull
    public final EditText editTextCleanliness;

    @NonNull
    public final EditText editTextCode;

    @NonNull
    public final EditText editTextDateOfExpiry;

    @NonNull
    public final EditText editTextDateOfManufacture;

    @NonNull
    public final EditText editTextDescription;

    @NonNull
    public final EditText editTextNote;

    /**
     * Holds the same object as rootView, because bind casts the root itself instead of searching
     * beneath it for a child with this id.
     */
    @NonNull
    public final ScrollView scrollViewLotInfo;

    private FragmentLotInfoBinding(@NonNull ScrollView rootView,
                                   @NonNull AutoCompleteTextView autoCompleteCountryCode,
                                   @NonNull AutoCompleteTextView autoCompleteVariety,
                                   @NonNull CheckBox checkBoxQuarantine, @NonNull EditText editTextCleanliness,
                                   @NonNull EditText editTextCode, @NonNull EditText editTextDateOfExpiry,
                                   @NonNull EditText editTextDateOfManufacture,
                                   @NonNull EditText editTextDescription, @NonNull EditText editTextNote,
                                   @NonNull ScrollView scrollViewLotInfo) {
        this.rootView = rootView;
        this.autoCompleteCountryCode = autoCompleteCountryCode;
        this.autoCompleteVariety = autoCompleteVariety;
        this.checkBoxQuarantine = checkBoxQuarantine;
        this.editTextCleanliness = editTextCleanliness;
        this.editTextCode = editTextCode;
        this.editTextDateOfExpiry = editTextDateOfExpiry;
        this.editTextDateOfManufacture = editTextDateOfManufacture;
        this.editTextDescription = editTextDescription;
        this.editTextNote = editTextNote;
        this.scrollViewLotInfo = scrollViewLotInfo;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is returned
     * detached.
     */
    @NonNull
    public static FragmentLotInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so the root gets layout params that suit that
     * container; attachToRoot is always false there. When attachToParent is true the root is added
     * afterwards with addView, so parent must be non-null in that case.
     */
    @NonNull
    public static FragmentLotInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lot_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the nine children in a fixed order and throws at the first gap. For example, if
     * both autocomplete fields, the checkbox and the cleanliness field are found but editTextCode
     * is not, id is left at R.id.editTextCode and the exception message carries that id's full
     * resource name. Any views found before the failure are discarded.
     */
    @NonNull
    public static FragmentLotInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.autoCompleteCountryCode;
            AutoCompleteTextView autoCompleteCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteCountryCode == null) {
                break missingId;
            }

            id = R.id.autoCompleteVariety;
            AutoCompleteTextView autoCompleteVariety = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteVariety == null) {
                break missingId;
            }

            id = R.id.checkBoxQuarantine;
            CheckBox checkBoxQuarantine = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxQuarantine == null) {
                break missingId;
            }

            id = R.id.editTextCleanliness;
            EditText editTextCleanliness = ViewBindings.findChildViewById(rootView, id);
            if (editTextCleanliness == null) {
                break missingId;
            }

            id = R.id.editTextCode;
            EditText editTextCode = ViewBindings.findChildViewById(rootView, id);
            if (editTextCode == null) {
                break missingId;
            }

            id = R.id.editTextDateOfExpiry;
            EditText editTextDateOfExpiry = ViewBindings.findChildViewById(rootView, id);
            if (editTextDateOfExpiry == null) {
                break missingId;
            }

            id = R.id.editTextDateOfManufacture;
            EditText editTextDateOfManufacture = ViewBindings.findChildViewById(rootView, id);
            if (editTextDateOfManufacture == null) {
                break missingId;
            }

            id = R.id.editTextDescription;
            EditText editTextDescription = ViewBindings.findChildViewById(rootView, id);
            if (editTextDescription == null) {
                break missingId;
            }

            id = R.id.editTextNote;
            EditText editTextNote = ViewBindings.findChildViewById(rootView, id);
            if (editTextNote == null) {
                break missingId;
            }

            // The scroll-view field is the root cast to ScrollView, so a root of any other type
            // fails here with ClassCastException rather than with the missing-view exception
            // below.
            ScrollView scrollViewLotInfo = (ScrollView) rootView;

            return new FragmentLotInfoBinding((ScrollView) rootView, autoCompleteCountryCode,
                    autoCompleteVariety, checkBoxQuarantine, editTextCleanliness, editTextCode,
                    editTextDateOfExpiry, editTextDateOfManufacture, editTextDescription,
                    editTextNote, scrollViewLotInfo);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message, which is easier to match against the layout than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
