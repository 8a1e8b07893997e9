/*
 * Read-only holder for one document setting: it has only getters and no setters or constructor
 * arguments, so the private fields are filled from outside the class.
 */
package si.garleno.moboswms.domain.response;

public class ResponseDocumentErpSetting {
    private Integer id;
    private String erpDocumentType;
    private Integer idDocumentType;
    private String title;
    private String wmsMask;
    private Integer lastUsedWmsNum;
    private Integer status;

    public Integer getId() { return id; }

    /**
     * Returns the erpDocumentType field, although the getter name leaves out the erp prefix.
     */
    public String getDocumentType() { return erpDocumentType; }

    public Integer getIdDocumentType() { return idDocumentType; }

    public String getTitle() { return title; }

    public String getWmsMask() { return wmsMask; }

    public Integer getLastUsedWmsNum() { return lastUsedWmsNum; }

    public Integer getStatus() { return status; }
}
