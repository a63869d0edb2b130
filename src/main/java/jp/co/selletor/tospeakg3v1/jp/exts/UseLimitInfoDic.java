/*
 * Pairs two UseLimitInfo records, voiceDic and prosDic, under an int status that stays at Java's
 * default 0 until set, unlike the nested records' -1.
 */
package jp.co.selletor.tospeakg3v1.jp.exts;

public class UseLimitInfoDic {
    public int status;
    public UseLimitInfo voiceDic;
    public UseLimitInfo prosDic;

    public UseLimitInfoDic() {
        this.voiceDic = new UseLimitInfo();
        this.prosDic = new UseLimitInfo();
    }
}
