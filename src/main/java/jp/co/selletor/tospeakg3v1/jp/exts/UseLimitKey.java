/*
 * Mutable holder of eight public string fields, which the constructor sets to empty strings so
 * that none is null.
 */
package jp.co.selletor.tospeakg3v1.jp.exts;

public class UseLimitKey {
    public String keyApp;
    /**
     * Begin, end and single date fields are independent here, and nothing in this class checks or
     * relates them.
     */
    public String keyDateBegin;
    public String keyDateEnd;
    public String keyDate;
    public String keyUser;
    public String keyDevice;
    public String keyModel;
    public String keyManufacturer;

    public UseLimitKey() {
        this.keyApp = "";
        this.keyDateBegin = "";
        this.keyDateEnd = "";
        this.keyDate = "";
        this.keyUser = "";
        this.keyDevice = "";
        this.keyModel = "";
        this.keyManufacturer = "";
    }
}
