/*
 * Plain mutable record of an int status, six boolean flags and a string, held in public fields
 * with defaults set by the constructor.
 */
package jp.co.selletor.tospeakg3v1.jp.exts;

public class UseLimitInfo {
    public int status;
    public boolean flgApp;
    public boolean flgDate;
    public boolean flgUser;
    public boolean flgDevice;
    public boolean flgModel;
    public boolean flgManufacturer;
    public String selfinfo;

    public UseLimitInfo() {
        // Status starts at -1 rather than Java's default 0, and selfinfo starts empty rather than
        // null.
        this.status = -1;
        this.flgApp = false;
        this.flgDate = false;
        this.flgUser = false;
        this.flgDevice = false;
        this.flgModel = false;
        this.flgManufacturer = false;
        this.selfinfo = "";
    }
}
