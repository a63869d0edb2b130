/*
 * Builds a list of motion-talk entries from parsed CSV rows and looks them up by position or by
 * id. The constructor fills the list once; allClear clears each entry and then drops the list, so
 * it must be the last call made on the object.
 */
package com.velnotra.script;

import java.util.ArrayList;

/**
 * モーション・トークデータの管理
 *
 */
public class MotionTalkList {

	/** データ */
	private ArrayList<MotionTalkInfo> _data = new ArrayList<MotionTalkInfo>();

	/**
     * モーショントークリスト最大数を取得
     *
     * @return モーショントークリスト最大数
     */
    public int getMotionMax()
    {
    	return _data.size();
    }


    /**
     * モーショントークリストを取得
     *
     * @param to_num	モーション一覧番号
     * @return モーショントークリスト
     */
    public MotionTalkInfo getMotionTalkInfoIndex(int to_num)
    {
    	MotionTalkInfo info = null;
    	// Out-of-range indices, negatives included, give null rather than an exception.
    	if(to_num >= 0 && to_num < getMotionMax()) {
    		info = _data.get(to_num);
    	}
    	return info;
    }

    /**
     * モーショントークリストを取得
     *
     * @param id ID
     * @return モーショントークリスト
     */
    public MotionTalkInfo getMotionTalkInfo(String id)
    {
    	MotionTalkInfo info;
    	for(int i = 0; i < _data.size(); i++) {
    		info = _data.get(i);
        	// Linear scan in row order: with duplicate ids the first row wins, and a null id
        	// matches nothing.
        	if(info.id().equals(id)){
        		return info;
        	}
    	}
    	return null;
    }

    /**
     * コンストラクタ
     *
     * @param datalist	マスタCSVデータ
     */
    public MotionTalkList(ArrayList<String[]> datalist)
    {
    	// 1行目は読み飛ばし、5列目以降を再生データとする
    	for(int i = 1; i < datalist.size(); i++) {
    		String col[] = datalist.get(i);
    		// Columns 0 to 2 hold id, motion and expression; column 3 is not read.
    		MotionTalkInfo info = new MotionTalkInfo(col[0], col[1], col[2]);
    		for(int j = 4; j < col.length; j++) {
    			String data = col[j];
                // Empty cells are dropped, so play indices close up: cells "" then "a.wav" make
                // "a.wav" index 0.
                if(!data.isEmpty()) {
                	info.addPlayData(data);
                }
    		}
    		_data.add(info);
    	}
    }

    /**
     * 全消去
     */
    public void allClear() {
    	for(int i = 0; i < _data.size(); i++) {
    		_data.get(i).clear();
    	}
    	_data.clear();
    	_data= null;
    }

}
