package com.draratro.csx.sagent.client.install;

/**
 * Data contained in an Archive.
 * <p>
 * アーカイブから内容のことを保持している
 */
public final class ArchiveContent {

    /** 名前 */
    private final String mName;

    /** 長さ */
    private final long length;

    /** ハッシュ値 */
    private final String hash;

    /** 位置 */
    private final String location;

    /**
     * ArchiveContentインスタンスの構築
     * @param name 名前
     * @param length 長さ
     * @param hash ハッシュ値
     * @param location 取得位置
     */
    public ArchiveContent(String name, long length, String hash, String location) {

        this.mName = name;
        this.length = length;
        this.hash = hash;
        // When built by DataInstallConfig.parse, location has no leading or trailing slash and
        // never contains "//".
        this.location = location;
    }

    /**
     * @return 長さを返却
     */
    public long getLength() {
        return length;
    }

    /**
     * @return 取得位置を返却
     */
    public String getLocation() {
        return location;
    }

    /**
     * @return 名前を返却
     */
    public String getName() {
        return mName;
    }

    /**
     * @return ハッシュ値を返却
     */
    public String getHash() {
        return hash;
    }
}
