/*
 * Settings screen for quick mode. Each checkbox mirrors a boolean preference: onCreate reads it
 * and the box's click listener writes it back at once. The location row selects a location from a
 * scanned barcode or from the location dialog. Either path goes through requestGetLocation, a
 * web-service lookup whose success handler onLocationFound colours the row green and stores the
 * barcode and id in preferences. Those preferences are stored globally and, when a worker menu id
 * is given, per menu. Scans arrive as raw key events through dispatchKeyEvent or through
 * BarcodeScanFlow, which is registered in onResume and cleared in onPause.
 */
package si.garleno.moboswms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;

import static si.garleno.moboswms.SupportClasses.CommonFunctions.getAlertWithMessage;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.getBooleanPreference;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.getIntPreference;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.getStringPreference;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.requestShowFailure;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.setBooleanPreference;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.setIntPreference;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.setStringPreference;
import static si.garleno.moboswms.ui.component.DocumentPositionComposableKt.updateQuickModeLocationBarcode;

public class QuickModeSettings extends AppCompatActivity {

    /**
     * Collects characters from key events sent by a keyboard-style scanner until Enter ends the
     * barcode.
     */
    public String scanBuffer = "";

    @BindView(R.id.cb_content_quick_mode_enabled)
    CheckBox cbQuickModeEnabled;

    @BindView(R.id.cb_content_quick_mode_enable_amount_in_pack_input)
    CheckBox cbUseAmountInPackage;

    @BindView(R.id.cb_content_quick_mode_enable_amount_from_gs1)
    CheckBox cbUseAmountFromGS1;

    @BindView(R.id.cb_content_quick_mode_enable_show_amount_input)
    CheckBox cbShowAmountInput;

    @BindView(R.id.cb_content_quick_mode_automatically_combine_gs1_codes)
    CheckBox cbAutomaticallyCombineGs1Codes;

    @BindView(R.id.cb_content_quick_mode_automatically_fill_expected_amount)
    CheckBox cbAutomaticallyFillExpectedAmount;

    @BindView(R.id.cb_content_quick_mode_show_all_rows)
    CheckBox cbShowAllRows;

    @BindView(R.id.cb_content_quick_mode_sort_by_scan_history)
    CheckBox cbSortByScanHistory;

    @BindView(R.id.content_quick_mode_settings_ll_location)
    LinearLayout llLocation;

    @BindView(R.id.content_quick_mode_settings_tv_location_code)
    TextView tvSelectedLocationCode;

    @BindView(R.id.content_quick_mode_settings_tv_location_title)
    TextView tvSelectedLocationTitle;

    /**
     * Set in onCreate; the Retrofit callbacks use it as the context for alerts and error handling.
     */
    Activity mActivity;

    /**
     * Filled from the WAREHOUSE_ID extra. Bundle.getInt yields 0 when the bundle exists but the
     * key is missing.
     */
    Integer mWarehouseId = null;
    /**
     * -1 means no worker menu. Per-menu preference keys are read and written only when this is
     * greater than 0.
     */
    int mWorkerMenuId = -1;
    /**
     * May hold a ResponseDocumentHead, a ResponseInventoryHead or a ResponsePickingDocument;
     * instanceof checks decide which.
     */
    Parcelable mCurrentHead = null;

    private ResponseLocation currentLocation;

    /**
     * True only after setLocationStyle has applied InputAccepted.
     */
    boolean locationConfirmed = false;

    /**
     * A non-null, non-zero value limits accepted locations to those whose first or second zone
     * equals it. A missing extra reads as 0, which means no limit.
     */
    Integer idLocationZone = null;

    @Override
    protected void attachBaseContext(Context newBase) {
        // A stored value of "default" maps to the device language. The base context is wrapped
        // with the chosen locale so that resources load in that language.
        String sharedPreferentsLanguage = PreferenceManager.getDefaultSharedPreferences(newBase).getString("pref_header_language", Locale.getDefault().getLanguage());
        if (sharedPreferentsLanguage != null && !sharedPreferentsLanguage.isEmpty() && sharedPreferentsLanguage.equals("default"))
            sharedPreferentsLanguage = Locale.getDefault().getLanguage();
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(sharedPreferentsLanguage)));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the hook flag is off, every key goes straight to the normal dispatch.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    // getUnicodeChar returns 0 for non-printing keys such as Shift, so only
                    // printable characters reach the buffer.
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        scanBuffer += String.valueOf((char) event.getUnicodeChar(event.getMetaState()));
                    }
                } else if (!scanBuffer.isEmpty()) {
                    return true;
                }
            } else if ((event.getAction() == KeyEvent.ACTION_UP)) {
                // Example: the scanner sends L, 1, 2, Enter. On Enter's key-up the buffer holds
                // "L12", barcodeScannerFired("L12") runs and the buffer empties. An Enter with an
                // empty buffer passes through as a normal key.
                if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && !scanBuffer.isEmpty()) {
                    barcodeScannerFired(scanBuffer);
                    scanBuffer = "";
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_mode_settings);
        // Must follow setContentView because the binding searches the window's views.
        ButterKnife.bind(this);
        mActivity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mWarehouseId = extras.getInt("WAREHOUSE_ID");
            mWorkerMenuId = extras.getInt("WORKER_MENU_ID", -1);
            mCurrentHead = extras.getParcelable("DOCUMENT_HEAD");
            idLocationZone = extras.getInt("ID_LOCATION_ZONE");
        }

        Toolbar toolbar = findViewById(R.id.activity_quick_mode_settings_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Each preference key read here must match the key its click listener writes below.
        cbQuickModeEnabled.setChecked(getBooleanPreference(this, "quickmode_enabled"));
        cbUseAmountInPackage.setChecked(getBooleanPreference(this, "quickmode_use_amount_in_package"));
        cbUseAmountFromGS1.setChecked(getBooleanPreference(this, "quickmode_use_amount_from_gs1"));
        cbShowAmountInput.setChecked(getBooleanPreference(this, "show_amount_input"));
        cbAutomaticallyCombineGs1Codes.setChecked(getBooleanPreference(this, "automatically_combine_gs1_codes"));
        cbAutomaticallyFillExpectedAmount.setChecked(getBooleanPreference(this, "automatically_fill_expected_amount"));
        cbShowAllRows.setChecked(getBooleanPreference(this, "quickmode_show_all_rows"));
        cbSortByScanHistory.setChecked(getBooleanPreference(this, "quickmode_scan_sort_by_scan_history"));

        // The per-menu barcode is tried first. The global barcode is used only if the stored
        // warehouse id matches the current one; otherwise the global location preferences are
        // reset. Example: stored warehouse 3 and current warehouse 5 clear the barcode, so no
        // request is sent.
        String quickModePreviousBarcode = null;
        if (mWorkerMenuId > 0)
            quickModePreviousBarcode = getStringPreference(this, "quickmode_location_barcode_" + mWorkerMenuId);
        if (quickModePreviousBarcode == null || quickModePreviousBarcode.isEmpty()) {
            quickModePreviousBarcode = getStringPreference(this, "quickmode_location_barcode");
            Integer warehouseIdPreferences = getIntPreference(this, "quickmode_warehouse_id");
            if (!mWarehouseId.equals(warehouseIdPreferences)) {
                setIntPreference(this, "quickmode_warehouse_id", -1);
                setStringPreference(this, "quickmode_location_barcode", "");
                setIntPreference(QuickModeSettings.this, "quickmode_location_id", -1);
                quickModePreviousBarcode = "";
            }
        }

        // Hidden by default; shown below only for the three picking-order document types.
        cbShowAmountInput.setVisibility(View.GONE);
        // With no previous barcode, the head's target location is fetched only when that location
        // has no descendants and has a barcode.
        if (quickModePreviousBarcode != null && !"".equals(quickModePreviousBarcode)) {
            requestGetLocation(quickModePreviousBarcode);
        } else {
            if (mCurrentHead instanceof ResponseDocumentHead
                    && !((ResponseDocumentHead) mCurrentHead).location_to_has_descendants
                    && ((ResponseDocumentHead) mCurrentHead).location_to_barcode != null) {
                requestGetLocation(((ResponseDocumentHead) mCurrentHead).location_to_barcode);
            } else if (mCurrentHead instanceof ResponseInventoryHead
                    && !((ResponseInventoryHead) mCurrentHead).location_has_descendants
                    && ((ResponseInventoryHead) mCurrentHead).location_barcode != null) {
                requestGetLocation(((ResponseInventoryHead) mCurrentHead).location_barcode);
            }
        }
        // Both branches start the row in the yellow Default style. The location request above
        // completes later on the main thread, and its response may then turn the row green.
        if (mCurrentHead instanceof ResponsePickingDocument) {
            int document_type_id = ((ResponsePickingDocument) mCurrentHead).document_type_id;
            if (document_type_id == IFC.DOCUMENT_TYPE.PICKING_ORDER_ISSUE || document_type_id == IFC.DOCUMENT_TYPE.PICKING_ORDER_RECEIVE || document_type_id == IFC.DOCUMENT_TYPE.PICKING_ORDER_WAREHOUSE_MOVE) {
                cbShowAmountInput.setVisibility(View.VISIBLE);
            }
            setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Default);
        } else {
            setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Default);
        }

        // Each listener writes the new checked state immediately, so there is no separate save
        // step.
        cbQuickModeEnabled.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                setBooleanPreference(this, "quickmode_enabled", true);
            } else {
                setBooleanPreference(this, "quickmode_enabled", false);
            }
        });

        cbUseAmountInPackage.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                setBooleanPreference(this, "quickmode_use_amount_in_package", true);
            } else {
                setBooleanPreference(this, "quickmode_use_amount_in_package", false);
            }
        });

        cbUseAmountFromGS1.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                setBooleanPreference(this, "quickmode_use_amount_from_gs1", true);
            } else {
                setBooleanPreference(this, "quickmode_use_amount_from_gs1", false);
            }
        });

        cbShowAmountInput.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                setBooleanPreference(this, "show_amount_input", true);
            } else {
                setBooleanPreference(this, "show_amount_input", false);
            }
        });

        cbAutomaticallyCombineGs1Codes.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                setBooleanPreference(this, "automatically_combine_gs1_codes", true);
            } else {
                setBooleanPreference(this, "automatically_combine_gs1_codes", false);
            }
        });

        cbAutomaticallyFillExpectedAmount.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                setBooleanPreference(this, "automatically_fill_expected_amount", true);
            } else {
                setBooleanPreference(this, "automatically_fill_expected_amount", false);
            }
        });

        cbShowAllRows.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                setBooleanPreference(this, "quickmode_show_all_rows", true);
            } else {
                setBooleanPreference(this, "quickmode_show_all_rows", false);
            }
        });

        cbSortByScanHistory.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                setBooleanPreference(this, "quickmode_scan_sort_by_scan_history", true);
            } else {
                setBooleanPreference(this, "quickmode_scan_sort_by_scan_history", false);
            }
        });
    }

    @OnClick(R.id.content_quick_mode_settings_ll_location)
    public void onLocationClick() {
        // The dialog's chosen barcode goes through the same lookup as a scan. The location text it
        // also passes is ignored.
        InputLocationDialog.DialogListener locationDialogListener = (barcode, locationText) -> requestGetLocation(barcode);

        // Stays -1 for a picking document or a missing head, since only the document and inventory
        // heads supply an id here.
        int current_document_id = -1;
        if (mCurrentHead instanceof ResponseDocumentHead)
            current_document_id = ((ResponseDocumentHead) mCurrentHead).id;
        else if (mCurrentHead instanceof ResponseInventoryHead)
            current_document_id = ((ResponseInventoryHead) mCurrentHead).id;

        InputLocationDialog dialogInputLocation = new InputLocationDialog(mWarehouseId, current_document_id, this, locationDialogListener, "", idLocationZone);
        dialogInputLocation.show();
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and clearing in onPause means only the foreground screen
        // receives barcodes from BarcodeScanFlow.
        BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
    }

    /**
     * Maps a style to the row's background colour and to locationConfirmed. Default, Focused and
     * AwaitingConfirmation share yellow and leave the location unconfirmed.
     */
    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle locationStyle) {
        switch (locationStyle) {
            case Default:
            case Focused:
            case AwaitingConfirmation:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                locationConfirmed = false;
                break;
            case InputAccepted:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationConfirmed = true;
                break;
            case InputRejected:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                locationConfirmed = false;
                break;
        }

        // setBackgroundColor leaves a ColorDrawable, so the cast holds. Perceived brightness uses
        // weights 0.299, 0.587 and 0.114. Example: white (255,255,255) gives 255, which is above
        // 186, so the text turns black; pure red (255,0,0) gives about 76.2, so the text turns
        // white.
        double luminance = 0.299 * Color.red(((ColorDrawable) llLocation.getBackground()).getColor()) + 0.587 * Color.green(((ColorDrawable) llLocation.getBackground()).getColor()) + 0.114 * Color.blue(((ColorDrawable) llLocation.getBackground()).getColor());
        if (luminance > 186.0) { // It's a light color
            tvSelectedLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvSelectedLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else { // It's a dark color
            tvSelectedLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvSelectedLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * Every scan on this screen is treated as a location barcode.
     */
    public void barcodeScannerFired(String result) {
        requestGetLocation(result);
    }

    private void onLocationFound(ResponseLocation locationResponse) {
        // Only the code text is updated; the title text is left unchanged.
        tvSelectedLocationCode.setText(locationResponse.barcode);

        currentLocation = locationResponse;
        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);

        // Global keys are always written. Per-menu keys are written only for a positive menu id,
        // which is what the per-menu lookup in onCreate reads next time.
        setIntPreference(this, "quickmode_warehouse_id", mWarehouseId);
        setStringPreference(this, "quickmode_location_barcode", locationResponse.barcode);
        setIntPreference(this, "quickmode_location_id", locationResponse.id);
        if (mWorkerMenuId > 0) {
            setStringPreference(this, "quickmode_location_barcode_" + mWorkerMenuId, locationResponse.barcode);
            setIntPreference(this, "quickmode_location_id_" + mWorkerMenuId, locationResponse.id);
        }

        // Runs after the preferences are stored.
        updateQuickModeLocationBarcode(mActivity);
    }

    public void requestGetLocation(String locationBarcode) {
        // A new service instance is created for every lookup, against the common API path.
        RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseLocation> call = service.getLocation(mWarehouseId, locationBarcode, null, IFC.getWiFi_RSSI(), null);
        call.enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call, retrofit2.Response<ResponseLocation> response) {
                // An error reply or an empty body sets the row back to the yellow Default style
                // and leaves the stored preferences untouched.
                if (CommonFunctions.requestIsErrorJson(mActivity, response, locationBarcode) || response.body() == null) {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Default);
                } else {
                    // Example: with zone 4 as the limit, a location in zones 2 and 4 is accepted.
                    // A location in zones 2 and 7 shows the BLX_143 warning with the barcode and
                    // changes nothing.
                    if (idLocationZone != null && idLocationZone != 0) {
                        if (response.body().id_location_zone_1 == idLocationZone || response.body().id_location_zone_2 == idLocationZone) {
                            onLocationFound(response.body());
                        } else {
                            getAlertWithMessage(String.format(getString(R.string.BLX_143), locationBarcode), null, R.drawable.ic_warning_white_48dp, mActivity, null).show();
                        }
                    } else {
                        onLocationFound(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                // On a network failure the error is shown, and the row style and preferences stay
                // as they were.
                requestShowFailure(mActivity, t);
            }
        });
    }
}
