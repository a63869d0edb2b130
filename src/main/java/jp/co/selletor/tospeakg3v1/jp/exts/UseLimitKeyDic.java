/*
 * Pairs two UseLimitKey sets, voiceDic and prosDic, each created fresh by the constructor so that
 * neither is null.
 */
package jp.co.selletor.tospeakg3v1.jp.exts;

public class UseLimitKeyDic {
    public UseLimitKey voiceDic;
    public UseLimitKey prosDic;

    public UseLimitKeyDic() {
        this.voiceDic = new UseLimitKey();
        this.prosDic = new UseLimitKey();
    }
}
