/*
 * Holds one final-screen setting entry as private fields, with camelCase getters for reading and
 * snake_case setters for filling each field. Some numeric fields are stored as Integer but read
 * back through int getters, so a null in one of those fields never reaches the caller as null. The
 * class has no other logic.
 */
package si.garleno.moboswms.domain.response;

public class FinalScreenSetting {
    private Integer id_final_screen_setting;
    private Integer id_document_erp_setting_final_screen_setting_link;
    private String title;
    private Integer display_order;
    private Integer id_document_erp_setting;
    private String group_name;
    private Integer id_signature_type;
    private String insert_date;
    private boolean is_mandatory;
    private boolean allow_mandatory;
    private boolean allow_edit;
    private boolean is_selected;

    public boolean getIsSelected() { return is_selected; }
    /**
     * Declared to return int, so Java unboxes the Integer field: a value of 5 comes back as 5, but
     * an unset field throws NullPointerException here. The same holds for the other int getters.
     */
    public int getIdFinalScreenSetting() { return id_final_screen_setting; }
    public int getIdDocumentErpSettingFinalScreenSettingLink() { return id_document_erp_setting_final_screen_setting_link; }
    public String getTitle() { return title; }
    public boolean getAllowMandatory() { return allow_mandatory; }
    public int getIdDocumentErpSetting() { return id_document_erp_setting; }
    public boolean getIsMandatory() { return is_mandatory; }
    public boolean getAllowEdit() { return allow_edit; }
    public int getDisplayOrder() { return display_order; }
    public String getInsertDate() { return insert_date; }
    public String getGroupName() { return group_name; }
    /**
     * Unlike the int getters, this returns the Integer wrapper, so an unset signature type comes
     * back as null rather than throwing.
     */
    public Integer getIdSignatureType() { return id_signature_type; }



    /**
     * Setter names follow the snake_case field names rather than the getter names, so code that
     * fills this object calls differently named methods than code that reads it.
     */
    public void setAllow_edit(boolean allow_edit) {
        this.allow_edit = allow_edit;
    }

    public void setAllow_mandatory(boolean allow_mandatory) {
        this.allow_mandatory = allow_mandatory;
    }

    /**
     * Accepts null, but getDisplayOrder would then throw when it unboxes the value.
     */
    public void setDisplay_order(Integer display_order) {
        this.display_order = display_order;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setId_document_erp_setting(Integer id_document_erp_setting) {
        this.id_document_erp_setting = id_document_erp_setting;
    }

    public void setId_document_erp_setting_final_screen_setting_link(Integer id_document_erp_setting_final_screen_setting_link) {
        this.id_document_erp_setting_final_screen_setting_link = id_document_erp_setting_final_screen_setting_link;
    }

    public void setId_final_screen_setting(Integer id_final_screen_setting) {
        this.id_final_screen_setting = id_final_screen_setting;
    }

    public void setId_signature_type(Integer id_signature_type) {
        this.id_signature_type = id_signature_type;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

    public void setIs_mandatory(boolean is_mandatory) {
        this.is_mandatory = is_mandatory;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
