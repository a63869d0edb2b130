/*
 * Provides app-wide constants and a shared helper instance that holds two SoundPlayer objects,
 * screen scale factors and the client-compatibility result, plus static helpers for locale,
 * network, week and zoom lookups. create must run before delete, because delete releases the
 * players without null checks; create is guarded by mbCreated, so repeated calls keep the existing
 * players. The bitmap and view builders read g_fScreenScaleW and g_fScreenScaleH to size decoded
 * resources and layout margins. Locale helpers store one string in SharedPreferences and read it
 * back as either Japanese or US English. Zoom helpers step through ModelZoomState in declaration
 * order and map each state to a preset 16-float matrix.
 */
package com.velnotra.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.WeekHolder;
import com.draratro.csx.sagent.util.common.SAgentClientUpdateInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 共通クラス。
 */
public class Common {

	// Define

	/** 横幅基準 */
	public static final short	BASE_BG_SIZE_WIDTH		= 1024;
	/** 縦幅基準 */
	public static final short	BASE_BG_SIZE_HEIGHT		= 1024;
	/** 横幅基準 */
	public static final short	BASE_SCREEN_SIZE_WIDTH	= 720;
	/** 縦幅基準 */
	public static final short	BASE_SCREEN_SIZE_HEIGHT	= 1280;
	/** 背景色 */
	public static final int		BACK_GROUND_COLOR		= Color.BLACK;
	/** デバッグフラグ */
	public static final boolean	DEBUG_FLAG				= false;
	public static final boolean isProductAppPage	= true;
	/** 無料版であれば真 */
	public static final boolean isFreeEdition		="free".equals("free");
	/** 音量 */
	public static final float OGG_VOLUME_IN_MENU	= 0.6f;
	public static final float OGG_VOLUME			= 0.5f;
	/** 購入処理のデバッグフラグ(通常はfalse) */
	public static final boolean PURCHASE_DEBUG_FLAG	= false;
	/** 言語表示のデバッグフラグ(通常はfalse) */
	public static final boolean LANGUAGE_DEBUG_FLAG	= false;
	/**
	 * Ends with a slash so a script file name can be appended directly.
	 */
	public static final String SCRIPT_LIST_DIR		= "script/";

	/** 自動的に終了するまでの時間 */
	public static final short AUTO_FINISH_SET_TIME		= 180;

	/** 画面サイズ */
	public short	g_nScreenSizeWidth  = Common.BASE_SCREEN_SIZE_WIDTH;
	public short	g_nScreenSizeHeight = Common.BASE_SCREEN_SIZE_HEIGHT;

	/** 画面表示縮小拡大表示 */
	public float	g_fScreenScaleW = 1.0f;
	/**
	 * Multiplied into bitmap sizes and offsets by the Make and LoadBmp methods; at 1.0 assets keep
	 * their native pixel size, and at 1.5 a 200 px wide image becomes 300 px.
	 */
	public float	g_fScreenScaleH = 1.0f;

	/** 画面表示の回転時(スクリーンの向きが異なる際に必要となるRate)*/
	public float	g_fRotationScreenScaleW = 1.0f;
	public float	g_fRotationScreenScaleH = 1.0f;

	public final int VOICE_CLOSE_0 = 0;
	public final int VOICE_CLOSE_1 = 1;

	/**
	 * Stays null until setClientCompatibility stores a result; the first create and every delete
	 * reset it to null, which all the update queries read as "no result yet".
	 */
	private SAgentClientUpdateInfo.ClientCompatibility mClientCompati = null;

	/**
	 * Defaults to true, so isUpdateCheck stays false until either a compatibility result arrives
	 * or this flag is set false.
	 */
	private boolean mbSPOTServerConnection		= true;				// SPOT接続状態

	/**
	 * Only the first call after construction or delete builds the players and resets the alarm
	 * state; later calls leave everything as it is. Always returns true.
	 */
	public boolean create(Context con, boolean spot) {

		if (!mbCreated) {
			mbCreated       = true;
			mbAlarmFlag     = false;
			mClientCompati  = null;

			// 音声インスタンス
			m_SPBgm   = new SoundPlayer();
			m_SPVoice = new SoundPlayer();

			// Only the voice player has OBB use switched off; the BGM player keeps its default.
			m_SPVoice.setObbUse(false);
		}

		return true;
	}

	/**
	 * Must follow create: it calls soundRelease on both players directly, so a second delete in a
	 * row would dereference null. Clears mbCreated so the next create rebuilds the players.
	 */
	public void delete() {

		mClientCompati = null;

		mAlarmIntent  = null;
		mbAlarmFlag = false;

		// 音声開放
		m_SPBgm.soundRelease();
		m_SPVoice.soundRelease();

		m_SPBgm   = null;
		m_SPVoice = null;

		mbCreated = false;
	}

	public boolean isCreated() {
		return mbCreated;
	}

//-----------------------------------------------------------------------------
//	APPLIバージョンチェック
//-----------------------------------------------------------------------------
	public boolean	isAppUpdateRequire() {
		// Only REQUIRE_UPDATE returns true; NEW_VERSION_AVAILABLE is reported by
		// isAppliVersionUpdate, so for any one stored value at most one of the two methods returns
		// true.
		if(mClientCompati != null)
		{
			switch (mClientCompati)
			{
			// REQUIRE_UPDATE: 更新必須
			case REQUIRE_UPDATE:
				return true;
				
			default:
				break;
			}
		}
		return false;
	}
	public boolean	isAppliVersionUpdate() {
		if(mClientCompati != null)
		{
			switch (mClientCompati)
			{
				// NEW_VERSION_AVAILABLE: 新しいバージョンあり
				case NEW_VERSION_AVAILABLE:
					return true;

				default:
					break;
			}
		}
		return false;
	}
	public SAgentClientUpdateInfo.ClientCompatibility	getAppliVersionStatus() {
		return (mClientCompati == null) ? null:mClientCompati;
	}
	/**
	 * True once a compatibility result has been stored or the server connection flag has been set
	 * false.
	 */
	public boolean isUpdateCheck() {
		return ((mClientCompati != null) || (mbSPOTServerConnection == false));
	}
	public void	setClientCompatibility(SAgentClientUpdateInfo.ClientCompatibility compati)
	{
		mClientCompati	= compati;
	}

//-----------------------------------------------------------------------------
	/** アプリのストアページのURIを取得する */
	public static String getAppUri(Context context)
	{
		// Appends the running package name to the store details prefix, e.g. package p gives the
		// details URI for p.
		return (APK_PAGE_FOR_GOOGLE + context.getPackageName());
	}
	/** 製品版アプリのストアページのURIを取得する */
	public static String getProductAppUri(Context context) {
		// isFreeEdition compares two identical literals and is therefore true, so this returns the
		// details URI for the package name plus ".pro".
		return ((isFreeEdition) ? APK_PAGE_FOR_GOOGLE + context.getPackageName() + ".pro":
							APK_PAGE_FOR_GOOGLE + context.getPackageName());
	}

	public void setSpotConnection(boolean bIsConnection) {	mbSPOTServerConnection = bIsConnection; }
	public boolean getSpotConnection() { return mbSPOTServerConnection; }

	/** min 以上 max 以下の乱数を取得する */
    public static int getRandom(int min, int max)
    {
        // Math.random is in [0,1), so the floor lies in 0..(max-min) and the result in min..max
        // inclusive; with min 0 and max 1 the result is 0 or 1.
        int ret = (int)Math.floor(Math.random() * (max - min + 1)) + min;
        return ret;
    }

	/** ボリュームキーの設定を行います。 */
	public void setStreamType(int streamType)
	{
		// The null checks let this run before create or after delete without failing.
		if(m_SPBgm != null)
		{
			m_SPBgm.setStreamType(streamType);
		}
		if(m_SPVoice != null)
		{
			m_SPVoice.setStreamType(streamType);
		}
	}

	/** AndroidManifest.xmlで設定したバージョン名を取得します */
	public static String getVersionName(Context context){
		// Returns the empty string when the package lookup throws NameNotFoundException.
		PackageManager pm = context.getPackageManager();
		String versionName="";

		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Decodes the resource only to measure it; the view shows its own copy through
	 * setImageResource. Width and height are both scaled by g_fScreenScaleW, and the offsets are
	 * too.
	 */
	public ImageView MakeImageView(Context que, int resID, int OffsX, int OffsY)
	{
		// Bitmapの生成
		Bitmap worker = BitmapFactory.decodeResource(que.getResources(), resID);

		ImageView pImageView = new ImageView(que);
		pImageView.setImageResource(resID);

		// 画面サイズに拡縮コントロール
		float w, h;
		w = worker.getWidth(); h = worker.getHeight();
		// 横幅をスクリーンサイズに合わせて拡大。縦も同じだけ拡大
		float FixW = w * g_fScreenScaleW;
		float FixH = h * g_fScreenScaleW;

		int FixX = (int)(OffsX * g_fScreenScaleW);
		int FixY = (int)(OffsY * g_fScreenScaleW);

		// FrameLayoutパラメータの指定
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)FixW, (int)FixH);
		// With CENTER_HORIZONTAL the left margin shifts the view right of the horizontal center,
		// so OffsX is measured from the center rather than the left edge.
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		layoutParams.setMargins(FixX, FixY, 0, 0); // マージン

		pImageView.setLayoutParams(layoutParams);

		// Recycling is possible here because the ImageView does not reference this decoded bitmap.
		worker.recycle();		// 使ったらすぐ解放
		return pImageView;
	}

	/** ボタンを作成 */
	public ImageButton MakeImageButton(Context que, int resID, int OffsX, int OffsY)
	{
		// Builds two scaled copies from one decoded bitmap: the plain copy for the normal state
		// and a copy multiplied by light gray, which comes out darker, for the pressed state.
		Bitmap worker1 = BitmapFactory.decodeResource(que.getResources(), resID);

		Bitmap pNormalBmp, pPressedBmp;
		//　拡縮コントロールを行う
		pNormalBmp = LoadBmp(worker1);
		pPressedBmp = LoadBmpWithFiltering(worker1, Color.LTGRAY, PorterDuff.Mode.MULTIPLY);

		//　ボタンの作成
		ImageButton pImBtn = new ImageButton(que);
        StateListDrawable drawables = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first state set
        // that matches; the empty set matches any state and would hide the pressed image if it
        // came first.
        drawables.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(pPressedBmp));
        drawables.addState(new int[]{}, new BitmapDrawable(pNormalBmp));
        pImBtn.setBackgroundDrawable(drawables);
		// FrameLayoutパラメータの指定
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                pNormalBmp.getWidth(), pNormalBmp.getHeight());
        // The size comes from the scaled normal bitmap, so the button matches what LoadBmp drew.
        // The margins use only the width scale, as in MakeImageView.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        float x = OffsX * g_fScreenScaleW; float y = OffsY * g_fScreenScaleW;
        layoutParams.setMargins((int)x, (int)y, 0, 0); // マージン
        pImBtn.setLayoutParams(layoutParams);

        // Both button bitmaps are new bitmaps drawn through a Canvas, so the decoded source can be
        // recycled without affecting them.
        worker1.recycle();		// 使ったらすぐ解放

        return pImBtn;
	}

	/**
	 * MakeImageButtonの派生。
	 * 押された時の画像を別リソースから乗せる
	 *
	 * @param que			Context
	 * @param resID			通常時画像 ID
	 * @param presResID		押された時の画像 ID
	 * @param OffsX			X 座標
	 * @param OffsY 		Y 座標
	 * @return ImageButton	生成された ImageButton
	 */
	public ImageButton MakeImageButtonPress(Context que, int resID, int presResID, int OffsX, int OffsY)
	{
		// Same layout as MakeImageButton, but the pressed image is decoded from its own resource
		// instead of being tinted. The layout size follows the normal image only, so a pressed
		// image of another size is stretched to those bounds.
		Bitmap pNormalBmp, pPressedBmp;
		Bitmap worker = BitmapFactory.decodeResource(que.getResources(), resID);
		Bitmap worker2 = BitmapFactory.decodeResource(que.getResources(), presResID);

		pNormalBmp = LoadBmp(worker);
		pPressedBmp = LoadBmp(worker2);

		//　ボタンの作成
		ImageButton pImBtn = new ImageButton(que);
        StateListDrawable drawables = new StateListDrawable();
        drawables.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(pPressedBmp));
        drawables.addState(new int[]{}, new BitmapDrawable(pNormalBmp));
        pImBtn.setBackgroundDrawable(drawables);

        // FrameLayoutパラメータの指定
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                pNormalBmp.getWidth(), pNormalBmp.getHeight());
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        float x = OffsX * g_fScreenScaleW; float y = OffsY * g_fScreenScaleW;
        layoutParams.setMargins((int)x, (int)y, 0, 0); // マージン
        pImBtn.setLayoutParams(layoutParams);

        // 使ったらすぐ解放
        worker.recycle();
        worker2.recycle();
        return pImBtn;
	}

	/**
	 * Draws the source into a new ARGB_8888 bitmap, scaling width by g_fScreenScaleW and height by
	 * g_fScreenScaleH independently: a 100x50 source at 1.5 and 2.0 becomes 150x100. The float
	 * casts truncate, and if a side truncates to 0, Bitmap.createBitmap throws
	 * IllegalArgumentException.
	 */
	public Bitmap LoadBmp(Bitmap pORigin)
	{
		float FixW,FixH;
		float w, h;

		w = pORigin.getWidth(); h = pORigin.getHeight();
		FixW = w * g_fScreenScaleW; FixH = h * g_fScreenScaleH;

		Bitmap result = Bitmap.createBitmap((int)FixW, (int)FixH, Bitmap.Config.ARGB_8888);
		BitmapDrawable bd = new BitmapDrawable(pORigin);
		bd.setBounds(0, 0, (int)FixW,  (int)FixH);
		Canvas c = new Canvas(result);
		bd.draw(c);
		return result;
	}

	/**
	 * Same scaling as LoadBmp(Bitmap), but decodes the resource itself first.
	 */
	public Bitmap LoadBmp(Context que, int resID)
	{
		float FixW,FixH;
		float w, h;
		Bitmap bmp = BitmapFactory.decodeResource(que.getResources(), resID);
		w = bmp.getWidth(); h = bmp.getHeight();
		FixW = w * g_fScreenScaleW; FixH = h * g_fScreenScaleH;

		Bitmap result = Bitmap.createBitmap((int)FixW, (int)FixH, Bitmap.Config.ARGB_8888);
		BitmapDrawable bd = new BitmapDrawable(bmp);
		bd.setBounds(0, 0, (int)FixW,  (int)FixH);
		Canvas c = new Canvas(result);
		bd.draw(c);
		return result;
	}

	/**
	 * 加工しているLoadBmpの派生系。
	 * 
	 * @param pORigin	ベースの画像
	 * @param filterColor フィルタ適応色
	 * @param mode      フィルタリモード
	 * @see PorterDuff.Mode
	 * @return 加工された Bitmap
	 */
	private Bitmap LoadBmpWithFiltering(Bitmap pORigin, int filterColor, PorterDuff.Mode mode)
	{
		// Same scaling as LoadBmp, with a color filter applied to the drawable before drawing.
		float FixW,FixH;
		float w, h;

		w = pORigin.getWidth(); h = pORigin.getHeight();
		FixW = w * g_fScreenScaleW; FixH = h * g_fScreenScaleH;

		Bitmap result = Bitmap.createBitmap((int)FixW, (int)FixH, Bitmap.Config.ARGB_8888);
		BitmapDrawable bd = new BitmapDrawable(pORigin);
		bd.setBounds(0, 0, (int)FixW,  (int)FixH);

		// The filter is set before draw, so it is baked into the result pixels and the returned
		// bitmap needs no filter of its own.
		bd.setColorFilter(filterColor, mode);

		Canvas c = new Canvas(result);
		bd.draw(c);
		return result;
	}

	/**
	 * View とその配下の View の画像とリスナーを解放する為のメソッド。
	 * 
	 * @param view のクリア対象となる View Instance
	 */
	public static final void cleanupView(@Nullable View view) {
	    // Null is ignored. Each view is cleared and then, if it is a ViewGroup, each of its
	    // children is cleared recursively, so one call on a root view clears the whole tree.
	    if ( view != null ) {
	        // This block and the Button and CheckBox blocks are separate ifs, so a view can match
	        // several of them. An ImageButton is also an ImageView and reaches the ImageView
	        // branch below; Button and CheckBox are TextViews and reach the TextView branch.
	        if ( view instanceof ImageButton ) {
	        	ImageButton ib = (ImageButton)view;
	        	ib.setImageDrawable(null);
	        	ib.setOnClickListener(null);
	        }
	        if ( view instanceof Button ) {
	        	Button bt = (Button)view;
	        	bt.setBackgroundDrawable(null);
	        	bt.setOnClickListener(null);
	        }
	        if (view instanceof CheckBox) {
	        	CheckBox cb = (CheckBox) view;
	        	cb.setBackgroundDrawable(null);
	        	cb.setOnClickListener(null);
	        }
	        // From here on only the first matching branch runs, so subclasses must be tested
	        // before the classes they extend.
	        if (view instanceof Spinner) {
	        	Spinner sp = (Spinner) view;
	        	sp.setBackgroundDrawable(null);
	        	sp.setOnItemSelectedListener(null);
	        	sp.setAdapter(null);
	        }
	        else if ( view instanceof ImageView ) {
	        	ImageView iv = (ImageView)view;
	        	iv.setImageDrawable(null);
	        	iv.setOnClickListener(null);
	        }
	        else if ( view instanceof LinearLayout ) {
	        	LinearLayout ll = (LinearLayout)view;
	        	ll.setBackgroundDrawable(null);
	        	ll.setOnClickListener(null);
	        }
	        else if ( view instanceof FrameLayout ) {
	        	FrameLayout fl = (FrameLayout)view;
	        	fl.setBackgroundDrawable(null);
	        	fl.setOnClickListener(null);
	        }
	        else if ( view instanceof TableLayout ) {
	        	TableLayout tl = (TableLayout)view;
	        	tl.setBackgroundDrawable(null);
	        	tl.setOnClickListener(null);
	        }
	        else if ( view instanceof TableRow ) {
	        	TableRow tr = (TableRow)view;
	        	tr.setBackgroundDrawable(null);
	        	tr.setOnClickListener(null);
	        }
	        else if ( view instanceof ScrollView ) {
	        	ScrollView sv = (ScrollView)view;
	        	sv.setBackgroundDrawable(null);
	        	sv.setOnClickListener(null);
	        }
	        else if ( view instanceof TextView ) {
	        	TextView tv = (TextView)view;
	        	tv.setBackgroundDrawable(null);
	        	tv.setOnClickListener(null);
	        }
	        else if (view instanceof SeekBar) {
	        	SeekBar sb = (SeekBar) view;
	        	sb.setProgressDrawable(null);
	        }
	        
	        // Runs for every view whatever branch matched, so the background is always cleared
	        // even for types not listed above.
	        view.setBackgroundDrawable(null);
	        // The child count is read once before the loop; this is valid because the recursion
	        // clears drawables and listeners but does not add or remove children.
	        if ( view instanceof ViewGroup ) { // 配下のViewを再帰的に開放
	        	ViewGroup vg = (ViewGroup)view;
	        	final int size = vg.getChildCount();
	        	for ( int i = 0; i < size; i++ ) {
	        		cleanupView(vg.getChildAt(i));
	        	}
	        }
	    }
	}	

	public static boolean isNetworkConnected(Context context) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no active network, where getActiveNetworkInfo returns null.
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();

		if (info != null) {
			return connectivityManager.getActiveNetworkInfo().isConnected();
		}
		return false;
	}

	/** メニューを閉じる際の音声ファイル名をランダムに取得する */
	public String getMenuCloseVoiceName() {
		// getRandom is inclusive at both ends, so m_nMCVoiceSum must stay below the length of
		// st_MenuCloseVoice; with 1 and two entries the index is 0 or 1.
		return st_MenuCloseVoice[getRandom(0, m_nMCVoiceSum)];
	}

	/** NGワードを含まなければ真 */
	public boolean checkNGWord(String name) {
		// Returns true when the NG list is null or no entry matches; returns false at the first
		// matching entry.
		boolean result = true;
		List<String> ngList = MyApplication.getDataManager().NGWordList();
		if (ngList != null) {
			// Compiled once outside the loop and reused for every entry.
			Pattern patternAlpha = Pattern.compile(MATCH_ALPHA);
			for (String ngData : ngList) {
				// Empty entries are skipped; an empty string would otherwise be contained in every
				// name.
				if (ngData.length() > 0) {
					if (patternAlpha.matcher(ngData).matches()) {
						// 英字のNGワードは単語単位で判定
						if (name.matches(".*(^|[. ])" + ngData + "($|[. ]).*")) {
							return false;
						}
					} else if (name.contains(ngData)) {
						// Any other entry is rejected as a plain substring anywhere in the name.
						return false;
					}
				}
			}
			return result;
		}
		return result;
	}

	/** 半角文字のみであれば真(null・空文字も真) */
	public boolean isHankakuOnly(String source) {
		boolean matches;
		if (source != null && !source.equals("")) {
			// Accepts printable ASCII from space to tilde plus the halfwidth katakana block U+FF61
			// to U+FF9F, so "abc 1" gives true and a string with a fullwidth character gives
			// false.
			String regText = "[ -~\uff61-\uff9f]+";
			Pattern pattern = Pattern.compile(regText);
			matches = pattern.matcher(source).matches();
		} else {
			matches = true;
		}
		return matches;
	}

	/** UI言語が設定済みであれば真 */
	public static boolean isSetUILocale(Context context) {
		// Uses "" as the default for a missing key, so only a stored non-empty value counts as
		// set.
		String prefName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(prefName, 0);
		String data = pref.getString(context.getString(R.string.preference_ui_language_setting), "");
		return !TextUtils.isEmpty(data);
	}

	/** 保存されたUI言語を取得する(未設定時は日本語) */
	public static Locale getUILocale(Context context) {
		String prefName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(prefName, 0);
		// Defaults to the Japan locale string when nothing is stored.
		String data = pref.getString(context.getString(R.string.preference_ui_language_setting),
				Locale.JAPAN.toString());
		// Only an exact match of the stored string with Locale.JAPAN.toString() gives Japanese;
		// any other stored value gives Locale.US.
		return data.equals(Locale.JAPAN.toString()) ? Locale.JAPAN : Locale.US;
	}

	public static int getUILocaleID(Context context) {
		Locale locale = getUILocale(context);
		// The == test works because getUILocale returns the Locale.JAPAN constant itself, never an
		// equal copy.
		return locale == Locale.JAPAN ? LANGUAGE_ID_JP : LANGUAGE_ID_EN;
	}

	/** UI言語を適用し、saveFlag が真なら保存する */
	public static void setUILocale(Context context, Locale locale, boolean saveFlag) {
		// Changes both the JVM default locale and the resource configuration of the given context.
		// The new Configuration carries only the locale, and the display metrics argument is null.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config, null);
		// The saved string is locale.toString(), which getUILocale later compares with
		// Locale.JAPAN.toString(); a saved locale other than Japan is read back as US.
		if (saveFlag) {
			String prefName = context.getString(R.string.preference_name);
			SharedPreferences pref = context.getSharedPreferences(prefName, 0);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(context.getString(R.string.preference_ui_language_setting), locale.toString());
			// commit writes synchronously, so the value can be read back as soon as this returns.
			editor.commit();
		}
	}

	/** 保存されたUI言語を適用する */
	public static void setUILocale(Context context) {
		// Applies the stored language without saving again; this gives the same result as
		// setUILocale(context, getUILocale(context), false).
		Locale locale = getUILocale(context);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config, null);
	}

	/** 曜日(1:日曜～7:土曜)のチェック状態を設定する */
	public static WeekHolder checkWeek(WeekHolder values, int week, boolean checked) {
		// Mutates the given holder and returns the same instance. Week numbers run 1 for Sunday to
		// 7 for Saturday, matching the Week enum numbers; any other value leaves the holder
		// unchanged.
		switch (week) {
		case 1:
			values.setSunday(checked);
			break;
		case 2:
			values.setMonday(checked);
			break;
		case 3:
			values.setTuesday(checked);
			break;
		case 4:
			values.setWednesday(checked);
			break;
		case 5:
			values.setThursday(checked);
			break;
		case 6:
			values.setFriday(checked);
			break;
		case 7:
			values.setSaturday(checked);
			break;
		default:
			break;
		}
		return values;
	}

	/** 曜日(1:日曜～7:土曜)のチェック状態を取得する */
	public static boolean getWeekCheck(WeekHolder values, int week) {
		// Uses the same 1-to-7 numbering as checkWeek; any other number returns false.
		boolean check = false;
		switch (week) {
		case 1:
			check = values.getSunday();
			break;
		case 2:
			check = values.getMonday();
			break;
		case 3:
			check = values.getTuesday();
			break;
		case 4:
			check = values.getWednesday();
			break;
		case 5:
			check = values.getThursday();
			break;
		case 6:
			check = values.getFriday();
			break;
		case 7:
			check = values.getSaturday();
			break;
		default:
			break;
		}
		return check;
	}

	/** ズームイン/アウト後の状態を取得する */
	public static ModelZoomState getNextZoomState(ModelZoomState state, boolean isZoomIn) {
		// Steps one place along KNEE_SHOT, WAIST_SHOT, BUST_SHOT, CLOSE_UP and clamps at both
		// ends: zooming in from CLOSE_UP or out from KNEE_SHOT returns the same state.
		ModelZoomState ret = ModelZoomState.KNEE_SHOT;
		switch (state) {
		case KNEE_SHOT:
			ret = isZoomIn ? ModelZoomState.WAIST_SHOT : ModelZoomState.KNEE_SHOT;
			break;
		case WAIST_SHOT:
			ret = isZoomIn ? ModelZoomState.BUST_SHOT : ModelZoomState.KNEE_SHOT;
			break;
		case BUST_SHOT:
			ret = isZoomIn ? ModelZoomState.CLOSE_UP : ModelZoomState.WAIST_SHOT;
			break;
		case CLOSE_UP:
			ret = isZoomIn ? ModelZoomState.CLOSE_UP : ModelZoomState.BUST_SHOT;
			break;
		default:
			break;
		}
		return ret;
	}

	/** ズーム状態に対応するビュー行列を取得する */
	public static float[] selectPresetViewMatrix(ModelZoomState state) {
		// Returns the static preset array itself rather than a copy, so a caller that writes into
		// it changes that preset for every later call.
		float[] ret;
		switch (state) {
		case KNEE_SHOT:
			ret = VM_KNEE_SHOT;
			break;
		case WAIST_SHOT:
			ret = VM_WAIST_SHOT;
			break;
		case BUST_SHOT:
			ret = VM_BUST_SHOT;
			break;
		case CLOSE_UP:
			ret = VM_CLOSE_UP;
			break;
		default:
			ret = VM_KNEE_SHOT;
			break;
		}
		return ret;
	}

	/** 半角数字を全角数字に変換する */
	public static String halfWidthNumberToFullWidthNumber(String str) {
		// Null throws IllegalArgumentException; any character outside '0' to '9' is copied
		// unchanged.
		if (str == null) {
			throw new IllegalArgumentException();
		}
		StringBuffer sb = new StringBuffer(str);
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if ('0' <= c && c <= '9') {
				// Shifts the digit to the fullwidth digit block: '5' is 5 above '0', so it becomes
				// U+FF10 + 5 = U+FF15.
				sb.setCharAt(i, (char) (c - '0' + '\uFF10'));
			}
		}
		return sb.toString();
	}
	
	/** 音声のファイル名 */
	// 目覚ましメニュー
	public static final String ALARM_PHONE_CALL_NAME		= "bgm/bgm_phone_call.ogg";
	// お話テキスト追加ファイルURL
	public static final String NIGHT_STORY_URL				= "http://app-site.example/data/stories/sleeplessstories.csv";
	// １件目タイトル
	public static final String NIGHT_STORY_DEF_TITLE		= "一寸法師";
	// １件目テキスト
	public static final String NIGHT_STORY_DEF_TEXT			= "昔々あるところに、おじいさんとおばあさんが暮らしていました。おじいさんが川で洗濯をしていると、川上から、小さなお椀に乗った、小さな男の子が流れてきました。";
	// キーボードタイピング音
	public static final String KEYBOARD_TYPING_SOUND		= "bgm/keyboard_typing.ogg";
	public static final String SHOWER_SOUND_NAME			= "bgm/shower.ogg";
	public static final String SHOWER_CLOSE_SOUND_NAME		= "bgm/shower_close.ogg";

	// 起きているメニュー
	public static final String MORNING_MUSIC_NAME			= "bgm/Good_morning_(sabi).ogg";

	public static final String ALARM_MUSIC_NAME				= "bgm/Good_morning_1(intro~sabi).ogg";
	// おでかけ
	public static final String ODEKAKE_MUSIC_NAME			= "bgm/bgm_asuna02.ogg";
	// おはなし
	public static final String NIGHT_MUSIC_NAME				= "bgm/bgm_asuna03.ogg";
	// 天気情報サイト
	public static final String WEATHER_SITE_URL				= "http://corp.kyodo-d.jp/";

	/** サポートサイト */	
	public static final String APP_SUPPORT_SITE_URL = "http://app-site.example/megumi/howto/index.html";
	public static final String APP_SUPPORT_SITE_EN_URL = "http://app-site.example/megumi-en/howto/index.html";
	public static final String APP_SUPPORT_SITE_ORDER_URL = "http://app-site.example/megumi/talk/";
	public static final String APP_SUPPORT_SITE_EN_ORDER_URL = "http://app-site.example/megumi-en/talk/";
	public static final String APP_SUPPORT_SITE_MODEL_CHANGE_URL = "http://app-site.example/megumi/change/";
	public static final String APP_SUPPORT_SITE_EN_MODEL_CHANGE_URL = "http://app-site.example/megumi-en/change/";
	
	@Deprecated
	public static final boolean RAKUTEN_APK = false;			// 楽天向け apk の生成を行うか否か
	@Deprecated
	private static final	String APK_PAGE_FOR_RAKUTEN	= "https://apps.rakuten.co.jp/detail/?appId=";
	/**
	 * getAppUri and getProductAppUri prepend this to the package name.
	 */
	private static final	String APK_PAGE_FOR_GOOGLE = "market://details?id=";

	/**
	 * Guards create so the players are built only once, until delete clears it.
	 */
	private boolean mbCreated					= false;			// 生成済み

	// 音声
	public SoundPlayer m_SPBgm          = null;
	/**
	 * Set by create and nulled by delete; both are public, so code outside this class must check
	 * for null after delete.
	 */
	public SoundPlayer m_SPVoice          = null;

	// メニューを閉じる際の音声の最大インデックス
	private short m_nMCVoiceSum = 1;
	
	// インテントを保持
	public Intent mAlarmIntent			= null;
	// アラームブロードキャストを受け取った
	public boolean mbAlarmFlag			= false;
	
	/** obb ファイルの install を行う際に使用する現在の APP VERSION CODE */
	public static final int		OBB_INSTALL_APP_VERSION_CODE = 0;

	/** obb ファイルの install を行う際に使用する files のトータルサイズ */
	public static final long 	OBB_INSTALL_FILE_SIZE = 0;

	/**
	 * Indexed by getMenuCloseVoiceName with a random index from 0 to m_nMCVoiceSum inclusive; both
	 * entries name the same file, so either index gives the same voice.
	 */
	private final String[] st_MenuCloseVoice = {
			"menu_voice/Megumi_interactive_066.ogg"
			,"menu_voice/Megumi_interactive_066.ogg"
	};
	
	public static final boolean OBB_RESOURCE_FLAG = false; // OBBリソースのテストの際のみtrueにする。
	public static final boolean FORCE_SHOW_UPDATE_DIALOG = false;

	// obb フォルダのパス
	public static  String m_ObbFileMountPath = null; 
	/**
	 * One 16-float matrix for each ModelZoomState, returned by selectPresetViewMatrix. The first
	 * two diagonal entries hold the scale, which grows through the zoom order, and entries 12 and
	 * 13 hold the offsets.
	 */
	private static final float[] VM_KNEE_SHOT =
		{0.45f, 0.0f,  0.0f,  0.0f,
		 0.0f,  0.45f, 0.0f,  0.0f,
		 0.0f,  0.0f,  1.0f,  0.0f,
		 0.0f,  0.00f, 0.0f,  1.0f};
	private static final float[] VM_WAIST_SHOT =
		{0.60f, 0.0f,  0.0f,  0.0f,
		 0.0f,  0.60f, 0.0f,  0.0f,
		 0.0f,  0.0f,  1.0f,  0.0f,
		 0.05f, -0.17f, 0.0f, 1.0f};
	private static final float[] VM_BUST_SHOT =
		{0.92f, 0.0f,  0.0f,  0.0f,
		 0.0f,  0.92f, 0.0f,  0.0f,
		 0.0f,  0.0f,  1.0f,  0.0f,
		 0.15f, -0.54f, 0.0f, 1.0f};
	private static final float[] VM_CLOSE_UP =
		{1.20f, 0.0f,  0.0f,  0.0f,
		 0.0f,  1.20f, 0.0f,  0.0f,
		 0.0f,  0.0f,  1.0f,  0.0f,
		 0.18f, -0.90f, 0.0f, 1.0f};

	/**
	 * Declaration order is the zoom-in order that getNextZoomState steps through.
	 */
	public enum ModelZoomState {
		KNEE_SHOT, WAIST_SHOT, BUST_SHOT, CLOSE_UP
	}

		/** 曜日を管理する列挙型 */
		public enum Week {
			/**
			 * Each constant holds the full day name, the one-character name and the day number as
			 * a string; the numbers match the 1-to-7 numbering of checkWeek and getWeekCheck.
			 */
			SUNDAY("日曜日", "日", "1"),
			MONDAY("月曜日", "月", "2"),
			TUESDAY("火曜日", "火", "3"),
			WEDNESDAY("水曜日", "水", "4"),
			THURSDAY("木曜日", "木", "5"),
			FRIDAY("金曜日", "金", "6"),
			SATURDAY("土曜日", "土", "7");

			public final List<String> mData;

			Week(String... data) {
				// Wrapped as an unmodifiable list, so the shared enum data cannot be changed
				// through mData.
				mData = Collections.unmodifiableList(Arrays.asList(data));
			}
		}

	/** 入力チェック用の正規表現 */
	public static final String MATCH_ALPHA = "^[a-zA-Z]+$"; // 半角英字,全角不許可
	/**
	 * Matches only characters in the hiragana block U+3040 to U+309F.
	 */
	public static final String MATCH_HIRAGANA = "^[\\u3040-\\u309F]+$"; // ひらかな(全角)のみ
	/**
	 * Allows ASCII letters and digits, hiragana, the prolonged sound mark U+30FC, the katakana
	 * block and the CJK unified ideographs range, and nothing else.
	 */
	public static final String MATCH_NAME_STRING = "^[a-zA-Z0-9\\u3040-\\u309F\u30fc\\u30A0-\\u30FF\\u4E00-\\u9FFF]+$"; // 名前などに許可する文字

	/** 保存通知時に使用する基準 ID */
	public static final long SAVE_NOTICE_ID_BASE = 10000;									// 基準 ID
	public static final float TTS_VOLUME = 1.0f;

	/** 言語 ID */
	public static final int LANGUAGE_ID_NON		= -1;
	/**
	 * getUILocaleID returns this for the Japanese locale and LANGUAGE_ID_EN for every other
	 * locale.
	 */
	public static final int LANGUAGE_ID_JP		= 0;
	public static final int LANGUAGE_ID_EN		= 1;
	public static final int LANGUAGE_ID_TUTORIAL	= 10;

	public static final float TTS_SPEED = 1.0f;
	public static final String BASIC_KEY_FILE = "item/basic_scr";
	public static final String PUBLIC_KEY_FILE = "item/key_scr";

}
