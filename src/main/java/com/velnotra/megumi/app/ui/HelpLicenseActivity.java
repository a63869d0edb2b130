/*
 * Shows one of two license texts on a full-screen activity. onCreate builds a black outer frame
 * with a centred inner frame sized from a 720x1280 base, and puts a background image and a back
 * button into it. It then inflates the license layout and fills its heading and body from a string
 * resource and a text asset, both chosen by the "license" intent extra. While the activity is
 * resumed, a 100 ms timer polls the shared Common object's alarm flag and, once the flag is set,
 * replaces this screen with the alarm intent. onDestroy drops the drawables and tears down the
 * views that onCreate built.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

//ライセンス画面
public class HelpLicenseActivity extends Activity implements View.OnClickListener {

    private DataManager mData = MyApplication.getDataManager();
    /**
     * Shared Common instance from the application, read for the screen scale factors, the view
     * factories and the alarm flag and intent the timer polls.
     */
    private Common mCmn = MyApplication.getCommon();
    /**
     * Created when the activity is constructed on the main thread, so its posts run there; the
     * timer thread uses it so finish and startActivity are called on the main thread.
     */
    private Handler alarmHandler = new Handler();
    /**
     * Set in onResume and reset to null in onPause by AlarmCheckEnd.
     */
    private Timer alarmTimer = null;

    /**
     * BMP_SUM is a count marker, not an image; its ordinal (1) sizes mImage, so it must stay last.
     */
    enum eBMP_INFO {
        BG,
        BMP_SUM,
    }

    /**
     * Same pattern for buttons: BMP_SUM's ordinal gives the button count, here 1.
     */
    private enum eBTN_BMP_INFO {
        BTN_BACK,
        BMP_SUM,
    }

    //ボタンのタグ
    private enum eBTN_TAG {
        BACK_BUTTON,
    }

    //ボタンのデータ
    private final eBTN_TAG[] mBtnTag = {
            eBTN_TAG.BACK_BUTTON,  //戻る
    };
    /**
     * Per-button x,y passed to MakeImageButton, indexed in step with mBtnTag and the
     * menu_button_bmp_set resource array.
     */
    private final short mBtnBmpPos[][] = {
            {275, 30},  //バック
    };
    private short mBtnBmpSum = (short)eBTN_BMP_INFO.BMP_SUM.ordinal();
    /**
     * One slot per button, filled in onCreate and stripped of its image in onDestroy.
     */
    private ImageButton mBtn[] = new ImageButton[mBtnBmpSum];

    /**
     * Outer black frame used as the content view, around which the scaled inner frame is centred.
     */
    private FrameLayout mMainFrameLayout = null;
    /**
     * Inner frame at the scaled base size; every image, the button and the inflated license layout
     * are added here.
     */
    private FrameLayout mFrameLayout = null;

    //画像のデータ
    private final short mBmpPos[][] = {
            {0, 0},    //BG
    };
    /**
     * Image count from eBMP_INFO, so the loop reads only the first entry of mBmpPos and
     * menu_bmp_set.
     */
    private int mBmpSum = (int)eBMP_INFO.BMP_SUM.ordinal();
    private ImageView mImage[] = new ImageView[mBmpSum];

    public static void exit() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //タイトルを非表示にする
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Applies the app's chosen UI locale before any string resource is read below, so the
        // heading and the asset file name come in that language.
        Common.setUILocale(getApplicationContext());

        // The fields start null, so on a new instance this block runs and builds the frames, image
        // and button once.
        if(mMainFrameLayout == null)
        {
            //メインフレームレイアウトの背景色を黒にする
            mMainFrameLayout = new FrameLayout(this);
            mMainFrameLayout.setBackgroundColor(Color.BLACK);
            setContentView(mMainFrameLayout);

            //表示するビューを配置するフレームレイアウトを作成
            mFrameLayout = new FrameLayout(this);
            // The 720x1280 base is scaled per axis and truncated to int; for example, scales of
            // 1.5 and 1.5 give a 1080x1920 frame.
            int iBaseSizeH =  (int)(1280.0F * mCmn.g_fScreenScaleH);
            int iBaseSizeW =  (int)(720.0F * mCmn.g_fScreenScaleW);
            FrameLayout.LayoutParams mainLayoutParam = new FrameLayout.LayoutParams(iBaseSizeW,iBaseSizeH);
            mainLayoutParam.gravity = Gravity.CENTER;
            mMainFrameLayout.addView(mFrameLayout,mainLayoutParam);

            //画像表示
            TypedArray resAryImage = getResources().obtainTypedArray(R.array.menu_bmp_set);
            for (short i = 0; i < mBmpSum; i++) {
                // The resource id falls back to 0 if menu_bmp_set has no entry at i.
                ImageView image = mCmn.MakeImageView(this, resAryImage.getResourceId(i, 0), mBmpPos[i][0], mBmpPos[i][1]);
                mImage[i] = image;
                mImage[i].setScaleType(ImageView.ScaleType.FIT_XY);
                mFrameLayout.addView(mImage[i], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));
            }
            // TypedArrays come from a pool and are recycled after their last read.
            resAryImage.recycle();

            TypedArray resAry = getResources().obtainTypedArray(R.array.menu_button_bmp_set);

            //ボタン配置
            for(short i = 0; i < mBtnBmpSum; i++) {
                //ボタンの生成、配置
                mBtn[i] = mCmn.MakeImageButton(this, resAry.getResourceId(i, 0), mBtnBmpPos[i][0], mBtnBmpPos[i][1] );
                //ボタンにタグセット
                mBtn[i].setTag(mBtnTag[i]);
                //ボタンにクリック用リスナーセット
                mBtn[i].setOnClickListener(this);
                //フレームに貼り付け
                mFrameLayout.addView(mBtn[i]);
            }
            resAry.recycle();

            Resources res = getApplicationContext().getResources();
            // Button 0, the back button, gets the close-button drawable as its background on top
            // of the image MakeImageButton gave it.
            Drawable close_btn_img = res.getDrawable(R.drawable.custom_close_button);
            mBtn[0].setBackgroundDrawable(close_btn_img);
            // 画像を指にタッチした時に暗くする
            mBtn[0].setFocusable(true);
            // 画像を指に触れてもビューワーの操作を可能とする
            mImage[0].setFocusable(false);
        }
        //ライセンス表示を画面に表示させる
        View view = getLayoutInflater().inflate(R.layout.help_license, null);
        // The inflated layout must be in the view tree before the findViewById calls below can
        // find the heading and body views. The "license" extra must then equal "JSON" or "License"
        // exactly; any other non-null value leaves both views as inflated.
        mFrameLayout.addView(view);

        //見出し
        TextView marginView = (TextView)findViewById(R.id.text_menu);
        //オーダーテキスト
        TextView orderText = (TextView)findViewById(R.id.text_order_text);

        //インテントを取得
        Intent intent = getIntent();
        //キーワードを取得
        String keyword = intent.getStringExtra("license");
        //JSON

        if (keyword.equals("JSON")) {
            //見出しセット
            marginView.setText(getString(R.string.license_menu_head_json));
            //テキストファイルからデータを読み込む
            orderText.setText(loadTextAsset(this, getString(R.string.license_json_text)));
        } else if(keyword.equals("License")){
            //見出しセット
            marginView.setText(getString(R.string.license_menu_head));
            //テキストファイルからデータを読み込む
            orderText.setText(loadTextAsset(this, getString(R.string.license_text)));
        }

    }

    //テキストファイルからデータを読み込むメソッド
    public String loadTextAsset(Context context, String fileName) {
        // Reads the asset as UTF-8 line by line and rejoins the lines with \n, so CRLF endings
        // become LF and a non-empty file always ends with a newline; for example, "a\r\nb" becomes
        // "a\nb\n". It returns null when the asset can't be opened or read.
        AssetManager as = context.getResources().getAssets();
        String line = null;
        StringBuilder sb = null;
        String buf=null;

        try {
            InputStream is = as.open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            sb = new StringBuilder();
            while((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
            buf = new String(sb);
        } catch(IOException e) {
            return buf;
        }
        return buf;
    }

    /**
     * Dispatches on the eBTN_TAG stored by setTag in onCreate; a view without a tag gives null and
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        //タグでイベント判別
        eBTN_TAG  idt = (eBTN_TAG) v.getTag();

        if(idt!=null) {
            //タグ別に処理を振り分け
            switch (idt) {
                //戻るボタンが押された
                case BACK_BUTTON:
                    // Closes this screen and returns to the previous activity in the task.
                    finish();
                    break;
            }
        }
    }

    /**
     * Alarm polling runs only while this screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AlarmCheckStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer; this relies on onResume having created it.
        AlarmCheckEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the image drawables before Common.cleanupView tears down the view tree.
        for(int i=0; i<mBtnBmpSum; i++ ){
            if( mBtn[i] != null) {
                mBtn[i].setImageDrawable(null);
            }
        }
        for(short i=0; i<mBmpSum; i++ ){
            if( mImage[i] != null) {
                mImage[i].setImageDrawable(null);
            }
        }
        Common.cleanupView(mMainFrameLayout);

        mFrameLayout = null;
        mMainFrameLayout = null;
    }

    /*
        アラームチェックを開始する
     */
    private void AlarmCheckStart() {
        // Cancels any timer still running, so at most one poller exists.
        if(alarmTimer != null) {
            AlarmCheckEnd();
        }
        // A daemon timer, so its thread won't keep the process alive; its first run is after 100
        // ms, then it runs every 100 ms.
        alarmTimer = new Timer(true);
        alarmTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread; posting moves the check onto
                // the main thread.
                alarmHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set through the shared Common object; this screen finishes
                        // first and then launches the alarm intent, so the alarm screen takes its
                        // place.
                        if(mCmn.mbAlarmFlag)
                        {
                            finish();
                            startActivity(mCmn.mAlarmIntent);
                        }
                    }
                    });
            }
        }, 100L, 100L);
    }

    /*
        アラームチェックを終了する
     */
    private void AlarmCheckEnd() {
        // Cancelling stops future runs, but a check already posted to the handler can still run
        // once.
        alarmTimer.cancel();
        alarmTimer = null;
    }
}
