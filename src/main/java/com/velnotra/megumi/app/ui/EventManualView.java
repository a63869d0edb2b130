/*
 * A paged manual view in which each page has a title, an HTML body and a picture, all read from
 * parallel resource arrays. In the layout editor the arrays are left empty and the child views are
 * never bound. The skip button advances one page and the cancel button jumps straight to the end.
 * Reaching the end saves the manual-read flag, notifies OnManualReadListener.onManualRead and
 * removes the view from its parent. Taps on the view's own area do nothing.
 */
package com.velnotra.megumi.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

/** イベントマニュアルを表示するViewクラス
 *
 */
public class EventManualView extends RelativeLayout implements View.OnClickListener
{
	private final @DrawableRes int[] PICT_RES_PAGES;

	private final String[] MANUAL_TITLES;
	private final String[] MANUAL_PAGES;

	private ImageView mImgView;
	private TextView mTitleText;
	private TextView mBodyText;

	private OnManualReadListener mRead;		// 状態が変化したときに呼び出されるリスナ

	private boolean mNextScenarioExists;	// 次のシナリオが存在するかどうか

	private int MANUAL_PAGE_NUM;

	// ページ位置
	private int mCurrentPage;
	private ImageButton skipBtn = null;
	private ImageButton cancelBtn = null;

	public static interface OnManualReadListener
	{
		/** ページが変わったときに呼び出される */
		void onPage(String text);
		/** 読み終わった時に呼び出される */
		void onManualRead(boolean nextScenarioExists);
	}

	/** コンストラクタ
	 *
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 *
	 */
	public EventManualView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		// The final fields must be set in both branches; the editor preview gets empty values
		// because it does not load the arrays.
		if (isInEditMode())
		{
			MANUAL_TITLES = null;
			MANUAL_PAGES = null;
			MANUAL_PAGE_NUM = 0;
			PICT_RES_PAGES = new int[0];
		} else
		{
			MANUAL_TITLES = getResources().getStringArray(R.array.event_manual_title);
			MANUAL_PAGES = getResources().getStringArray(R.array.event_manual_body);
			// The page count comes from the body array, so the title and picture arrays must be at
			// least as long.
			MANUAL_PAGE_NUM = MANUAL_PAGES.length;

			TypedArray typedArray = getResources().obtainTypedArray(R.array.event_manual_pic);
			PICT_RES_PAGES = new int[typedArray.length()];
			for (int i = 0; i < PICT_RES_PAGES.length; i++)
			{
				PICT_RES_PAGES[i] = typedArray.getResourceId(i, 0);
			}
			typedArray.recycle();
		}
	}

	/** コンストラクタ
	 *
	 * @param context
	 *
	 */
	public EventManualView(Context context)
	{
		this(context, null);
	}

	/** コンストラクタ
	 *
	 * @param context
	 * @param attrs
	 *
	 */
	public EventManualView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if (!isInEditMode())
		{
			// 画像
			mImgView = (ImageView) findViewById(R.id.view_event_manual_pic);
			// タイトル
			mTitleText = (TextView) findViewById(R.id.view_event_manual_text_title);
			// 本文
			mBodyText = (TextView) findViewById(R.id.view_event_manual_text_body);

			// スキップボタン
			skipBtn = (ImageButton) findViewById(R.id.btn_manual_skip);
			skipBtn.setOnClickListener(manualClickListener);
			// キャンセルボタン
			cancelBtn = (ImageButton) findViewById(R.id.btn_manual_cancel);
			cancelBtn.setOnClickListener(manualClickListener);
			// クリックリスナの設定
			setOnClickListener(this);

			setPage(0);
		}
	}

	public void setOnManualReadListener(OnManualReadListener listener, boolean nextScenarioExists)
	{
		mRead = listener;
		mNextScenarioExists = nextScenarioExists;

		if (mRead != null)
		{
			// 現在のページの本文でリスナを呼び出す
			mRead.onPage(Html.fromHtml(MANUAL_PAGES[mCurrentPage]).toString());
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		mRead = null;
		mImgView = null;
		mTitleText = null;
		mBodyText = null;
		super.onDetachedFromWindow();
	}

	/**
	 * The view registers itself as a click listener, so taps on its body are consumed here with no
	 * effect; paging happens only through the two buttons.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * ページを設定する.
	 * @param num
	 */
	@SuppressWarnings("deprecation")
	private void setPage(@DrawableRes int num)
	{
		// With 3 pages, skipping from page 2 gives num 3, which takes the finish branch. Any value
		// outside 0 through 3 is ignored.
		if (num >= 0 && num < MANUAL_PAGE_NUM)
		{
			mCurrentPage = num;
			// タイトルの設定
			mTitleText.setText(MANUAL_TITLES[mCurrentPage]);
			// 本文の設定
			CharSequence text = Html.fromHtml(MANUAL_PAGES[mCurrentPage]);
			mBodyText.setText(text);
			// 画像の表示
			int res = PICT_RES_PAGES[mCurrentPage];
			mImgView.setImageResource(res);

			if (mRead != null)
			{
				// ページを設定したリスナを呼び出す
				mRead.onPage(text.toString());
			}
		}
		else if (num == MANUAL_PAGE_NUM)
		{
			// 読み終わったフラグを設定
			setManRead();

			if (mRead != null)
			{
				mRead.onManualRead(mNextScenarioExists);	//イベント開始
			}

			// Removing the view triggers onDetachedFromWindow, which nulls the text views, and the
			// null check in the skip branch then stops further paging.
			ViewGroup vg = (ViewGroup)getParent();
			vg.removeView(this);
		}
	}

    private View.OnClickListener manualClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {

            int tag = v.getId();

            switch (tag)
            {
                case R.id.btn_manual_skip:

                    if ((mTitleText != null) && (mBodyText != null))
                    {
                        setPage(mCurrentPage + 1);	// 次のページを設定
                    }

                    break;

                case R.id.btn_manual_cancel:

                    // Cancel passes the page count directly, so it finishes the manual from any
                    // page, just as reading through to the end would.
                    setPage(MANUAL_PAGE_NUM);

                    break;

                default:
                    break;
            }
        }
    };

	private void setManRead()
	{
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
}
