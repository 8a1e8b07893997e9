/*
 * Carries the general settings as a bean of private fields with getters and setters, filled by a
 * caller or a deserializer and then read by the rest of the app. Boolean and Integer fields are
 * boxed so an absent value can be held as null. Each getter for them turns null into false or 0
 * before unboxing, so no getter throws on a missing value. String getters do no mapping and return
 * null when unset. Setters store exactly what they receive, including null, which sends the
 * matching getter back to its default.
 */
package si.garleno.moboswms.domain.response;

//Za vse opcije pri nastavitvah, ki niso povezane z doc tipom, npr. company info, webservice info, smtp info, licenca...
public class ResponseGeneralSetting {
    /**
     * Boxed so a missing value stays null inside this object; isAuthenticateUser still reports it
     * as plain false.
     */
    private Boolean authenticateUser;

    private String erpSqlConnection;

    private String erpSqlUser;

    private String erpSqlPassword;

    private String erpCompareTableName;

    private Integer closedDocumentsStilLvisibleMinutes;

    private Boolean showOnlyWokerAssignedDocuments;

    private Boolean logEnable;

    private Boolean addInfoToRoute;

    private Boolean sendEmpty;

    private Integer logEventLevel;

    private Integer erp;

    private Integer defaultDateStart;

    private Integer vascoIssueOrderDocument;

    private Boolean allowExportRejectedDocumentWithErpNumber;

    private Boolean dontBlockOrderInErp;

    private String companyName;

    private Integer licenceCount;

    private String saopSavePdfReportPpath;

    private String saopPdfReportApiClientId;

    private String pdfToPrinterProgramPath;

    private Boolean pricerApiEnabled;

    private Boolean jungheinrichEnabled;

    private String  webserviceUsername;

    private String  webservicePassword;

    private String  webserviceAddress;

    private String  webservicePath;

    /**
     * Stored exactly as set. Nothing in this class hashes webservicePassword into this field or
     * checks that the two agree.
     */
    private String  webservicePasswordMd5;

    private String emailSenderAddress;

    private String emailReceiverAddress;

    private String emailSmtpUsername;

    private String emailSmtpPassword;

    private Integer emailSmtpPort;

    private String emailSmtpServer;

    private Boolean issuePickingUseHardReservations;

    private Boolean useScaleForAmount;

    private Integer deleteCourierLabelsOlderThanNoDays;

    private Boolean showCustomerPayer;

    private Boolean sendErpConnectionErrors;

    /**
     * Kept as raw text. This class never parses it, so any format check is left to whoever reads
     * it.
     */
    private String visualizationStockUpdateTimespanString;

    private Integer ssccReuseTimePeriod;

    private Boolean leaveSsccEditable;

    private Boolean vascoUseProstoI2Field;

    private Boolean mandatoryScanOfCourierPackageNumberForPod;

    /**
     * Returned unchanged by its getter, and null when unset.
     */
    private String parserAddAiToLot;

    private String parserAddAiToSerial;

    //getters
    public String getErpSqlConnection() {
        // String getters return the stored reference as is, null when unset. Only boxed fields get
        // a default.
        return this.erpSqlConnection;
    }

    public String getErpSqlUser() {
        return this.erpSqlUser;
    }

    public String getErpSqlPassword() {
        return this.erpSqlPassword;
    }

    public String getErpCompareTableName() {
        return this.erpCompareTableName;
    }

    public int getClosedDocumentsStilLvisibleMinutes() {
        // Null is checked before the unboxing on the next line, which would otherwise throw
        // NullPointerException. So an unset value reads as 0.
        if (this.closedDocumentsStilLvisibleMinutes == null) return 0;
        return this.closedDocumentsStilLvisibleMinutes;
    }

    public boolean isShowOnlyWokerAssignedDocuments() {
        // Unset reads as false, so callers see true only when the value was explicitly sent as
        // true.
        if (this.showOnlyWokerAssignedDocuments == null) return false;
        return this.showOnlyWokerAssignedDocuments;
    }

    public boolean isLogEnable() {
        // Off unless the stored value is exactly true.
        if (this.logEnable == null) return false;
        return this.logEnable;
    }

    public boolean isAuthenticateUser() {
        // Unset reads as false. Callers get true only for an explicit true.
        if (this.authenticateUser == null) return false;
        return this.authenticateUser;
    }

    public boolean isAddInfoToRoute() {
        // Unset reads as false.
        if (this.addInfoToRoute == null) return false;
        return this.addInfoToRoute;
    }

    public boolean isSendEmpty() {
        // Unset reads as false.
        if (this.sendEmpty == null) return false;
        return this.sendEmpty;
    }

    public boolean isDontBlockOrderInErp() {
        // Unset reads as false.
        if (this.dontBlockOrderInErp == null) return false;
        return this.dontBlockOrderInErp;
    }

    public int getLogEventLevel() {
        // An unset level reads as 0, the same as an explicit 0, so callers cannot tell the two
        // apart.
        if (this.logEventLevel == null) return 0;
        return this.logEventLevel;
    }

    public int getErp() {
        // 0 stands for an unset selector as well as a stored 0. No mapping of these numbers
        // happens in this class.
        if (this.erp == null) return 0;
        return this.erp;
    }

    public int getDefaultDateStart() {
        // Unset reads as 0.
        if (this.defaultDateStart == null) return 0;
        return this.defaultDateStart;
    }

    public int getVascoIssueOrderDocument() {
        // Unset reads as 0.
        if (this.vascoIssueOrderDocument == null) return 0;
        return this.vascoIssueOrderDocument;
    }

    public boolean isAllowExportRejectedDocumentWithErpNumber() {
        // Unset reads as false, so the permission holds only when explicitly true.
        if (this.allowExportRejectedDocumentWithErpNumber == null) return false;
        return this.allowExportRejectedDocumentWithErpNumber;
    }

    public int getLicenceCount() {
        // Unset reads as 0, which looks the same as a count of zero.
        if (this.licenceCount == null) return 0;
        return this.licenceCount;
    }

    public String getSaopSavePdfReportPpath() {
        return this.saopSavePdfReportPpath;
    }

    public String getSaopPdfReportApiClientId() {
        return this.saopPdfReportApiClientId;
    }

    public String getPdfToPrinterProgramPath() {
        return this.pdfToPrinterProgramPath;
    }

    public boolean isPricerApiEnabled() {
        // Off unless the stored value is exactly true. Null and false both read as false.
        if (this.pricerApiEnabled == null) return false;
        return this.pricerApiEnabled;
    }

    public boolean isJungheinrichEnabled() {
        // Off unless the stored value is exactly true.
        if (this.jungheinrichEnabled == null) return false;
        return this.jungheinrichEnabled;
    }

    public String getWebserviceUsername() {
        return this.webserviceUsername;
    }

    public String getWebservicePassword() {
        return this.webservicePassword;
    }

    public String getWebserviceAddress() {
        return this.webserviceAddress;
    }

    public String getWebservicePath() {
        return this.webservicePath;
    }

    public String getWebservicePasswordMd5() {
        // Returns the stored text as is. No hash is computed here on read.
        return this.webservicePasswordMd5;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getEmailSenderAddress() {
        return this.emailSenderAddress;
    }

    public String getEmailReceiverAddress() {
        return this.emailReceiverAddress;
    }

    public String getEmailSmtpUsername() {
        return this.emailSmtpUsername;
    }

    public String getEmailSmtpPassword() {
        return this.emailSmtpPassword;
    }

    public int getEmailSmtpPort() {
        // Unset reads as port 0, so 0 here means not configured rather than a port to connect to.
        if (this.emailSmtpPort == null) return 0;
        return this.emailSmtpPort;
    }

    public String getEmailSmtpServer() {
        return this.emailSmtpServer;
    }

    public boolean isIssuePickingUseHardReservations() {
        // Unset reads as false.
        if (this.issuePickingUseHardReservations == null) return false;
        return this.issuePickingUseHardReservations;
    }

    public boolean isUseScaleForAmount() {
        // Unset reads as false.
        if (this.useScaleForAmount == null) return false;
        return this.useScaleForAmount;
    }

    public int getDeleteCourierLabelsOlderThanNoDays() {
        // Unset reads as 0 days.
        if (this.deleteCourierLabelsOlderThanNoDays == null) return 0;
        return this.deleteCourierLabelsOlderThanNoDays;
    }

    public boolean isShowCustomerPayer() {
        // Unset reads as false.
        if (this.showCustomerPayer == null) return false;
        return this.showCustomerPayer;
    }

    public boolean isSendErpConnectionErrors() {
        // Unset reads as false.
        if (this.sendErpConnectionErrors == null) return false;
        return this.sendErpConnectionErrors;
    }

    public String getVisualizationStockUpdateTimespanString() {
        // Unlike the boxed getters, this returns null when unset, so callers must check before
        // parsing.
        return visualizationStockUpdateTimespanString;
    }

    public int getSsccReuseTimePeriod() {
        // Unset reads as 0.
        if (this.ssccReuseTimePeriod == null) return 0;
        return this.ssccReuseTimePeriod;
    }

    public boolean isLeaveSsccEditable() {
        // Unset reads as false.
        if (this.leaveSsccEditable == null) return false;
        return this.leaveSsccEditable;
    }

    public boolean isVascoUseProstoI2Field() {
        // Unset reads as false.
        if (this.vascoUseProstoI2Field == null) return false;
        return this.vascoUseProstoI2Field;
    }

    public boolean isMandatoryScanOfCourierPackageNumberForPod() {
        // Unset reads as false, so the scan is required only when explicitly true.
        if (this.mandatoryScanOfCourierPackageNumberForPod == null) return false;
        return this.mandatoryScanOfCourierPackageNumberForPod;
    }

    public String getParserAddAiToLot() {
        return this.parserAddAiToLot;
    }

    public String getParserAddAiToSerial() {
        return this.parserAddAiToSerial;
    }

    //setters
    public void setErpSqlConnection(String erpSqlConnection) {
        // Setters assign directly, with no validation, trimming or copying. Callers must supply
        // well-formed values.
        this.erpSqlConnection = erpSqlConnection;
    }

    public void setErpSqlUser(String erpSqlUser) {
        this.erpSqlUser = erpSqlUser;
    }

    public void setErpSqlPassword(String erpSqlPassword) {
        this.erpSqlPassword = erpSqlPassword;
    }

    public void setErpCompareTableName(String erpCompareTableName) {
        this.erpCompareTableName = erpCompareTableName;
    }

    public void setClosedDocumentsStilLvisibleMinutes(Integer closedDocumentsStilLvisibleMinutes) {
        // Takes a boxed Integer so null can be stored; the getter then reports 0.
        this.closedDocumentsStilLvisibleMinutes = closedDocumentsStilLvisibleMinutes;
    }

    public void setShowOnlyWokerAssignedDocuments(Boolean showOnlyWokerAssignedDocuments) {
        // Passing null clears the flag, and the getter then reports false.
        this.showOnlyWokerAssignedDocuments = showOnlyWokerAssignedDocuments;
    }

    public void setLogEnable(Boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setAuthenticateUser(Boolean authenticateUser) {
        this.authenticateUser = authenticateUser;
    }

    public void setAddInfoToRoute(Boolean addInfoToRoute) {
        this.addInfoToRoute = addInfoToRoute;
    }

    public void setSendEmpty(Boolean sendEmpty) {
        this.sendEmpty = sendEmpty;
    }

    public void setDontBlockOrderInErp(Boolean dontBlockOrderInErp) {
        this.dontBlockOrderInErp = dontBlockOrderInErp;
    }

    public void setLogEventLevel(Integer logEventLevel) {
        // Any Integer is accepted; this class does no range check.
        this.logEventLevel = logEventLevel;
    }

    public void setErp(Integer erp) {
        this.erp = erp;
    }

    public void setDefaultDateStart(Integer defaultDateStart) {
        this.defaultDateStart = defaultDateStart;
    }

    public void setVascoIssueOrderDocument(Integer vascoIssueOrderDocument) {
        this.vascoIssueOrderDocument = vascoIssueOrderDocument;
    }

    public void setAllowExportRejectedDocumentWithErpNumber(Boolean shouldExportRejectedDocumentsWithErpDocNo) {
        // The parameter has another name, but the value goes into
        // allowExportRejectedDocumentWithErpNumber.
        this.allowExportRejectedDocumentWithErpNumber = shouldExportRejectedDocumentsWithErpDocNo;
    }

    public void setLicenceCount(Integer licenceCount) {
        // Null or negative values are stored as given. Only null is mapped, to 0, by the getter.
        this.licenceCount = licenceCount;
    }

    public void setSaopSavePdfReportPpath(String saopSavePdfReportPpath) {
        this.saopSavePdfReportPpath = saopSavePdfReportPpath;
    }

    public void setSaopPdfReportApiClientId(String saopPdfReportApiClientId) {
        this.saopPdfReportApiClientId = saopPdfReportApiClientId;
    }

    public void setPdfToPrinterProgramPath(String pdfToPrinterProgramPath) {
        this.pdfToPrinterProgramPath = pdfToPrinterProgramPath;
    }

    public void setPricerApiEnabled(Boolean pricerApiEnabled) {
        this.pricerApiEnabled = pricerApiEnabled;
    }

    public void setJungheinrichEnabled(Boolean jungheinrichEnabled) {
        this.jungheinrichEnabled = jungheinrichEnabled;
    }

    public void setWebserviceUsername(String webserviceUsername) {
        this.webserviceUsername = webserviceUsername;
    }

    public void setWebservicePassword(String webservicePassword) {
        this.webservicePassword = webservicePassword;
    }

    public void setWebserviceAddress(String webserviceAddress) {
        this.webserviceAddress = webserviceAddress;
    }

    public void setWebservicePath(String webservicePath) {
        this.webservicePath = webservicePath;
    }

    public void setWebservicePasswordMd5(String webservicePasswordMd5) {
        // Stored as given. Setting webservicePassword does not update this field, so the two can
        // disagree.
        this.webservicePasswordMd5 = webservicePasswordMd5;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEmailSenderAddress(String emailSenderAddress) {
        this.emailSenderAddress = emailSenderAddress;
    }

    public void setEmailReceiverAddress(String emailReceiverAddress) {
        this.emailReceiverAddress = emailReceiverAddress;
    }

    public void setEmailSmtpUsername(String emailSmtpUsername) {
        this.emailSmtpUsername = emailSmtpUsername;
    }

    public void setEmailSmtpPassword(String emailSmtpPassword) {
        this.emailSmtpPassword = emailSmtpPassword;
    }

    public void setEmailSmtpPort(Integer emailSmtpPort) {
        // Null stores an unset port, which getEmailSmtpPort reports as 0.
        this.emailSmtpPort = emailSmtpPort;
    }

    public void setEmailSmtpServer(String emailSmtpServer) {
        this.emailSmtpServer = emailSmtpServer;
    }

    public void setIssuePickingUseHardReservations(Boolean issuePickingUseHardReservations) {
        this.issuePickingUseHardReservations = issuePickingUseHardReservations;
    }

    public void setUseScaleForAmount(Boolean useScaleForAmount) {
        this.useScaleForAmount = useScaleForAmount;
    }

    public void setDeleteCourierLabelsOlderThanNoDays(Integer deleteCourierLabelsOlderThanNoDays) {
        this.deleteCourierLabelsOlderThanNoDays = deleteCourierLabelsOlderThanNoDays;
    }

    public void setShowCustomerPayer(Boolean showCustomerPayer) {
        this.showCustomerPayer = showCustomerPayer;
    }

    public void setSendErpConnectionErrors(Boolean sendErpConnectionErrors) {
        this.sendErpConnectionErrors = sendErpConnectionErrors;
    }

    public void setVisualizationStockUpdateTimespanString(String visualizationStockUpdateTimespanString) {
        // No format check happens here: malformed text is stored and returned unchanged.
        this.visualizationStockUpdateTimespanString = visualizationStockUpdateTimespanString;
    }

    public void setSsccReuseTimePeriod(Integer ssccReuseTimePeriod) {
        // Null stores an unset period, which the getter reports as 0.
        this.ssccReuseTimePeriod = ssccReuseTimePeriod;
    }

    public void setLeaveSsccEditable(Boolean leaveSsccEditable) {
        this.leaveSsccEditable = leaveSsccEditable;
    }

    public void setVascoUseProstoI2Field(Boolean vascoUseProstoI2Field) {
        this.vascoUseProstoI2Field = vascoUseProstoI2Field;
    }

    public void setMandatoryScanOfCourierPackageNumberForPod(Boolean mandatoryScanOfCourierPackageNumberForPod) {
        this.mandatoryScanOfCourierPackageNumberForPod = mandatoryScanOfCourierPackageNumberForPod;
    }

    public void setParserAddAiToLot(String parserAddAiToLot) {
        // Stored verbatim; null makes the getter return null.
        this.parserAddAiToLot = parserAddAiToLot;
    }

    public void setParserAddAiToSerial(String parserAddAiToSerial) {
        // Stored verbatim; null makes the getter return null.
        this.parserAddAiToSerial = parserAddAiToSerial;
    }
}
