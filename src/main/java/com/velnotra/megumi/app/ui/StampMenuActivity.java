/*
 * Shows the morning stamp card: a 720x1280 frame, centred and scaled to the screen, holding a
 * background image, a back button and an inflated stamp table. onCreate fills the table with the
 * latest sheet of sorted stamp values from DataManager and marks milestone cells. It also fills in
 * the stamp and sheet counters, records the stamp count and may play a milestone voice. A save
 * flag set there makes onPause or onDestroy write base data once. While the screen is resumed, a
 * 100 ms timer polls the shared alarm flag and hands over to the alarm screen when the flag is
 * set.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class StampMenuActivity extends Activity implements View.OnClickListener{

    /**
     * Columns per stamp sheet; getStampLoginRes uses it to turn a row and column into a running
     * cell index.
     */
    private final int STAMP_SHEET_X = 5;
    /**
     * Rows per stamp sheet.
     */
    private final int STAMP_SHEET_Y = 10;
    /**
     * Stamps per sheet, 5 x 10 = 50; the sheet number and the first list index shown are both
     * derived from it.
     */
    private final int STAMP_SHEET_XY = (STAMP_SHEET_X * STAMP_SHEET_Y);
	private DataManager mData = MyApplication.getDataManager();
	private Common mCmn = MyApplication.getCommon();
	/**
	 * Set once onCreate has updated stamp data, and again when a voice milestone is stored;
	 * onPause or onDestroy saves only while it is true and then clears it, so each change is
	 * written once.
	 */
	private boolean mbSaveFlag = false;
    /**
     * Created on the UI thread, so runnables posted to it from the timer thread run there.
     */
    private Handler alarmHandler = new Handler();
    /**
     * Non-null only between AlarmCheckStart and AlarmCheckEnd.
     */
    private Timer alarmTimer = null;

	//ボタン情報(static)
	private final eBTN_TAG mBtnTag[] = {
	        eBTN_TAG.BACK_BUTTON,
	    };
	/**
	 * Background images, indexed by ordinal into mBmpPos, mImage and the menu_bmp_set resource
	 * array; BMP_SUM is the count, not an image.
	 */
	enum eBMP_INFO {
	    BG,

        BMP_SUM,
	}
	/**
	 * Left and top position of each button, one row per eBTN_BMP_INFO entry before BMP_SUM.
	 */
	private final short mBtnBmpPos[][] = {
	        { 265, 30 },
	    };
	/**
	 * Buttons, indexed by ordinal into mBtn, mBtnTag, mBtnBmpPos and menu_button_bmp_set; BMP_SUM
	 * gives the button count.
	 */
	private enum eBTN_BMP_INFO {
		BTN_BACK,

		BMP_SUM,
	}
	private short mBtnBmpSum = (short) eBTN_BMP_INFO.BMP_SUM.ordinal();
	private ImageButton mBtn[] = new ImageButton[mBtnBmpSum];

	 /** メインフレームレイアウト */
    private FrameLayout mMainFrameLayout = null;
    /**
     * Child frame with a fixed aspect ratio that every image, button and the stamp table is added
     * to.
     */
    private FrameLayout mFrameLayout = null;

	//ビットマップ読み込み(static)
	private final short mBmpPos[][] = {
	        {0,  0},
	    };
    private int mBmpSum = eBMP_INFO.BMP_SUM.ordinal();
	private ImageView mImage[] = new ImageView[mBmpSum];

    private enum eBTN_TAG {
        BACK_BUTTON
    }

    public static void exit() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);

      Common.setUILocale(getApplicationContext());

      // Builds the base frames, background and buttons only while no layout exists; the stamp
      // table below is added on every pass.
      if(mMainFrameLayout == null) {
          //全体のメインレイアウト設定
          mMainFrameLayout = new FrameLayout(this);
          mMainFrameLayout.setBackgroundColor(Color.BLACK);
          setContentView(mMainFrameLayout);

          //処理ベースとなるFrameLayout作成（本レイアウトは固定サイズ等倍）
          mFrameLayout = new FrameLayout(this);
          // Each axis is scaled on its own: a height scale of 0.75 and a width scale of 0.5 give a
          // 360x960 frame.
          int fbaseSizeH = (int)((float)1280 * mCmn.g_fScreenScaleH);
          int fbaseSizeW = (int)((float)720 * mCmn.g_fScreenScaleW);
          FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(fbaseSizeW, fbaseSizeH);
          layoutParam.gravity = Gravity.CENTER;
          mMainFrameLayout.addView(mFrameLayout, layoutParam);


          //※画像ロードは常に 1280x720 を基準として座標系を作成する
          TypedArray res_ary_image = getResources().obtainTypedArray(R.array.menu_bmp_set);
          for(short i = 0; i < mBmpSum; i++) {
              ImageView image = mCmn.MakeImageView(this, res_ary_image.getResourceId(i, 0), mBmpPos[i][0], mBmpPos[i][1]);
              mImage[i] = image;
              mImage[i].setScaleType(ImageView.ScaleType.FIT_XY);
              mFrameLayout.addView(mImage[i], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
          }
          res_ary_image.recycle();

          // Read by position in the same way, so the order must match eBTN_BMP_INFO.
          TypedArray res_ary = getResources().obtainTypedArray(R.array.menu_button_bmp_set);
          for(short i = 0; i < mBtnBmpSum; i++) {
              mBtn[i] = mCmn.MakeImageButton(this, res_ary.getResourceId(i, 0), mBtnBmpPos[i][0], mBtnBmpPos[i][1]);
              // onClick acts on this tag, so each button's tag must sit at the same index as its
              // eBTN_BMP_INFO entry.
              mBtn[i].setTag(mBtnTag[i]);
              mBtn[i].setOnClickListener(this);
              mFrameLayout.addView(mBtn[i]);
          }
          res_ary.recycle();

          Drawable close_btn_img = getApplicationContext().getResources().getDrawable(R.drawable.custom_close_button);
          mBtn[eBTN_BMP_INFO.BTN_BACK.ordinal()].setBackgroundDrawable(close_btn_img);

          //ボタンとして機能するのでfocusable指定
          mBtn[eBTN_BMP_INFO.BTN_BACK.ordinal()].setFocusable(true);
          //FrameLayout形式とImageViewの整合性維持の関係上、背景系のImageViewのfocusableは必ずfalse指定すること
          //(しないと、端末のボタンを押した時にバグるケースあり)
          mImage[eBMP_INFO.BG.ordinal()].setFocusable(false);
      }

        //=================================
        // スタンプ表の作成
        //=================================
        View view = getLayoutInflater().inflate(R.layout.stamp_menu, null);
        // The table is laid out at the unscaled 720x1280 size and then scaled by the width factor
        // on both axes, which keeps its aspect ratio.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(720, 1280);
        lp.gravity = Gravity.CENTER;
        mFrameLayout.addView(view, lp);
        view.setScaleY(mCmn.g_fScreenScaleW);
        view.setScaleX(mCmn.g_fScreenScaleW);
        view.requestLayout();

        ArrayList<Integer> stamp_list = mData.morningStampInfo();
        Collections.sort(stamp_list);
        int stamp_list_size = stamp_list.size();
        // Only the last sheet is shown. With 73 stamps, 72 / 50 = 1, so the cells show entries 50
        // to 72; 50 stamps give 49 / 50 = 0; with none, -1 / 50 truncates to 0.
        int sheetNo = (stamp_list_size - 1) / STAMP_SHEET_XY; // １枚のシートに(STAMP_SHEET_XY)個のスタンプ表示
        int list_idx = sheetNo * STAMP_SHEET_XY;

        LayoutInflater inflater = LayoutInflater.from(this);
        TableLayout tableLayout = (TableLayout)findViewById(R.id.stamp_table);

        // Walks rows, then columns, in order, using one list entry per cell until the list runs
        // out.
        for(int i=0;i<tableLayout.getChildCount();i++){
            //row
            TableRow tableRow = (TableRow)tableLayout.getChildAt(i);
            for(int j=0;j<tableRow.getChildCount();j++){
                //col
                LinearLayout ll =  (LinearLayout)tableRow.getChildAt(j);

                // Each cell gets its own item; it stays INVISIBLE while empty so the cell keeps
                // its size.
                FrameLayout Item = (FrameLayout) inflater.inflate(R.layout.row_stamp, null);
                Item.setVisibility(View.INVISIBLE);

                // Past the last stamp, a milestone cell shows its image and its item is set GONE
                // so the image takes the space; other empty cells keep the invisible placeholder.
                if (list_idx >= stamp_list_size) {
                    ImageView login = new ImageView(this);
                    // ログイン
                    int resId = getStampLoginRes(i, j);
                    if (resId != -1) {
                        login.setImageResource(resId);
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                              LinearLayout.LayoutParams.WRAP_CONTENT,
                                              LinearLayout.LayoutParams.WRAP_CONTENT);
                        ll.addView(login, lp2);

                        Item.setVisibility(View.GONE);
                    }

                } else {
                    TextView dateText = (TextView)Item.findViewById(R.id.text_stamp_date);
                    if (stamp_list.size() <= list_idx) {
                        break;
                    }
                    dateText.setText(getStampDateText(stamp_list.get(list_idx)));
                    Item.setVisibility(View.VISIBLE);
                    list_idx++;
                }
                ll.addView(Item);
            }
        }

        // ステータス部
        RelativeLayout statusView = (RelativeLayout)findViewById(R.id.stamp_status_base);
        LinearLayout.LayoutParams sp = (LinearLayout.LayoutParams)statusView.getLayoutParams();
        // The status bar width is 588 times the width factor, e.g. 294 at 0.5.
        sp.width = (int) ((float)588 * mCmn.g_fScreenScaleW);
        statusView.setLayoutParams(sp);

        TextView stampText = (TextView)findViewById(R.id.text_stamp_num);
        TextView sheetText = (TextView)findViewById(R.id.text_sheet_num);
        String format = getString(R.string.stamp_num);
        // Both counters share one format string; the sheet number is shown one-based.
        stampText.setText(String.format(format, String.valueOf(stamp_list_size)));
        sheetText.setText(String.format(format, String.valueOf(sheetNo + 1)));

        LinearLayout debug_layer = (LinearLayout)findViewById(R.id.debug_layer);
        debug_layer.setVisibility(View.GONE);

        // Stores the current stamp count; the flag set next makes it persist on pause or destroy.
        mData.setMorningStampNum();

        mbSaveFlag = true;

        // おでかけモードONの時は音声はなし
        if (!mData.settingFlagInfo().getFlag("flag_odekake_mode")) {
            checkStampNumPlayVoice(stamp_list_size);
        }
	}

	//ログイン時のスタンプ判定
	int getStampLoginRes(int raw, int col) {
	    // Counts cells row by row with STAMP_SHEET_X per row, so indexes 9, 19, 29, 39 and 49 (the
	    // last cell of every second row, e.g. row 1, column 4 gives 1*5+4 = 9) map to the 10 to 50
	    // milestone images; any other cell returns -1.
	    int resId = -1;
	    if ((raw * STAMP_SHEET_X) + col == 9) {
	        resId = R.drawable.stamp_login_10;
	    } else if ((raw * STAMP_SHEET_X) + col == 19) {
	        resId = R.drawable.stamp_login_20;
	    } else if ((raw * STAMP_SHEET_X) + col == 29) {
	        resId = R.drawable.stamp_login_30;
	    } else if ((raw * STAMP_SHEET_X) + col == 39) {
	        resId = R.drawable.stamp_login_40;
	    } else if ((raw * STAMP_SHEET_X) + col == 49) {
	        resId = R.drawable.stamp_login_50;
	    }
	    return resId;
	}

    /** ボタンクリック時処理 */
    @Override
    public void onClick(View v){

        // Debug buttons are matched by view id; the back button is handled by its tag below, and
        // views without an eBTN_TAG tag fall through.
        switch(v.getId()) {
        case R.id.debug_stmp_btn:
            debugSetStamp();
            break;
        case R.id.debug_reset_btn:
            debugResetVoice();
            break;
        }
        eBTN_TAG eBtnTag = (eBTN_TAG) v.getTag();


        if(eBtnTag != null) {
            switch(eBtnTag) {
            case BACK_BUTTON:
                finish();
                break;
            default:
                break;
            }
        }

    }

	@Override
	protected void onResume() {
		super.onResume();

		// Polling runs only while the activity is in the foreground; onPause stops it.
		AlarmCheckStart();
	}

	@Override
	protected void onPause() {

		// Writes pending stamp and voice changes before the activity leaves the foreground.
		if (mbSaveFlag) {
			mData.saveBaseData(this);
			mbSaveFlag = false;
		}

		// Stops any sound still playing, such as a milestone voice started in onCreate.
		if (mCmn.m_SPBgm.isSoundPlay()) {
			mCmn.m_SPBgm.soundStop(false);
		}

		super.onPause();

		AlarmCheckEnd();
	}

    /*
     *Activity終了時
     */
    @Override
    protected void onDestroy() {

		if (mbSaveFlag) {
			mData.saveBaseData(this);
			mbSaveFlag = false;
		}

        super.onDestroy();

        // Clears the drawable of every button and image before the view tree is cleaned up.
        for(int i = 0; i < mBtnBmpSum; i++) {
            if(mBtn[i] != null) {
                mBtn[i].setImageDrawable(null);     //ImageViewのSourceをnullに設定（これは必要っぽい）
            }
        }

        for(short i = 0; i < mBmpSum; i++) {
            if(mImage[i] != null) {
                mImage[i].setImageDrawable(null);   //ImageViewのSourceをnullに設定（これは必要っぽい）
            }
        }

        Common.cleanupView(mMainFrameLayout);

        mFrameLayout = null;
        mMainFrameLayout = null;
    }

    private String getStampDateText(int date) {

        // Reads the value's last four decimal digits as month and day: 123456 gives 3456 / 100 =
        // 34 and 56, shown as "34/56".
        int m = (date%10000) / 100;
        int d = date%100;
        String dateText =  m + "/" + d;
        return dateText;
    }

    private void checkStampNumPlayVoice(int stampNum) {

        // Highest milestone whose voice was already played; thresholds at or below it are skipped.
        int lastPlayID = mData.settingParameterInfo().getParam("param_stamp_voice_play_id");

        int[] checkNums = getResources().getIntArray(R.array.array_play_stamp_num);
        // Indexed in step with checkNums, so it needs at least as many entries.
        String[] voices = getResources().getStringArray(R.array.array_play_stamp_voice);

        String playVoice = "";
        // Each threshold reached and above lastPlayID stores itself and its voice, so the last
        // qualifying one in array order wins. With thresholds {10, 20, 30}, lastPlayID 10 and 25
        // stamps, only 20 qualifies: voice 1 plays and 20 is stored.
        for (int i=0; i < checkNums.length; i++) {
            int checkNum = checkNums[i];
            if (stampNum >= checkNum) {
                if (lastPlayID < checkNum) {
                    // 再生
                    mData.settingParameterInfo().setParam("param_stamp_voice_play_id", checkNum);
                    mbSaveFlag = true;
                    playVoice = voices[i];
                }
            }
        }

        // Plays only when some threshold qualified, at volume 0.6.
        if (!playVoice.equals("")) {
            mCmn.m_SPBgm.soundPlay(this,playVoice, 0.6f);
        }

    }

    private void debugSetStamp() {
    }

    private void debugResetVoice() {
    }

	/*
     * メインのループ
     */
    private void AlarmCheckStart(){
        // Cancels an existing timer first so only one polls at a time.
        if( alarmTimer != null ){
            AlarmCheckEnd();
        }
        // Daemon timer whose task first fires after 100 ms, then every 100 ms, on the timer's own
        // thread.
        alarmTimer = new Timer(true);
        // 一定時間ごとに処理を発生させる
        alarmTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // 定期処理
                alarmHandler.post( new Runnable() {
                    @Override
                    public void run() {
                        if( mCmn.mbAlarmFlag ){
                            finish();
                            startActivity(mCmn.mAlarmIntent);
                        }
                    }
                });
            }
        }, 100, 100);
    }

    /*
     * メインのループ終了
     * */
    private void AlarmCheckEnd(){
        // Stops further timer runs; a runnable already posted to the handler can still run once.
        alarmTimer.cancel();
        alarmTimer = null;
    }

}
