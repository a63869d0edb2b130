package com.velnotra.script;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * モーション・トークデータの情報
 *
 */
public class MotionTalkInfo {

	/** モーショントークの種類 */
	public enum eTALK_INFO_TYPE {
		TITYPE_NON,		// 不正なID
		TITYPE_TTS,		// TTSを喋ります
		TITYPE_FILE,	// Waveファイルを喋ります
	}

    /** モーション・トークの情報 : ID */
    private String _id;

    /**
     * ID取得
     * @return モーション・トークの情報: ID
     */
    public String id()
    {
        return _id;
    }

    /** モーション・トークの情報 : モーションID */
    private String _motionID;

    /**
     * モーションID取得
     * @return モーション・トークの情報: モーションID
     */
    public String motionID()
    {
        return _motionID;
    }

    /** モーション・トークの情報 : 表情データ */
    private String _expression;

    /**
     * 表情データ取得
     * @return モーション・トークの情報 : 表情データ
     */
    public String expression()
    {
        return _expression;
    }

    /** 再生データ */
    private ArrayList<String> _playData;

    /**
     * 再生データ最大数を取得
     *
     * @return 再生データ最大数.
     */
    public int playDataMax()
    {
    	return _playData.size();
    }

    /**
     * 再生データを取得
     *
     * @param to_num	再生データ番号
     * @return 再生データ
     */
    public String playData(int to_num)
    {
    	String data = null;
    	// An index out of range returns null instead of throwing.
    	if(to_num >= 0 && to_num < _playData.size()) {
    		data = _playData.get(to_num);
    	}
        return data;
    }

    /**
     * 再生データを取得
     *
     * @return 再生データ文字配列
     */
    public ArrayList<String> playDataAll()
    {
        // This returns the internal list itself, so changes made by the caller alter this object.
        return _playData;
    }

    /**
     * 表情データ存在をチェック
     *
     * @return true=表情データ有り
     */
    public boolean isExpression()
    {
    	return _expression != null;
    }


    /**
     * 消去
     */
    public void clear() {
    	_playData.clear();
    	// After this, _playData is null, so any later call to playDataMax, playData, playDataType
    	// or addPlayData throws NullPointerException.
    	_playData = null;
    }

    /**
     * モーション・トークの種類を取得
     *
     * @param to_num	再生データ番号
     * @return モーション・トークの種類
     */
    public eTALK_INFO_TYPE playDataType(int to_num)
    {
    	// An index out of range, or a null entry in the list, gives TITYPE_NON.
    	eTALK_INFO_TYPE type = eTALK_INFO_TYPE.TITYPE_NON;
    	String data = playData(to_num);
    	if(data != null)
    	{
    		// Names ending in ".wav" or ".ogg" count as sound files, case-sensitive, as the main
    		// view plays them. Anything else is treated as TTS text.
    		if(data.endsWith(".wav") || data.endsWith(".ogg")) {
    			type = eTALK_INFO_TYPE.TITYPE_FILE;
    		}else{
    			type = eTALK_INFO_TYPE.TITYPE_TTS;
    		}
    	}
    	return type;
    }

    /**
     * コンストラクタ.
     *
     * @param id			ID
     * @param motionID		モーションID
     * @param expression	表情
     * @param data			再生データ文字配列
     */
    public MotionTalkInfo(String id, String motionID, String expression, String[] data)
    {
        _id = id;
        _motionID = motionID;
        _expression = expression;
        if(data != null) {
        	// The array is copied into a new ArrayList so addPlayData can grow it; the list from
        	// Arrays.asList has a fixed size.
        	_playData = new ArrayList<>(Arrays.asList(data));
        }else{
        	_playData = new ArrayList<>();
        }
    }

    /**
     * コンストラクタ.
     *
     * @param id			ID
     * @param motionID		モーションID
     * @param expression	表情
     */
    public MotionTalkInfo(String id, String motionID, String expression)
    {
        this(id, motionID, expression, null);
    }

    /**
     * 再生データを追加
     *
     * @param playdata 追加データ.
     */
    public void addPlayData(String playdata)
    {
    	_playData.add(playdata);
    }
}
