package com.draratro.csx.sagent.client.install;

import java.util.List;

/**
 * <p>「Archive」情報を保持しているクラス
 */
public final class Archive {

    private final String mId;

    /**
     * Kept as the caller's list, not copied. getContents exposes the same list, so later changes
     * to it do not update totalLength.
     */
    private final List<ArchiveContent> contents;

    private final String mUri;

    private final String hash;

    /**
     * Declared archive length taken from the config. Nothing checks that it agrees with
     * totalLength.
     */
    private final long length;

    private final long totalLength;

    private final long version;

    private final long compatibleVersion;

    /**
     * コンストラクタ
     * @param id ID
     * @param version 現在のバージョン
     * @param compatibleVersion 互換性のあるバージョン
     * @param uri uri
     * @param length 長さ
     * @param hash ハッシュ
     * @param contents 格納するListオブジェクト
     */
    public Archive(String id, long version, long compatibleVersion, String uri, long length, String hash, List<ArchiveContent> contents) {

        this.mId = id;
        this.version = version;
        this.compatibleVersion = compatibleVersion;
        this.mUri = uri;
        this.length = length;
        this.hash = hash;
        this.contents = contents;
        /*
         * 各コンテンツの長さの総和を求める
         */
        long contentsLength = 0;
        // contents must be non-null. The sum covers entry lengths, e.g. entries of 100 and 250
        // give a totalLength of 350.
        for (ArchiveContent content : this.contents) {
            contentsLength += content.getLength();
        }
        this.totalLength = contentsLength;
    }

    /**
     * @return IDを返却
     */
    public String getId() {
        return mId;
    }

    /**
     * @return lengthを返却
     */
    public long getLength() {
        return length;
    }

    /**
     * @return URIを返却
     */
    public String getUri() {
        return mUri;
    }

    /**
     * @return ハッシュを返却
     */
    public String getHash() {
        return hash;
    }

    /**
     * @return インスタンス化したArchiveContentのListを返却
     */
    public List<ArchiveContent> getContents() {
        return contents;
    }

    /**
     * @return バージョンを返却
     */
    public long getVersion() {
        return version;
    }

    /**
     * @return 互換性のバージョンを返却
     */
    public long getCompatibleVersion() {
        return compatibleVersion;
    }

    /**
     * 各コンテンツの長さ総和を返却
     * @return 長さの総和を返却
     */
    public long getTotalLength() {
        return totalLength;
    }
}
