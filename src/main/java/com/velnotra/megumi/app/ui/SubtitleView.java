/*
 * Shows subtitle text in a fixed-height scroll box and, when the text wraps to more than three
 * lines, moves it up one line at a time on a timer. Callers set the text and then make the view
 * visible. A one-shot layout listener counts the lines and starts the Handler-driven scroll steps.
 * The first step waits longer than the later ones, and the delays depend on mSetLanguage.
 * deleteSubtitleView drops the views and cancels pending steps, and SubtitleViewNotify passes span
 * clicks to an optional listener.
 */
package com.velnotra.megumi.app.ui;

import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnotra.common.Common;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

import java.util.EventListener;

public class SubtitleView {
	private ScrollView		mScroll = null;
	private TextView		mSubtitle = null;
	private String			mText = "";
	private int				mMaxLines = 0;
	/**
	 * Target vertical scroll offset in pixels. It is reset to 0 on every visibility change and
	 * every scroll restart, and grows by one line height per step.
	 */
	private int				mPos = 0;
	private SpannableStringBuilder	mSb = new SpannableStringBuilder();
	private SubtitleViewNotify mNotify = null;
	/**
	 * 0 selects the Japanese delays; any other value selects the English ones.
	 */
	private int				mSetLanguage = 0;

	private final int		TEXT_SIZE = 52;
	private final int		VIEW_MAX_LINE = 3; // 最大行数
	/**
	 * Delays in seconds: the FIRST values are the wait before the first line step, and the others
	 * are the wait between later steps.
	 */
	private final float		TEXT_SCROLL_FIRST_JP = 6.0f;
	private final float		TEXT_SCROLL_JP = 4.2f;
	private final float		TEXT_SCROLL_FIRST_EN = 4.5f;
	private final float		TEXT_SCROLL_EN = 2.5f;

	/**
	 * Created with no Looper argument, so it binds to the constructing thread's Looper and every
	 * scroll step runs on that thread.
	 */
	final Handler			mHandler = new Handler();
	
	SubtitleView(ScrollView scroll) {
		mScroll = scroll;
		mSubtitle = (TextView)mScroll.findViewById(R.id.text_subtitle);
		// The view starts hidden, and this call also resets the scroll to the top.
		setVisibility(View.GONE);
		mText = "";
		mMaxLines = 0;
		mNotify = new SubtitleViewNotify();
	}
	
	public void setSubtitleListener(SubtitleListenerInterface listener) {
		mNotify.setListener(listener);
	}
	public void removeSubtitleListener() {
		mNotify.removeListener();
	}

	public void resetSize() {
		if (mSubtitle != null) {
			Common mCmn = MyApplication.getCommon();

			// Text size scales with the screen width factor. With a factor of 1.0 the text is 52
			// px and the box height is (int)(52*3*1.4) = 218 px, room for three lines plus
			// spacing.
			mSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCmn.g_fRotationScreenScaleW * TEXT_SIZE);
			ViewGroup.LayoutParams layout = mScroll.getLayoutParams();
			layout.height = (int)(((mCmn.g_fRotationScreenScaleW * TEXT_SIZE) * VIEW_MAX_LINE) * 1.4);
			layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
			mScroll.setLayoutParams(layout);
		}
	}

	public void deleteSubtitleView() {
		mSubtitle = null;
		mScroll = null;
		mText = "";

		// Cancels any pending scroll step so it cannot run against the cleared views.
		mHandler.removeCallbacks(mRunnableScroll);

		mSb.clear();

		if (mNotify != null) {
			mNotify.removeListener();
			mNotify = null;
		}
	}

	public void setLanguage(int language) {
		mSetLanguage = language;
	}

	public void setText(String text) {
		mText = text; 
		mSubtitle.setText(mText);
		// Reset here and recomputed only by the layout listener added when the view is made
		// VISIBLE, so a text change alone does not start scrolling.
		mMaxLines = 0;
	}

	public void setVisibility(int visible) {
		mScroll.setVisibility(visible);
		mScroll.scrollTo(0, 0);
		mPos = 0;

		if (visible == View.VISIBLE) {
			/* 先頭へスクロール */
			mScroll.post(new Runnable(){
				@Override
				public void run() {
					mScroll.fullScroll(ScrollView.FOCUS_UP);
				}
			});

			/*リスナ */
			mSubtitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener removes itself on the first layout, so the line count is read
					// and scrolling is started once per VISIBLE call.
					if (Build.VERSION.SDK_INT >= 16) {
						mSubtitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}else {
						mSubtitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					mMaxLines = mSubtitle.getLineCount();
					if (mMaxLines > VIEW_MAX_LINE) { // 1〜3行なら動かさない
						setScroll();
					}
				}
			});

		}
	}

	/**
	 * ラインスクロール中	:true
	 * 停止中				:false
	 *
	 */
	private boolean isScroll() {
		boolean bDraw = false;
		// Scrolling continues while the offset has not passed the text view's bottom edge. With a
		// 60 px line height and a bottom of 300, steps go to 60, 120 … 300, then one more to 360,
		// after which this returns false.
		if (mSubtitle.getBottom() >= mPos) {
			bDraw = true;
		}
		return bDraw;
	}
	/**
	 * 表示後、時間毎に表示行を更新するスレッドをセットする
	 */
	private void setScroll() {
		float fTime = (mSetLanguage == 0) ? TEXT_SCROLL_FIRST_JP : TEXT_SCROLL_FIRST_EN;
		mPos = 0;

		// Removing first keeps a single scroll chain pending when scrolling restarts.
		mHandler.removeCallbacks(mRunnableScroll);
		// With mSetLanguage 0 the first step comes after 6000 ms, otherwise after 4500 ms.
		mHandler.postDelayed(mRunnableScroll, (long)(1000 * fTime));
	}

	private Runnable mRunnableScroll = new Runnable(){
		@Override
		public void run() {
			mHandler.removeCallbacks(mRunnableScroll);
			// Later steps wait 4200 ms for language 0, otherwise 2500 ms, and are reposted only
			// while isScroll holds.
			float fTime = (mSetLanguage == 0) ? TEXT_SCROLL_JP : TEXT_SCROLL_EN;
			mPos += mSubtitle.getLineHeight();
			mScroll.smoothScrollTo(0, mPos);

			if (isScroll()) {
				// 再登録
				mHandler.postDelayed(mRunnableScroll, (long)(1000 * fTime));
			}
		}
	};

	//リスナ
	public class SubtitleViewNotify {
		private SubtitleListenerInterface listener = null;
		
		/**
		 * Does nothing when no listener is set, so callers need not check.
		 */
		public void spanClick(String element) {
			if (listener != null)
				listener.onSpanClick(element);
		}
		public void setListener(SubtitleListenerInterface listener) {
			this.listener = listener;
		}
		public void removeListener() {
			this.listener = null;
		}
	}
	public interface SubtitleListenerInterface extends EventListener {
		public void onSpanClick(String element);
	}
}
