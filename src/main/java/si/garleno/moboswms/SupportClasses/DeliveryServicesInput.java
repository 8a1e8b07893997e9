/*
 * Builds a modal checklist of a shipment's additional delivery services, lets the user pick a
 * compatible set, and hands the picked services, with their package and UPN settings, to a
 * callback. Construction filters the service list and creates one checkbox per remaining service,
 * whose id is its index in the filtered list. It then applies starting locks from the preselected
 * services, the package type and the carrier. A shared listener keeps four rule groups exclusive
 * through per-group counters and the time-service and D+1 flags, and opens follow-up dialogs for
 * PR/RMA packages and the UPN choice; those created during construction wait for show(). The
 * barcode listener is suspended at construction and restored by either button, and the window
 * actually shown is an inner builder-made dialog.
 */
package si.garleno.moboswms.SupportClasses;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.domain.response.ResponseAdditionalServices;

/**
 * The window that appears is the inner dialog built in createDeliveryServicesInput; the overridden
 * show() opens it together with any pending follow-up dialogs.
 */
public class DeliveryServicesInput extends AlertDialog {
    /**
     * Container for the service checkboxes, where child j is the box for services.get(j); the
     * listener and the positive button both index children by service position and rely on this.
     */
    private LinearLayout layoutView;
    private EditText noteText;
    private OnPositiveClickListener mListenerClick;
    private OnCancelClickListener mCancelListenerClick;
    // stevci izbranih storitev po skupinah pravil
    private int additionalServicesRules1 = 0;
    private int additionalServicesRules2 = 0;
    private int additionalServicesRules3 = 0;
    private int additionalServicesRules4 = 0;
    /**
     * Maps each displayed ServiceId to its checkbox id, which equals its index in the filtered
     * list. A service that is not shown has no entry, hence the null check before every
     * comparison. The map fills as boxes are created, so during construction it holds only the
     * services added so far.
     */
    private Map<String, Integer> additionalServicesRulesDictionary = new HashMap<>();
    /**
     * The builder-made dialog that show() displays, kept here after createDeliveryServicesInput
     * builds it.
     */
    private AlertDialog dialog;
    /**
     * Package selection shared by PR and RMA: "1" for a single receiver, otherwise the reply of
     * the PR package dialog. The positive button copies it into whichever of the two is checked.
     */
    public String selectedPackages;
    /**
     * Follow-up dialogs created by the listener; one created before show() is kept here and opened
     * by show().
     */
    public DeliveryServicesInputPRAdditionalService selectPackagesForPR;
    public DeliveryServicesInputUPN selectPackagesForUPN;
    /**
     * Decides whether checked ODK or ODKBN are sent with upn 1; it is set from supportUPN or from
     * the reply of the UPN choice dialog.
     */
    public boolean UPN = false;
    /**
     * Set when ODK or ODKBN arrives preselected and supportUPN asks for a choice; show() then
     * opens the UPN dialog, and cancelling it unchecks showUPNChoiceCheckBox.
     */
    public boolean showUPNChoice = false;
    /**
     * Both flags gate the re-enabling of D+0: it stays disabled while D+1 or a time service is
     * chosen.
     */
    public boolean d1IsChecked = false;
    public boolean timeServiceIsChecked = false;
    /**
     * True until the first listener pass that builds the dialog or until show(); while true, a
     * dialog triggered by a default checkbox during construction is stored instead of opened, so
     * it appears only in show(), after the main dialog.
     */
    public boolean preloadUPN = true;
    public boolean preloadPR = true;
    /**
     * Kept for show(), which builds the UPN choice dialog after construction.
     */
    public Context mContext;
    public CheckBox showUPNChoiceCheckBox;
    /**
     * super(context, true, null) makes the outer dialog cancelable with no cancel listener. The
     * whole UI is built here, so the caller's services list is filtered in place and default boxes
     * run their listeners before show() is called.
     */
    public DeliveryServicesInput(List<ResponseAdditionalServices> services, String documentNote, List<String> checkedServices, List<String> servicesThatTypeOfShipmentSupports, int numberOfReceivers, int packageTypeId, int supportUPN, int deliveryCarrierId, Context context, OnPositiveClickListener onPositiveClickListener, OnCancelClickListener onCancelListener) {
        super(context, true, null);
        createDeliveryServicesInput(services, documentNote, checkedServices, servicesThatTypeOfShipmentSupports, numberOfReceivers, packageTypeId, supportUPN, deliveryCarrierId, context, onPositiveClickListener, onCancelListener);
    }
    /**
     * Order matters: counters and flags are taken from checkedServices first, then the list is
     * filtered, then each box gets its starting locks, its listener and finally its default check,
     * so defaults pass through the same rules as clicks.
     */
    private void createDeliveryServicesInput(List<ResponseAdditionalServices> services, String documentNote, List<String> checkedServices, List<String> servicesThatTypeOfShipmentSupports, int numberOfReceivers, int packageTypeId, int supportUPN, int deliveryCarrierId, Context context, OnPositiveClickListener onPositiveClickListener, OnCancelClickListener onCancelListener) {
        mContext = context;
        mListenerClick = onPositiveClickListener;
        mCancelListenerClick = onCancelListener;
        // Paired with restoreBarcodeListener in both button handlers; the builder dialog is not
        // cancelable, so those buttons are the ways out.
        BarcodeScanFlow.suspendBarcodeListener();

        // Seeds the counters from the preselected services. Each group counts once however many of
        // its IDs are preselected; PNP plus 1URALJ still gives additionalServicesRules1 == 1,
        // which the later == 1 checks need.
        if (checkedServices.contains("PNP") || checkedServices.contains("DO10.URE") || checkedServices.contains("PO16.URI") || checkedServices.contains("D.18-20.U") || checkedServices.contains("1URALJ")) {
            additionalServicesRules1 += 1;
        }

        if (checkedServices.contains("ODK") || checkedServices.contains("ODKBN")) {
            additionalServicesRules2 += 1;
        }

        if (checkedServices.contains("OSB") || checkedServices.contains("ORB") || checkedServices.contains("DVS") || checkedServices.contains("OSBDVS") || checkedServices.contains("ORBDVS")) {
            additionalServicesRules3 += 1;
        }

        // Group 4 overlaps groups 1 and 3, whose listener branches never release this counter, so
        // only D+0 and D+1 set it. A preselected time service, OSB or ORB locks D+0 below.
        if (checkedServices.contains("D+0") || checkedServices.contains("D+1")) {
            additionalServicesRules4 += 1;
        }
        // 1URALJ counts for group 1 but is not a time service here, so a preselected 1URALJ does
        // not lock D+0.
        timeServiceIsChecked = checkedServices.contains("PNP") || checkedServices.contains("DO10.URE") || checkedServices.contains("PO16.URI") || checkedServices.contains("D.18-20.U");
        d1IsChecked = checkedServices.contains("D+1");
        // The counter does not reject a default D+0 next to a preselected time service, OSB or
        // ORB, so the default-checking below skips it then.
        boolean d0LockedByChecked = timeServiceIsChecked || checkedServices.contains("OSB") || checkedServices.contains("ORB");

        // Inflates the layout that holds the note field and the checkbox container.
        View view = getLayoutInflater().inflate(R.layout.alert_box_delivery_services_input, (ViewGroup) findViewById(R.id.alert_box_delivery_services_input_root));
        layoutView = view.findViewById(R.id.alert_box_delivery_services_checkbox);

        noteText = view.findViewById(R.id.alert_box_delivery_services_input_documentNote);

        // The document note is appended after any text the layout's field already holds, separated
        // by a space.
        if (!TextUtils.isEmpty(documentNote)) {
            String myText = noteText.getText() + " " + documentNote;
            noteText.setText(myText);
        }

        // odstrani storitve, ki jih tip posiljke ne podpira, ter onemogocene,
        // ki niso privzete ali ze izbrane
        for (ResponseAdditionalServices service: new ArrayList<ResponseAdditionalServices>(services)) {
            if ((!service.IsEnabled && !service.IsDefault && !checkedServices.contains(service.ServiceId)) || !servicesThatTypeOfShipmentSupports.contains(service.ServiceId)) {
                services.remove(service);
            }
        }

        // Checkbox id i ties each box to services.get(i); the listener and the positive button
        // look services up by this id and by child position.
        for (int i = 0; i < services.size(); i++) {
            final CheckBox cb = new CheckBox(context);
            cb.setText(services.get(i).Description);
            cb.setId(i);

            // ce je iz skupine ze izbrana storitev, onemogoci storitve te skupine
            if (additionalServicesRules1 == 1 && additionalServiceRulesList1.contains(services.get(i).ServiceId)) {
                cb.setEnabled(false);
            }
            if (additionalServicesRules2 == 1 && additionalServiceRulesList2.contains(services.get(i).ServiceId)) {
                cb.setEnabled(false);
            }
            if (additionalServicesRules3 == 1 && additionalServiceRulesList3.contains(services.get(i).ServiceId)) {
                cb.setEnabled(false);
            }
            if (additionalServicesRules4 == 1 && additionalServiceRulesList4.contains(services.get(i).ServiceId)) {
                cb.setEnabled(false);
            }
            if (services.get(i).ServiceId.equals("D+0") && d0LockedByChecked) {
                cb.setEnabled(false);
            }

            // ze izbrane storitve oznaci in omogoci
            if (checkedServices != null && checkedServices.contains(services.get(i).ServiceId)) {
                cb.setChecked(true);
                cb.setEnabled(true);

                // A preselected ODK or ODKBN takes its UPN setting from supportUPN at once; for
                // the choice case, the box is remembered so that cancelling the dialog in show()
                // can uncheck it.
                if (services.get(i).ServiceId.equals("ODK") || services.get(i).ServiceId.equals("ODKBN")) {
                    // 0 - prikaži izbiro UPN, 1 - UPN, 2 - brez UPN
                    if(supportUPN == 0) {
                        showUPNChoice = true;
                        showUPNChoiceCheckBox = cb;
                    }
                    else if (supportUPN == 1) {
                        UPN = true;
                    }
                    else if(supportUPN == 2) {
                        UPN = false;
                    }
                }
            }

            // pri tipih paketov 303, 304 in 317 so vse storitve izbrane in zaklenjene
            if (packageTypeId == IFC.PostaSlovenijePackageTypes.VREDNOSTNO_PISMO_NOTRANJI || packageTypeId == IFC.PostaSlovenijePackageTypes.VREDNOSTNO_PISMO_MEDNARODNI || packageTypeId == IFC.PostaSlovenijePackageTypes.POSLOVNO_VREDNOSTNO_PISMO_NOTRANJI) {
                cb.setChecked(true);
                cb.setEnabled(false);
            }

            // pri dostavljavcu 3 onemogoci D+0, D+1 in RMA
            if (deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA) {
                if (services.get(i).ServiceId.equals("D+0") || services.get(i).ServiceId.equals("D+1") || services.get(i).ServiceId.equals("RMA")) {
                    cb.setEnabled(false);
                }
            }

            // If a ServiceId appears twice, the later index replaces the earlier one.
            additionalServicesRulesDictionary.put(services.get(i).ServiceId, i);

            // One listener per box handles every toggle, and branch order decides the handling. A
            // checked ID in a group list takes that group's check branch and an unchecked one its
            // release branch, so IDs shared with group 4 are handled under groups 1 and 3. Any
            // exception is logged and swallowed, leaving enable states as far as they got.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                    // Group 1 check: with the counter at 0 the group is claimed and every group 1
                    // box is disabled; with the counter already at 1 the check is undone.
                    if (cb.isChecked() && additionalServiceRulesList1.contains(services.get(cb.getId()).ServiceId)) {
                            if (additionalServicesRules1 < 1) {
                                additionalServicesRules1 += 1;
                                // Loops over services.size() children. During construction only
                                // the boxes added so far exist: getChildAt returns null for the
                                // rest and the instanceof test skips them, and later group members
                                // are then disabled by their own starting checks because the
                                // counter is now 1.
                                for (int j = 0; j < services.size(); j++) {
                                    View childView = layoutView.getChildAt(j);

                                    if (childView instanceof CheckBox) {
                                        CheckBox currentCheckBox = (CheckBox) childView;
                                        // Finds the group 1 boxes by comparing each child's id
                                        // with the ids recorded for the five group 1 services; a
                                        // service that is not shown has no entry and matches
                                        // nothing.
                                        if ((additionalServicesRulesDictionary.get("PNP") != null && additionalServicesRulesDictionary.get("PNP") == childView.getId()) || additionalServicesRulesDictionary.get("DO10.URE") != null && additionalServicesRulesDictionary.get("DO10.URE") == childView.getId() ||
                                                (additionalServicesRulesDictionary.get("PO16.URI") != null && additionalServicesRulesDictionary.get("PO16.URI") == childView.getId()) || additionalServicesRulesDictionary.get("D.18-20.U") != null && additionalServicesRulesDictionary.get("D.18-20.U") == childView.getId()
                                                || (additionalServicesRulesDictionary.get("1URALJ") != null && additionalServicesRulesDictionary.get("1URALJ") == childView.getId())) {
                                            currentCheckBox.setEnabled(false);
                                        }
                                        // Time services, but not 1URALJ, also lock D+0 unless D+1
                                        // is chosen, and they set timeServiceIsChecked. Example:
                                        // checking PNP alone leaves PNP enabled and disables
                                        // DO10.URE, PO16.URI, D.18-20.U, 1URALJ and D+0.
                                        if (services.get(cb.getId()).ServiceId.equals("PNP") ||
                                                services.get(cb.getId()).ServiceId.equals("DO10.URE") ||
                                                services.get(cb.getId()).ServiceId.equals("PO16.URI") ||
                                                services.get(cb.getId()).ServiceId.equals("D.18-20.U")) {
                                            if ((additionalServicesRulesDictionary.get("D+0") != null && additionalServicesRulesDictionary.get("D+0") == childView.getId() && !d1IsChecked)) {
                                                currentCheckBox.setEnabled(false);
                                            }

                                            timeServiceIsChecked = true;
                                        }
                                    }
                                }
                                // The loop disabled this box too, as a group 1 member; re-enabling
                                // it lets the user uncheck it again.
                                cb.setEnabled(true);
                            } else {
                                cb.setChecked(false);
                            }
                        } else if (additionalServiceRulesList1.contains(services.get(cb.getId()).ServiceId)) {
                            additionalServicesRules1 -= 1;
                            for (int j = 0; j < services.size(); j++) {
                                View childView = layoutView.getChildAt(j);

                                if (childView instanceof CheckBox) {
                                    CheckBox currentCheckBox = (CheckBox) childView;
                                    if ((additionalServicesRulesDictionary.get("PNP") != null && additionalServicesRulesDictionary.get("PNP") == childView.getId()) || additionalServicesRulesDictionary.get("DO10.URE") != null && additionalServicesRulesDictionary.get("DO10.URE") == childView.getId() ||
                                            (additionalServicesRulesDictionary.get("PO16.URI") != null && additionalServicesRulesDictionary.get("PO16.URI") == childView.getId()) || additionalServicesRulesDictionary.get("D.18-20.U") != null && additionalServicesRulesDictionary.get("D.18-20.U") == childView.getId()
                                            || (additionalServicesRulesDictionary.get("1URALJ") != null && additionalServicesRulesDictionary.get("1URALJ") == childView.getId())) {
                                        currentCheckBox.setEnabled(true);
                                    }
                                    if (services.get(cb.getId()).ServiceId.equals("PNP") ||
                                            services.get(cb.getId()).ServiceId.equals("DO10.URE") ||
                                            services.get(cb.getId()).ServiceId.equals("PO16.URI") ||
                                            services.get(cb.getId()).ServiceId.equals("D.18-20.U")) {
                                        if ((additionalServicesRulesDictionary.get("D+0") != null && additionalServicesRulesDictionary.get("D+0") == childView.getId() && !d1IsChecked)) {
                                            currentCheckBox.setEnabled(true);
                                        }

                                        // Clearing the flag lets later group 3 and group 4
                                        // releases re-enable D+0.
                                        timeServiceIsChecked = false;
                                    }
                                }
                            }
                            // Requests a redraw of the container after the enable changes.
                            layoutView.invalidate();
                        } else if (cb.isChecked() && additionalServiceRulesList2.contains(services.get(cb.getId()).ServiceId)) {
                            if (additionalServicesRules2 < 1) {
                                additionalServicesRules2 += 1;
                                for (int j = 0; j < services.size(); j++) {
                                    View childView = layoutView.getChildAt(j);

                                    if (childView instanceof CheckBox) {
                                        CheckBox currentCheckBox = (CheckBox) childView;
                                        if (services.get(cb.getId()).ServiceId.equals("ODK") &&
                                                ((additionalServicesRulesDictionary.get("ODK") != null && additionalServicesRulesDictionary.get("ODK") == childView.getId()) ||
                                                additionalServicesRulesDictionary.get("ODKBN") != null && additionalServicesRulesDictionary.get("ODKBN") == childView.getId())) {
                                            currentCheckBox.setEnabled(false);
                                        }
                                        else if (services.get(cb.getId()).ServiceId.equals("ODKBN") &&
                                                ((additionalServicesRulesDictionary.get("ODK") != null && additionalServicesRulesDictionary.get("ODK") == childView.getId()) ||
                                                        (additionalServicesRulesDictionary.get("ODKBN") != null && additionalServicesRulesDictionary.get("ODKBN") == childView.getId()) ||
                                                        (additionalServicesRulesDictionary.get("VPLPG") != null && additionalServicesRulesDictionary.get("VPLPG") == childView.getId()))) {
                                            currentCheckBox.setEnabled(false);
                                        }
                                    }
                                }
                                // With supportUPN 0 a choice dialog is built for the newly chosen
                                // ODK or ODKBN. After construction it opens at once; a check fired
                                // during construction only stores it in selectPackagesForUPN for
                                // show() and clears preloadUPN.
                                if (services.get(cb.getId()).ServiceId.equals("ODK") || services.get(cb.getId()).ServiceId.equals("ODKBN")) {
                                    // 0 - prikaži izbiro UPN, 1 - UPN, 2 - brez UPN
                                    if(supportUPN == 0) {
                                        selectPackagesForUPN = new DeliveryServicesInputUPN(context, new DeliveryServicesInputUPN.OnPositiveClickListener() {
                                            @Override
                                            public void onPositiveClickListener(String selectedPackagesForUPNTemp) {
                                                // Only the reply "UPN" turns the flag on and an
                                                // empty reply turns it off; any other reply leaves
                                                // UPN as it was.
                                                if (selectedPackagesForUPNTemp != null && selectedPackagesForUPNTemp != "" && selectedPackagesForUPNTemp.equals("UPN")) {
                                                    UPN = true;
                                                }
                                                else if(selectedPackagesForUPNTemp != null && selectedPackagesForUPNTemp.equals("")) {
                                                    UPN = false;
                                                }
                                            }
                                        }, new DeliveryServicesInputUPN.OnCancelClickListener() {
                                            @Override
                                            public void onCancelClickListener() {
                                                // Unchecking the box runs the group 2 release
                                                // branch, so a cancelled choice also frees the
                                                // group.
                                                cb.setChecked(false);
                                            }
                                        });

                                        if (!preloadUPN) {
                                            selectPackagesForUPN.show();
                                        }
                                        else {
                                            preloadUPN = false;
                                        }
                                    }
                                    else if (supportUPN == 1) {
                                        UPN = true;
                                    }
                                    else if(supportUPN == 2) {
                                        UPN = false;
                                    }
                                }
                                cb.setEnabled(true);
                            } else {
                                cb.setChecked(false);
                            }
                        } else if (additionalServiceRulesList2.contains(services.get(cb.getId()).ServiceId)) {
                            additionalServicesRules2 -= 1;
                            for (int j = 0; j < services.size(); j++) {
                                View childView = layoutView.getChildAt(j);

                                if (childView instanceof CheckBox) {
                                    CheckBox currentCheckBox = (CheckBox) childView;
                                    if (services.get(cb.getId()).ServiceId.equals("ODK") &&
                                            ((additionalServicesRulesDictionary.get("ODK") != null && additionalServicesRulesDictionary.get("ODK") == childView.getId()) ||
                                                    additionalServicesRulesDictionary.get("ODKBN") != null && additionalServicesRulesDictionary.get("ODKBN") == childView.getId())) {
                                        currentCheckBox.setEnabled(true);
                                    }
                                    else if (services.get(cb.getId()).ServiceId.equals("ODKBN") &&
                                            ((additionalServicesRulesDictionary.get("ODK") != null && additionalServicesRulesDictionary.get("ODK") == childView.getId()) ||
                                                    (additionalServicesRulesDictionary.get("ODKBN") != null && additionalServicesRulesDictionary.get("ODKBN") == childView.getId()) ||
                                                    (additionalServicesRulesDictionary.get("VPLPG") != null && additionalServicesRulesDictionary.get("VPLPG") == childView.getId()))) {
                                        currentCheckBox.setEnabled(true);
                                    }
                                }
                            }
                            layoutView.invalidate();
                        } else if (cb.isChecked() && additionalServiceRulesList3.contains(services.get(cb.getId()).ServiceId)) {
                            if (additionalServicesRules3 < 1) {
                                additionalServicesRules3 += 1;
                                for (int j = 0; j < services.size(); j++) {
                                    View childView = layoutView.getChildAt(j);

                                    if (childView instanceof CheckBox) {
                                        CheckBox currentCheckBox = (CheckBox) childView;
                                        if ((additionalServicesRulesDictionary.get("OSB") != null && additionalServicesRulesDictionary.get("OSB") == childView.getId()) || (additionalServicesRulesDictionary.get("ORB") != null
                                                && additionalServicesRulesDictionary.get("ORB") == childView.getId()) || (additionalServicesRulesDictionary.get("DVS") != null && additionalServicesRulesDictionary.get("DVS") == childView.getId())
                                                || (additionalServicesRulesDictionary.get("OSBDVS") != null && additionalServicesRulesDictionary.get("OSBDVS") == childView.getId()) || (additionalServicesRulesDictionary.get("ORBDVS") != null
                                                && additionalServicesRulesDictionary.get("ORBDVS") == childView.getId())) {
                                            currentCheckBox.setEnabled(false);
                                        }
                                        if (services.get(cb.getId()).ServiceId.equals("OSB") || services.get(cb.getId()).ServiceId.equals("ORB")) {
                                            if (additionalServicesRulesDictionary.get("D+0") != null && additionalServicesRulesDictionary.get("D+0") == childView.getId()) {
                                                currentCheckBox.setEnabled(false);
                                            }
                                        }
                                    }
                                }
                                cb.setEnabled(true);
                            } else {
                                cb.setChecked(false);
                            }
                        } else if (additionalServiceRulesList3.contains(services.get(cb.getId()).ServiceId)) {
                            additionalServicesRules3 -= 1;
                            for (int j = 0; j < services.size(); j++) {
                                View childView = layoutView.getChildAt(j);

                                if (childView instanceof CheckBox) {
                                    CheckBox currentCheckBox = (CheckBox) childView;
                                    if ((additionalServicesRulesDictionary.get("OSB") != null && additionalServicesRulesDictionary.get("OSB") == childView.getId()) || (additionalServicesRulesDictionary.get("ORB") != null
                                            && additionalServicesRulesDictionary.get("ORB") == childView.getId()) || (additionalServicesRulesDictionary.get("DVS") != null && additionalServicesRulesDictionary.get("DVS") == childView.getId())
                                            || (additionalServicesRulesDictionary.get("OSBDVS") != null && additionalServicesRulesDictionary.get("OSBDVS") == childView.getId()) || (additionalServicesRulesDictionary.get("ORBDVS") != null
                                            && additionalServicesRulesDictionary.get("ORBDVS") == childView.getId())) {
                                        currentCheckBox.setEnabled(true);
                                    }
                                    if (services.get(cb.getId()).ServiceId.equals("OSB") || services.get(cb.getId()).ServiceId.equals("ORB")) {
                                        if (additionalServicesRulesDictionary.get("D+0") != null && additionalServicesRulesDictionary.get("D+0") == childView.getId() && !d1IsChecked && !timeServiceIsChecked) {
                                            currentCheckBox.setEnabled(true);
                                        }
                                    }
                                }
                            }
                            layoutView.invalidate();
                        } else if (cb.isChecked() && additionalServiceRulesList4.contains(services.get(cb.getId()).ServiceId)) {
                            if (additionalServicesRules4 < 1) {
                                additionalServicesRules4 += 1;
                                for (int j = 0; j < services.size(); j++) {
                                    View childView = layoutView.getChildAt(j);

                                    if (childView instanceof CheckBox) {
                                        CheckBox currentCheckBox = (CheckBox) childView;
                                        if (services.get(cb.getId()).ServiceId.equals("D+0")) {
                                            if ((additionalServicesRulesDictionary.get("D+1") != null && additionalServicesRulesDictionary.get("D+1") == childView.getId()) ||
                                                    (additionalServicesRulesDictionary.get("PNP") != null && additionalServicesRulesDictionary.get("PNP") == childView.getId()) ||
                                                    (additionalServicesRulesDictionary.get("DO10.URE") != null && additionalServicesRulesDictionary.get("DO10.URE") == childView.getId()) ||
                                                    (additionalServicesRulesDictionary.get("PO16.URI") != null && additionalServicesRulesDictionary.get("PO16.URI") == childView.getId()) ||
                                                    (additionalServicesRulesDictionary.get("D.18-20.U") != null && additionalServicesRulesDictionary.get("D.18-20.U") == childView.getId()) ||
                                                    (additionalServicesRulesDictionary.get("OSB") != null && additionalServicesRulesDictionary.get("OSB") == childView.getId()) ||
                                                    (additionalServicesRulesDictionary.get("ORB") != null && additionalServicesRulesDictionary.get("ORB") == childView.getId())) {
                                                currentCheckBox.setEnabled(false);
                                            }
                                        }
                                        if (services.get(cb.getId()).ServiceId.equals("D+1")) {
                                            if (additionalServicesRulesDictionary.get("D+0") != null && additionalServicesRulesDictionary.get("D+0") == childView.getId() && !timeServiceIsChecked) {
                                                currentCheckBox.setEnabled(false);
                                            }

                                            d1IsChecked = true;
                                        }
                                    }
                                }
                                cb.setEnabled(true);
                            } else {
                                cb.setChecked(false);
                            }
                        } else if (additionalServiceRulesList4.contains(services.get(cb.getId()).ServiceId)) {
                            additionalServicesRules4 -= 1;
                            for (int j = 0; j < services.size(); j++) {
                                View childView = layoutView.getChildAt(j);

                                if (childView instanceof CheckBox) {
                                    CheckBox currentCheckBox = (CheckBox) childView;
                                    if (services.get(cb.getId()).ServiceId.equals("D+0")) {
                                        if ((additionalServicesRulesDictionary.get("D+1") != null && additionalServicesRulesDictionary.get("D+1") == childView.getId()) ||
                                                (additionalServicesRulesDictionary.get("PNP") != null && additionalServicesRulesDictionary.get("PNP") == childView.getId()) ||
                                                (additionalServicesRulesDictionary.get("DO10.URE") != null && additionalServicesRulesDictionary.get("DO10.URE") == childView.getId()) ||
                                                (additionalServicesRulesDictionary.get("PO16.URI") != null && additionalServicesRulesDictionary.get("PO16.URI") == childView.getId()) ||
                                                (additionalServicesRulesDictionary.get("D.18-20.U") != null && additionalServicesRulesDictionary.get("D.18-20.U") == childView.getId()) ||
                                                (additionalServicesRulesDictionary.get("OSB") != null && additionalServicesRulesDictionary.get("OSB") == childView.getId()) ||
                                                (additionalServicesRulesDictionary.get("ORB") != null && additionalServicesRulesDictionary.get("ORB") == childView.getId())) {
                                            currentCheckBox.setEnabled(true);
                                        }
                                    }
                                    if (services.get(cb.getId()).ServiceId.equals("D+1")) {
                                        if (additionalServicesRulesDictionary.get("D+0") != null && additionalServicesRulesDictionary.get("D+0") == childView.getId() && !timeServiceIsChecked) {
                                            currentCheckBox.setEnabled(true);
                                        }

                                        d1IsChecked = false;
                                    }
                                }
                            }
                            layoutView.invalidate();
                        } else if (cb.isChecked() && (services.get(cb.getId()).ServiceId.equals("PR") || services.get(cb.getId()).ServiceId.equals("RMA"))) {
                                if (numberOfReceivers == 1) {
                                    selectedPackages = "1";
                                } else {
                                    selectPackagesForPR = new DeliveryServicesInputPRAdditionalService(numberOfReceivers, context, new DeliveryServicesInputPRAdditionalService.OnPositiveClickListener() {
                                        @Override
                                        public void onPositiveClickListener(String selectedPackagesForPRTemp) {
                                            if (selectedPackagesForPRTemp != null && !selectedPackagesForPRTemp.equals("")) {
                                                selectedPackages = selectedPackagesForPRTemp;
                                            } else {
                                                cb.setChecked(false);
                                            }
                                        }
                                    }, new DeliveryServicesInputPRAdditionalService.OnCancelClickListener() {
                                        @Override
                                        public void onCancelClickListener() {
                                            cb.setChecked(false);
                                        }
                                    });

                                    if (!preloadPR) {
                                        selectPackagesForPR.show();
                                    }
                                    else {
                                        preloadPR = false;
                                    }
                                }
                        } else if (services.get(cb.getId()).ServiceId.equals("VPLPG")) {
                                for (int j = 0; j < services.size(); j++) {
                                    View childView = layoutView.getChildAt(j);

                                    if (childView instanceof CheckBox) {
                                        CheckBox currentCheckBox = (CheckBox) childView;
                                        if (additionalServicesRulesDictionary.get("ODK") != null && additionalServicesRulesDictionary.get("ODK") == childView.getId()) {
                                            if (cb.isChecked()) {
                                                currentCheckBox.setChecked(true);
                                                currentCheckBox.setEnabled(false);
                                            }
                                            else {
                                                currentCheckBox.setChecked(false);
                                                currentCheckBox.setEnabled(true);
                                            }
                                        }
                                    }
                                }
                                cb.setEnabled(true);
                        }
                    }
                    catch (Exception ex) {
                        Log.e("DeliveryServicesInput", "Napaka pri dodatnih storitvah: ", ex);
                    }
                };
            });

            // The default check comes after the listener is attached, so defaults claim groups and
            // build follow-up dialogs as a click would; since it comes before addView, the lock
            // pass reaches only the earlier boxes.
            if (services.get(i).IsDefault && !(services.get(i).ServiceId.equals("D+0") && d0LockedByChecked)) {
                cb.setChecked(true);
            }
            // Adding in index order keeps each child's position equal to its checkbox id.
            layoutView.addView(cb);
        }

        // Not cancelable, so the back key and outside taps do not close it, and the barcode
        // listener is restored only through the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogStyle);
        builder.setCancelable(false);
        builder.setView(view);

        // Collects the checked boxes by child position. PR and RMA get the shared package
        // selection; ODK and ODKBN get upn 1 while UPN is on, and every other checked service gets
        // 0. Without a positive listener nothing is sent, though the barcode listener is still
        // restored.
        builder.setPositiveButton(R.string.set, (dialog, whichButton) -> {
            BarcodeScanFlow.restoreBarcodeListener();
            if (mListenerClick!= null && layoutView != null) {
                List<ResponseAdditionalServices> selectedDeliveryServices = new ArrayList<>();

                // Service index and child position go together here because each box was added at
                // its own index.
                for (int i = 0; i < services.size(); i++) {

                    View currentView = layoutView.getChildAt(i);
                    if (currentView instanceof CheckBox) {

                        CheckBox checkBox = (CheckBox) currentView;

                        if (checkBox.isChecked()) {
                            if(services.get(i).ServiceId.equals("PR")) {
                                services.get(i).set_selectedPackagesForPR(selectedPackages);
                            }
                            else if (services.get(i).ServiceId.equals("RMA")) {
                                services.get(i).set_selectedPackagesForPR(selectedPackages);
                            }

                            if((services.get(i).ServiceId.equals("ODK") || services.get(i).ServiceId.equals("ODKBN")) && UPN) {
                                services.get(i).set_upn(1);
                            }
                            else {
                                services.get(i).set_upn(0);
                            }

                            selectedDeliveryServices.add(services.get(i));
                        }
                    }
                }

                mListenerClick.onPositiveClickListener(selectedDeliveryServices);
            }
        });

        // The neutral button serves as cancel: it restores the barcode listener and then notifies
        // the cancel listener, if one was given.
        builder.setNeutralButton(R.string.cancel, (dialog, whichButton) -> {
            BarcodeScanFlow.restoreBarcodeListener();
            if (mCancelListenerClick != null) {
                mCancelListenerClick.onCancelClickListener();
            }
        });

        // Only builds the dialog; nothing is displayed until show().
        dialog = builder.create();
    }

    /**
     * Opens the main dialog with the soft keyboard forced visible, then any follow-ups: the UPN
     * choice for a preselected ODK or ODKBN, then the UPN and PR dialogs stored during
     * construction. When none was stored, the preload flag is cleared, so a later check opens its
     * dialog at once.
     */
    @Override
    public void show()
    {
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // 0 - prikaži izbiro UPN, 1 - UPN, 2 - brez UPN
        if(showUPNChoice) {
            // Same reply rules as the listener's UPN dialog, but a cancel unchecks the remembered
            // preselected box, which releases group 2.
            DeliveryServicesInputUPN upnChoice = new DeliveryServicesInputUPN(mContext, new DeliveryServicesInputUPN.OnPositiveClickListener() {
                @Override
                public void onPositiveClickListener(String selectedPackagesForUPNTemp) {
                    if (selectedPackagesForUPNTemp != null && selectedPackagesForUPNTemp != "" && selectedPackagesForUPNTemp.equals("UPN")) {
                        UPN = true;
                    }
                    else if(selectedPackagesForUPNTemp != null && selectedPackagesForUPNTemp.equals("")) {
                        UPN = false;
                    }
                }
            }, new DeliveryServicesInputUPN.OnCancelClickListener() {
                @Override
                public void onCancelClickListener() {
                    showUPNChoiceCheckBox.setChecked(false);
                }
            });
            upnChoice.show();
        }

        if (selectPackagesForUPN != null) {
            selectPackagesForUPN.show();
        }
        else {
            preloadUPN = false;
        }

        if(selectPackagesForPR != null) {
            selectPackagesForPR.show();
        }
        else {
            preloadPR = false;
        }
    }

    /**
     * Checks every box labelled with either of the two descriptions, and each check runs that
     * box's listener as a click would. Each child is cast to CheckBox, so this relies on the
     * container holding only the service boxes.
     */
    public void isFragile() {
        for(int j = 0; j < layoutView.getChildCount(); j++) {
            CheckBox cBox = (CheckBox) layoutView.getChildAt(j);

            if (cBox.getText().equals("Pazljivejše ravnanje") || cBox.getText().equals("Ročna manipulacija")) {
                cBox.setChecked(true);
            }
        }
    }

    /**
     * Java runs field initializers before the constructor body, so these lists are already set
     * when createDeliveryServicesInput uses them even though they are declared last. Group 1 holds
     * the time services plus 1URALJ, of which at most one is chosen at a time.
     */
    public List<String> additionalServiceRulesList1 = Arrays.asList("PNP", "DO10.URE", "PO16.URI", "D.18-20.U", "1URALJ");

    /**
     * Group 2: at most one of ODK and ODKBN; ODKBN also keeps VPLPG disabled.
     */
    public List<String> additionalServiceRulesList2 = Arrays.asList("ODK", "ODKBN");

    /**
     * Group 3: at most one of the five at a time; OSB and ORB also lock D+0.
     */
    public List<String> additionalServiceRulesList3 = Arrays.asList("OSB","ORB","DVS", "OSBDVS", "ORBDVS");

    /**
     * Group 4 repeats IDs from groups 1 and 3. The listener handles them under their first group,
     * so the constructor counts only D+0 and D+1 for group 4.
     */
    public List<String> additionalServiceRulesList4 = Arrays.asList("D+0", "D+1", "PNP", "DO10.URE", "PO16.URI", "D.18-20.U", "OSB", "ORB");

    /**
     * Receives the checked services in display order, with PR/RMA packages and the upn value
     * already set.
     */
    public interface OnPositiveClickListener {
        void onPositiveClickListener(List<ResponseAdditionalServices> selectedDeliveryServices);
    }

    /**
     * Called from the neutral cancel button after the barcode listener is restored.
     */
    public interface OnCancelClickListener {
        void onCancelClickListener();
    }
}
