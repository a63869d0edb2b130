/*
 * A full-screen scenario player that pages through a text array and a matching picture array,
 * advancing one page per tap on the view. Before each page is shown, its text has every
 * "@event_right_answer_N" placeholder replaced with the right answer of event N. A tap past the
 * last page opens the end-roll dialog on the hosting activity. The tap after that reports
 * completion through OnGamePlayListener.onRead. The listener also receives each page's final text
 * through onPage, including an immediate call when it is registered.
 */
package com.velnotra.megumi.app.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.event.MonthlyEventInfo;
import com.velnotra.common.Common;
import com.velnotra.event.MonthlyEvent;
import com.velnotra.megumi.VelnotraMegumiMainActivity;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** イベントゲームをプレイするViewクラス
 *
 */
public class EventGamePlayView extends RelativeLayout implements View.OnClickListener
{
    // TAGとデバッグフラグ
	private final static String TAG = EventGamePlayView.class.getSimpleName();
	private static boolean DEBUG_FLAG = true;
	private static void log(String func, String msg)
	{
	    if (DEBUG_FLAG)Log.e(TAG, " # " + func + " :  [ " + msg + " ]");
	}

	private ImageView mImgView;
	private TextView mText;

	private OnGamePlayListener mRead;		// 状態が変化したときに呼び出されるリスナ

	private boolean mNextScenarioExists;	// 次のシナリオが存在するかどうか

	/**
	 * This initializer runs during construction, after the RelativeLayout constructor, so the
	 * resources are already reachable here.
	 */
	private final String[] SCENARIO_PAGES = getResources().getStringArray(
			R.array.event_game_scenario);

	/**
	 * The page count comes from the text array alone; the picture array must be at least this long
	 * or setPage fails on the picture lookup.
	 */
	private int SCENARIO_PAGE_NUM = SCENARIO_PAGES.length;


	private final @DrawableRes int[] PICT_RES_PAGES;
	{
		// Any entry that is not a resource reference yields id 0 through the default argument.
		TypedArray typedArray = getResources().obtainTypedArray(R.array.event_game_pic);
		PICT_RES_PAGES = new int[typedArray.length()];
		for (int i = 0; i < PICT_RES_PAGES.length; i++) {
			PICT_RES_PAGES[i] = typedArray.getResourceId(i, 0);
		}
		// The TypedArray is recycled once the ids are copied into the int array, so it is not used
		// after this point.
		typedArray.recycle();
	}

	// ページ位置
	private int mCurrentPage;

	public EndRollDialog endRollDialog = null;

	public static interface OnGamePlayListener
	{
		/** ページが変わったタイミング */
		void onPage(String text);
		/** ゲームが終わった */
		void onRead(boolean nextScenarioExists);
	}

	/** コンストラクタ
	 *
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 *
	 */
	public EventGamePlayView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/** コンストラクタ
	 *
	 * @param context
	 *
	 */
	public EventGamePlayView(Context context)
	{
		this(context, null);
	}

	/** コンストラクタ
	 *
	 * @param context
	 * @param attrs
	 *
	 */
	public EventGamePlayView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// 画像
		mImgView = (ImageView) findViewById(R.id.view_event_game_pic);
		// 本文
		mText = (TextView) findViewById(R.id.view_event_game_text);
		// クリックリスナの設定
		setOnClickListener(this);

		setPage(0);
	}

	/**
	 * The listener is called at once with the current page's text, so a listener attached after
	 * inflation still receives the page already on screen.
	 */
	public void setOnManualReadListener(OnGamePlayListener listener, boolean nextScenarioExists)
	{
		mRead = listener;
		mNextScenarioExists = nextScenarioExists;

		if (mRead != null) {
			// 現在のページのテキストでリスナを呼び出す
            mRead.onPage(replaceScenarioText(SCENARIO_PAGES[mCurrentPage]));
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Clearing mText makes onClick a no-op once the view has left the window.
		mRead = null;
		mImgView = null;
		mText = null;
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
	    // クリックされたら
		if (mText != null) {
			setPage(mCurrentPage + 1);	// 次のページを設定
		}
	}

	/**
	 * ページを設定する.
	 * @param num
	 */
	private void setPage(@DrawableRes int num)
	{

		// With 5 pages, taps move 0 through 4, num 5 opens the end roll and stores 5 as the
		// current page, and num 6 calls onRead. The current page is not advanced past the count,
		// so each later tap passes 6 again and repeats onRead.
		if (num >= 0 && num < SCENARIO_PAGE_NUM)
		{

			mCurrentPage = num;
			// テキストの設定
			String text = SCENARIO_PAGES[mCurrentPage];

			// Placeholders are replaced before the text is both displayed and passed to the
			// listener, so the two always match.
			text = replaceScenarioText(text);

			mText.setText(text);
			// 画像の表示
			int res = PICT_RES_PAGES[mCurrentPage];
			mImgView.setImageResource(res);

			if (mRead != null)
			{
				// ページを設定したリスナを呼び出す
				mRead.onPage(text);
			}
		}
		else if (num == SCENARIO_PAGE_NUM)
		{
			// ゲームの終わり
			Context context = getContext();
			// The hosting context must be VelnotraMegumiMainActivity, or this cast throws.
			VelnotraMegumiMainActivity activity = (VelnotraMegumiMainActivity) context;
			FragmentManager manager = activity.getFragmentManager();

			// The dialog is kept in a public field so code outside this view can reach it.
			endRollDialog = new EndRollDialog();
			endRollDialog.show(manager, "");

			mCurrentPage = num;
		}
		else if(num > SCENARIO_PAGE_NUM)
		{
			// エンドロールが終わったらイベント終了処理に移る
			if (mRead != null)
			{
				// ページを設定したリスナを呼び出す
				mRead.onRead(mNextScenarioExists);
			}
		}
	}

	// ゲームViewをremoveしてしまう
	public void remove()
	{
		log("remove", "");

		// The view must currently have a ViewGroup parent, or the cast or the removeView call
		// fails.
		ViewGroup vg = (ViewGroup)getParent();
		vg.removeView(this);
	}


	/*
	 * シナリオテキスト中の特定のワードを置換する
	 *
	 * @event_right_answer_x:IDがxのイベントの正解ワードに置換する
	 */
	public String replaceScenarioText(String text)
	{
		MonthlyEventInfo.List list = PersistentDataManager.getEventList();
		// Without an event list, the text comes back unchanged and any placeholders stay visible.
		if (list != null) {
			if (text.contains("@")) {
				// \d matches a single digit, so "@event_right_answer_12" is read as event 1,
				// leaving a trailing "2" in the text.
				Pattern p = Pattern.compile("(@event_right_answer_)(\\d)");
				Matcher m = p.matcher(text);
				while (m.find()) {
					log("replaceScenarioText", "置換対象の文字列:" + m.group());
					log("replaceScenarioText", "イベントの番号:" + m.group(2));

					// IDからイベントデータ取得
					int eventId = Integer.valueOf(m.group(2));

					MonthlyEventInfo e = list.findEventById(eventId);
					// An unknown event id leaves the placeholder untouched.
					if (e != null) {
						String rightAnswer = MonthlyEvent.findRightAnswerString(e);

						if (rightAnswer.isEmpty() == false) {
							// String.replace swaps every copy of the token at once. The matcher
							// keeps scanning the original input, so a later match of the same
							// token finds nothing left to replace.
							text = text.replace(m.group(), rightAnswer);
						} else {
							log("replaceScenarioText", "正解ワードの取得に失敗");
							text = text.replace(m.group(), "＊＊＊");
						}
					}
				}
			}
		}
		return text;
	}

	private void setManRead()
	{
		// The manual-read flag is set and base data is saved straight away; onSkip and onCancel
		// both go through this.
		MyApplication.getDataManager().settingFlagInfo().setFlag("flag_event_manual_read", true);
		MyApplication.getDataManager().saveBaseData(getContext().getApplicationContext());
	}

	public void onSkip()
	{
		setManRead();
	}

	public void onCancel()
	{
		setManRead();
	}

	/**
	 * A full-screen dialog that shows the staff roll with the user's name inserted into it, closed
	 * by its own button.
	 */
	public static class EndRollDialog extends DialogFragment
	{
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {

	        View endRollView = View.inflate(getActivity(), R.layout.event_play_game_endroll_dialog, null);

	        endRollView.findViewById(R.id.d_btn_close).setOnClickListener(clickListener);

	        // エンドロールダイアログ
	        TextView staffRoll = (TextView)endRollView.findViewById(R.id.d_text_staff_roll);
	        setStaffRollText(staffRoll);

	        // 画面の倍率に合わせて縮尺を決める
	        endRollView = setViewScale(endRollView);

	        Dialog dialog = new Dialog(getActivity(),R.style.CustomDialog );
	        dialog.setContentView(endRollView);
	        // The window is stretched to the full screen so the scaled 720x1280 content can be
	        // centred in it.
	        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        return dialog;
	    }

		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId())
				{
				case R.id.d_btn_close:
					dismiss();
					break;
				}
			}
		};


		public void setStaffRollText(TextView textView)
		{
			String userName = MyApplication.getDataManager().userNameSetType();

			// 文章フォーマット取得
			String format = getActivity().getString(R.string.event_game_endroll_text);

			// The user name is the first format argument, so the resource string must refer to it
			// as its first placeholder.
			String text = String.format(format, userName);

			textView.setText(text);
		}

		public View setViewScale(View view)
		{
			Common mCmn = MyApplication.getCommon();

			FrameLayout.LayoutParams layoutParam =
					new FrameLayout.LayoutParams(720, 1280);

			layoutParam.gravity = Gravity.CENTER;
			view.setLayoutParams(layoutParam);
			// Both axes use the width scale, so the 720x1280 design keeps its proportions and is
			// scaled around its centre.
			view.setScaleY(mCmn.g_fScreenScaleW);
			view.setScaleX(mCmn.g_fScreenScaleW);

			view.requestLayout();

			return view;
		}
	}
}
