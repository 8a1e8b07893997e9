/*
 * Runs a screen where the user scans a barcode and sees its raw text plus a table of the GS1
 * application identifiers parsed from it. Scans arrive by two routes. One is key events from a
 * keyboard-style scanner, which dispatchKeyEvent collects in scanBuffer while
 * IFC.scanDispatchHookEnabled is set and releases on Enter. The other is a listener registered
 * with BarcodeScanFlow between onResume and onPause. Both routes move focus to tvAction and call
 * barcodeScannerFired, which shows the text, parses it with GS1Parser and replaces the
 * RecyclerView adapter with one built by getInfoItems. The views bound in onCreate must exist
 * before any scan is handled.
 */
package si.garleno.moboswms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.LinkedList;
import java.util.Locale;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.BarcodeScanOverviewAdapter;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.InfoElement;

public class BarcodeScanOverviewActivity extends AppCompatActivity {

    /**
     * Holds the characters typed since the last Enter. It is only reset after a non-empty buffer
     * has been handed to barcodeScannerFired on Enter key up.
     */
    public String scanBuffer = "";

    /**
     * Replaced by a new adapter on every scan rather than updated in place.
     */
    BarcodeScanOverviewAdapter mAdapter;
    /**
     * Set to this in onCreate and used as the Context for the list's layout manager, so it must be
     * assigned before createEvents runs.
     */
    Activity mActivity;

    /**
     * This and the three views below stay null until ButterKnife.bind in onCreate fills them from
     * the inflated layout.
     */
    @BindView(R.id.content_barcode_scan_overview_tv_action)
    TextView tvAction;

    @BindView(R.id.content_barcode_scan_overview_tv_barcode_title)
    TextView tvBarcodeTitle;

    @BindView(R.id.content_barcode_scan_overview_tv_scanned_barcode)
    TextView tvScannedBarcode;

    @BindView(R.id.content_barcode_scan_overview_rv_items)
    RecyclerView rvItems;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads the language chosen in preferences, falling back to the device locale's language
        // when nothing is stored.
        String language = PreferenceManager.getDefaultSharedPreferences(newBase).getString("pref_header_language", Locale.getDefault().getLanguage());
        // Language set to "default" - use default system language:
        if (language != null && !language.isEmpty() && (language.equals("default"))) {
            language = Locale.getDefault().getLanguage();
        }
        // Wrapping the base context here, before any resources are loaded, makes getString and the
        // layout resolve in the chosen language. For example, a stored value of "default" on a
        // device set to Slovenian gives new Locale("sl").
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // With the hook off, every key event goes straight to the default handling and scanBuffer
        // is never touched.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Enter on key down is consumed while a scan is pending, so it does not reach
                // focused views; the scan itself is released on the matching key up. With an empty
                // buffer, Enter passes through normally.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        return true;
                    }
                } else {
                    // Passing the meta state makes shifted keys yield their shifted character.
                    // Keys with no printable character return 0 and are skipped, so modifier
                    // presses add nothing to the buffer.
                    int unicodeChar = event.getUnicodeChar(event.getMetaState());
                    if (unicodeChar != 0) {
                        // The event is not consumed here, so it still falls through to the default
                        // handling after being appended.
                        scanBuffer += String.valueOf((char) (event.getUnicodeChar(event.getMetaState())));
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // Example: key presses 'A', '1', Enter build "A1". On Enter key up, "A1" is shown
                // and parsed, the buffer returns to "", and the event is consumed.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        setFocusToTvAction();
                        barcodeScannerFired(scanBuffer);
                        // Cleared only after barcodeScannerFired returns, so the next scan starts
                        // from an empty buffer.
                        scanBuffer = "";
                        return true;
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Moves focus to the action label so that the next keystrokes are not fed into another focused
     * view.
     */
    private void setFocusToTvAction() {
        if (tvAction != null) {
            // A TextView cannot take focus in touch mode unless it is made focusable in touch mode
            // first, so requestFocus would fail without this.
            tvAction.setFocusableInTouchMode(true);
            tvAction.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind looks up the views by id, and
        // binding must finish before createEvents uses rvItems.
        setContentView(R.layout.activity_barcode_scan_overview);
        ButterKnife.bind(this);
        mActivity = this;

        Toolbar toolbar = findViewById(R.id.activity_barcode_scan_overview_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Shows the up arrow in the toolbar; its press is handled by onSupportNavigateUp.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        createEvents();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    /******************************************************
     * onResume for scanner callback.
     ******************************************************/
    @Override
    protected void onResume() {
        super.onResume();

        // Registered in onResume so that only the visible screen receives scans from
        // BarcodeScanFlow. The lambda follows the same steps as the Enter key path.
        BarcodeScanFlow.setBarcodeListener(contents -> {
            setFocusToTvAction();
            barcodeScannerFired(contents);
        }, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener when paused stops scans from reaching a screen that is no longer
        // in front.
        BarcodeScanFlow.clearBarcodeListener();
    }

    /******************************************************
     * Method to set up the recycler view layout.
     ******************************************************/
    private void createEvents() {
        // The list has no adapter until the first scan; barcodeScannerFired sets one each time.
        rvItems.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
    }


    /******************************************************
     * Scanner callback method
     ******************************************************/
    public void barcodeScannerFired(String contents) {
        // The raw text is displayed whether or not it parses as GS1.
        showScannedBarcode(contents);

        // The parser receives the application context, not the activity.
        GS1 gs1 = new GS1Parser().parse(contents, getApplicationContext());
        if (gs1.isGS1()) {
            fillItemList(gs1);
        } else {
            // A non-GS1 scan passes a fresh GS1 in place of the parsed one. No parsed fields from
            // that scan are listed, and the previous scan's rows are still replaced.
            fillItemList(new GS1());
        }
    }

    private void showScannedBarcode(String code) {
        tvBarcodeTitle.setVisibility(View.VISIBLE);
        tvScannedBarcode.setVisibility(View.VISIBLE);
        tvScannedBarcode.setText(code);
    }

    private void fillItemList(GS1 gs1) {
        // A new adapter over a new list replaces the old one, so rows from earlier scans never
        // remain.
        mAdapter = new BarcodeScanOverviewAdapter(getInfoItems(gs1));
        rvItems.setAdapter(mAdapter);
    }

    /**
     * Returns an empty list for a non-GS1 result. Otherwise it returns a heading row followed by
     * one row for each non-null field, ordered by AI code: the title is the AI, the note is a
     * label and the value is the field text. For example, a scan carrying a GTIN and a lot gives
     * three rows: the heading, "01"/"GTIN" and "10"/"LOT".
     */
    private LinkedList<InfoElement> getInfoItems(GS1 gs1) {
        LinkedList<InfoElement> ll = new LinkedList<>();

        if (!gs1.isGS1()) {
            return ll;
        }

        // The first row labels the columns, using "AI" and two localized strings, and is added
        // only when the result is GS1.
        ll.add(new InfoElement().setInfoTitle("AI").setInfoNote(getString(R.string.content_barcode_scan_overview_gs1_short_title)).setInfoValue(getString(R.string.content_barcode_scan_overview_gs1_value)));

        if ((gs1.getSscc() != null)) {
            ll.add(new InfoElement().setInfoTitle("00").setInfoNote("SSCC").setInfoValue(gs1.getSscc()));
        }
        if (gs1.getGtin() != null) {
            ll.add(new InfoElement().setInfoTitle("01").setInfoNote("GTIN").setInfoValue(gs1.getGtin()));
        }
        if (gs1.getContent() != null) {
            ll.add(new InfoElement().setInfoTitle("02").setInfoNote("CONTENT").setInfoValue(gs1.getContent()));
        }
        if (gs1.getLot() != null) {
            ll.add(new InfoElement().setInfoTitle("10").setInfoNote("LOT").setInfoValue(gs1.getLot()));
        }
        if (gs1.getProdDate() != null) {
            ll.add(new InfoElement().setInfoTitle("11").setInfoNote("PROD_DATE").setInfoValue(gs1.getProdDate()));
        }
        if (gs1.getDueDate() != null) {
            ll.add(new InfoElement().setInfoTitle("12").setInfoNote("DUE_DATE").setInfoValue(gs1.getDueDate()));
        }
        if (gs1.getPackDate() != null) {
            ll.add(new InfoElement().setInfoTitle("13").setInfoNote("PACK_DATE").setInfoValue(gs1.getPackDate()));
        }
        if (gs1.getBestBeforeDate() != null) {
            ll.add(new InfoElement().setInfoTitle("15").setInfoNote("BEST BEFORE DATE").setInfoValue(gs1.getBestBeforeDate()));
        }
        if (gs1.getExpirationDate() != null) {
            ll.add(new InfoElement().setInfoTitle("17").setInfoNote("EXPIRATION DATE").setInfoValue(gs1.getExpirationDate()));
        }
        if (gs1.getVariant() != null) {
            ll.add(new InfoElement().setInfoTitle("20").setInfoNote("VARIANT").setInfoValue(gs1.getVariant()));
        }
        if (gs1.getSerial() != null) {
            ll.add(new InfoElement().setInfoTitle("21").setInfoNote("SERIAL").setInfoValue(gs1.getSerial()));
        }
        if (gs1.getAdditionalId() != null) {
            ll.add(new InfoElement().setInfoTitle("240").setInfoNote("ADDITIONAL ID").setInfoValue(gs1.getAdditionalId()));
        }
        if (gs1.getCustomerPartNumber() != null) {
            ll.add(new InfoElement().setInfoTitle("241").setInfoNote("CUST. PART NO.").setInfoValue(gs1.getCustomerPartNumber()));
        }
        if (gs1.getSecondarySerial() != null) {
            ll.add(new InfoElement().setInfoTitle("250").setInfoNote("SECONDARY SERIAL").setInfoValue(gs1.getSecondarySerial()));
        }
        if (gs1.getCount() != null) {
            ll.add(new InfoElement().setInfoTitle("30").setInfoNote("VAR. COUNT").setInfoValue(gs1.getCount()));
        }
        // AIs 310 to 316 are read from the T-prefixed getters, and 330 to 336 below from the
        // L-prefixed ones. Labels such as LENGTH repeat between the two groups, so only the AI
        // code tells the rows apart.
        if (gs1.getNetWeight() != null) {
            ll.add(new InfoElement().setInfoTitle("310").setInfoNote("NET WEIGHT").setInfoValue(gs1.getNetWeight()));
        }
        if (gs1.getTLength() != null) {
            ll.add(new InfoElement().setInfoTitle("311").setInfoNote("LENGTH").setInfoValue(gs1.getTLength()));
        }
        if (gs1.getTWidth() != null) {
            ll.add(new InfoElement().setInfoTitle("312").setInfoNote("WIDTH").setInfoValue(gs1.getTWidth()));
        }
        if (gs1.getTHeight() != null) {
            ll.add(new InfoElement().setInfoTitle("313").setInfoNote("HEIGHT").setInfoValue(gs1.getTHeight()));
        }
        if (gs1.getTArea() != null) {
            ll.add(new InfoElement().setInfoTitle("314").setInfoNote("AREA").setInfoValue(gs1.getTArea()));
        }
        if (gs1.getTNetVolumeL() != null) {
            ll.add(new InfoElement().setInfoTitle("315").setInfoNote("NET VOLUME_L").setInfoValue(gs1.getTNetVolumeL()));
        }
        if (gs1.getTNetVolumeM3() != null) {
            ll.add(new InfoElement().setInfoTitle("316").setInfoNote("NET VOLUME_M3").setInfoValue(gs1.getTNetVolumeM3()));
        }
        if (gs1.getGrossWeight() != null) {
            ll.add(new InfoElement().setInfoTitle("330").setInfoNote("GROSS WEIGHT").setInfoValue(gs1.getGrossWeight()));
        }
        if (gs1.getLLength() != null) {
            ll.add(new InfoElement().setInfoTitle("331").setInfoNote("LENGTH").setInfoValue(gs1.getLLength()));
        }
        if (gs1.getLWidth() != null) {
            ll.add(new InfoElement().setInfoTitle("332").setInfoNote("WIDTH").setInfoValue(gs1.getLWidth()));
        }
        if (gs1.getLHeight() != null) {
            ll.add(new InfoElement().setInfoTitle("333").setInfoNote("HEIGHT").setInfoValue(gs1.getLHeight()));
        }
        if (gs1.getLArea() != null) {
            ll.add(new InfoElement().setInfoTitle("334").setInfoNote("AREA").setInfoValue(gs1.getLArea()));
        }
        if (gs1.getLVolumeL() != null) {
            ll.add(new InfoElement().setInfoTitle("335").setInfoNote("BRUTO VOLUME_L").setInfoValue(gs1.getLVolumeL()));
        }
        if (gs1.getLVolumeM3() != null) {
            ll.add(new InfoElement().setInfoTitle("336").setInfoNote("BRUTO VOLUME_M3").setInfoValue(gs1.getLVolumeM3()));
        }
        if (gs1.getCount() != null) {
            ll.add(new InfoElement().setInfoTitle("37").setInfoNote("COUNT").setInfoValue(gs1.getCount()));
        }
        if (gs1.getOrderNumber() != null) {
            ll.add(new InfoElement().setInfoTitle("400").setInfoNote("ORDER NUMBER").setInfoValue(gs1.getOrderNumber()));
        }
        if (gs1.getConsignment() != null) {
            ll.add(new InfoElement().setInfoTitle("401").setInfoNote("CONSIGNMENT").setInfoValue(gs1.getConsignment()));
        }
        if (gs1.getShipmentNo() != null) {
            ll.add(new InfoElement().setInfoTitle("402").setInfoNote("SHIPMENT NO").setInfoValue(gs1.getShipmentNo()));
        }
        if (gs1.getShipToPost() != null) {
            ll.add(new InfoElement().setInfoTitle("420").setInfoNote("SHIP TO POST").setInfoValue(gs1.getShipToPost()));
        }
        if (gs1.getCountryCode() != null) {
            ll.add(new InfoElement().setInfoTitle("422").setInfoNote("COUNTRY CODE").setInfoValue(gs1.getCountryCode()));
        }
        if (gs1.getNhrnPZN() != null) {
            ll.add(new InfoElement().setInfoTitle("710").setInfoNote("NHRN PZN").setInfoValue(gs1.getNhrnPZN()));
        }
        if (gs1.getNhrnCIP() != null) {
            ll.add(new InfoElement().setInfoTitle("711").setInfoNote("NHRN CIP").setInfoValue(gs1.getNhrnCIP()));
        }
        if (gs1.getNhrnCN() != null) {
            ll.add(new InfoElement().setInfoTitle("712").setInfoNote("NHRN CN").setInfoValue(gs1.getNhrnCN()));
        }
        if (gs1.getNhrnDRN() != null) {
            ll.add(new InfoElement().setInfoTitle("713").setInfoNote("NHRN DRN").setInfoValue(gs1.getNhrnDRN()));
        }
        if (gs1.getNhrnAIM() != null) {
            ll.add(new InfoElement().setInfoTitle("714").setInfoNote("NHRN AIM").setInfoValue(gs1.getNhrnAIM()));
        }
        if (gs1.getNhrnNDC() != null) {
            ll.add(new InfoElement().setInfoTitle("715").setInfoNote("NHRN NDC").setInfoValue(gs1.getNhrnNDC()));
        }
        if (gs1.getPricePerUnit() != null) {
            ll.add(new InfoElement().setInfoTitle("8005").setInfoNote("PRICE PER UNIT").setInfoValue(gs1.getPricePerUnit()));
        }
        // Internal codes 90 to 99 each have their own getter, and 91 to 99 share the same label.
        if (gs1.getInternal90() != null) {
            ll.add(new InfoElement().setInfoTitle("90").setInfoNote("INTERNAL").setInfoValue(gs1.getInternal90()));
        }
        if (gs1.getInternalFirm91() != null) {
            ll.add(new InfoElement().setInfoTitle("91").setInfoNote("INTERNAL_FIRM").setInfoValue(gs1.getInternalFirm91()));
        }
        if (gs1.getInternalFirm92() != null) {
            ll.add(new InfoElement().setInfoTitle("92").setInfoNote("INTERNAL_FIRM").setInfoValue(gs1.getInternalFirm92()));
        }
        if (gs1.getInternalFirm93() != null) {
            ll.add(new InfoElement().setInfoTitle("93").setInfoNote("INTERNAL_FIRM").setInfoValue(gs1.getInternalFirm93()));
        }
        if (gs1.getInternalFirm94() != null) {
            ll.add(new InfoElement().setInfoTitle("94").setInfoNote("INTERNAL_FIRM").setInfoValue(gs1.getInternalFirm94()));
        }
        if (gs1.getInternalFirm95() != null) {
            ll.add(new InfoElement().setInfoTitle("95").setInfoNote("INTERNAL_FIRM").setInfoValue(gs1.getInternalFirm95()));
        }
        if (gs1.getInternalFirm96() != null) {
            ll.add(new InfoElement().setInfoTitle("96").setInfoNote("INTERNAL_FIRM").setInfoValue(gs1.getInternalFirm96()));
        }
        if (gs1.getInternalFirm97() != null) {
            ll.add(new InfoElement().setInfoTitle("97").setInfoNote("INTERNAL_FIRM").setInfoValue(gs1.getInternalFirm97()));
        }
        if (gs1.getInternalFirm98() != null) {
            ll.add(new InfoElement().setInfoTitle("98").setInfoNote("INTERNAL_FIRM").setInfoValue(gs1.getInternalFirm98()));
        }
        if (gs1.getInternalFirm99() != null) {
            ll.add(new InfoElement().setInfoTitle("99").setInfoNote("INTERNAL_FIRM").setInfoValue(gs1.getInternalFirm99()));
        }

        // The list keeps its insertion order, so the adapter shows rows in the order they were
        // added above.
        return ll;
    }
}
