/*
 * Common base for the item menu fragments. It keeps the menu's page count and current page, saves
 * shared data when mbSaveFlag is set, and stops sound on pause. The activity reads getMaxPage
 * after setItemList and turns pages with nextPage and prevPage, falling back to setShowPage on
 * another menu when they report the end of the range. playItemOpenVoice and stopItemOpenVoice
 * drive the shared sound player for item voices.
 */
package com.velnotra.megumi.app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;

import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.megumi.app.MyApplication;

public abstract class ItemMenuBase extends Fragment
				implements ItemMenuInterface {
	/** LogCat用タグ定数 */
	private static final String TAG = CostumeMenuFragment.class.getSimpleName(); 
	/** ログ出力ON/OFFフラグ(true=ON) */
	private static boolean DEBUG_FLAG = true; 
	/** LogCat出力 */
	private static void log(String func, String msg){
		if(DEBUG_FLAG){
			Log.e(TAG, " # " + func + " :  [ " + msg + " ]");
		}
	}
	/** 共通データ */
	protected DataManager mData = MyApplication.getDataManager();
	protected Common mCmn = MyApplication.getCommon();
	/** セーブするかどうかフラグ */
	protected boolean mbSaveFlag = false; // このフラグが立っている時に中断・破棄のタイミングでデータをセーブ

	public static final int MIN_PAGE = 1;
	/** メニュー内最大アイテム表示数 */
	public final int CONTENTS_ITEM_NUM_MAX = 6;

	/** 表示しているページ数に対しての最大ページ数 */
	private int mMaxPage = 0;
	/** 現在の表示ページ */
	private int mShowPage = 0;

	/** フラグメントのアクティビティの作成時に呼ばれる処理(onCreateの後に呼ばれる) */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // The data manager is fetched again here, replacing the value taken at construction.
        mData = MyApplication.getDataManager();

        mbSaveFlag = false;
	}

	/** フラグメントのアクティビティの再開時に呼ばれる処理*/
	@Override
	public void onResume() {
		super.onResume();
	}

	/** フラグメントのアクティビティの中断時に呼ばれる処理 */
	@Override
	public void onPause() {
		// Data is saved at most once per set flag, because the flag is cleared right after, so
		// onDestroy does not save again.
		if (mbSaveFlag) {
			mData.saveBaseData(getActivity());
			mbSaveFlag = false;
		}
	    // BGM停止
	    if (mCmn.m_SPBgm.isSoundPlay()) {
	    	mCmn.m_SPBgm.soundStop(false);
	    }

		super.onPause();
	}

	/** フラグメントのアクティビティの停止時に呼ばれる処理 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/** フラグメントのアクティビティの保持しているリソースの破棄時に呼ばれる処理 */
	@Override
	public void onDestroy() {
        if (mbSaveFlag) {
            mData.saveBaseData(getActivity());
            mbSaveFlag = false;
        }

		super.onDestroy();
    }

	/**
	 * アイテムの音声再生処理を呼ぶ。
	 * @param item アイテムのデータ
	 */
	protected void playItemOpenVoice(ItemBase item) {
		playItemOpenVoice(item.getOpenVoice(), item.getShowName());
	}

	/**
	 * A null or empty path only logs the item name and plays nothing. Otherwise the voice plays at
	 * volume 0.6.
	 */
	protected void playItemOpenVoice(String path, String itemNameForDebug) {
	    // データ無チェック
	    if ((path != null) && !path.isEmpty()) {
    	    mCmn.m_SPBgm.soundPlay(getActivity(), path, 0.6f);
	    }
	    else {
	        log("playItemOpenVoice", "ボイス未指定. アイテム名 = " + itemNameForDebug);
	    }
	}

	protected void stopItemOpenVoice() {
	    // BGM停止
	    if (mCmn.m_SPBgm.isSoundPlay()) {
	    	mCmn.m_SPBgm.soundStop(true);
	    }
	}

	/**
	 * @param maxPage 投げる最大ページ数
	 */
	public void setMaxPage(int maxPage) {
		mMaxPage = maxPage;
	}

	/**
	 * @return maxPage 存在する最大ページ数
	 */
	public int getMaxPage() {
		return mMaxPage;
	}

	/**
	 * @param page 変更後のページの代入
	 * 普通は1を代入する。
	 * 1以上の値しか代入できない。
	 */
	public void setShowPage(int page) {
		mShowPage = page;
		// Only the lower bound is enforced: setShowPage(0) gives 1, but a value above mMaxPage is
		// kept.
		mShowPage = mShowPage < MIN_PAGE ? MIN_PAGE : mShowPage;
	}

	/**
	 * @return showPage 現在のページ
	 */
	public int getShowPage() {
		return mShowPage;
	}

	/**
	 * @return page 次のページが存在した時はtrue
	 */
	public boolean nextPage(){
		// The page is advanced before the check, so on false it is left one past the range. For
		// example, page 3 of 3 becomes 4 and returns false.
		mShowPage++;
		return mShowPage <= mMaxPage;
	}

	/**
	 * @return page 前のページが存在した時はtrue
	 */
	public boolean prevPage(){
		// Page 1 becomes 0 and returns false, so the caller must reset the page before it is shown
		// again.
		mShowPage--;
		return mShowPage >= MIN_PAGE;
	}
}
