/*
 * Keeps app-wide session data in the default SharedPreferences of a given Context: device id, app
 * version, download file name, worker, PIN, menu, document settings, barcode and GS1 parser
 * settings, countries and general settings. Objects are turned into JSON with Gson on write and
 * parsed again on every read, so each object getter returns a fresh instance rather than a cached
 * one. Every method is static and takes the preferences from its own Context argument, overwriting
 * the shared prefs field each time. Writes use apply(), which updates the in-memory preferences at
 * once and saves to disk in the background.
 */
package si.garleno.moboswms.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.domain.response.FinalScreenSetting;
import si.garleno.moboswms.domain.response.ResponseBarcodeParserSetting;
import si.garleno.moboswms.domain.response.ResponseBarcodeParserSettingList;
import si.garleno.moboswms.domain.response.ResponseCountries;
import si.garleno.moboswms.domain.response.ResponseCountriesList;
import si.garleno.moboswms.domain.response.ResponseDocumentSetting;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.ResponseGS1ParserAiSetting;
import si.garleno.moboswms.domain.response.ResponseGeneralSetting;
import si.garleno.moboswms.domain.response.ResponseGeneralSettingHidden;
import si.garleno.moboswms.domain.response.ResponseGs1ParserAiSettingsList;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.domain.response.WorkerMenu;

public class Session {

    public static final String version_key = "version";
    public static final String close_method = "close_method";
    public static final String fileDownloadName_key = "fileDownloadName";
    /**
     * Held in memory only; it is never written to the preferences and has no value until something
     * posts one.
     */
    public static    MutableLiveData<Date> lastSuccessfulSyncTime = new MutableLiveData<>();

    /**
     * Uses postValue, so it may be called off the main thread, and observers receive the value
     * later on the main thread. A null value is ignored and the previous time stays.
     */
    public static void setLastSuccessfulSyncTime(Date value , Context context){
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(value != null) {
            lastSuccessfulSyncTime.postValue(value);
        }
    }


    /**
     * Reassigned by each method from its Context argument; it keeps only the latest instance and
     * carries no data of its own between calls.
     */
    private static SharedPreferences prefs;


    public static final String deviceId_key = "deviceId";
    public static final String worker_key = "worker";
    public static final String workerMenu_key = "menu";
    public static final String documentSettings_key = "documentSettings";
    public static final String countries_key = "countries";
    public static final String pin_key = "pin";
    public static final String barcodeParserSettings_key = "barcodeParserSettings";
    public static final String gs1ParserSettings_key = "gs1ParserSettings";
    public static final String generalSetting_key = "generalSetting";
    public static final String generalSettingHidden_key = "generalSettingHidden";


    /**
     * Returns an empty string both for a null context and when no id has been stored.
     */
    public static String getDeviceId(Context context) {
        if(context==null){
            return "";
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(deviceId_key, "");
    }


    public static void setDeviceId(String deviceId , Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A null deviceId leaves any stored id unchanged rather than clearing it.
        if (deviceId != null) {
            prefs.edit().putString(deviceId_key, deviceId).apply();
        }
    }

    public static String getVersion(Context context) { //AppVersion
        if(context==null){
            return "";
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(version_key, "");
    }

    /**
     * Putting a null string removes the key, after which getVersion returns an empty string.
     */
    public static void setVersion(String value, Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(version_key, value).apply();
    }

    public static String getFileDownloadName(Context context) {
        if(context==null){
            return "";
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(fileDownloadName_key, "");
    }

    public static void setFileDownloadName(String value, Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(fileDownloadName_key, value).apply();
    }

   /**
    * With nothing stored the JSON is an empty string, which Gson parses to null, so callers must
    * handle a null worker. There is no null-context guard here, unlike getDeviceId.
    */
   public static ResponseWorker getWorker(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(worker_key, "");
        return gson.fromJson(json, ResponseWorker.class);
    }

    public static void setWorker(ResponseWorker worker, Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = gson.toJson(worker);
        prefs.edit().putString(worker_key, json).apply();
    }

    /**
     * Parses the stored worker again and returns its first permission whose id_permission_type
     * equals id_permission; for example, asking for 7 with permissions of types 3 and 7 returns
     * the second entry. Returns null when no worker is stored, it has no permission list, or
     * nothing matches.
     */
    public static ResponseWorkerGroupPermission getWorkerGroupPermission(int id_permission, Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(worker_key, "");
        ResponseWorker worker = gson.fromJson(json, ResponseWorker.class);

        if(worker != null) {
            if(worker.getPermissions() != null) {
                List<ResponseWorkerGroupPermission> permissions = worker.getPermissions();

                for (ResponseWorkerGroupPermission permission : permissions) {
                    if (id_permission == permission.id_permission_type) {
                        return permission;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The PIN is stored as a JSON string literal, so a PIN of 1234 is saved with surrounding
     * quotes and parsed back without them. Returns an empty string for a null context, but null
     * when no PIN was ever saved, because Gson parses the empty default to null.
     */
    public static String getPin(Context context) {
        if(context==null){
            return "";
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(pin_key, "");
        return gson.fromJson(json, String.class);
    }

    public static void setPin(String pin, Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // A null pin becomes the JSON text null, which reads back as null.
        String json = gson.toJson(pin);
        prefs.edit().putString(pin_key, json).apply();
    }



    /**
     * Returns null when no menu has been saved.
     */
    public static WorkerMenu getMenu(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(workerMenu_key, "");
        return gson.fromJson(json, WorkerMenu.class);
    }

    public static void setMenu(WorkerMenu menu, Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = gson.toJson(menu);
        prefs.edit().putString(workerMenu_key, json).apply();
    }

    /**
     * Never returns null: when nothing is stored, the list is missing or no entry has
     * idSettingType, a new default ResponseDocumentSetting comes back. If several entries share
     * the type, the first one wins.
     */
    public static ResponseDocumentSetting getDocumentSetting(int idSettingType, Context context) {
        ResponseDocumentSetting ds = new ResponseDocumentSetting();

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(documentSettings_key, "");
        ResponseDocumentSettingList settings = gson.fromJson(json, ResponseDocumentSettingList.class);

        if (settings != null) {
            if (settings.settingList != null) {
                List<ResponseDocumentSetting> settingList = settings.settingList;
                for (ResponseDocumentSetting setting : settingList) {
                    if (idSettingType == setting.getIdSettingType()) {
                        ds = setting;
                        break;
                    }
                }
            }
        }

        return ds;
    }

    /**
     * Reads the same JSON blob as the document settings and searches its hidden general settings
     * by exact, case-sensitive name. name must not be null, since equals is called on it. Returns
     * a new default object when nothing matches.
     */
    public static ResponseGeneralSettingHidden getGeneralSettingHidden(String name, Context context) {
        ResponseGeneralSettingHidden gs = new ResponseGeneralSettingHidden();

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(documentSettings_key, "");
        ResponseDocumentSettingList settings = gson.fromJson(json, ResponseDocumentSettingList.class);

        if (settings != null) {
            if (settings.generalSettingHiddenList != null) {
                List<ResponseGeneralSettingHidden> settingList = settings.generalSettingHiddenList;
                for (ResponseGeneralSettingHidden setting : settingList) {
                    if (name.equals(setting.getName())) {
                        gs = setting;
                        break;
                    }
                }
            }
        }

        return gs;
    }

    /**
     * Returns an empty list only when no document settings are stored at all; otherwise it returns
     * finalScreenSettingList as parsed, which is null if the stored JSON lacks it.
     */
    public static List<FinalScreenSetting> getFinalScreenDocumentSettings(Context context) {
        List<FinalScreenSetting> finalScreenSettings = new ArrayList<FinalScreenSetting>();

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(documentSettings_key, "");
        ResponseDocumentSettingList settings = gson.fromJson(json, ResponseDocumentSettingList.class);

        if (settings != null) {
            finalScreenSettings = settings.finalScreenSettingList;
        }

        return finalScreenSettings;
    }


    /**
     * Replaces the whole stored settings blob, then calls five GS1Parser setters with the context.
     * They run after the put, and apply() updates the in-memory preferences before returning, so
     * any read of documentSettings_key they make already sees the new JSON.
     */
    public static void setDocumentSettings(ResponseDocumentSettingList documentSettings, Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = gson.toJson(documentSettings);
        prefs.edit().putString(documentSettings_key, json).apply();
        new GS1Parser().setUseWeightAsAmountFromSettings(context);
        new GS1Parser().setUseProdDateAsBestBeforeDate(context);
        new GS1Parser().setUseLotAsOrderNumber(context);
        new GS1Parser().setParserAddAiToLot(context);
        new GS1Parser().setParserAddAiToSerial(context);
    }

    /**
     * The setter wraps the list in a holder object before saving, so this unwraps the same holder.
     * Returns null when nothing is stored.
     */
    public static List<ResponseBarcodeParserSetting> getBarcodeParserSettings(Context context) {

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(barcodeParserSettings_key, "");
        ResponseBarcodeParserSettingList settings = gson.fromJson(json, ResponseBarcodeParserSettingList.class);
        if (settings != null) {
            return settings.responseBarcodeParserList;
        }
        return null;
    }

    public static void setBarcodeParserSettings(List<ResponseBarcodeParserSetting> barcodeParserSettings, Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        ResponseBarcodeParserSettingList barcodeParserSettingList = new ResponseBarcodeParserSettingList();
        barcodeParserSettingList.responseBarcodeParserList = barcodeParserSettings;
        String json = gson.toJson(barcodeParserSettingList);
        prefs.edit().putString(barcodeParserSettings_key, json).apply();
    }

    /**
     * Same holder pattern as the barcode parser settings; returns null when no countries were
     * saved.
     */
    public static List<ResponseCountries> getCountries(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(countries_key, "");
        ResponseCountriesList responseCountriesList = gson.fromJson(json, ResponseCountriesList.class);
        if (responseCountriesList != null) {
            return responseCountriesList.responseCountriesList;
        }
        return null;
    }

    public static void setCountries(List<ResponseCountries> countries, Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        ResponseCountriesList responseCountriesList = new ResponseCountriesList();
        responseCountriesList.responseCountriesList = countries;
        String json = gson.toJson(responseCountriesList);
        prefs.edit().putString(countries_key, json).apply();
    }


    /**
     * Unwraps the holder written by setGS1ParserSettings; returns null when nothing is stored.
     */
    public static ArrayList<ResponseGS1ParserAiSetting> getGS1ParserSettings(Context context) {

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(gs1ParserSettings_key, "");
        ResponseGs1ParserAiSettingsList responseGs1ParserAiSetting = gson.fromJson(json, ResponseGs1ParserAiSettingsList.class);
        if (responseGs1ParserAiSetting != null) {
            return responseGs1ParserAiSetting.responseGS1ParserAiSettingsList;
        }
        return null;
    }

    public static void setGS1ParserSettings(ArrayList<ResponseGS1ParserAiSetting> gs1ParserAiSettings, Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        ResponseGs1ParserAiSettingsList gs1ParserSettings = new ResponseGs1ParserAiSettingsList();
        gs1ParserSettings.responseGS1ParserAiSettingsList = gs1ParserAiSettings;
        String json = gson.toJson(gs1ParserSettings);
        prefs.edit().putString(gs1ParserSettings_key, json).apply();
    }

    /**
     * putBoolean takes a primitive, so a null value is unboxed and throws a NullPointerException.
     */
    public static void setLegacyCloseMethod(Boolean value, Context context) { //if true, when closing documents current "old" logic is used..
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(close_method, value).apply();
    }

    /**
     * Defaults to false when the flag has never been saved.
     */
    public static Boolean isLegacyCloseMethod(Context context) { //if true, when closing documents current "old" logic is used..
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(close_method, false);
    }

    public static void setGeneralSetting(ResponseGeneralSetting generalSetting, Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = gson.toJson(generalSetting);
        prefs.edit().putString(generalSetting_key, json).apply();
    }

    /**
     * Returns null when no general setting was stored, since Gson parses the empty default to
     * null; both branches return the parsed value.
     */
    public static ResponseGeneralSetting getGeneralSettingKey(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(generalSetting_key, "");
        ResponseGeneralSetting responseGeneralSetting = gson.fromJson(json, ResponseGeneralSetting.class);
        if (responseGeneralSetting != null) {
            return responseGeneralSetting;
        }
        return null;
    }

}
