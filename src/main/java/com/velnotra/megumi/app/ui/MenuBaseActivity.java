/*
 * Base activity for the menu screens. It builds a black full-screen frame with a centred 720x1280
 * design frame scaled to the device, places the background image and back button from resource
 * arrays, and routes button clicks by enum tag. While resumed it polls every 100 ms for the
 * application-wide alarm flag and, once the flag is set, finishes and opens the alarm intent. On
 * pause and destroy it saves data when mbSaveFlag is set; on destroy it also releases images and
 * tears down the view tree. Subclasses call super.onCreate before mainLayoutViewResize, which
 * needs mFrameLayout.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

public class MenuBaseActivity extends Activity 
						implements View.OnClickListener {
	/** 共通データ */
	protected DataManager mData = MyApplication.getDataManager();
	protected Common mCmn = MyApplication.getCommon();
	
	/** セーブするかどうかフラグ */
	protected boolean mbSaveFlag = false; // このフラグが立っている時に中断・破棄のタイミングでデータをセーブ

	/** ボタンのイベントTAG */
	public enum eBTN_TAG {
		BACK_BUTTON,
	};
	/**
	 * Indexed in the same order as the buttons, so button i gets tag mBtnTag[i].
	 */
	protected final eBTN_TAG[] mBtnTag = {
		eBTN_TAG.BACK_BUTTON,
	};
	
	// 表示するビットマップ画像情報
	enum eBMP_INFO {
		BG,	
		BMP_SUM,
	};
	// ボタンの表示するビットマップ画像情報
	protected enum eBTN_BMP_INFO{
		BTN_BACK,	// [背景]戻る
		BMP_SUM,
	};
	// 表示するビットマップ画像の位置情報{左位置, 上位置}※画像サイズは画像自体を定義
	// ※FrameLayoutのサイズは720x1280のため注意
	protected final short mBtnBmpPos[][] = {
		{265, 30},	// [背景]戻る
	};
	/**
	 * BMP_SUM is the last entry, so its ordinal is the number of buttons, which is 1 here.
	 */
	protected short mBtnBmpSum = (short) eBTN_BMP_INFO.BMP_SUM.ordinal();
	// ボタン定義
	protected ImageButton mBtn[] = new ImageButton[mBtnBmpSum];

    protected FrameLayout mMainFrameLayout = null;
	protected FrameLayout mFrameLayout = null;
	// ビットマップオブジェクト
	protected final short mBmpPos[][] = {
		{0, 0},		// 背景
	};
	protected int mBmpSum = eBMP_INFO.BMP_SUM.ordinal();
	protected ImageView mImage[] = new ImageView[mBmpSum];
	
    /** 
     * 生成された時に呼ばれる処理
     * @param savedInstanceState ステートの保持
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

	    // ビューの言語設定
	    Common.setUILocale(getApplicationContext());

        // This is always null on first creation; the check stops the frames from being built
        // twice.
        if(mMainFrameLayout == null) {
            mMainFrameLayout = new FrameLayout(this);
            mMainFrameLayout.setBackgroundColor(Color.BLACK); // 背景を設定
            setContentView(mMainFrameLayout);
            mFrameLayout = new FrameLayout(this); // FrameLayout作成
		    // The design frame is 720x1280 scaled separately on each axis by the screen scale
		    // factors, and is centred inside the black outer frame.
		    int baseSizeH = (int)(1280.0f * mCmn.g_fScreenScaleH);
		    int baseSizeW = (int)(720.0f * mCmn.g_fScreenScaleW);
		    LayoutParams mainLayoutParam =
		    	new LayoutParams(baseSizeW, baseSizeH);			// 作成サイズ(W*H)
		    mainLayoutParam.gravity = Gravity.CENTER;
            mMainFrameLayout.addView(mFrameLayout, mainLayoutParam);
            
			// ビットマップセット
			TypedArray resAryImage = getResources().obtainTypedArray(R.array.menu_bmp_set);
			for(short i = 0; i < mBmpSum; i++){
			    // Resource ids come from the typed array by index, and 0 is used when an entry is
			    // missing.
			    ImageView image = mCmn.MakeImageView(this, resAryImage.getResourceId(i, 0), mBmpPos[i][0], mBmpPos[i][1]);
			    mImage[i] = image;
			    mImage[i].setScaleType(ImageView.ScaleType.FIT_XY);	// XY方向フィット(縦横比無視して画面にフィット)
			    mFrameLayout.addView(mImage[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
			resAryImage.recycle();
			
			// ボタンビットマップセット
			TypedArray resAry = getResources().obtainTypedArray(R.array.menu_button_bmp_set);
			for (short i = 0; i < mBtnBmpSum; i++) {
				mBtn[i] = mCmn.MakeImageButton(this, resAry.getResourceId(i, 0), mBtnBmpPos[i][0], mBtnBmpPos[i][1]);
				// The tag is what onClick uses to identify the button.
				mBtn[i].setTag(mBtnTag[i]);
				mBtn[i].setOnClickListener(this);
				// ビューの追加
				mFrameLayout.addView(mBtn[i]);
			}
			resAry.recycle();
        }
    }

    /**
     * ビュー登録系
     * @param view 表示VIEW
     */
    protected void mainLayoutViewResize(View view) {
    	// 設定画面のXMLサイズをAndroid端末スクリーンの画面サイズに合わせて再設定
	    LayoutParams layoutParam;
	    // The subclass layout is laid out at the fixed design size and then scaled, rather than
	    // being measured to fit the screen.
	    layoutParam = new LayoutParams(720, 1280);
	    layoutParam.gravity = Gravity.CENTER;
	    mFrameLayout.addView(view, layoutParam);
		// Both axes use the width scale, so the layout keeps its proportions.
		view.setScaleY(mCmn.g_fScreenScaleW);	// 引数1.0以下で縮小、1.0以上で拡大
		view.setScaleX(mCmn.g_fScreenScaleW);
	    view.requestLayout();
    }
    
    /**
     * ボタンなどイベント処理
     * @param v 設定
     */
    @Override
    public void onClick(View v) {
    	// A view with no tag is ignored. Any other tag must be an eBTN_TAG, or the cast fails.
    	eBTN_TAG eBtnTag = (eBTN_TAG) v.getTag();
        if (eBtnTag != null) {
            switch(eBtnTag){
                case BACK_BUTTON:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /** 
     * 再開時に呼ばれる処理
     */
    @Override
    protected void onResume(){
        super.onResume();

        // The online flag is refreshed on every resume.
        mData.mbIsOnline = Common.isNetworkConnected(this);
        
        AlarmCheckStart();	
     }

    /** 
     * ポーズ時に呼ばれる処理
     */
    @Override 
    protected void onPause(){
		if (mbSaveFlag) {
			mData.saveBaseData(getApplicationContext());
			mbSaveFlag = false;
		}
	    // BGM停止
	    if (mCmn.m_SPBgm.isSoundPlay()) {
	    	mCmn.m_SPBgm.soundStop(false);
	    }

	    super.onPause();
	    // Polling stops whenever the activity is not in the foreground; AlarmCheckStart restarts
	    // it in onResume.
	    AlarmCheckEnd();
    }

    /** 
     * 破棄時に呼ばれる処理
     */
    @Override
    protected void onDestroy() {
        if (mbSaveFlag) {
            mData.saveBaseData(getApplicationContext());
            mbSaveFlag = false;
        }

        super.onDestroy();

        // ボタンのリソースを解放
		for (int i = 0; i < mBtnBmpSum; i++) {
			// Drawables are released from the buttons and images before the whole tree is cleaned
			// up.
			if(mBtn[i] != null) mBtn[i].setImageDrawable(null);
		}
        
        // 画像のリソースを解放
        for (short i = 0; i < mBmpSum; i++) {
            if(mImage[i] != null) mImage[i].setImageDrawable(null);
        }

        // 全てのViewについてBitmapを開放して参照をNullに変更する処理でViewを削除
        Common.cleanupView(mMainFrameLayout);
        mFrameLayout = null;
        mMainFrameLayout = null;
    }
	
    /**
     * アイデア命令のOPEN時ボイス再生処理
     */
    protected void playOpenVoice(String filename) {
    	// お出掛けモードならスルー
    	if(mData.mbIsOdekakeMode) {
    		// Returns without playing while mData.mbIsOdekakeMode is set.
    		return;
    	}
    	
        mCmn.m_SPBgm.soundPlay(getApplicationContext(), filename, 0.6f);
    }

	/**
	 * インテントを使用して呼び出し元に結果を返却
	 * 結果のコード：-1
	 * @param scenarioId シナリオID
	 */
	protected void finishWithPlayScenario(String scenarioId){
		Intent intent = new Intent();
		intent.putExtra("playScenarioID",scenarioId);
		setResult(RESULT_OK,intent);
		finish();
	}
	
	// アラーム関係
	private Handler alarmHandler = new Handler();
	private Timer alarmTimer = null;
	
	private void AlarmCheckStart() {

		// Any earlier timer is cancelled first, so only one polling timer runs at a time.
		if (alarmTimer != null) {
			AlarmCheckEnd();
		}
		
		// A daemon timer, so its thread does not keep the process alive.
		alarmTimer = new Timer(true);
		alarmTimer.scheduleAtFixedRate( new TimerTask() {
			// アラーム発生チェック
			@Override
			public void run() {
				// The check is posted to the handler created with the activity, so finish and
				// startActivity run on that thread rather than on the timer thread.
				alarmHandler.post(new Runnable() {
					@Override
					public void run() {
						
						// The activity finishes before the alarm screen starts, so the menu is not
						// left underneath it.
						if (MyApplication.getCommon().mbAlarmFlag) {
							// アラームの表示へ遷移する前にActivityを終了
							MenuBaseActivity.this.finish();
							
							// アラームの表示へ遷移
							startActivity(MyApplication.getCommon().mAlarmIntent);
						}
						
					}
				});
			}
		}, 100, 100 );
		// 100ms(0.1s)ごとにチェック
	}
	
	private void AlarmCheckEnd() {
		alarmTimer.cancel();
		alarmTimer = null;
	}

}
