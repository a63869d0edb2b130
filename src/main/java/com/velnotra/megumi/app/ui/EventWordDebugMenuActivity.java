/*
 * Builds a debug screen from the chapter number in the "debug_event_chapter" extra. It fills a
 * fresh EventWordData with one WordData per word and inflates one row for each word. Each row's
 * three check boxes write the own, answer and gacha flags of the word that row was made for,
 * through listeners that capture that word. The chapter's right answer goes into
 * chapter_title_text, numbered from 1 like the rows.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velnotra.megumi.R;

/**
 * Debug screen for one event chapter's words. EventDebugMenuActivity passes the chapter in
 * "debug_event_chapter". The chapter's twelve words start from their debug default statuses; each
 * row shows a word's number and status, and its check boxes set the word's own, answer and gacha
 * flags.
 */
public class EventWordDebugMenuActivity extends Activity
{
	private EventWordData mWords;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_word_debug_menu);

		// A missing extra gives chapter 0.
		int chapter = getIntent().getIntExtra("debug_event_chapter", 0);
		((TextView) findViewById(R.id.chapter_text)).setText(String.format("第%1$s話", chapter));

		mWords = new EventWordData(chapter);
		ViewGroup dest = (ViewGroup) findViewById(R.id.menu_event_word_list_holder);
		for (int i = 0; i < EventWordData.EVENT_WORD_NUM; i++)
		{
			// The word text is the index plus one, so rows read "1", "2" and so on. The status
			// comes from the debug default array at the same index, which must hold at least
			// EVENT_WORD_NUM entries. All three flags start false.
			final WordData w = new WordData(i, String.valueOf(i + 1), EventWordData.debug_default_EventWordDataStatus[i],
					WordData.OWN_FLAG_FALSE, WordData.ANSWER_FLAG_FALSE, WordData.GACHA_FLAG_FALSE);
			mWords.getWoreDataList().add(w);

			// The row is inflated with no parent and added to the holder at the end of the loop.
			// Its text is not redrawn when a flag changes.
			View item = View.inflate(this, R.layout.fragment_event_debug_word_list_item, null);
			((TextView) item.findViewById(R.id.event_word_text)).setText(w.getWord() + " : " + w.getStatus());
			((CheckBox) item.findViewById(R.id.checkBox_debug_release)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				// Checked sets the TRUE constant and unchecked the FALSE one; the other two
				// listeners follow the same pattern for their own flags.
				public void onCheckedChanged(CompoundButton b, boolean checked)
				{
					w.setOwnFlag(checked ? WordData.OWN_FLAG_TRUE : WordData.OWN_FLAG_FALSE);
				}
			});
			((CheckBox) item.findViewById(R.id.checkbox_debug_answer)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton b, boolean checked)
				{
					w.setAnswerFlag(checked ? WordData.ANSWER_FLAG_TRUE : WordData.ANSWER_FLAG_FALSE);
				}
			});
			((CheckBox) item.findViewById(R.id.checkbox_debug_gacha)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton b, boolean checked)
				{
					w.setGachaFlag(checked ? WordData.GACHA_FLAG_TRUE : WordData.GACHA_FLAG_FALSE);
				}
			});
			dest.addView(item);
		}
		// 正解ワード
		((TextView) findViewById(R.id.chapter_title_text)).setText("正解: " + (mWords.getRightAnswer() + 1));
	}
}
