package si.garleno.moboswms.SupportClasses;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogPickingErpSettingListRowClicked;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.AlertDialogStockListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.adapters.AlertDialogPickingErpSettingListRecyclerAdapter;
import si.garleno.moboswms.adapters.AlertDialogProductListRecyclerAdapter;
import si.garleno.moboswms.adapters.AlertDialogStockListRecyclerAdapter;
import si.garleno.moboswms.adapters.InfoRecyclerAdapter;
import si.garleno.moboswms.adapters.InventoryPositionHIstoryRecyclerAdapter;
import si.garleno.moboswms.adapters.ReceiveAllocationAdapter;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;
import si.garleno.moboswms.databinding.AlertBoxDocumentPositionNoteBinding;
import si.garleno.moboswms.databinding.AlertBoxInfoBinding;
import si.garleno.moboswms.databinding.AlertBoxInputBinding;
import si.garleno.moboswms.databinding.AlertBoxInventoryPositionHistoryBinding;
import si.garleno.moboswms.databinding.AlertMessageOnlyBinding;
import si.garleno.moboswms.databinding.AlertMessageWithAdapterBinding;
import si.garleno.moboswms.databinding.AlertPickingErpSettingListBinding;
import si.garleno.moboswms.databinding.AlertProductListBinding;
import si.garleno.moboswms.databinding.AlertStockForProductBinding;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestPositionNote;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseCustomHTTPErrorDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseDocumentSetting;
import si.garleno.moboswms.domain.response.ResponseDocumentStatistic;
import si.garleno.moboswms.domain.response.ResponseInventoryComparisonPosition;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.domain.response.ResponseInventoryPositionHistory;
import si.garleno.moboswms.domain.response.ResponseInventoryRecentDetail;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponsePickingErpSettingLink;
import si.garleno.moboswms.domain.response.ResponsePickingPosition;
import si.garleno.moboswms.domain.response.ResponsePositionDetailScan;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductReceiveAllocation;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;
import si.garleno.moboswms.ui.component.DocumentPositionComposableKt;

/**
 * Shared helpers of the whole app: stored preferences and server address, the app's message
 * dialogs, the handling of failed server calls, amount and date formatting, and the checks that
 * the document screens share. Everything is static; the instance exists only because a few
 * screens call the barcode checks through an object.
 */
public class CommonFunctions {

    private static final String TAG = "CommonFunctions";

    /**
     * Service that serves the common calls (general settings, notes, statistics).
     */
    private static final String COMMON_API = "AndroidCommonApi.svc/";

    /**
     * Service that serves the inventory calls.
     */
    private static final String INVENTORY_API = "AndroidInventoryApi.svc/";

    /**
     * Server error codes look like "BLX_8"; only such codes are looked up as string resources.
     */
    private static final String BUSINESS_LOGIC_CODE_PATTERN = "BLX_\\d+";

    //region Callback type

    /**
     * Receives the text confirmed in the dialog of getInputDialog.
     */
    public interface InputDialogHelper {
        void execute(String result);
    }

    //endregion

    //region Preferences

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reads a stored flag; a flag that was never stored reads as false.
     */
    public static boolean getBooleanPreference(Context context, String key) {
        return context != null && preferences(context).getBoolean(key, false);
    }

    /**
     * Stores a flag under the given key.
     */
    public static void setBooleanPreference(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Reads a stored number; a number that was never stored reads as -1 (no id). Boxed, as
     * callers compare it with the boxed ids of documents.
     */
    public static Integer getIntPreference(Context context, String key) {
        return context == null ? -1 : preferences(context).getInt(key, -1);
    }

    /**
     * Stores a number under the given key.
     */
    public static void setIntPreference(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Reads stored text; text that was never stored reads as null.
     */
    public static String getStringPreference(Context context, String key) {
        return context == null ? null : preferences(context).getString(key, null);
    }

    /**
     * Stores text under the given key.
     */
    public static void setStringPreference(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * Stores text under the given key (used for the settings read from a settings barcode).
     */
    public static void preferencesPutString(Context context, String key, String value) {
        setStringPreference(context, key, value);
    }

    /**
     * True when anything is stored under the key, so a default can be written only once.
     */
    public static boolean checkIfPreferenceExists(Context context, String key) {
        return preferences(context).contains(key);
    }

    /**
     * Setting "automatic search": typing in a search field searches without the submit button.
     * On unless turned off.
     */
    public static boolean getAutoSearchPreference(Context context) {
        return context != null && preferences(context).getBoolean(IFC.Preferences.PREF_AUTO_SEARCH, true);
    }

    /**
     * Setting "sound notifications": errors beep and vibrate. On unless turned off.
     */
    public static boolean getSoundNotificationsPreference(Context context) {
        return context != null && preferences(context).getBoolean(IFC.Preferences.PREF_SOUND_NOTIFICATIONS, true);
    }

    /**
     * Setting "collect logs": logcat is written to the app's files at login.
     */
    public static boolean getCollectLogEnabledPreference(Context context) {
        return context != null && preferences(context).getBoolean(IFC.Preferences.PREF_HEADER_COLLECT_LOG_ENABLED, false);
    }

    /**
     * Setting that shows the offline proof of delivery (driver) tab on the login screen.
     */
    public static boolean getProofOfDeliveryEnabledPreference(Context context) {
        return context != null && preferences(context).getBoolean(IFC.Preferences.PREF_PROOF_OF_DELIVERY_ENABLED, false);
    }

    /**
     * Setting that shows the details of failed server calls on screen.
     */
    public static boolean isDebugOutputOn(Context context) {
        return context != null && preferences(context).getBoolean(IFC.Preferences.DEBUG_INFO_OUTPUT_ON_SCREEN, false);
    }

    /**
     * True while a logcat writer started by this app is running.
     */
    public static boolean isLogCatWriterStatusOn(Context context) {
        return getBooleanPreference(context, IFC.SharedPreferences.LOGCAT_WRITER);
    }

    /**
     * Records whether a logcat writer is running.
     */
    public static void setLogCatWriterStatus(Context context, boolean value) {
        setBooleanPreference(context, IFC.SharedPreferences.LOGCAT_WRITER, value);
    }

    /**
     * Whether the detail screens help the worker through the scans (menu item "scan helper").
     */
    public static boolean isScanHelperOn(Context context) {
        return getBooleanPreference(context, IFC.SharedPreferences.SCAN_HELPER);
    }

    public static void setScanHelper(Context context, boolean value) {
        setBooleanPreference(context, IFC.SharedPreferences.SCAN_HELPER, value);
    }

    /**
     * Whether the product and lot searches are limited to the current location.
     */
    public static boolean isProductListLocationFilterOn(Context context) {
        return getBooleanPreference(context, IFC.SharedPreferences.PRODUCT_LOCATION_FILTER);
    }

    public static void setProductListLocationFilter(Context context, boolean value) {
        setBooleanPreference(context, IFC.SharedPreferences.PRODUCT_LOCATION_FILTER, value);
    }

    /**
     * Whether the link-document search also searches by item.
     */
    public static boolean isSearchAlsoByItemEnabled(Context context) {
        return getBooleanPreference(context, IFC.SharedPreferences.SEARCH_ALSO_BY_ITEM);
    }

    public static void setSearchAlsoByItemEnabled(Context context, boolean value) {
        setBooleanPreference(context, IFC.SharedPreferences.SEARCH_ALSO_BY_ITEM, value);
    }

    /**
     * Whether the location search offers only end locations (locations without sub-locations).
     */
    public static boolean isShowEndLocationsEnabled(Context context) {
        return getBooleanPreference(context, IFC.SharedPreferences.SHOW_END_LOCATIONS_ONLY);
    }

    public static void setShowEndLocationsEnabled(Context context, boolean value) {
        setBooleanPreference(context, IFC.SharedPreferences.SHOW_END_LOCATIONS_ONLY, value);
    }

    /**
     * Whether the inventory statistics show only the worker's own recent entries.
     */
    public static boolean isShowOnlyMyHistoryEnabled(Context context) {
        return getBooleanPreference(context, IFC.SharedPreferences.PREF_INVENTORY_STATISTIC_ONLY_MY_HISTORY);
    }

    public static void setShowOnlyMyHistoryEnabled(Context context, boolean value) {
        setBooleanPreference(context, IFC.SharedPreferences.PREF_INVENTORY_STATISTIC_ONLY_MY_HISTORY, value);
    }

    /**
     * Name of the printer last chosen on the print-label screen, or null.
     */
    public static String getPrinLabelSelectedPrinter(Context context) {
        return getStringPreference(context, IFC.SharedPreferences.PRINT_LABEL_SELECTED_PRINTER);
    }

    public static void setPrinLabelSelectedPrinter(Context context, String printerName) {
        setStringPreference(context, IFC.SharedPreferences.PRINT_LABEL_SELECTED_PRINTER, printerName);
    }

    /**
     * Route plan chosen in the link-document dialog, as JSON; "" when none.
     */
    public static String getSelectedRoutePlan(Context context) {
        String json = getStringPreference(context, IFC.Preferences.ROUTE_PLAN);
        return json != null ? json : "";
    }

    public static void setSelectedRoutePlan(String routePlanJson, Context context) {
        setStringPreference(context, IFC.Preferences.ROUTE_PLAN, routePlanJson);
    }

    /**
     * Web service user name from the server settings; "" when not set.
     */
    public static String getUsername(Context context) {
        String value = getStringPreference(context, IFC.Preferences.USERNAME);
        return value != null ? value : "";
    }

    /**
     * Web service password from the server settings; "" when not set.
     */
    public static String getPassword(Context context) {
        String value = getStringPreference(context, IFC.Preferences.PASSWORD);
        return value != null ? value : "";
    }

    /**
     * Company id the server reported at login; "" when not known yet.
     */
    public static String getCompanyId(Context context) {
        String value = getStringPreference(context, IFC.Preferences.COMPANY_ID);
        return value != null ? value : "";
    }

    /**
     * Database connection chosen on the multiple-database screen; "" for the default one.
     */
    public static String getMultipleDbConnectionId(Context context) {
        String value = getStringPreference(context, IFC.Preferences.MULTIPLE_DB_CONNECTION_ID);
        return value != null ? value : "";
    }

    //endregion

    //region Ground locations

    /**
     * Stored key of a ground location entry.
     */
    private static String groundLocationKey(IFC.GroundLocationSharedPreferences key) {
        return key.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Remembers the ground location a screen works on; null forgets it.
     */
    public static void setGroundLocationBarcode(IFC.GroundLocationSharedPreferences key, String barcode, Context context) {
        if (barcode == null) {
            preferences(context).edit().remove(groundLocationKey(key)).apply();
        } else {
            setStringPreference(context, groundLocationKey(key), barcode);
        }
    }

    /**
     * The remembered ground location of an inventory count. A count location without
     * sub-locations is itself the ground location.
     */
    public static String getGroundLocationBarcode(IFC.GroundLocationSharedPreferences key, Context context, ResponseInventoryHead head) {
        if (head != null && !head.location_has_descendants && !isNullOrEmpty(head.location_barcode)) {
            return head.location_barcode;
        }
        return getStringPreference(context, groundLocationKey(key));
    }

    /**
     * The ground location a document books to: the document's destination when that has no
     * sub-locations, otherwise the one remembered for the screen, or null.
     */
    public static String getToGroundLocationBarcode(IFC.GroundLocationSharedPreferences key, Context context, ResponseDocumentHead head) {
        if (head != null && head.location_to_id != null && !head.location_to_has_descendants && !isNullOrEmpty(head.location_to_barcode)) {
            return head.location_to_barcode;
        }
        return getStringPreference(context, groundLocationKey(key));
    }

    /**
     * Same as the document variant, for picking orders.
     */
    public static String getToGroundLocationBarcode(IFC.GroundLocationSharedPreferences key, Context context, ResponsePickingDocument head) {
        if (head != null && head.location_to != null && head.location_to.has_descendants == 0 && !isNullOrEmpty(head.location_to.barcode)) {
            return head.location_to.barcode;
        }
        return getStringPreference(context, groundLocationKey(key));
    }

    /**
     * The ground location a document takes from: the document's source when that has no
     * sub-locations, otherwise the one remembered for the screen, or null.
     */
    public static String getFromGroundLocationBarcode(IFC.GroundLocationSharedPreferences key, Context context, ResponseDocumentHead head) {
        if (head != null && head.location_from_id != null && !head.location_from_has_descendants && !isNullOrEmpty(head.location_from_barcode)) {
            return head.location_from_barcode;
        }
        return getStringPreference(context, groundLocationKey(key));
    }

    /**
     * Warehouse of the remembered ground location; -1 when none.
     */
    public static int getGroundLocationWarehouseId(IFC.GroundLocationSharedPreferences key, Context context) {
        return getIntPreference(context, groundLocationKey(key));
    }

    public static void setGroundLocationWarehouseId(IFC.GroundLocationSharedPreferences key, int warehouseId, Context context) {
        setIntPreference(context, groundLocationKey(key), warehouseId);
    }

    //endregion

    //region Server address

    /**
     * Base URL of a server service: the preference server_url, then server_path, then the
     * service (e.g. "AndroidCommonApi.svc/"), joined with single slashes and ending in '/', as
     * Retrofit needs. An address without a scheme gets "http://". Returns "" when no server
     * address is set.
     */
    public static String getServiceEndpoint(Context context, String service) {
        if (context == null)
            return "";
        String url = getStringPreference(context, IFC.Preferences.SERVER_URL);
        if (url == null || url.trim().isEmpty())
            return "";
        url = url.trim();
        if (!url.matches("(?i)^[a-z][a-z0-9+.-]*://.*"))
            url = "http://" + url;

        StringBuilder endpoint = new StringBuilder(trimSlashes(url, false, true));
        endpoint.append('/');
        String path = getStringPreference(context, IFC.Preferences.SERVER_PATH);
        path = path == null ? "" : trimSlashes(path.trim(), true, true);
        if (!path.isEmpty())
            endpoint.append(path).append('/');
        String serviceName = service == null ? "" : trimSlashes(service.trim(), true, true);
        if (!serviceName.isEmpty())
            endpoint.append(serviceName).append('/');
        return endpoint.toString();
    }

    private static String trimSlashes(String value, boolean leading, boolean trailing) {
        int start = 0;
        int end = value.length();
        while (leading && start < end && value.charAt(start) == '/')
            start++;
        while (trailing && end > start && value.charAt(end - 1) == '/')
            end--;
        return value.substring(start, end);
    }

    /**
     * Address of the server without a service; "" when no server address is set.
     */
    public static String getServerEndpoint(Context context) {
        return getServiceEndpoint(context, "");
    }

    /**
     * True when the stored server address gives a valid service URL.
     */
    public static boolean isServiceEndpointOk(Context context) {
        String endpoint = getServiceEndpoint(context, COMMON_API);
        return !endpoint.isEmpty() && HttpUrl.parse(endpoint) != null;
    }

    /**
     * Repository of the common service, used by the offline synchronisation.
     */
    public static WMSRepository getWebserviceData(Activity activity) {
        return new WMSRepository(WMSApi.Companion.invoke(getServiceEndpoint(activity, COMMON_API), activity));
    }

    /**
     * Value of the header PasswordMD5: the MD5 of the password as lower-case hex; "" for no
     * password.
     */
    public static String getBasicAuthenticationString(String password) {
        if (password == null || password.isEmpty())
            return "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format(Locale.ROOT, "%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            crashlyticsLog(e, "getBasicAuthenticationString");
            return "";
        }
    }

    /**
     * Manufacturer and model of the device, e.g. "Zebra TC21".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
        String model = Build.MODEL != null ? Build.MODEL : "";
        String name = model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT)) ? model : manufacturer + " " + model;
        name = name.trim();
        if (name.isEmpty())
            return "UnknownDevice";
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Reads a general (not document bound) setting from the server, e.g. "show_customer_payer".
     * Waits for the answer; the server sends booleans as "True" or "False". Returns "" when the
     * setting cannot be read.
     */
    public static String getGeneralSetting(String setting, Context context) {
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<String> future = executor.submit(() -> {
                Response<String> response = WebService.createService(RestInterface.class, COMMON_API, activity)
                        .getGeneralSetting(setting).execute();
                if (requestIsErrorJson(context, response) || response.body() == null)
                    return "";
                return response.body();
            });
            String value = future.get();
            return value != null ? value : "";
        } catch (InterruptedException | ExecutionException e) {
            crashlyticsLog(e, "getGeneralSetting", setting, context);
            return "";
        } finally {
            executor.shutdown();
        }
    }

    //endregion

    //region Logging

    /**
     * Logs an exception and reports it to Crashlytics.
     */
    public static void crashlyticsLog(Throwable e, String location) {
        crashlyticsLog(e, location, null, null);
    }

    /**
     * Logs an exception with a message (e.g. the URL of a failed call) and reports both to
     * Crashlytics, with the device id when a context is given.
     */
    public static void crashlyticsLog(Throwable e, String location, String message, Context mActivity) {
        String text = message != null ? location + ": " + message : location;
        Log.e(TAG, String.valueOf(text), e);
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            if (mActivity != null)
                crashlytics.setCustomKey("DeviceId", String.valueOf(Session.getDeviceId(mActivity)));
            crashlytics.log(String.valueOf(text));
            if (e != null)
                crashlytics.recordException(e);
        } catch (Exception notAvailable) {
            // Crashlytics is not initialised (no Firebase app); the log line above stays.
            Log.w(TAG, "Crashlytics not available: " + notAvailable.getMessage());
        }
    }

    /**
     * Stops the logcat writer that the login started ("logcat -f"), by ending the app's own
     * logcat processes.
     */
    public static void stopLogStorage() {
        File[] processes = new File("/proc").listFiles();
        if (processes == null)
            return;
        int myUid = android.os.Process.myUid();
        int myPid = android.os.Process.myPid();
        for (File process : processes) {
            if (!process.getName().matches("\\d+"))
                continue;
            int pid = Integer.parseInt(process.getName());
            if (pid == myPid)
                continue;
            String cmdline = readFirstLine(new File(process, "cmdline"));
            if (cmdline == null || !cmdline.replace('\0', ' ').trim().startsWith("logcat"))
                continue;
            if (processUid(process) == myUid)
                android.os.Process.killProcess(pid);
        }
    }

    private static int processUid(File process) {
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(process, "status")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Uid:")) {
                    String[] parts = line.substring(4).trim().split("\\s+");
                    return Integer.parseInt(parts[0]);
                }
            }
        } catch (IOException | NumberFormatException ignored) {
            // The process ended or is not readable.
        }
        return -1;
    }

    private static String readFirstLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reminds the user with a snackbar that log collection is on.
     */
    public static void showIfLogEnabledSnack(Context context, View view) {
        if (view != null && getCollectLogEnabledPreference(context)) {
            Snackbar.make(view, R.string.common_log_collection_enabled_message, Snackbar.LENGTH_LONG).show();
        }
    }

    //endregion

    //region Dialogs

    /**
     * Message dialog with an OK button; the callback, if any, runs on OK. The caller shows it.
     */
    public static AlertDialog getAlertWithMessage(String message, String details, int icon, Context context, AlertDialogMessageInterface positiveAction) {
        return buildAlert(message, details, icon, null, context, positiveAction, null, 0,
                EnumMessageBoxButtons.MessageBoxButtons.OK, null, true);
    }

    /**
     * Message dialog with an OK button; positiveAction runs on OK, cancelAction when the dialog
     * is cancelled (back or a touch outside).
     */
    public static AlertDialog getAlertWithMessage(String message, String details, int icon, Context context, AlertDialogMessageInterface positiveAction, AlertDialogMessageInterface cancelAction) {
        return buildAlert(message, details, icon, null, context, positiveAction, cancelAction, 0,
                EnumMessageBoxButtons.MessageBoxButtons.OK, null, true);
    }

    /**
     * Message dialog with an OK button whose icon sits on the given colour.
     */
    public static AlertDialog getAlertWithMessage(String message, String details, int icon, int color, Context context, AlertDialogMessageInterface positiveAction) {
        return buildAlert(message, details, icon, color, context, positiveAction, null, 0,
                EnumMessageBoxButtons.MessageBoxButtons.OK, null, true);
    }

    /**
     * Message dialog that closes by itself after autoCloseMillis (then positiveAction runs);
     * with 0 it has an OK button instead.
     */
    public static AlertDialog getAlertWithMessage(String message, String details, int icon, Context context, AlertDialogMessageInterface positiveAction, int autoCloseMillis) {
        return buildAlert(message, details, icon, null, context, positiveAction, null, autoCloseMillis,
                autoCloseMillis > 0 ? EnumMessageBoxButtons.MessageBoxButtons.None : EnumMessageBoxButtons.MessageBoxButtons.OK,
                null, true);
    }

    /**
     * Message dialog with the given buttons: OK (positiveAction), Cancel (cancelAction) or
     * Cancel and Yes. With autoCloseMillis above 0 it closes by itself and positiveAction runs.
     */
    public static AlertDialog getAlertWithMessage(String message, String details, int icon, Context context, AlertDialogMessageInterface positiveAction, AlertDialogMessageInterface cancelAction, int autoCloseMillis, EnumMessageBoxButtons.MessageBoxButtons buttons) {
        return buildAlert(message, details, icon, null, context, positiveAction, cancelAction, autoCloseMillis, buttons, null, true);
    }

    /**
     * As above, with a list under the message.
     */
    public static AlertDialog getAlertWithMessage(String message, String details, int icon, Context context, AlertDialogMessageInterface positiveAction, AlertDialogMessageInterface cancelAction, int autoCloseMillis, EnumMessageBoxButtons.MessageBoxButtons buttons, RecyclerView.Adapter<?> adapter) {
        return buildAlert(message, details, icon, null, context, positiveAction, cancelAction, autoCloseMillis, buttons, adapter, true);
    }

    /**
     * As above; cancelable false keeps the dialog open on back and on touches outside it.
     */
    public static AlertDialog getAlertWithMessage(String message, String details, int icon, Context context, AlertDialogMessageInterface positiveAction, AlertDialogMessageInterface cancelAction, int autoCloseMillis, EnumMessageBoxButtons.MessageBoxButtons buttons, boolean cancelable) {
        return buildAlert(message, details, icon, null, context, positiveAction, cancelAction, autoCloseMillis, buttons, null, cancelable);
    }

    /**
     * Same as above with the last two arguments in the other order.
     */
    public static AlertDialog getAlertWithMessage(String message, String details, int icon, Context context, AlertDialogMessageInterface positiveAction, AlertDialogMessageInterface cancelAction, int autoCloseMillis, boolean cancelable, EnumMessageBoxButtons.MessageBoxButtons buttons) {
        return buildAlert(message, details, icon, null, context, positiveAction, cancelAction, autoCloseMillis, buttons, null, cancelable);
    }

    private static AlertDialog buildAlert(String message, String details, int icon, Integer color, Context context,
                                          AlertDialogMessageInterface positiveAction, AlertDialogMessageInterface cancelAction,
                                          int autoCloseMillis, EnumMessageBoxButtons.MessageBoxButtons buttons,
                                          RecyclerView.Adapter<?> adapter, boolean cancelable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root;
        android.widget.ImageButton ibIcon;
        TextView tvMessage;
        TextView tvDetail;
        View divider;
        android.widget.Button btnPositive;
        android.widget.Button btnNegative;
        if (adapter != null) {
            AlertMessageWithAdapterBinding binding = AlertMessageWithAdapterBinding.inflate(inflater);
            binding.alertMessageOnlyRvAdditionalData.setLayoutManager(new WrapContentLinearLayoutManager(context));
            binding.alertMessageOnlyRvAdditionalData.setAdapter(adapter);
            binding.alertMessageOnlyRvAdditionalData.setVisibility(View.VISIBLE);
            binding.alertMessageBtnNeutral.setVisibility(View.GONE);
            binding.alertMessageOnlyBtnDownload.setVisibility(View.GONE);
            root = binding.getRoot();
            ibIcon = binding.alertMessageOnlyIbMessage;
            tvMessage = binding.alertMessageOnlyTvMessage;
            tvDetail = binding.alertMessageOnlyTvDetail;
            divider = binding.alertBoxNumericKeyboardHdDivider1;
            btnPositive = binding.alertMessageBtnPositive;
            btnNegative = binding.alertMessageBtnNegative;
        } else {
            AlertMessageOnlyBinding binding = AlertMessageOnlyBinding.inflate(inflater);
            binding.alertMessageBtnNeutral.setVisibility(View.GONE);
            binding.alertMessageOnlyBtnDownload.setVisibility(View.GONE);
            binding.alertMessageOnlyDeviceInfo.setVisibility(View.GONE);
            root = binding.getRoot();
            ibIcon = binding.alertMessageOnlyIbMessage;
            tvMessage = binding.alertMessageOnlyTvMessage;
            tvDetail = binding.alertMessageOnlyTvDetail;
            divider = binding.alertBoxNumericKeyboardHdDivider1;
            btnPositive = binding.alertMessageBtnPositive;
            btnNegative = binding.alertMessageBtnNegative;
        }

        if (icon != 0)
            ibIcon.setImageResource(icon);
        if (color != null)
            ibIcon.setBackgroundColor(color);
        tvMessage.setText(message);
        boolean hasDetails = details != null && !details.isEmpty();
        tvDetail.setText(hasDetails ? details : "");
        tvDetail.setVisibility(hasDetails ? View.VISIBLE : View.GONE);
        divider.setVisibility(hasDetails ? View.VISIBLE : View.GONE);

        final AlertDialog dialog = new AlertDialog.Builder(context).setView(root).create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (cancelAction != null)
            dialog.setOnCancelListener(d -> cancelAction.onAlertDialogMessageClick(message));

        EnumMessageBoxButtons.MessageBoxButtons shown = buttons != null ? buttons : EnumMessageBoxButtons.MessageBoxButtons.OK;
        boolean positiveShown = shown == EnumMessageBoxButtons.MessageBoxButtons.OK || shown == EnumMessageBoxButtons.MessageBoxButtons.CancelYes;
        boolean negativeShown = shown == EnumMessageBoxButtons.MessageBoxButtons.Cancel || shown == EnumMessageBoxButtons.MessageBoxButtons.CancelYes;
        btnPositive.setVisibility(positiveShown ? View.VISIBLE : View.GONE);
        btnPositive.setText(shown == EnumMessageBoxButtons.MessageBoxButtons.CancelYes ? R.string.yes : R.string.ok);
        btnPositive.setOnClickListener(v -> {
            dismissWithTryCatch(dialog);
            if (positiveAction != null)
                positiveAction.onAlertDialogMessageClick(message);
        });
        btnNegative.setVisibility(negativeShown ? View.VISIBLE : View.GONE);
        btnNegative.setText(R.string.cancel);
        btnNegative.setOnClickListener(v -> {
            dismissWithTryCatch(dialog);
            if (cancelAction != null)
                cancelAction.onAlertDialogMessageClick(message);
        });

        if (autoCloseMillis > 0) {
            dialog.setOnShowListener(d -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (dialog.isShowing()) {
                    dismissWithTryCatch(dialog);
                    if (positiveAction != null)
                        positiveAction.onAlertDialogMessageClick(message);
                }
            }, autoCloseMillis));
        }
        return dialog;
    }

    /**
     * Closes a dialog that may already be gone with its activity.
     */
    public static void dismissWithTryCatch(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            // The window of a finished activity is already removed.
            Log.w(TAG, "dismiss failed: " + e.getMessage());
        }
    }

    /**
     * Shows a "please wait" dialog until the future has finished. The caller then usually
     * waits for the future itself.
     */
    public static void ShowFutureExecutionWaitMessage(Future<?> future, Context context) {
        if (future == null || future.isDone() || context == null)
            return;
        Runnable show = () -> {
            if (future.isDone() || (context instanceof Activity && ((Activity) context).isFinishing()))
                return;
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.common_wait_message));
            progressDialog.setCancelable(false);
            try {
                progressDialog.show();
            } catch (Exception e) {
                // The activity is already gone.
                return;
            }
            Thread waiter = new Thread(() -> {
                try {
                    future.get();
                } catch (Exception ignored) {
                    // The caller handles the outcome of the future.
                }
                new Handler(Looper.getMainLooper()).post(() -> dismissWithTryCatch(progressDialog));
            }, "WaitMessage");
            waiter.setDaemon(true);
            waiter.start();
        };
        if (Looper.myLooper() == Looper.getMainLooper())
            show.run();
        else
            new Handler(Looper.getMainLooper()).post(show);
    }

    /**
     * Dialog with one text field. The helper gets the text on OK; with inputRequired an empty
     * text is not accepted. maxLength limits the text. documentHeadId and documentPositionId name
     * the document and position the input is for; the helper that the caller passes acts on them.
     */
    public static AlertDialog getInputDialog(Context context, String title, int maxLength, boolean inputRequired, int documentHeadId, Integer documentPositionId, InputDialogHelper helper) {
        AlertBoxInputBinding binding = AlertBoxInputBinding.inflate(LayoutInflater.from(context));
        binding.alertMessageInputIbMessage.setImageResource(R.drawable.ic_info_outline_white_48dp);
        binding.alertMessageInputTvMessage.setText(title);
        binding.alertBoxEtInput.setInputType(InputType.TYPE_CLASS_TEXT);
        if (maxLength > 0)
            binding.alertBoxEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(d -> {
            binding.alertBoxEtInput.requestFocus();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                String text = binding.alertBoxEtInput.getText().toString().trim();
                if (inputRequired && text.isEmpty()) {
                    binding.alertBoxEtInput.setError(context.getString(R.string.common_input_required_message));
                    return;
                }
                dismissWithTryCatch(dialog);
                if (helper != null)
                    helper.execute(text);
            });
        });
        return dialog;
    }

    /**
     * Product choice: tapping a row closes the dialog and passes the product on. The caller shows
     * it.
     */
    public static AlertDialog getProductListDialog(Context context, ResponseProductList productList, AlertDialogProductListRowClicked listener) {
        AlertProductListBinding binding = AlertProductListBinding.inflate(LayoutInflater.from(context));
        AlertDialogProductListRecyclerAdapter adapter = new AlertDialogProductListRecyclerAdapter(context, productList != null ? productList.productList : null);
        binding.alertProductListRvProductList.setLayoutManager(new WrapContentLinearLayoutManager(context));
        binding.alertProductListRvProductList.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.common_select_product_title)
                .setView(binding.getRoot())
                .setNegativeButton(R.string.cancel, null)
                .create();
        adapter.setListeners(product -> {
            dismissWithTryCatch(dialog);
            if (listener != null)
                listener.onAlertDialogStockListRowClicked(product);
        });
        return dialog;
    }

    /**
     * Stock choice (location and amount of a product): tapping a row closes the dialog and passes
     * the stock on. The caller shows it.
     */
    public static AlertDialog getStockListDialog(Context context, ResponseStockForProductList stockList, AlertDialogStockListRowClicked listener) {
        AlertStockForProductBinding binding = AlertStockForProductBinding.inflate(LayoutInflater.from(context));
        AlertDialogStockListRecyclerAdapter adapter = new AlertDialogStockListRecyclerAdapter(context, stockList != null ? stockList.stockList : null);
        binding.alertStockForProductRvStockList.setLayoutManager(new WrapContentLinearLayoutManager(context));
        binding.alertStockForProductRvStockList.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.common_select_stock_title)
                .setView(binding.getRoot())
                .setNegativeButton(R.string.cancel, null)
                .create();
        adapter.setListeners(stock -> {
            dismissWithTryCatch(dialog);
            if (listener != null)
                listener.onAlertDialogStockListRowClicked(stock);
        });
        return dialog;
    }

    /**
     * Choice of the document type for a picking order: tapping a row closes the dialog and passes
     * the choice on. The caller shows it.
     */
    public static AlertDialog getPickingErpSettingListDialog(Context context, List<ResponsePickingErpSettingLink> settingList, AlertDialogPickingErpSettingListRowClicked listener) {
        AlertPickingErpSettingListBinding binding = AlertPickingErpSettingListBinding.inflate(LayoutInflater.from(context));
        AlertDialogPickingErpSettingListRecyclerAdapter adapter = new AlertDialogPickingErpSettingListRecyclerAdapter(context, settingList);
        binding.alertPickingErpSettingListRvList.setLayoutManager(new WrapContentLinearLayoutManager(context));
        binding.alertPickingErpSettingListRvList.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.common_select_document_type_title)
                .setView(binding.getRoot())
                .setNegativeButton(R.string.cancel, null)
                .create();
        adapter.setListeners(setting -> {
            dismissWithTryCatch(dialog);
            if (listener != null)
                listener.onAlertDialogPickingErpSettingListRowClicked(setting);
        });
        return dialog;
    }

    /**
     * Note of a document position: loads it from the server and lets the worker change it; Save
     * stores it. Null when the position is not saved yet or the note cannot be loaded.
     */
    public static AlertDialog getDocumentPositionNoteDialog(Context context, Integer documentPositionId) {
        return getPositionNoteDialog(context, documentPositionId, false);
    }

    /**
     * Note of an inventory position, as getDocumentPositionNoteDialog.
     */
    public static AlertDialog getInventoryPositionNoteDialog(Context context, Integer inventoryPositionId) {
        return getPositionNoteDialog(context, inventoryPositionId, true);
    }

    private static AlertDialog getPositionNoteDialog(Context context, Integer positionId, boolean inventory) {
        if (context == null || positionId == null || positionId <= 0)
            return null;
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        final String service = inventory ? INVENTORY_API : COMMON_API;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        String note;
        try {
            Future<String> future = executor.submit(() -> {
                RestInterface rest = WebService.createService(RestInterface.class, service, activity);
                Response<String> response = inventory ? rest.getInventoryPositionNote(positionId).execute() : rest.getDocumentPositionNote(positionId).execute();
                if (requestIsErrorJson(context, response))
                    return null;
                return response.body() != null ? response.body() : "";
            });
            ShowFutureExecutionWaitMessage(future, context);
            note = future.get();
        } catch (InterruptedException | ExecutionException e) {
            requestShowFailure(context, e);
            return null;
        } finally {
            executor.shutdown();
        }
        if (note == null)
            return null;

        AlertBoxDocumentPositionNoteBinding binding = AlertBoxDocumentPositionNoteBinding.inflate(LayoutInflater.from(context));
        binding.alertMessageOnlyIbMessage.setImageResource(R.drawable.ic_info_outline_white_48dp);
        binding.alertMessageOnlyTvMessage.setText(R.string.note);
        binding.alertBoxDocumentPositionNoteEtNote.setText(note);
        return new AlertDialog.Builder(context)
                .setView(binding.getRoot())
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.save, (d, which) -> {
                    RequestPositionNote request = new RequestPositionNote();
                    request.PositionID = positionId;
                    request.PositionNote = binding.alertBoxDocumentPositionNoteEtNote.getText().toString();
                    if (Session.getWorker(context) != null)
                        request.WorkerId = Session.getWorker(context).getId_user();
                    RestInterface rest = WebService.createService(RestInterface.class, service, activity);
                    retrofit2.Call<Boolean> call = inventory ? rest.insertInventoryPositionNote(request) : rest.insertDocumentPositionNote(request);
                    call.enqueue(new retrofit2.Callback<Boolean>() {
                        @Override
                        public void onResponse(retrofit2.Call<Boolean> call, Response<Boolean> response) {
                            if (!requestIsErrorJson(context, response) && !Boolean.TRUE.equals(response.body())) {
                                showAlert(context, context.getString(R.string.common_note_not_saved_message), null);
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<Boolean> call, Throwable t) {
                            requestShowFailure(context, t);
                        }
                    });
                })
                .create();
    }

    /**
     * Information screen of a document or list: one tab with the given rows and an OK button.
     */
    public static void showInformationScreen(Context context, InfoElementList infoElementList) {
        showInfoDialog(context, infoElementList, null);
    }

    /**
     * Information screen of a product: the given rows followed by the product's data, and a
     * second tab with its description, technical description and note.
     */
    public static void showProductInformationScreen(Context context, InfoElementList infoElementList, ResponseProduct product, ResponseProductInfo productInfo, Object documentHead) {
        InfoElementList info = infoElementList != null ? infoElementList : new InfoElementList();
        if (product != null) {
            addInfoRow(info, context.getString(R.string.common_info_product_code), product.code);
            addInfoRow(info, context.getString(R.string.common_info_product_name), product.name);
            addInfoRow(info, context.getString(R.string.common_info_product_barcode), product.default_barcode);
            addInfoRow(info, context.getString(R.string.common_info_product_unit), product.unit_of_measure);
            addInfoRow(info, context.getString(R.string.common_info_product_amount_in_pack_1), getFormatedValue(product.amount_in_pack_for_product));
            addInfoRow(info, context.getString(R.string.common_info_product_amount_in_pack_2), getFormatedValue(product.amount_in_pack_for_product_2));
        }
        InfoElementList description = new InfoElementList();
        String productDescription = productInfo != null ? productInfo.productDescription : (product != null ? product.description : null);
        String technicalDescription = productInfo != null ? productInfo.productTechnicalDescription : (product != null ? product.technical_description : null);
        String note = productInfo != null ? productInfo.productNote : (product != null ? product.note : null);
        addInfoRow(description, context.getString(R.string.description), productDescription);
        addInfoRow(description, context.getString(R.string.common_info_product_technical_description), technicalDescription);
        addInfoRow(description, context.getString(R.string.note), note);
        if (productInfo != null && productInfo.productCertificateIsRequired)
            addInfoRow(description, context.getString(R.string.common_info_product_certificate), context.getString(R.string.yes));
        showInfoDialog(context, info, description);
    }

    private static void addInfoRow(InfoElementList list, String title, String value) {
        if (value != null && !value.isEmpty())
            list.infoElementRows.add(new InfoElement().setInfoTitle(title).setInfoValue(value));
    }

    private static void showInfoDialog(Context context, InfoElementList info, InfoElementList description) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing()))
            return;
        AlertBoxInfoBinding binding = AlertBoxInfoBinding.inflate(LayoutInflater.from(context));
        TabHost tabHost = binding.alertBoxInfoThTab;
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("info")
                .setIndicator(context.getString(R.string.common_info_tab_info))
                .setContent(R.id.alert_box_info_ll_tab_info));
        binding.alertBoxInfoRvInfo.setLayoutManager(new WrapContentLinearLayoutManager(context));
        binding.alertBoxInfoRvInfo.setAdapter(new InfoRecyclerAdapter(info));
        if (description != null && !description.infoElementRows.isEmpty()) {
            tabHost.addTab(tabHost.newTabSpec("description")
                    .setIndicator(context.getString(R.string.description))
                    .setContent(R.id.alert_box_info_ll_tab_description));
            binding.alertBoxInfoRvDescription.setLayoutManager(new WrapContentLinearLayoutManager(context));
            binding.alertBoxInfoRvDescription.setAdapter(new InfoRecyclerAdapter(description));
        } else {
            binding.alertBoxInfoLlTabDescription.setVisibility(View.GONE);
        }
        new AlertDialog.Builder(context)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Count history of an inventory position: product, location and counted sum above the list
     * of the counts.
     */
    public static void showInventoryPositionHistoryInformationScreen(Context context, List<ResponseInventoryPositionHistory> history, String productCode, String locationCode, BigDecimal sumAmount) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing()))
            return;
        AlertBoxInventoryPositionHistoryBinding binding = AlertBoxInventoryPositionHistoryBinding.inflate(LayoutInflater.from(context));
        binding.tvProductCode.setText(productCode);
        binding.tvLocationCode.setText(locationCode);
        binding.tvSumAmount.setText(getFormatedValue(sumAmount != null ? sumAmount : BigDecimal.ZERO));
        binding.rvInventoryHistory.setLayoutManager(new WrapContentLinearLayoutManager(context));
        binding.rvInventoryHistory.setAdapter(new InventoryPositionHIstoryRecyclerAdapter(history != null ? history : new ArrayList<>()));
        new AlertDialog.Builder(context)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Builds and shows a message dialog on the main thread, unless the activity is finishing.
     */
    private static void showAlert(Context context, String message, String details) {
        runOnMainThread(() -> {
            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing()))
                return;
            try {
                getAlertWithMessage(message, details, R.drawable.ic_warning_white_48dp, context, null).show();
            } catch (Exception e) {
                Log.w(TAG, "alert not shown: " + e.getMessage());
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            new Handler(Looper.getMainLooper()).post(runnable);
    }

    //endregion

    //region Server errors

    /**
     * Error body of a failed call. The server answers a business-logic error with status 500 and
     * the body {"eCode": "BLX_8", "eDetail": "optional detail"}; any other text becomes the code
     * itself.
     */
    public static ResponseCustomHTTPErrorDetail getErrorFromResponseBody(String body) {
        String text = body != null ? body.trim() : "";
        if (text.startsWith("{")) {
            try {
                ResponseCustomHTTPErrorDetail detail = new Gson().fromJson(text, ResponseCustomHTTPErrorDetail.class);
                if (detail != null && detail.eCode != null)
                    return detail;
            } catch (JsonParseException ignored) {
                // Not the error form; the text is used as it is.
            }
        }
        return new ResponseCustomHTTPErrorDetail(text, null);
    }

    /**
     * Message for a server error code ("BLX_8" becomes the string resource BLX_8); any other text
     * is returned as it is.
     */
    public static String getMessageForCode(String code, Context context) {
        return getMessageForCode(code, null, null, context);
    }

    /**
     * Message for a server error code, filled with the scanned barcode (%1$s) and the lot or
     * serial (%2$s).
     */
    public static String getMessageForCode(String code, String barcode, String serial, Context context) {
        if (code == null || code.trim().isEmpty())
            return context.getString(R.string.common_unknown_error_message);
        String trimmed = code.trim();
        if (trimmed.matches(BUSINESS_LOGIC_CODE_PATTERN)) {
            int id = context.getResources().getIdentifier(trimmed, "string", context.getPackageName());
            if (id != 0) {
                String template = context.getString(id);
                try {
                    return String.format(template, barcode != null ? barcode : "", serial != null ? serial : "");
                } catch (IllegalFormatException e) {
                    return template;
                }
            }
        }
        return code;
    }

    /**
     * True when the response is not successful (an error body from the server). Shows nothing.
     */
    public static boolean requestIsErrorJson(Response<?> response) {
        return response == null || !response.isSuccessful();
    }

    /**
     * True when the call failed; then the server's error is shown to the user (from any thread).
     */
    public static boolean requestIsErrorJson(Context context, Response<?> response) {
        return requestIsErrorJson(context, response, "", "", null, null, false);
    }

    /**
     * As above; the message names the scanned barcode.
     */
    public static boolean requestIsErrorJson(Context context, Response<?> response, String barcode) {
        return requestIsErrorJson(context, response, barcode, "", null, null, false);
    }

    /**
     * As above; the message names the barcode and the lot or serial.
     */
    public static boolean requestIsErrorJson(Context context, Response<?> response, String barcode, String serial) {
        return requestIsErrorJson(context, response, barcode, serial, null, null, false);
    }

    /**
     * As above, for a refund document.
     */
    public static boolean requestIsErrorJson(Context context, Response<?> response, String barcode, String serial, boolean refund) {
        return requestIsErrorJson(context, response, barcode, serial, null, null, refund);
    }

    /**
     * As above; positiveAction runs when the error message is confirmed, cancelAction when it is
     * cancelled. A missing API (404) was already reported by the request interceptor.
     */
    public static boolean requestIsErrorJson(Context context, Response<?> response, String barcode, String serial,
                                             AlertDialogMessageInterface positiveAction, AlertDialogMessageInterface cancelAction, boolean refund) {
        if (response == null) {
            requestShowBusinessLogicException(context, "", barcode, serial, positiveAction, cancelAction, refund);
            return true;
        }
        if (response.isSuccessful())
            return false;
        if (response.code() == 404)
            return true;
        String body = "";
        try {
            if (response.errorBody() != null)
                body = response.errorBody().string();
        } catch (IOException e) {
            crashlyticsLog(e, "requestIsErrorJson");
        }
        if (body.trim().isEmpty())
            body = response.code() + " " + response.message();
        requestShowBusinessLogicException(context, body, barcode, serial, positiveAction, cancelAction, refund);
        return true;
    }

    /**
     * Shows the business-logic error of an error body (see getErrorFromResponseBody): the message
     * of its code with the barcode and serial filled in, and its detail. Beeps when sound
     * notifications are on. Works from any thread.
     */
    public static void requestShowBusinessLogicException(Context context, String errorBody, String barcode, String serial,
                                                         AlertDialogMessageInterface positiveAction, AlertDialogMessageInterface cancelAction, boolean refund) {
        if (context == null)
            return;
        ResponseCustomHTTPErrorDetail error = getErrorFromResponseBody(errorBody);
        String message = getMessageForCode(error.eCode, barcode, serial, context);
        Log.w(TAG, "server error " + error.eCode + (refund ? " (refund)" : ""));
        runOnMainThread(() -> {
            if (context instanceof Activity && ((Activity) context).isFinishing())
                return;
            if (getSoundNotificationsPreference(context))
                playSoundAndVibrate(context);
            try {
                getAlertWithMessage(message, error.eDetail, R.drawable.ic_warning_white_48dp, context, positiveAction, cancelAction).show();
            } catch (Exception e) {
                Log.w(TAG, "alert not shown: " + e.getMessage());
            }
        });
    }

    /**
     * Shows a failed call or task (no connection, timeout, interrupted wait) to the user. Works
     * from any thread.
     */
    public static void requestShowFailure(Context context, Throwable throwable) {
        Throwable cause = throwable;
        if (cause instanceof ExecutionException && cause.getCause() != null)
            cause = cause.getCause();
        crashlyticsLog(cause, "requestShowFailure");
        if (context == null)
            return;
        String reason = cause != null ? (cause.getMessage() != null ? cause.getMessage() : cause.getClass().getSimpleName()) : null;
        String message = getMessageForCode(reason, context);
        runOnMainThread(() -> {
            if (getSoundNotificationsPreference(context))
                playSoundAndVibrate(context);
        });
        showAlert(context, message, isDebugOutputOn(context) && cause != null ? cause.getClass().getName() + ": " + cause.getMessage() : null);
    }

    /**
     * Error sound and a short vibration.
     */
    public static void playSoundAndVibrate(Context context) {
        if (context == null)
            return;
        try {
            MediaPlayer player = MediaPlayer.create(context, R.raw.deny);
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        } catch (Exception e) {
            Log.w(TAG, "sound not played: " + e.getMessage());
        }
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
                else
                    vibrator.vibrate(300);
            }
        } catch (Exception e) {
            Log.w(TAG, "no vibration: " + e.getMessage());
        }
    }

    //endregion

    //region Views

    /**
     * Flashes the view's background in the given colour and back.
     */
    public static void animateView(Context context, View view, int colorRes) {
        if (context == null || view == null)
            return;
        int from = backgroundColor(view);
        int to = ContextCompat.getColor(context, colorRes);
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        animator.setDuration(250);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(a -> view.setBackgroundColor((int) a.getAnimatedValue()));
        animator.start();
    }

    /**
     * Fades the view's background from one colour to another and keeps the second.
     */
    public static void animateViewNoReverse(Context context, View view, int colorFromRes, int colorToRes) {
        if (context == null || view == null)
            return;
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                ContextCompat.getColor(context, colorFromRes), ContextCompat.getColor(context, colorToRes));
        animator.setDuration(500);
        animator.addUpdateListener(a -> view.setBackgroundColor((int) a.getAnimatedValue()));
        animator.start();
    }

    private static int backgroundColor(View view) {
        Drawable background = view.getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT;
    }

    /**
     * Black or white, whichever reads better on the given background colour.
     */
    public static int bestContrastColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /**
     * A light colour ("#RRGGBB") that is always the same for the same text, to tell documents of
     * one ERP order apart.
     */
    public static String generateColorFromString(String text) {
        int hash = text != null ? text.hashCode() : 0;
        int red = 128 + ((hash >> 16) & 0x7F);
        int green = 128 + ((hash >> 8) & 0x7F);
        int blue = 128 + (hash & 0x7F);
        return String.format(Locale.ROOT, "#%02X%02X%02X", red, green, blue);
    }

    /**
     * The ERP colour of a document (an RGB number) as "#RRGGBB".
     */
    public static String generateStaticColorFromInt(int color, Context context) {
        return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    public static void setTextAndVisibility(TextView view, String text) {
        if (view == null)
            return;
        if (text == null || text.trim().isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The character repeated as often as the navigation steps, at most max times, e.g. ">>>"
     * for three steps forward.
     */
    public static String repeatChar(char character, int count, int max) {
        int times = Math.min(Math.abs(count), max);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times; i++)
            builder.append(character);
        return builder.toString();
    }

    /**
     * Shows the amount on a detail screen: the amount (or "amount/expected" when an expected
     * amount is given) and, for products packed in packs, the number of packs, green when whole.
     */
    public static void refreshDetailSumAmountView(BigDecimal sumAmount, ResponseProduct product, TextView tvAmount, ImageButtonWithColorCheck tvAmountPack1, ImageButtonWithColorCheck tvAmountPack2, Context context) {
        refreshDetailSumAmountView(sumAmount, null, product, tvAmount, tvAmountPack1, tvAmountPack2, false, context);
    }

    /**
     * As above; absolute shows the amounts without their sign.
     */
    public static void refreshDetailSumAmountView(BigDecimal sumAmount, ResponseProduct product, TextView tvAmount, ImageButtonWithColorCheck tvAmountPack1, ImageButtonWithColorCheck tvAmountPack2, boolean absolute, Context context) {
        refreshDetailSumAmountView(sumAmount, null, product, tvAmount, tvAmountPack1, tvAmountPack2, absolute, context);
    }

    /**
     * As above, with the expected amount.
     */
    public static void refreshDetailSumAmountView(BigDecimal sumAmount, BigDecimal expectedAmount, ResponseProduct product, TextView tvAmount, ImageButtonWithColorCheck tvAmountPack1, ImageButtonWithColorCheck tvAmountPack2, Context context) {
        refreshDetailSumAmountView(sumAmount, expectedAmount, product, tvAmount, tvAmountPack1, tvAmountPack2, false, context);
    }

    /**
     * As above, with the expected amount; absolute shows the amounts without their sign.
     */
    public static void refreshDetailSumAmountView(BigDecimal sumAmount, BigDecimal expectedAmount, ResponseProduct product, TextView tvAmount, ImageButtonWithColorCheck tvAmountPack1, ImageButtonWithColorCheck tvAmountPack2, boolean absolute, Context context) {
        BigDecimal sum = sumAmount != null ? sumAmount : BigDecimal.ZERO;
        BigDecimal expected = expectedAmount;
        if (absolute) {
            sum = sum.abs();
            expected = expected != null ? expected.abs() : null;
        }
        if (tvAmount != null) {
            tvAmount.setText(expected != null ? getFormatedValue(sum) + "/" + getFormatedValue(expected) : getFormatedValue(sum));
        }
        refreshPackAmountView(tvAmountPack1, sum, expected, product != null ? product.amount_in_pack_for_product : null);
        refreshPackAmountView(tvAmountPack2, sum, expected, product != null ? product.amount_in_pack_for_product_2 : null);
    }

    private static void refreshPackAmountView(ImageButtonWithColorCheck view, BigDecimal sum, BigDecimal expected, BigDecimal amountInPack) {
        if (view == null)
            return;
        if (amountInPack == null || amountInPack.compareTo(BigDecimal.ZERO) <= 0 || amountInPack.compareTo(BigDecimal.ONE) == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        String packs = getFormatedValue(sum.divide(amountInPack, 2, RoundingMode.HALF_UP));
        if (expected != null)
            packs = packs + "/" + getFormatedValue(expected.divide(amountInPack, 2, RoundingMode.HALF_UP));
        view.setText(packs);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Counter line of a positions list: number of positions and "amount/expected".
     */
    public static void refreshPositionSumAmountView(BigDecimal sumAmount, BigDecimal expectedAmount, RecyclerView.Adapter<?> documentAdapter, RecyclerView.Adapter<?> inventoryAdapter, RecyclerView.Adapter<?> pickingAdapter, TextView tvCount, Context context) {
        int count = itemCount(documentAdapter) + itemCount(inventoryAdapter) + itemCount(pickingAdapter);
        if (tvCount != null)
            tvCount.setText(positionCounterText(count, sumAmount, expectedAmount, context));
    }

    /**
     * Counter line of a picking order's positions.
     */
    public static void refreshPositionSumAmountView(BigDecimal sumAmount, BigDecimal expectedAmount, RecyclerView.Adapter<?> orderAdapter, RecyclerView.Adapter<?> otherAdapter, TextView tvCount, Context context) {
        int count = itemCount(orderAdapter) + itemCount(otherAdapter);
        if (tvCount != null)
            tvCount.setText(positionCounterText(count, sumAmount, expectedAmount, context));
    }

    /**
     * Counter line of the picking list: number of lines and picked/ordered amount.
     */
    public static String refreshPositionSumAmountViewComposePicking(List<DocumentPositionViewLine> lines, Context context) {
        BigDecimal picked = BigDecimal.ZERO;
        BigDecimal ordered = BigDecimal.ZERO;
        int count = 0;
        if (lines != null) {
            for (DocumentPositionViewLine line : lines) {
                if (line == null)
                    continue;
                count++;
                if (line.getQty_Already_OnDoc() != null)
                    picked = picked.add(line.getQty_Already_OnDoc());
                if (line.getQty_Ordered_Normalized() != null)
                    ordered = ordered.add(line.getQty_Ordered_Normalized());
            }
        }
        return positionCounterText(count, picked, ordered, context);
    }

    private static int itemCount(RecyclerView.Adapter<?> adapter) {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    private static String positionCounterText(int count, BigDecimal sumAmount, BigDecimal expectedAmount, Context context) {
        String amounts = getFormatedValue(sumAmount != null ? sumAmount : BigDecimal.ZERO) + "/" + getFormatedValue(expectedAmount != null ? expectedAmount : BigDecimal.ZERO);
        return context.getString(R.string.content_document_positions_tv_number_of_positions, count)
                + context.getString(R.string.content_document_positions_tv_sum_amount, amounts);
    }

    //endregion

    //region Numbers and text

    /**
     * An amount for display: at most four decimals, no grouping, in the device's number format.
     * Null stays null.
     */
    public static String getFormatedValue(BigDecimal value) {
        if (value == null)
            return null;
        return new DecimalFormat("0.####").format(value);
    }

    /**
     * A number from text (a comma counts as the decimal point); null when the text is not a
     * number.
     */
    public static BigDecimal newBigDecimal(String text) {
        if (text == null)
            return null;
        String value = text.trim().replace(',', '.');
        if (value.isEmpty())
            return null;
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * True for a whole number such as 3 or 3.00.
     */
    public static boolean isIntegerValue(BigDecimal value) {
        return value != null && (value.signum() == 0 || value.stripTrailingZeros().scale() <= 0);
    }

    /**
     * True when the amount differs from the expected amount by at most the allowed deviation, in
     * percent of the expected amount.
     */
    public static boolean isQuantityWithinAllowedDeviation(BigDecimal expectedAmount, BigDecimal amount, int allowedDeviationPercent) {
        if (expectedAmount == null || amount == null)
            return false;
        BigDecimal allowed = expectedAmount.abs().multiply(BigDecimal.valueOf(allowedDeviationPercent)).divide(BigDecimal.valueOf(100), 4, RoundingMode.HALF_UP);
        return amount.subtract(expectedAmount).abs().compareTo(allowed) <= 0;
    }

    /**
     * Step of the + and − buttons: one pack when document setting 1026 limits amounts to whole
     * packs (1: first pack size, 2: second) and the product has that pack size, otherwise one
     * piece; negative for removal.
     */
    public static BigDecimal LimitAmountOnPositionByPackages(ResponseProduct product, Context context, boolean remove) {
        int setting = Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, context).getIntValue();
        BigDecimal pack = product == null ? null : setting == 1 ? product.amount_in_pack_for_product : setting == 2 ? product.amount_in_pack_for_product_2 : null;
        BigDecimal step = pack != null && pack.compareTo(BigDecimal.ZERO) > 0 ? pack : BigDecimal.ONE;
        return remove ? step.negate() : step;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNullOrBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * True for a GTIN-8, 12, 13 or 14 with a correct check digit.
     */
    public static boolean isValidGtin(String code) {
        if (code == null || !code.matches("\\d{8}|\\d{12,14}"))
            return false;
        int sum = 0;
        int length = code.length();
        for (int i = 0; i < length - 1; i++) {
            int digit = code.charAt(i) - '0';
            // Counted from the right, next to the check digit, the weights are 3, 1, 3, ...
            sum += ((length - 1 - i) % 2 == 1) ? digit * 3 : digit;
        }
        int check = (10 - sum % 10) % 10;
        return check == code.charAt(length - 1) - '0';
    }

    /**
     * A scan shortened by the Siemens Healthcare Diagnostic parser when that parser is on.
     */
    public static String parseSiemensHealthcareDiagnostic(String code, Context context) {
        return new GS1Parser().parseSiemensHealthcareDiagnostic(code, context);
    }

    /**
     * The code of a Nutrisslim label as it is searched for; other codes are returned as scanned.
     */
    public static String parseNutrisslimCustomCode(String code) {
        return code != null ? code.trim() : null;
    }

    //endregion

    //region Dates

    /**
     * A date from text "yyyy-MM-dd" (a time after it is ignored); null when it cannot be read.
     */
    public static Date getDateFromString(String text) {
        if (text == null || text.trim().isEmpty())
            return null;
        try {
            return new SimpleDateFormat(IFC.DATE_MASK_SQL_SHORT_STRING, Locale.US).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A GS1 date "yyMMdd" as a date; null when it is not one.
     */
    public static Date getGs1DateFormat(String text) {
        if (text == null || !text.trim().matches("\\d{6}"))
            return null;
        String value = text.trim();
        // GS1: day 00 means the last day of the month.
        boolean lastDayOfMonth = value.endsWith("00");
        if (lastDayOfMonth)
            value = value.substring(0, 4) + "01";
        SimpleDateFormat format = new SimpleDateFormat(IFC.DATE_MASK_GS1, Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(value);
            if (lastDayOfMonth && date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                date = calendar.getTime();
            }
            return date;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A date as GS1 text "yyMMdd"; null for no date.
     */
    public static String getGs1StringFormat(Date date) {
        if (date == null)
            return null;
        return new SimpleDateFormat(IFC.DATE_MASK_GS1, Locale.US).format(date);
    }

    /**
     * Compares only the days of two dates: negative, 0 or positive. No date comes first.
     */
    public static int compareDatePart(Date first, Date second) {
        if (first == null || second == null)
            return first == null ? (second == null ? 0 : -1) : 1;
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return Integer.compare(Integer.parseInt(day.format(first)), Integer.parseInt(day.format(second)));
    }

    /**
     * True for a real date: after the ERP's empty date 1900-01-01.
     */
    public static boolean isAfterPantheonMinDate(Date date) {
        return date != null && compareDatePart(date, IFC.minDate) > 0;
    }

    //endregion

    //region Documents and products

    /**
     * True when the document setting has the value; with notEqual, when it has any other value.
     */
    public static boolean checkDocumentSetting(ResponseDocumentSetting setting, int value, boolean notEqual) {
        boolean equal = setting != null && setting.getIntValue() == value;
        return notEqual != equal;
    }

    /**
     * True when nothing has been booked on the document yet.
     */
    public static boolean isDocumentEmpty(ResponseDocumentPositionList positionList) {
        if (positionList == null || positionList.documentPositionList == null)
            return true;
        for (ResponseDocumentPosition position : positionList.documentPositionList) {
            if (position != null && position.sum_amount != null && position.sum_amount.signum() != 0)
                return false;
        }
        return true;
    }

    /**
     * True when the server counts no positions on the document. Waits for the answer; when it
     * cannot be read the document does not count as empty.
     */
    public static boolean isDocumentEmpty(ResponseDocumentHead head, Context context) {
        if (head == null)
            return true;
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<ResponseDocumentStatistic> future = executor.submit(() -> {
                Response<ResponseDocumentStatistic> response = WebService.createService(RestInterface.class, COMMON_API, activity)
                        .getDocumentStatistic(head.id).execute();
                if (requestIsErrorJson(context, response))
                    return null;
                return response.body();
            });
            ShowFutureExecutionWaitMessage(future, context);
            ResponseDocumentStatistic statistic = future.get();
            return statistic != null && (statistic.document_positions_count == null || statistic.document_positions_count == 0);
        } catch (InterruptedException | ExecutionException e) {
            requestShowFailure(context, e);
            return false;
        } finally {
            executor.shutdown();
        }
    }

    /**
     * True unless a component of a product set is realised less than expected (amounts compared
     * without sign, as refunds book negative amounts).
     */
    public static boolean allComponentsAreFullyRealized(ResponseDocumentPositionList positionList, boolean refund, Context context) {
        if (positionList == null || positionList.documentPositionList == null)
            return true;
        for (ResponseDocumentPosition position : positionList.documentPositionList) {
            if (position == null || !Boolean.TRUE.equals(position.is_component))
                continue;
            BigDecimal sum = position.sum_amount != null ? position.sum_amount : BigDecimal.ZERO;
            BigDecimal expected = position.expected_amount != null ? position.expected_amount : BigDecimal.ZERO;
            if (sum.abs().compareTo(expected.abs()) < 0)
                return false;
        }
        return true;
    }

    /**
     * True when the lot of the product is its due date (the lot is entered as a date).
     */
    public static boolean isLotEqualToDueDate(ResponseProduct product) {
        return product != null && product.is_lot_equal_to_due_date;
    }

    /**
     * True when the scan is one of the product's alternate barcodes (or its comparison code), so
     * it cannot be a lot or serial.
     */
    public static boolean CheckIfScannedBarcodeIsAlternateBarcode(DocumentPosition position, String comparisonCode, String scanned) {
        return isAlternateBarcode(position != null ? position.getAlternateBarcodeList() : null, comparisonCode, scanned);
    }

    /**
     * Same check for a line of the picking list.
     */
    public static boolean CheckIfScannedBarcodeIsAlternateBarcode(DocumentPositionViewLine position, String comparisonCode, String scanned) {
        return isAlternateBarcode(position != null ? position.getAlternateBarcodeList() : null, comparisonCode, scanned);
    }

    private static boolean isAlternateBarcode(List<String> alternateBarcodes, String comparisonCode, String scanned) {
        if (scanned == null || scanned.trim().isEmpty())
            return false;
        String value = scanned.trim();
        if (!isNullOrBlank(comparisonCode) && value.equals(comparisonCode.trim()))
            return true;
        if (alternateBarcodes != null) {
            for (String barcode : alternateBarcodes) {
                if (barcode != null && value.equals(barcode.trim()))
                    return true;
            }
        }
        return false;
    }

    /**
     * True when the full barcode was already booked: on the position, or on the listed positions.
     */
    public boolean checkIfBarcodeHasAlreadyBeenScanned(DocumentPosition position, List<ResponseDocumentPosition> positions, String productCode, String barcodeFull, Context context) {
        if (barcodeFull == null || barcodeFull.isEmpty())
            return false;
        if (position != null && containsScan(position.getScanList(), barcodeFull))
            return true;
        if (positions != null) {
            for (ResponseDocumentPosition listed : positions) {
                if (listed == null)
                    continue;
                if (containsScan(listed.scanList, barcodeFull))
                    return true;
            }
        }
        return false;
    }

    private static boolean containsScan(List<ResponsePositionDetailScan> scans, String barcodeFull) {
        if (scans == null)
            return false;
        for (ResponsePositionDetailScan scan : scans) {
            if (scan != null && barcodeFull.equals(scan.scanned_barcode_full))
                return true;
        }
        return false;
    }

    /**
     * The lot or serial of a scan: serial, else lot of the current GS1 result, else its raw text;
     * the stored result stands in when the current one has nothing.
     */
    public String GetLotSerialOrOriginalInputFromGs1(GS1 current, GS1 stored) {
        String value = lotSerialOrOriginalInput(current);
        return value != null ? value : lotSerialOrOriginalInput(stored);
    }

    private static String lotSerialOrOriginalInput(GS1 gs1) {
        if (gs1 == null)
            return null;
        if (gs1.isGS1()) {
            if (!isNullOrEmpty(gs1.getSerial()))
                return gs1.getSerial();
            if (!isNullOrEmpty(gs1.getLot()))
                return gs1.getLot();
        }
        return isNullOrEmpty(gs1.getOriginalInput()) ? null : gs1.getOriginalInput();
    }

    /**
     * False (with a message) when the location's usage type is not allowed on the document:
     * document setting 1059 allows commissioning locations, silo locations or both.
     */
    public static boolean getIfLocationUsageTypeIsAllowed(ResponseLocation location, Context activity, Context context) {
        if (location == null || location.id_location_usage_type == null)
            return true;
        IFC.AllowedLocationUsageType allowed = IFC.AllowedLocationUsageType.valueOf(
                Session.getDocumentSetting(IFC.DocumentSetting.LOCATION_USAGE_TYPE, context).getIntValue());
        if (allowed == IFC.AllowedLocationUsageType.COMMISSIONING && location.id_location_usage_type == IFC.LocationUsageType.SILO) {
            showAlert(activity, activity.getString(R.string.picking_document_silo_locations_not_allowed_message), location.barcode);
            return false;
        }
        if (allowed == IFC.AllowedLocationUsageType.SILO && location.id_location_usage_type == IFC.LocationUsageType.COMMISSIONING) {
            showAlert(activity, activity.getString(R.string.picking_document_commission_locations_not_allowed_message), location.barcode);
            return false;
        }
        return true;
    }

    /**
     * Text of the product field chosen by document setting 1701, 1702 or 1703 (its text value is
     * IFC.ObjectDisplayCustomField.Product: code, name, barcode, category 1, category 2 or
     * comparison code); "" when none is chosen.
     */
    public static String getProductDisplayCustomField(ResponseProduct product, int settingId, Context context) {
        if (product == null)
            return "";
        return customField(settingId, context, product.code, product.name, product.default_barcode,
                product.category_1_name, product.category_2_name, product.comparison_code);
    }

    public static String getProductDisplayCustomField(ResponseDocumentPosition position, int settingId, Context context) {
        if (position == null)
            return "";
        return customField(settingId, context, position.product_code, position.product_name, position.product_default_barcode,
                position.product_category_1_name, position.product_category_2_name, position.product_comparison_code);
    }

    public static String getProductDisplayCustomField(ResponsePickingPosition position, int settingId, Context context) {
        if (position == null)
            return "";
        return customField(settingId, context, position.product_code, position.product_name, position.product_default_barcode,
                position.product_category_1_name, position.product_category_2_name, position.product_comparison_code);
    }

    public static String getProductDisplayCustomField(ResponseInventoryComparisonPosition position, int settingId, Context context) {
        if (position == null)
            return "";
        return customField(settingId, context, position.product_code, position.product_name, position.product_default_barcode,
                position.product_category_1_name, position.product_category_2_name, position.product_comparison_code);
    }

    public static String getProductDisplayCustomField(ResponseInventoryRecentDetail detail, int settingId, Context context) {
        if (detail == null)
            return "";
        return customField(settingId, context, detail.product_code, detail.product_name, detail.product_default_barcode,
                detail.product_category_1_name, detail.product_category_2_name, detail.product_comparison_code);
    }

    private static String customField(int settingId, Context context, String code, String name, String barcode,
                                      String category1, String category2, String comparisonCode) {
        String field = Session.getDocumentSetting(settingId, context).getStringValue();
        String value;
        if (field == null)
            value = null;
        else if (field.trim().equals(IFC.ObjectDisplayCustomField.Product.CODE))
            value = code;
        else if (field.trim().equals(IFC.ObjectDisplayCustomField.Product.NAME))
            value = name;
        else if (field.trim().equals(IFC.ObjectDisplayCustomField.Product.DEFAULT_BARCODE))
            value = barcode;
        else if (field.trim().equals(IFC.ObjectDisplayCustomField.Product.CATEGORY_1_NAME))
            value = category1;
        else if (field.trim().equals(IFC.ObjectDisplayCustomField.Product.CATEGORY_2_NAME))
            value = category2;
        else if (field.trim().equals(IFC.ObjectDisplayCustomField.Product.COMPARISON_CODE))
            value = comparisonCode;
        else
            value = null;
        return value != null ? value : "";
    }

    /**
     * The product fields chosen for settings 1701 to 1703 (setting id to field code), for a screen
     * started with the extra PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS. Only settings that are on
     * are listed.
     */
    public static HashMap<Integer, String> getProductDisplayCustomFieldParameters(Context context) {
        HashMap<Integer, String> parameters = new HashMap<>();
        for (int settingId = 1701; settingId <= 1703; settingId++) {
            ResponseDocumentSetting setting = Session.getDocumentSetting(settingId, context);
            if (setting.getIntValue() == 1 && setting.getStringValue() != null)
                parameters.put(settingId, setting.getStringValue());
        }
        return parameters;
    }

    //endregion

    //region SSCC

    /**
     * The SSCCs of the document as "code1, code2" (picking list line).
     */
    public static String buildSsccCsv(DocumentPositionViewLine position) {
        Set<String> codes = new LinkedHashSet<>();
        if (position != null && position.getPicks() != null) {
            for (DocumentPositionViewLine.ProductPick pick : position.getPicks()) {
                if (pick != null && !isNullOrBlank(pick.getSscc_Code()))
                    codes.add(pick.getSscc_Code());
            }
        }
        return TextUtils.join(", ", codes);
    }

    /**
     * The SSCCs that can still be broken down: active ones, each code once.
     */
    public static List<RequestSsccData> getActiveSsccList(List<RequestSsccData> ssccList) {
        Map<String, RequestSsccData> active = new LinkedHashMap<>();
        if (ssccList != null) {
            for (RequestSsccData sscc : ssccList) {
                if (sscc != null && sscc.Code != null && sscc.Id_status < IFC.SsccStatus.SSCC_INACTIVE && !active.containsKey(sscc.Code))
                    active.put(sscc.Code, sscc);
            }
        }
        return new ArrayList<>(active.values());
    }

    /**
     * The amounts packed on SSCCs per position detail (one entry per detail and status, Amount
     * summed).
     */
    public static List<RequestSsccData> getAmountForDocumentPositionDetailFromSsccList(List<RequestSsccData> ssccList) {
        Map<String, RequestSsccData> sums = new LinkedHashMap<>();
        if (ssccList != null) {
            for (RequestSsccData sscc : ssccList) {
                if (sscc == null)
                    continue;
                String key = sscc.Id_document_position_detail + "/" + sscc.Id_status;
                RequestSsccData sum = sums.get(key);
                if (sum == null) {
                    sum = new RequestSsccData();
                    sum.Id_document_position_detail = sscc.Id_document_position_detail;
                    sum.Id_document_position = sscc.Id_document_position;
                    sum.Id_status = sscc.Id_status;
                    sum.Id_product = sscc.Id_product;
                    sum.Id_location = sscc.Id_location;
                    sum.Product_type_id = sscc.Product_type_id;
                    sum.Product_serial_id = sscc.Product_serial_id;
                    sum.Serial_or_lot = sscc.Serial_or_lot;
                    sum.Detail_amount = sscc.Detail_amount;
                    sum.Editable = sscc.Editable;
                    sum.Breakdown = sscc.Breakdown;
                    sum.Amount = BigDecimal.ZERO;
                    sums.put(key, sum);
                }
                if (sscc.Amount != null)
                    sum.Amount = sum.Amount.add(sscc.Amount);
            }
        }
        return new ArrayList<>(sums.values());
    }

    /**
     * True when every booked amount of the positions lies on an active SSCC (detail screens).
     */
    public static boolean checkIfAllAmountOnSSCCForDetail(ResponseDocumentHead head, ResponseDocumentPositionList positionList, Context context) {
        return allAmountOnSscc(head, positionList);
    }

    /**
     * True when every booked amount of the positions lies on an active SSCC (positions screens).
     */
    public static boolean checkIfAllAmountOnSSCCForPosition(ResponseDocumentHead head, ResponseDocumentPositionList positionList, Context context) {
        return allAmountOnSscc(head, positionList);
    }

    private static boolean allAmountOnSscc(ResponseDocumentHead head, ResponseDocumentPositionList positionList) {
        if (positionList == null || positionList.documentPositionList == null)
            return true;
        for (ResponseDocumentPosition position : positionList.documentPositionList) {
            if (position == null || position.id == null || position.sum_amount == null || position.sum_amount.signum() == 0)
                continue;
            BigDecimal onSscc = BigDecimal.ZERO;
            if (head != null && head.sscc_list != null) {
                for (RequestSsccData sscc : head.sscc_list) {
                    if (sscc != null && sscc.Id_document_position == position.id && sscc.Id_status < IFC.SsccStatus.SSCC_INACTIVE && sscc.Amount != null)
                        onSscc = onSscc.add(sscc.Amount);
                }
            }
            if (onSscc.compareTo(position.sum_amount) != 0)
                return false;
        }
        return true;
    }

    /**
     * True when the scanned SSCC is not on the document yet (or there is no SSCC).
     */
    public static boolean checkIfScannedSsccHasAlreadyBeenCreated(List<RequestSsccData> ssccList, String sscc, Context context) {
        if (sscc == null || sscc.isEmpty() || ssccList == null)
            return true;
        for (RequestSsccData data : ssccList) {
            if (data != null && sscc.equals(data.Code) && data.Id_status < IFC.SsccStatus.SSCC_INACTIVE)
                return false;
        }
        return true;
    }

    /**
     * True when the scanned SSCC may be created, or filled on the current location with the
     * current product. An SSCC of the document that is inactive, broken down, closed, on another
     * location or (without mixed pallets, setting 1084) holding another product is refused with a
     * message.
     */
    public static boolean createOrUpdateSsccCheckDetail(ResponseDocumentHead head, DocumentPosition position, ResponseLocation location, GS1 gs1, Context context) {
        Integer productId = position != null ? position.getProductId() : null;
        return ssccMayBeFilled(head, location != null ? location.id : -1, productId, gs1, context);
    }

    /**
     * As createOrUpdateSsccCheckDetail for a quick scan on the positions screen; locationId -1
     * means any location.
     */
    public static boolean createOrUpdateSsccCheckPosition(ResponseDocumentHead head, ResponseDocumentPositionList positionList, Integer locationId, GS1 gs1, Context context) {
        return ssccMayBeFilled(head, locationId != null ? locationId : -1, null, gs1, context);
    }

    private static boolean ssccMayBeFilled(ResponseDocumentHead head, int locationId, Integer productId, GS1 gs1, Context context) {
        if (gs1 == null || isNullOrEmpty(gs1.getSscc()))
            return false;
        String code = gs1.getSscc();
        if (head == null || head.sscc_list == null)
            return true;
        boolean mixedPalettesAllowed = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_MIXED_PALETTES, context).getIntValue() == 1;
        for (RequestSsccData sscc : head.sscc_list) {
            if (sscc == null || !code.equals(sscc.Code))
                continue;
            if (sscc.Id_status >= IFC.SsccStatus.SSCC_INACTIVE || Boolean.TRUE.equals(sscc.Breakdown) || Boolean.FALSE.equals(sscc.Editable)) {
                getSsccWarning(sscc.Id_status, sscc.Editable, sscc.Breakdown, code, context);
                return false;
            }
            if (locationId > 0 && sscc.Id_location > 0 && sscc.Id_location != locationId) {
                showAlert(context, String.format(context.getString(R.string.common_sscc_other_location_message), code), null);
                return false;
            }
            if (!mixedPalettesAllowed && productId != null && sscc.Id_product > 0 && sscc.Id_product != productId) {
                showAlert(context, String.format(context.getString(R.string.common_sscc_mixed_palette_message), code), null);
                return false;
            }
        }
        return true;
    }

    /**
     * Tells the user why an SSCC cannot be changed: inactive, broken down or closed for changes.
     */
    public static void getSsccWarning(int status, Boolean editable, Boolean breakdown, String sscc, Context context) {
        String message;
        if (status >= IFC.SsccStatus.SSCC_INACTIVE)
            message = context.getString(R.string.common_sscc_inactive_message, sscc);
        else if (Boolean.TRUE.equals(breakdown))
            message = context.getString(R.string.common_sscc_broken_down_message, sscc);
        else
            message = context.getString(R.string.common_sscc_not_editable_message, sscc);
        showAlert(context, message, null);
    }

    /**
     * Message for an SSCC error code of the server (IFC.SSCC_ERROR); code 4 names the SSCC the
     * code already belongs to.
     */
    public static String getSsccErrorMessage(Integer errorCode, String parentCode, Context context) {
        if (errorCode == null)
            return context.getString(R.string.common_sscc_error_unknown);
        switch (errorCode) {
            case IFC.SSCC_ERROR.MISSING_COMPANY_SSCC_CODE:
                return context.getString(R.string.common_sscc_error_missing_company_code);
            case IFC.SSCC_ERROR.SSCC_CODE_CANT_BE_REUSED:
                return context.getString(R.string.common_sscc_error_cannot_be_reused);
            case IFC.SSCC_ERROR.SCANNED_CODE_IS_NOT_SSCC:
                return context.getString(R.string.common_sscc_error_not_sscc);
            case IFC.SSCC_ERROR.CODE_BELONGS_TO_ANOTHER_SSCC_PARENT:
                return context.getString(R.string.common_sscc_error_other_parent, parentCode != null ? parentCode : "");
            default:
                return context.getString(R.string.common_sscc_error_unknown);
        }
    }

    //endregion

    /**
     * Counter line of a positions screen drawn with Compose.
     */
    public static void refreshPositionSumAmountViewCompose(BigDecimal sumAmount, BigDecimal expectedAmount, RecyclerView.Adapter<?> documentAdapter, RecyclerView.Adapter<?> inventoryAdapter, RecyclerView.Adapter<?> pickingAdapter, Context context) {
        int count = itemCount(documentAdapter) + itemCount(inventoryAdapter) + itemCount(pickingAdapter);
        DocumentPositionComposableKt.updateDocumentCountersState(positionCounterText(count, sumAmount, expectedAmount, context));
    }

    /**
     * The expanded views' allocations: listed in the given list, the empty note shown when there
     * are none; a tap hands the allocation to the listener.
     */
    public static void showAllocations(Activity activity, Call<List<ResponseProductReceiveAllocation>> call, RecyclerView list,
                                       TextView emptyNote, ReceiveAllocationAdapter.OnItemClickListener listener) {
        call.enqueue(new Callback<List<ResponseProductReceiveAllocation>>() {
            @Override
            public void onResponse(Call<List<ResponseProductReceiveAllocation>> call, Response<List<ResponseProductReceiveAllocation>> response) {
                if (!requestIsErrorJson(activity, response) && response.body() != null) {
                    ReceiveAllocationAdapter adapter = new ReceiveAllocationAdapter(response.body());
                    adapter.setListeners(listener);
                    list.setAdapter(adapter);
                    emptyNote.setVisibility(response.body().isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<ResponseProductReceiveAllocation>> call, Throwable t) {
                requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Only the product's default location (in the warehouse of the given location) is taken from
     * it, shown as "barcode - name", or the name alone when both are the same.
     */
    public static void showProductDefaultLocation(Activity activity, TextView view, Integer productId, Integer locationId, int documentHeadId) {
        if (productId == null) {
            return;
        }
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity)
                .getProducts(productId, locationId, null, documentHeadId, null).enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                if (!requestIsErrorJson(activity, response) && response.body() != null
                        && response.body().productList != null && !response.body().productList.isEmpty()) {
                    ResponseProduct product = response.body().productList.get(0);
                    if (product.default_location_barcode == null) {
                        view.setText("");
                    } else if (product.default_location_barcode.equals(product.default_location_name)) {
                        view.setText(product.default_location_name);
                    } else {
                        view.setText(String.format("%s - %s", product.default_location_barcode, product.default_location_name));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t) {
                requestShowFailure(activity, t);
            }
        });
    }
}
