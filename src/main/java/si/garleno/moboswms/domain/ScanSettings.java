/*
 * Mutable holder for connection settings: a server path, a web service path, a user name and
 * password, plus an integer validSettingsNumber. Fields start as null or zero and change only
 * through the setters, which do no validation.
 */
package si.garleno.moboswms.domain;

public class ScanSettings {

    private String server_path;
    private String ws_path;
    private String ws_user;
    private String ws_password;
    private int validSettingsNumber;

    public String getServer_path() {
        return server_path;
    }

    public void setServer_path(String server_path) {
        this.server_path = server_path;
    }
    public String getWs_path() {
        return ws_path;
    }

    public void setWs_path(String ws_path) {
        this.ws_path = ws_path;
    }

    public String getWs_user() {
        return ws_user;
    }

    public void setWs_user(String ws_user) {
        this.ws_user = ws_user;
    }

    public String getWs_password() {
        return ws_password;
    }

    public void setWs_password(String ws_password) {
        this.ws_password = ws_password;
    }

    public int getValidSettingsNumber() {
        return validSettingsNumber;
    }

    public void setValidSettingsNumber(int validSettingsNumber) {
        this.validSettingsNumber = validSettingsNumber;
    }
}
