/*
 * Lets a warehouse user pair a product with a location and save that location as the product's
 * default. Codes arrive as keystrokes gathered in dispatchKeyEvent, from BarcodeScanFlow while the
 * screen is in the foreground, or from the manual input dialogs. Each code is resolved by REST
 * calls into a product or a location. The results are kept in currentProduct and currentLocation,
 * and the confirmed flags, which only the two style setters change, drive the title and
 * processInput. Once both are confirmed the assignment is stored, after a dialog if the product
 * already has a default, and the screen reopens with the same warehouse.
 */
package si.garleno.moboswms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionMenu;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.InputProductDialog;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;

public class DefaultLocationAssignment extends AppCompatActivity
    {
    @BindView(R.id.content_default_location_assignment_fl_main) FrameLayout flData;
    @BindView(R.id.content_default_location_assignment_tv_title) TextView tvActivityTitle;
    @BindView(R.id.content_default_location_assignment_ll_location) LinearLayout llLocation;
    @BindView(R.id.content_default_location_assignment_tv_location_title) TextView tvDefaultLocationTitle;
    @BindView(R.id.content_default_location_assignment_tv_location_code) TextView tvDefaultLocationCode;
    @BindView(R.id.content_default_location_assignment_tv_current_default_location_code) TextView tvCurrentDefaultLocationCode;
    @BindView(R.id.content_default_location_assignment_rl_item) RelativeLayout rlProduct;
    @BindView(R.id.content_default_location_assignment_tv_item_title) TextView tvProductTitle;
    @BindView(R.id.content_default_location_assignment_tv_item_code) TextView tvProductCode;
    @BindView(R.id.content_default_location_assignment_tv_item_name) TextView tvProductName;
    @BindView(R.id.activity_default_location_assignment_fab) FloatingActionMenu fab;

    /**
     * Holds this activity, so the anonymous Retrofit callbacks and the dialog helpers can reach it
     * and check isFinishing.
     */
    Activity mActivity;
    /**
     * Stays null until it comes from the launching intent or from the warehouse search result. It
     * is sent with every product and location lookup and passed on when the screen restarts.
     */
    Integer mWarehouseId = null;
    /**
     * Collects the characters of a keyboard-style scan until Enter. It is emptied after each
     * completed scan.
     */
    public String scanBuffer = "";
    /**
     * The two confirmed flags are written only by setLocationStyle and setProductStyle. Either
     * flag is true only in the InputAccepted style, and that style is set only once the matching
     * current object has been stored.
     */
    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    /**
     * True when the current product already has a default location. If so, processInput asks
     * before replacing it instead of storing directly.
     */
    boolean productHasDefaultLocation = false;
    private ResponseLocation currentLocation;
    private ResponseProduct currentProduct;

    GS1Parser gs1Parser = new GS1Parser();

    @Override
    protected void attachBaseContext(Context base)
        {
        // The stored language preference falls back to the device language when the preference is
        // missing. The value "default" also maps to the device language, so the wrapped context
        // always gets a concrete locale.
        String language = PreferenceManager.getDefaultSharedPreferences(base).getString("pref_header_language", Locale.getDefault().getLanguage());
        if (language != null && !language.isEmpty() && language.equals("default"))
            {
            language = Locale.getDefault().getLanguage();
            }
        // The locale has to be applied here, before the activity's resources are used, so that
        // every getString call in this screen returns text in the chosen language.
        super.attachBaseContext(si.garleno.moboswms.SupportClasses.ContextWrapper.wrap(base, new Locale(language)));
        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
        {
        getMenuInflater().inflate(R.menu.menu_default_location_assignment, menu);
        return true;
        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
        {
        // Clear resets the whole screen. The super call still runs, so other items such as Up are
        // handled by the base class.
        if (item.getItemId() == R.id.action_clear)
            {
            clearValues();
            }

        return super.onOptionsItemSelected(item);
        }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
        {
        //If the keycode enter is fired we need to assume that the BT scanner has completed its scan
        if (IFC.scanDispatchHookEnabled)
            {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                // Only down events are buffered. Keys with no printable character, such as
                // modifier keys, give 0 from getUnicodeChar and are skipped.
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
                    {
                    //Not the keycode enter, append to scan buffer
                    if (event.getUnicodeChar(event.getMetaState()) != 0)
                        {
                        // The meta state is passed in so shifted characters, such as capital
                        // letters or symbols, are buffered as they were typed.
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
                        }
                    }
                else if (!scanBuffer.isEmpty())
                    {
                    //Enter was hit - skip this one for key down and handle it on key up to avoid hitting the button too soon
                    return true;
                    }
                }
            else if (event.getAction() == KeyEvent.ACTION_UP)
                {
                //Check if the keycode enter was hit
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !scanBuffer.isEmpty())
                    {
                    //Handle processing of the barcode
                    barcodeScannerFired(scanBuffer);
                    // The buffer is emptied after processing, so the next scan starts fresh.
                    // Returning true keeps the Enter key from reaching the focused view.
                    scanBuffer = "";
                    return true;
                    }
                }
            }
        // Any key not taken as part of a scan passes through normally. This includes Enter when
        // the buffer is empty and every key while the scan hook is off.
        return super.dispatchKeyEvent(event);
        }

    @Override
    protected void onCreate(Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default_location_assignment);
        // Views must be bound before createEvents and fillViewData, because both of them touch the
        // bound fields.
        ButterKnife.bind(this);
        mActivity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null)
            {
            // A product handed in by the caller is shown as already accepted by fillViewData, so
            // the user only has to scan a location.
            currentProduct = extras.getParcelable("PRODUCT");
            mWarehouseId = extras.getInt("WAREHOUSE_ID");
            }

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_default_location_assignment_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

        createEvents();
        fillViewData();

        // The request code must match the check in onActivityResult.
        if (mWarehouseId == null)
            {
            Intent in = new Intent(this, SearchWarehouseActivity.class);
            startActivityForResult(in, IFC.ActivityResult.SEARCH_WAREHOUSES);
            }

        // The keyboard stays hidden, because input normally comes from the scanner rather than
        // from typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setActionTitle();
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
        {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, or a result without a WAREHOUSE extra, leaves mWarehouseId
        // unchanged.
        if (requestCode == IFC.ActivityResult.SEARCH_WAREHOUSES && resultCode == Activity.RESULT_OK)
            {
            ResponseLocation warehouse = null;
            if (data != null && data.getExtras() != null)
                {
                warehouse = (ResponseLocation) data.getExtras().getParcelable("WAREHOUSE");

                }

            if (warehouse != null)
                {
                mWarehouseId = warehouse.id;
                }
            }
        }

    @Override
    public boolean onSupportNavigateUp()
        {
        onBackPressed();
        return true;
        }

    @Override
    protected void onResume()
        {
        super.onResume();
        // The scan listener is registered only while the screen is in the foreground and is
        // removed in onPause. This keeps scans from reaching a paused screen.
        BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, this);
        }

    @Override
    protected void onPause()
        {
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
        }

    private void clearValues()
        {
        tvProductName.setText("");
        tvProductCode.setText("");
        tvDefaultLocationCode.setText("");
        // The confirmed flags are not reset directly here. The two style calls below set both to
        // false, so the next scans start a new pairing.
        productHasDefaultLocation = false;
        currentLocation = null;
        currentProduct = null;

        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);

        // The hint showing an existing default is hidden together with the product, because it
        // belongs to that product.
        tvCurrentDefaultLocationCode.setVisibility(View.GONE);

        setActionTitle();
        }

    /**
     * Used when the user declines to replace an existing default. Only the location is dropped, so
     * the product stays accepted and a new location can be scanned.
     */
    private void clearLocation()
        {
        tvDefaultLocationCode.setText("");
        currentLocation = null;

        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        setActionTitle();
        }

    private void setActionTitle()
        {
        // The title asks for whatever is still missing. When both are confirmed the title is left
        // as it was, since processInput takes over at that point.
        if (!locationConfirmed && !productConfirmed)
            {
            tvActivityTitle.setText(getString(R.string.action_scan_location_or_product));
            }
        else if (!locationConfirmed)
            {
            tvActivityTitle.setText(getString(R.string.action_scan_location));
            }
        else if (!productConfirmed)
            {
            tvActivityTitle.setText(getString(R.string.action_scan_product));
            }
        }

    private void createEvents()
        {
        //FAB event handling
        fab.setOnMenuButtonClickListener(view -> onFabClicked());
        }

    private void fillViewData()
        {
        // A product from the intent is shown as accepted and its current default is looked up. The
        // location still waits for a scan. Without a product, both boxes wait.
        if (currentProduct != null)
            {
            tvProductCode.setText(currentProduct.code);
            tvProductName.setText(currentProduct.name);

            setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
            setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            updateScreenWithProductDefaultLocation(currentProduct);
            }
        else
            {
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            }
        }

    public void barcodeScannerFired(String contents)
        {
        barcodeScannerFired(contents, true);
        }

    /**
     * With analyseGS1 true, a GS1 code that holds a non-empty GTIN is looked up directly as a
     * product barcode. Any other content is sent to the server, which decides whether it is a
     * product or a location.
     */
    public void barcodeScannerFired(String contents, boolean analyseGS1)
        {
        if (analyseGS1)
            {
            GS1 gs1 = gs1Parser.parse(contents, getApplicationContext());
            if (gs1.isGS1() && gs1.getGtin() != null && gs1.getGtin().length() > 0)
                {
                requestGetProduct(null, gs1.getGtin());
                }
            else
                {
                requestCheckIfProductOrLocation(contents);
                }
            }
        }

    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle locationStyle)
        {
        // Each style sets the background colour and the confirmed flag together, so the flag
        // always matches what the user sees. Only InputAccepted sets the flag to true.
        switch (locationStyle)
            {
            case Default:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                locationConfirmed = false;
                break;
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
            case Focused:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                locationConfirmed = false;
                break;
            }

        // setBackgroundColor installs a ColorDrawable, so the cast gives back the colour chosen
        // above. Its weighted brightness, on a 0 to 255 scale, picks black or white text. For
        // example, a colour of (255, 255, 0) gives 0.299*255 + 0.587*255 = 225.9, which is above
        // 186, so the text is black.
        int locationColor = ((ColorDrawable) llLocation.getBackground()).getColor();
        double locationLuminance = ((0.299 * Color.red(locationColor)) + (0.587 * Color.green(locationColor)) + (0.114 * Color.blue(locationColor)));
        if (locationLuminance > 186)
            {
            tvDefaultLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvDefaultLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            }
        else
            {
            tvDefaultLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvDefaultLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            }
        }

    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle productStyle)
        {
        switch (productStyle)
            {
            case Default:
                rlProduct.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;
            case AwaitingConfirmation:
                rlProduct.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;
            case InputAccepted:
                rlProduct.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                break;
            case InputRejected:
                rlProduct.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
            case Focused:
                rlProduct.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;
            }

        int productColor = ((ColorDrawable) rlProduct.getBackground()).getColor();
        // Here the brightness is scaled to 0 to 1, and text turns black when 1 minus the
        // brightness is below 0.5. For example, (255, 255, 0) gives 225.9/255 = 0.886, and 1 -
        // 0.886 = 0.114, so the text is black. A colour of (200, 0, 0) gives 59.8/255 = 0.23, so
        // the text is white.
        double productLuminance = (((0.299 * Color.red(productColor)) + (0.587 * Color.green(productColor)) + (0.114 * Color.blue(productColor))) / 255);
        if ((1 - productLuminance) < 0.5)
            {
            tvProductCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvProductName.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvProductTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            }
        else
            {
            tvProductCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvProductName.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvProductTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            }
        }

    //================================================================================================//
    //EVENT LOGIC

    private void onProductFound(ResponseProduct product)
        {
        // Runs after a lookup or after a pick from the product list. It accepts the product, shows
        // its current default, and then tries to finish the pairing.
        tvProductCode.setText(product.code);
        tvProductName.setText(product.name);

        currentProduct = product;

        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionTitle();

        // This must run before processInput, because it sets productHasDefaultLocation, which
        // decides whether a confirmation dialog is needed.
        updateScreenWithProductDefaultLocation(product);

        processInput();
        }

    private void onLocationFound(ResponseLocation location)
        {
        // Accepting the location and then calling processInput means that whichever of the two is
        // scanned second triggers the store.
        tvDefaultLocationCode.setText(location.barcode);

        currentLocation = location;

        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionTitle();

        processInput();
        }

    private void processInput()
        {
        // Nothing happens until both are confirmed. Without an existing default the store runs at
        // once. Otherwise the user is asked first, and declining clears only the location.
        if (locationConfirmed && productConfirmed && !productHasDefaultLocation)
            {
            requestStoreDefaultLocationForProduct(currentProduct, currentLocation, mWarehouseId);
            }
        else if (locationConfirmed && productConfirmed)
            {
            AlertDialogMessageInterface alertDialogConfirm = (message) ->
                {
                requestStoreDefaultLocationForProduct(currentProduct, currentLocation, mWarehouseId);
                };

            //Prepare the negative path
            AlertDialogMessageInterface alertDialogAbort = (message) ->
                {
                clearLocation();
                };

            //Ask whether the existing default location should be replaced
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.default_location_assignment_update_message),
                    getString(R.string.default_location_assignment_update_details), R.drawable.ic_help_outline_white_48dp, mActivity,
                    alertDialogConfirm, alertDialogAbort, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
            // The dialog is shown only while the activity is not finishing, since this can run
            // from a network callback after the user has left the screen.
            if (!mActivity.isFinishing())
                {
                alert.show();
                }
            }
        }

    private void onCheckIfProductOrLocation(ResponseProductOrLocation response)
        {
        // The server's scanned_object value picks the path: 1 looks up the product by its id and 2
        // looks up the location by its barcode. Any other value shows a warning and changes
        // nothing.
        if (response.scanned_object == 1)
            {
            requestGetProduct(response.id_product, null);
            }
        else if (response.scanned_object == 2)
            {
            requestGetLocation(response.location_barcode);
            }
        else
            {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.input_code_warning), null, R.drawable.ic_warning_white_48dp, mActivity, null);
            if (!mActivity.isFinishing())
                {
                alertDialog.show();
                }
            }
        }

    private void updateScreenWithProductDefaultLocation(ResponseProduct product)
        {
        // A null product leaves the hint and the flag as they were. A product's default counts as
        // present only when its default_location_barcode is not null.
        if (product != null)
            {
            if (product.default_location_barcode != null)
                {
                tvCurrentDefaultLocationCode.setVisibility(View.VISIBLE);
                tvCurrentDefaultLocationCode.setText(product.default_location_barcode + " - " + product.default_location_name);
                productHasDefaultLocation = true;
                }
            else
                {
                tvCurrentDefaultLocationCode.setVisibility(View.GONE);
                tvCurrentDefaultLocationCode.setText("");
                productHasDefaultLocation = false;
                }
            }
        }

    private void onDefaultLocationStored(Boolean result)
        {
        // On success both boxes are animated and the screen restarts with only the warehouse id,
        // so the next pairing starts empty without asking for the warehouse again. A false result
        // changes nothing on screen.
        if (result)
            {
            CommonFunctions.animateView(rlProduct.getContext(), rlProduct, R.color.default_blue);
            CommonFunctions.animateView(llLocation.getContext(), llLocation, R.color.default_blue);
            mActivity.finish();
            mActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            Intent in = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            in.putExtra("WAREHOUSE_ID", mWarehouseId);
            startActivity(in);
            }
        }

    //================================================================================================//
    //REST FUNCTIONS

    private void requestGetProduct(Integer productId, String productBarcode)
        {
        // Exactly one of productId and productBarcode is normally given. Scans pass a barcode and
        // the manual dialog or the server check passes an id. The warehouse id narrows the search.
        RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseProductList> call = restInterface.getProducts(productId, mWarehouseId, productBarcode, null, null);
        call.enqueue(new Callback<ResponseProductList>()
            {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response)
                {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response, productBarcode) && response.body() != null)
                    {
                    // More than one match opens a list, and the picked row is accepted like a
                    // single match. An empty list is ignored, leaving the screen as it was.
                    if (response.body().productList.size() > 1)
                        {
                        //Multiple products found
                        AlertDialogProductListRowClicked clickCallback = (selectedProduct) -> onProductFound(selectedProduct);
                        AlertDialog dlgProductList = CommonFunctions.getProductListDialog(mActivity, response.body(), clickCallback);
                        dlgProductList.show();
                        }
                    else if (response.body().productList.size() == 1)
                        {
                        onProductFound(response.body().productList.get(0));
                        }
                    }
                }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t)
                {
                CommonFunctions.requestShowFailure(mActivity, t);
                }
            });
        }

    public void requestGetLocation(String locationBarcode)
        {
        RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseLocation> call = restInterface.getLocation(mWarehouseId, locationBarcode, null,
                IFC.getWiFi_RSSI(), null);

        call.enqueue(new Callback<ResponseLocation>()
            {
            @Override
            public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response)
                {
                // The location is accepted only when the error check finds nothing wrong and a
                // body is present. On a network failure the helper shows the failure and the
                // location box keeps its current style.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response, locationBarcode) && response.body() != null)
                    {
                    onLocationFound(response.body());
                    }
                }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t)
                {
                CommonFunctions.requestShowFailure(mActivity, t);
                }
            });
        }

    private void requestCheckIfProductOrLocation(String loginBarcode)
        {
        RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);

        // The raw scanned text is sent as it is. The reply is handled by
        // onCheckIfProductOrLocation.
        Call<ResponseProductOrLocation> call = restMasterInterface.checkIfProductOrLocation(loginBarcode);
        call.enqueue(new Callback<ResponseProductOrLocation>()
            {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response)
                {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null)
                    {
                    onCheckIfProductOrLocation(response.body());
                    }
                }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t)
                {
                CommonFunctions.requestShowFailure(mActivity, t);
                }
            });
        }

    private void requestStoreDefaultLocationForProduct(ResponseProduct product, ResponseLocation location, Integer defaultWarehouse)
        {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        // Only the product and location ids are sent. Both objects are non-null here, because
        // processInput calls this only when both confirmed flags are true, and those flags are set
        // only after the objects are stored.
        Call<Boolean> call = restInterface.setDefaultLocationForProduct(product.id, location.id);
        call.enqueue(new Callback<Boolean>()
            {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response)
                {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null)
                    {
                    onDefaultLocationStored(response.body());
                    }
                }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t)
                {
                CommonFunctions.requestShowFailure(mActivity, t);
                }
            });
        }

    @SuppressWarnings({"unused"})
    @OnClick(R.id.content_default_location_assignment_ll_location)
    public void onLocationClick(View v)
        {
        // Blocks a second tap on the same view, so two dialogs cannot open at once.
        ClickUtils.preventTwoClick(v);

        // A location typed or scanned in the dialog goes through the same lookup as a scanned
        // barcode. The scan type the dialog reports is not used.
        InputLocationDialog.DialogListener listener = (data, scanType) -> requestGetLocation(data);
        InputLocationDialog ild = new InputLocationDialog(mWarehouseId, null, this, listener);
        ild.setIgnoreBlockade(true);
        ild.show();
        }

    @SuppressWarnings({"unused"})
    @OnClick(R.id.content_default_location_assignment_rl_item)
    public void onItemClick(View v)
        {
        ClickUtils.preventTwoClick(v);

        // The dialog returns a product id, which is looked up by id rather than by barcode.
        InputProductDialog.DialogListener listener = (data) -> requestGetProduct(data, null);
        InputProductDialog idialog = new InputProductDialog(this, null, mWarehouseId, listener);
        idialog.show();
        }

    private void onFabClicked()
        {

        }

    }
