/*
 * Holds one product-screen setting entry, with a getter and a setter for every field. Every
 * numeric getter returns the Integer wrapper, so unset ids and orders come back as null.
 * allow_mandatory and allow_edit are also public, so they can be read or written directly without
 * their accessors.
 */
package si.garleno.moboswms.domain.response;

public class ProductScreenSetting {
    private Integer id_product_screen_setting;
    private String title;
    /**
     * Public as well as reachable through its accessors, so a direct write here is what
     * isAllow_mandatory later returns.
     */
    public boolean allow_mandatory;
    private boolean is_mandatory;
    public boolean allow_edit;
    private Integer display_order;
    private String insert_date;
    private String group_name;
    private Integer id_signature_type;
    private boolean is_selected;

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    /**
     * Returns the wrapper unchanged, so callers must handle null when the id was never set.
     */
    public Integer getId_product_screen_setting() {
        return id_product_screen_setting;
    }

    public void setId_product_screen_setting(Integer id_product_screen_setting) {
        this.id_product_screen_setting = id_product_screen_setting;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAllow_mandatory() {
        return allow_mandatory;
    }

    public void setAllow_mandatory(boolean allow_mandatory) {
        this.allow_mandatory = allow_mandatory;
    }

    /**
     * Reads is_mandatory; unlike isIs_selected, the name drops the "Is_" part of the field.
     */
    public boolean isMandatory() {
        return is_mandatory;
    }

    public void setIs_mandatory(boolean is_mandatory) {
        this.is_mandatory = is_mandatory;
    }

    public boolean isAllow_edit() {
        return allow_edit;
    }

    public void setAllow_edit(boolean allow_edit) {
        this.allow_edit = allow_edit;
    }

    public Integer getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(Integer display_order) {
        this.display_order = display_order;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * Returns the wrapper, so a missing signature type stays null rather than turning into 0.
     */
    public Integer getId_signature_type () {
        return id_signature_type;
    }

    public void setId_signature_type (Integer id_signature_type) {
        this.id_signature_type = id_signature_type;
    }
}
