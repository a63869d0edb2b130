package com.draratro.csx.sagent.util.mplayer;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.fw.io.ReflectiveObject;

/**
 * 本シナリオで使用する音楽の情報を表すクラス。ここでは表題 (title), アーティスト (artist), アルバム (album) の情報を保持します。
 */
public class MusicInfo extends ReflectiveObject implements Transportable {
    /**
     * 音楽の表題
     */
    private String mTitleText = "";
    
    /**
     * アーティスト
     */
    private String mArtistText = "";
    
    /**
     * アルバム
     */
    private String mAlbumText = "";
    
    /**
     * 拡張子
     */
    private String mExtention = "";

    
    /**
     * コンストラクタ
     * @param titile 表題
     * @param artist アーティスト
     * @param album アルバム
     * @param extension 拡張子
     */
    public MusicInfo (String titile, String artist, String album, String extension) {
        // These values replace the "" defaults, so a null argument is stored and later returned as
        // null by the getters.
        mTitleText = titile;
        mArtistText = artist;
        mAlbumText = album;
        mExtention = extension;
    }
    
    
    /**
     * 音楽のアルバム名を取得
     * @return アルバム名
     */
    public String getAlbum () {
        return mAlbumText;
    }

    /**
     * 音楽のアーティスト
     * @return アーティスト名
     */
    public String getArtist () {
        return mArtistText;
    }
    
    /**
     * 音楽の拡張子
     * @return 拡張子
     */
    public String getExtension () {
        return mExtention;
    }
    
    /**
     * 音楽の表題
     * @return 表題
     */
    public String getTitle () {
        return mTitleText;
    }
}
