/*
 * Shows the help menu: the app version and buttons that open the talk and support web pages, the
 * EULA dialog, two license screens and the weather data source site. onCreate builds the same
 * black, centred, screen-scaled frame with a background and back button as the license screen. It
 * then adds the help_menu layout at a fixed 720x1280 and scales it. onClick dispatches first on
 * view id for the layout buttons, then on the eBTN_TAG for the back button. Both license entries
 * start HelpLicenseActivity with the "license" extra it reads, and a 100 ms timer polls the shared
 * alarm flag while the screen is resumed.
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
import android.net.Uri;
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
import com.velnotra.eula.Eula;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

// Help Menu画面
public class HelpMenuActivity extends Activity implements View.OnClickListener {

    private DataManager mData = MyApplication.getDataManager();
    /**
     * Application-wide Common instance, read for screen scales, view factories, version name and
     * the alarm flag and intent.
     */
    private Common mCmn = MyApplication.getCommon();
    /**
     * Built on the main thread at construction, so runnables posted from the timer thread run
     * there.
     */
    private Handler alarmHandler = new Handler();
    /**
     * Set in onResume and reset to null in onPause.
     */
    private Timer alarmTimer = null;

    /**
     * BMP_SUM is a count marker whose ordinal (1) sizes mImage; it must stay last.
     */
    enum eBMP_INFO {
        BG,
        BMP_SUM,
    }

    /**
     * BMP_SUM's ordinal gives the button count, here 1.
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
     * x,y for each button, indexed like mBtnTag and menu_button_bmp_set.
     */
    private final short mBtnBmpPos[][] = {
            {265, 30},  //バック
    };
    private short mBtnBmpSum = (short) eBTN_BMP_INFO.BMP_SUM.ordinal();
    /**
     * Filled in onCreate; onDestroy clears each slot's image.
     */
    private ImageButton mBtn[] = new ImageButton[mBtnBmpSum];

    /**
     * Black content view around the centred, scaled inner frame.
     */
    private FrameLayout mMainFrameLayout = null;
    /**
     * Holds the background, the back button and the inflated help layout.
     */
    private FrameLayout mFrameLayout = null;

    //画像のデータ
    private final short mBmpPos[][] = {
            {0, 0},    //BG
    };
    /**
     * Image count from eBMP_INFO; only the first entry of mBmpPos and menu_bmp_set is read.
     */
    private int mBmpSum = (int) eBMP_INFO.BMP_SUM.ordinal();
    private ImageView mImage[] = new ImageView[mBmpSum];

    public static void exit() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //タイトルを非表示にする
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Sets the UI locale before any resources are read, so the layout text follows the app's
        // chosen language.
        Common.setUILocale(getApplicationContext());

        // True for every new instance, so the frames, image and button are built once here.
        if (mMainFrameLayout == null) {
            //メインフレームレイアウトの背景色を黒にする
            mMainFrameLayout = new FrameLayout(this);
            mMainFrameLayout.setBackgroundColor(Color.BLACK);
            setContentView(mMainFrameLayout);

            //表示するビューを配置するフレームレイアウトを作成
            mFrameLayout = new FrameLayout(this);
            // The base size is scaled per axis and truncated; a 0.75 height scale gives 960 px
            // from 1280.
            int iBaseSizeH = (int) (1280.0F * mCmn.g_fScreenScaleH);
            int iBaseSizeW = (int) (720.0F * mCmn.g_fScreenScaleW);
            FrameLayout.LayoutParams mainLayoutParam = new FrameLayout.LayoutParams(iBaseSizeW, iBaseSizeH);
            mainLayoutParam.gravity = Gravity.CENTER;
            mMainFrameLayout.addView(mFrameLayout, mainLayoutParam);

            //画像表示
            TypedArray resAryImage = getResources().obtainTypedArray(R.array.menu_bmp_set);
            for (short i = 0; i < mBmpSum; i++) {
                // getResourceId falls back to 0 if menu_bmp_set lacks index i.
                ImageView image = mCmn.MakeImageView(this, resAryImage.getResourceId(i, 0), mBmpPos[i][0], mBmpPos[i][1]);
                mImage[i] = image;
                mImage[i].setScaleType(ImageView.ScaleType.FIT_XY);
                mFrameLayout.addView(mImage[i], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
            }
            // Pooled TypedArrays are recycled once read.
            resAryImage.recycle();

            // Separate resource array for button images, indexed like mBtnBmpPos.
            TypedArray resAry = getResources().obtainTypedArray(R.array.menu_button_bmp_set);

            //ボタン配置
            for (short i = 0; i < mBtnBmpSum; i++) {
                //ボタンの生成、配置
                mBtn[i] = mCmn.MakeImageButton(this, resAry.getResourceId(i, 0), mBtnBmpPos[i][0], mBtnBmpPos[i][1]);
                //ボタンにタグセット
                mBtn[i].setTag(mBtnTag[i]);
                //ボタンにクリック用リスナーセット
                mBtn[i].setOnClickListener(this);
                //フレームに貼り付け
                mFrameLayout.addView(mBtn[i]);
            }
            resAry.recycle();

            Resources res = getApplicationContext().getResources();
            Drawable close_btn_img = res.getDrawable(R.drawable.custom_close_button);
            // The back button at index 0 also gets the close-button drawable as its background.
            mBtn[0].setBackgroundDrawable(close_btn_img);
            // 画像を指にタッチした時に暗くする
            mBtn[0].setFocusable(true);
            // 画像を指に触れてもビューワーの操作を可能とする
            mImage[0].setFocusable(false);
        }
        View view = getLayoutInflater().inflate(R.layout.help_menu, null);
        // The menu layout is laid out at a fixed 720x1280 and centred, then scaled rather than
        // resized.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(720, 1280);
        layoutParam.gravity = Gravity.CENTER;
        mFrameLayout.addView(view, layoutParam);
        //拡大
        view.setScaleY(mCmn.g_fScreenScaleW);
        // Both axes use the width scale, so the layout keeps its proportions about its centre; a
        // 1.5 width scale draws it as 1080x1920.
        view.setScaleX(mCmn.g_fScreenScaleW);
        //画面更新
        view.requestLayout();

        // Works only because the layout was added to the view tree above.
        TextView verView = (TextView) findViewById(R.id.text_version);
        verView.setText(Common.getVersionName(this));

        //各ボタンのViewを取得する
        View orderViewButton = findViewById(R.id.btn_orde);
        View supportViewButton = findViewById(R.id.btn_support);
        View eulaButton = findViewById(R.id.btn_eula);
        View developerSwitchButton = findViewById(R.id.btn_debug_switch);
        View licenseButton = findViewById(R.id.btn_license);
        View licenseJsonButton = findViewById(R.id.btn_license_json);
        View weatherButton = findViewById(R.id.btn_weather);

        //Button Viewにクリックイベント設定
        orderViewButton.setOnClickListener(this);
        supportViewButton.setOnClickListener(this);
        eulaButton.setOnClickListener(this);
        developerSwitchButton.setOnClickListener(this);
        licenseButton.setOnClickListener(this);
        licenseJsonButton.setOnClickListener(this);
        weatherButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //IDでイベント判別
        switch (v.getId()) {
            // Both switches run on every click. The layout buttons are matched by id and are not
            // tagged here, while the back button is matched by its tag in the second switch. A
            // view matching neither does nothing.
            case R.id.btn_orde:
                openSupportSiteOrder();
                break;
            case R.id.btn_support:
                openSupportSite();
                break;
            case R.id.btn_eula:
                // A new Eula is built on each tap and shows its dialog over this activity.
                Eula eula = new Eula(this);
                eula.showEulaDialog(this);
                break;
            case R.id.btn_license:
                openLicense();
                break;
            case R.id.btn_license_json:
                openJson();
                break;
            case R.id.btn_weather:
                openWeatherSite();
                break;
            default:
                break;
        }

        // Untagged views return null, which skips the second switch.
        eBTN_TAG idt = (eBTN_TAG) v.getTag();
        if (idt != null) {
            //タグ別に処理を振り分け
            switch (idt) {
                //戻るボタンが押された
                case BACK_BUTTON:
                    // Returns to the previous activity in the task.
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling runs only while the menu is in the foreground.
        AlarmCheckStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer; this relies on onResume having started it.
        AlarmCheckEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the image drawables before Common.cleanupView tears down the view tree.
        for (int i = 0; i < mBtnBmpSum; i++) {
            if (mBtn[i] != null) {
                mBtn[i].setImageDrawable(null);
            }
        }
        for (short i = 0; i < mBmpSum; i++) {
            if (mImage[i] != null) {
                mImage[i].setImageDrawable(null);
            }
        }
        Common.cleanupView(mMainFrameLayout);

        mFrameLayout = null;
        mMainFrameLayout = null;
    }

    //トークページを開く
    private void openSupportSiteOrder() {
        String stringUrl;

        // Locale ID 0 selects the Japanese page; any other ID falls back to the English one.
        if (Common.getUILocaleID(getApplicationContext()) == 0) {
            //日本語のときは、日本語ページを表示
            stringUrl = "http://support.example/ja/talk/";
        } else {
            //その他の言語のときは、英語ページを表示
            stringUrl = "http://support.example/en/talk/";
        }
        // ACTION_VIEW with an http URI hands the page to whichever app handles it; startActivity
        // throws ActivityNotFoundException if none does.
        Uri uri = Uri.parse(stringUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    //サポートサイトを開く
    private void openSupportSite() {
        String stringUrl;

        // Same locale rule as the talk page.
        if (Common.getUILocaleID(getApplicationContext()) == 0) {
            //日本語のときは、日本語ページを表示
            stringUrl = "http://support.example/ja/howto/index.html";
        } else {
            //その他の言語のときは、英語ページを表示
            stringUrl = "http://support.example/en/howto/index.html";
        }
        Uri uri = Uri.parse(stringUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    //天気情報提供元サイトを開く
    private void openWeatherSite() {
        // A fixed address, independent of the UI locale.
        String stringUrl = "http://corp.kyodo-d.jp/";

        Uri uri = Uri.parse(stringUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Sends "JSON", one of the two exact values HelpLicenseActivity compares the "license" extra
     * against; changing the spelling on either side leaves that screen's text empty.
     */
    public void openJson() {
        // キーワード
        String license = "JSON";

        //インテントを生成
        Intent intent = new Intent(this, HelpLicenseActivity.class);
        //キーワードと共にインテントを呼び出す
        intent.putExtra("license", license);
        startActivity(intent);
    }

    /**
     * Sends "License", the other value HelpLicenseActivity accepts for the "license" extra.
     */
    public void openLicense() {
        // キーワード
        String license = "License";

        //インテントを生成
        Intent intent = new Intent(this, HelpLicenseActivity.class);
        //キーワードと共にインテントを呼び出す
        intent.putExtra("license", license);
        startActivity(intent);
    }

    //テキストファイルからデータを読み込むメソッド
    public String loadTextAsset(Context context, String fileName) {
        // Same UTF-8 reader as on the license screen: it joins lines with \n and returns null on
        // IOException.
        AssetManager as = context.getResources().getAssets();
        String line = null;
        StringBuilder sb = null;
        String buf = null;

        try {
            InputStream is = as.open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
            buf = new String(sb);
        } catch (IOException e) {
            return buf;
        }
        return buf;
    }

    /*
            アラームチェックを開始する
     */
    private void AlarmCheckStart() {
        // Ends any running timer first, so only one poller exists.
        if (alarmTimer != null) {
            AlarmCheckEnd();
        }
        // A daemon timer that fires after 100 ms and then every 100 ms.
        alarmTimer = new Timer(true);
        alarmTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Moves each check from the timer thread to the main thread.
                alarmHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Once the shared flag is set, this screen finishes and the alarm intent
                        // starts in its place.
                        if (mCmn.mbAlarmFlag) {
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
        // A check already posted to the handler can still run once after cancel.
        alarmTimer.cancel();
        alarmTimer = null;
    }
}
