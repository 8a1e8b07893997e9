package si.garleno.moboswms.SupportClasses;

import java.util.Arrays;
import java.util.LinkedList;

import si.garleno.moboswms.domain.ScanSettings;

/**
 * Parses a scanned settings string in which each $NNN$ code is followed by its value.
 */
public class SettingsParser {


    /**
     *  Field types numeric/alphanumeric/boolean
     */
    private enum FieldType
    {
        numeric(1),
        alphanumeric(2),
        bool(3);
        private int numVal;

        FieldType(int numVal) {
            this.numVal = numVal;
        }

        public String getValue() {
            return String.valueOf(numVal);
        }
    }

    /**
     * Lookbehind and lookahead split on both sides of each match, so the codes survive as their
     * own chunks. For example, "$002$host$003$ws" splits into "$002$", "host", "$003$", "ws".
     */
    static final String WITH_DELIMITER = "((?<=%1$s)|(?=%1$s))";

    private ScanSettings retScanSettings;

    /**
     * List of all supported AI-s
     *
     */
    private LinkedList<String[]> knownAIs;

    public SettingsParser() {
        // parse reads only column 0. The other columns reach callers through getKnownAIs.
        String[][] vals = new String[][]{
                //Code, variable, multiple usage 0 false 1 true, max length, default type 1 = numeric, 2 = alphanumeric, 3 = boolean, true/false for overwriting
                {"$002$", "server_path", "1", "120", FieldType.alphanumeric.getValue(), "false"},
                {"$003$", "ws_path", "1", "120", FieldType.alphanumeric.getValue(), "false"},

                {"$007$", "ws_user", "1", "20", FieldType.alphanumeric.getValue(), "false"},
                {"$008$", "ws_password", "1", "20", FieldType.numeric.getValue(), "false"}
        };
        knownAIs = new LinkedList<>(Arrays.asList(vals));
    }


    /**
     * Helper function that stores AI value in ScanSettings class
     *
     * @param key settings key
     * @param value Gotten value
     *
     */
    private void putValueToScanSettingsClass(String key, String value)
    {
        // Each field is written only while it is still null, so the first occurrence of a code
        // wins. Unknown keys are ignored.
        switch (key) {

            case "$002$":

                //server address
                if (retScanSettings.getServer_path() == null) {
                    if(value != null){
                        if(!value.isEmpty() && !value.toLowerCase().startsWith("http://") && !value.toLowerCase().startsWith("https://")) {
                            value = "http://" + value;
                        }
                        if(!value.isEmpty() && !value.endsWith("/")) {
                            value = value + "/";
                        }
                    }
                    retScanSettings.setServer_path(value);
                }

                break;

            case "$003$":

                //web service path
                if (retScanSettings.getWs_path() == null) {
                    if(value != null){
                        // Only one leading slash is removed. For example, "/api" becomes "api/".
                        if(!value.isEmpty() && value.startsWith("/")) {
                            value = value.substring(1, value.length());
                        }
                        if(!value.isEmpty() && !value.endsWith("/")) {
                            value = value + "/";
                        }
                    }
                    retScanSettings.setWs_path(value);
                }

                break;

            case "$007$":

                //web service username
                if (retScanSettings.getWs_user() == null) {
                    retScanSettings.setWs_user(value);
                }

                break;

            case "$008$":

                //web service password
                if (retScanSettings.getWs_password() == null) {
                    retScanSettings.setWs_password(value);
                }

                break;
        }
    }
    /**
     * Getter for list of known AIs
     * @return Gets array of known AI-s
     */
    public LinkedList<String[]> getKnownAIs(){
        return knownAIs;
    }

    /**
     * Full settings setup parsing process. Returns ScanSettings object that holds the parsed values
     * and the number of valid settings
     *
     * @param code scanned settings programming string
     *
     * @return ScanSettings class object
     */
    public ScanSettings parse(String code) {

        //First pass is split by delimiter
        final String splitDelimiter = "[\\$]\\d\\d\\d[\\$]";
        String retString;

        // code must not be null.
        String[] barcodeChunks = code.split(String.format(WITH_DELIMITER, splitDelimiter));

        // A new result object per call, so a previously returned object is not changed.
        retScanSettings = new ScanSettings();

        //the main loop of filling the settings class
        for(int i=0;i<barcodeChunks.length;i++)
        {
            for(int j=0; j<knownAIs.size();j++)
            {
                if(knownAIs.get(j)[0].equals(barcodeChunks[i])){
                    // The value is whatever chunk follows. A code at the end yields null. Two
                    // adjacent codes make the second code the first one's value, and the second
                    // code is then processed too.
                    retString = i + 1 < barcodeChunks.length ? barcodeChunks[i+1] : null;
                    putValueToScanSettingsClass(barcodeChunks[i],retString);
                    // Counts every recognized code, including repeats that did not overwrite and
                    // codes with null values.
                    retScanSettings.setValidSettingsNumber(retScanSettings.getValidSettingsNumber()+1);
                    break;
                }
            }
        }
        return retScanSettings;
    }
}
