/*
 * Produces a daily horoscope ranking for the 12 zodiac signs. checkUranaiData compares today's day
 * key with the one saved in SharedPreferences. When they differ, createUranaiDayData draws a
 * seeded point, lucky color and lucky item for each sign from three scrambled CSV tables, ranks
 * the signs by point and saves each one as comma-separated text. setUranaiData then loads all 12
 * entries into mUranaiItem, indexed by sign id. checkZodiac maps a birth month and day to a sign.
 */
package com.velnotra.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnotra.megumi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 *
 * 占いデータに関する
 *
 */
public class UranaiDataInfo
{
	/**
	 * 星座の種類
	 */
	public enum eZODIAC_TYPE
	{
		/**
		 * Ids run from 0 to 11 in declaration order; setUranaiData and getZodiacUranaiData use the
		 * id as a list index.
		 */
		ZODIAC_ARIES(0, "おひつじ座", "Aries"), 						// おひつじ座
		ZODIAC_TAURUS(1, "おうし座", "Taurus"),						// おうし座
		ZODIAC_GEMINI(2, "ふたご座", "Gemini"),						// ふたご座
		ZODIAC_CANCER(3, "かに座", "Cancer"),						// かに座
		ZODIAC_LEO(4, "しし座", "Leo"),								// しし座
		ZODIAC_VIRGO(5, "おとめ座", "Virgo"),						// おとめ座
		ZODIAC_LIBRA(6, "てんびん座", "Libra"),						// てんびん座
		ZODIAC_SCORPIO(7, "さそり座", "Scorpio"),					// さそり座
		ZODIAC_SAGITTARIUS(8, "いて座", "Sagittarius"),				// いて座
		ZODIAC_CAPRICORN(9, "やぎ座", "Capricorn"),					// やぎ座
		ZODIAC_AQUARIUS(10, "みずがめ座", "Aquarius"),				// みずがめ座
		ZODIAC_PISCES(11, "うお座", "Pisces");						// うお座

		private final int id;
		private final String zodiac;
		private final String zodiac_en;

    	private eZODIAC_TYPE(int id, String zodiac, String zodiac_en) {
    		this.id = id;
    		this.zodiac = zodiac;
    		this.zodiac_en = zodiac_en;
    	}

    	public int getId() {
    		return id;
    	}

    	public String getZodiac() {
    		return zodiac;
    	}

    	public String getZodiacEn() {
    		return zodiac_en;
    	}

    	public static String getZodiacId(int id) {
    		return valueOf(id).getZodiac();
    	}

    	/**
    	 * Looks a sign up by numeric id, separately from the built-in valueOf(String); an unknown
    	 * id gives ZODIAC_ARIES instead of an exception.
    	 */
    	public static eZODIAC_TYPE valueOf(int value) {
    		for (eZODIAC_TYPE type : values()) {
    			if (type.getId() == value) {
    				return type;
    			}
    		}
    		return ZODIAC_ARIES;
    	}
	}

	/**
	 * 占い情報
	 * @ingroup 占い情報
	 * @brief  占い情報
	 */
	public class UranaiItem
	{
		private eZODIAC_TYPE _type;
		private int _rating;
		private int _point;
		/**
		 * In both lists, index 0 holds the Japanese text and index 1 the English text.
		 */
		private List<String> _colorlist = null;	
		private List<String> _itemlist = null;
		
		public UranaiItem(eZODIAC_TYPE type, int rating, int point, String color, String item, String color_en, String item_en) {
			this._type = type;
			this._rating = rating;
			_point = point;
			_colorlist = new ArrayList<String>();
			_colorlist.add(color);
			_colorlist.add(color_en);
			_itemlist = new ArrayList<String>();
			_itemlist.add(item);
			_itemlist.add(item_en);
		}

		// 設定用コンストラクタ
		public UranaiItem(String data){
			this(eZODIAC_TYPE.ZODIAC_ARIES, 0, 0, "", "", "", "");
			if (data != null) {
				// Parses text written by getSaveText, e.g. "4,1,87,c,i,ce,ie" gives Leo, rank 1
				// and point 87. The -1 limit keeps trailing empty fields. Fewer than five fields,
				// or a non-number in the first three, throws. With five or six fields, the missing
				// English entries stay empty.
				String buf[] = data.split(",", -1);
				_type = eZODIAC_TYPE.valueOf(Integer.parseInt(buf[0]));
				_rating = Integer.parseInt(buf[1]);
				_point = Integer.parseInt(buf[2]);
				_colorlist.set(0, buf[3]);
				_itemlist.set(0, buf[4]);
				if (buf.length >= 6) {
					_colorlist.set(1, buf[5]);
				}
				if (buf.length >= 7) {
					_itemlist.set(1, buf[6]);
				}
			}
		}

		public eZODIAC_TYPE getType(){
			return _type;
		}
		
		public int getRating(){
			return _rating;
		}
		
		public int getPoint(){
			return _point;
		}
		
		public List<String> getColorList(){
			return _colorlist;
		}

		public List<String> getItemList(){
			return _itemlist;
		}
		
		public String getSaveText() {
			StringBuilder sb = new StringBuilder();
			// The field order must match the String constructor, and no field may contain a comma,
			// or the later fields shift when parsed.
			sb.append(_type.getId());
			sb.append(",");
			sb.append(_rating);	// 1始まり

			sb.append(",");
			sb.append(_point);

			sb.append(",");
			sb.append(_colorlist.get(0));
			sb.append(",");
			sb.append(_itemlist.get(0));
			sb.append(",");
			sb.append(_colorlist.get(1));
			sb.append(",");
			sb.append(_itemlist.get(1));

			return new String(sb);
		}
	}
	
	public class UranaiItemComparator implements Comparator<UranaiItem> {
		@Override
		public int compare(UranaiItem p1, UranaiItem p2) {
			// A higher point sorts first, so the best-scored sign ends up with rank 1.
			return (p1._point < p2._point) ? 1 : -1;
		}
	}

	private ArrayList<UranaiItem> mUranaiItem = null;
	
	public void delete()
	{
		// Throws NullPointerException if called before checkUranaiData or called twice; afterwards
		// getZodiacUranaiData returns null.
		mUranaiItem.clear();
		mUranaiItem	= null;
	}

	// 星座種類識別
	public eZODIAC_TYPE checkZodiac(int month, int day) {
		
		// Packs month and day into one number, e.g. month 8, day 15 gives 815, which falls in the
		// Leo range 724 to 823.
		int total = (month * 100 + day);
		eZODIAC_TYPE type = eZODIAC_TYPE.ZODIAC_ARIES;	// default

		if((321 <= total) && (total <= 420)) {
			// 星座-おひつじ座
			type = eZODIAC_TYPE.ZODIAC_ARIES;
		} 
		else if ((421 <= total) && (total <= 521)) {
			// 星座-おうし座
			type = eZODIAC_TYPE.ZODIAC_TAURUS;
		} 
		else if ((522 <= total) && (total <= 621)) {
			// 星座-ふたご座
			type = eZODIAC_TYPE.ZODIAC_GEMINI;
		} 
		else if ((622 <= total) && (total <= 723)) {
			// 星座-かに座
			type = eZODIAC_TYPE.ZODIAC_CANCER;
		} 
		else if ((724 <= total) && (total <= 823)) {
			// 星座-しし座
			type = eZODIAC_TYPE.ZODIAC_LEO;
		} 
		else if ((824 <= total) && (total <= 923)) {
			// 星座-おとめ座
			type = eZODIAC_TYPE.ZODIAC_VIRGO;
		} 
		else if ((924 <= total) && (total <= 1023)) {
			// 星座-てんびん座
			type = eZODIAC_TYPE.ZODIAC_LIBRA;
		} 
		else if ((1024 <= total) && (total <= 1122)) {
			// 星座-さそり座
			type = eZODIAC_TYPE.ZODIAC_SCORPIO;
		} 
		else if ((1123 <= total) && (total <= 1222)) {
			// 星座-いて座
			type = eZODIAC_TYPE.ZODIAC_SAGITTARIUS;
		} 
		else if ((1223 > total) && (total > 120)) {
			// Reached only for 121 to 320, because every value from 321 to 1222 matched above; 121
			// to 219 is Aquarius and 220 to 320 is Pisces. Values of 1223 and up, or 120 and
			// below, e.g. 1225 or 110, go to the Capricorn branch.
			if ((121 <= total) && (total <= 219)) {
				// 星座-みずがめ座
				type = eZODIAC_TYPE.ZODIAC_AQUARIUS;
			}
			else if ((220 <= total) && (total <= 320)) {
				// 星座-うお座
				type = eZODIAC_TYPE.ZODIAC_PISCES;
			}
		}
		else {
			// 星座-やぎ座
			type = eZODIAC_TYPE.ZODIAC_CAPRICORN;
		}

		return type;

	}

	public UranaiItem getZodiacUranaiData(eZODIAC_TYPE type)
	{
		return getZodiacUranaiData(type.getId());
	}

	public UranaiItem getZodiacUranaiData(int type)
	{
		// Indexes the list by sign id, so checkUranaiData must have run first; before that the
		// result is null, and an id outside 0 to 11 throws.
		return (mUranaiItem == null) ? null : mUranaiItem.get(type);
	}
	
	public void checkUranaiData(Context context)
	{
		Calendar toDayCalendar	= Calendar.getInstance();

		int year	= toDayCalendar.get(Calendar.YEAR);
		int month	= toDayCalendar.get(Calendar.MONTH) + 1;
		int day		= toDayCalendar.get(Calendar.DAY_OF_MONTH);
		// The day key is year times 100000, plus month times 100, plus day. Month and day together
		// never exceed 1231, so each day gets its own key, and the key fits in an int for years up
		// to 21474. The stored default of 0 never matches, so the first call generates the data.
		int date	= (year * 100000) + month * 100 + day;
		
		String preferenceName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		
		int set_date = pref.getInt(context.getString(R.string.preference_uranai_data_set), 0);
		
		if (date != set_date ) {
			createUranaiDayData(context);
		} 
		// The data is loaded on every call, whether or not new data was just written.
		setUranaiData(context);
	}
	
	private void createUranaiDayData(Context context)
	{
		ArrayList<String[]> table_zodiac = Analyze.readCsvScramble(context, "script/uranai_table_zodiac.csv_scr");
		ArrayList<String[]> table_color = Analyze.readCsvScramble(context, "script/uranai_table_luckycolor.csv_scr");
		ArrayList<String[]> table_item = Analyze.readCsvScramble(context, "script/uranai_table_luckyitem.csv_scr");

		// Values 0 to 98, which become points 1 to 99 below.
		ArrayList<Integer> listPoint = createIndexList(99);

		ArrayList<UranaiItem> listUranaiItem = new ArrayList<UranaiItem>();
		Calendar toDayCalendar	= Calendar.getInstance();

		for (int i=0; i<12; ++i) {
			
			int year = toDayCalendar.get(Calendar.YEAR);
			int days = toDayCalendar.get(Calendar.DAY_OF_YEAR);
			
			// 乱数シードは int で計算してから long にする
			long dayzodiac = year * days * Integer.parseInt(table_zodiac.get(i)[0]);
			// The seed depends only on the day and the sign's table value, so every call on the
			// same day draws the same results, given the same tables.
			Random random = new Random(dayzodiac);
			
			// The tables are shuffled in place, and one generator serves color, item and point in
			// turn, so each sign's draw also depends on the signs drawn before it.
			Collections.shuffle(table_color, random);
			String color = table_color.get(table_color.size()-1)[0];
			String color_en = table_color.get(table_color.size()-1)[1];

			Collections.shuffle(table_item, random);
			String item = table_item.get(table_item.size()-1)[0];
			String item_en = table_item.get(table_item.size()-1)[1];

			Collections.shuffle(listPoint, random);
			int point = (int)(listPoint.get(listPoint.size()-1)) + 1;
			
			// Row i of the zodiac table is paired with sign id i; the rating is a placeholder, set
			// after sorting.
			listUranaiItem.add(new UranaiItem(eZODIAC_TYPE.valueOf(i), -1, point, color, item, color_en, item_en));

			// Removing the drawn rows keeps colors and items distinct across the 12 signs, so each
			// table needs at least 12 rows; points are not removed and can repeat.
			table_color.remove(table_color.size()-1);
			table_item.remove(table_item.size()-1);
		}

		// 総合点でソート
		Collections.sort(listUranaiItem, new UranaiItemComparator());
		
		int year	= toDayCalendar.get(Calendar.YEAR);
		int month	= toDayCalendar.get(Calendar.MONTH) + 1;
		int day		= toDayCalendar.get(Calendar.DAY_OF_MONTH);
		int date	= (year * 100000) + month * 100 + day;

		String preferenceName = context.getString(R.string.preference_name);
		SharedPreferences.Editor editor = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
		
		for (int i=0; i<12; ++i) {
			// ランクを再設定
			listUranaiItem.get(i)._rating = i + 1;
			String save_key = context.getString(R.string.preference_uranai_data) + listUranaiItem.get(i)._type.getId();
			editor.putString(save_key, listUranaiItem.get(i).getSaveText());
		}
		editor.putInt(context.getString(R.string.preference_uranai_data_set), date);
		editor.commit();
		
		table_zodiac.clear();
		table_color.clear();
		table_item.clear();
		listPoint.clear();
		listUranaiItem.clear();
	}
	
	private void setUranaiData(Context context) {
		mUranaiItem = new ArrayList<UranaiItem>();
		
		String preferenceName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		
		for (int i=0; i<12; ++i) {
			String save_key = context.getString(R.string.preference_uranai_data) + eZODIAC_TYPE.valueOf(i).getId();
			String data = pref.getString(save_key, null);
			// Reading ids 0 to 11 in order makes the list index equal the sign id; a missing entry
			// gives null and a placeholder item typed Aries with point 0.
			mUranaiItem.add(new UranaiItem(data));
		}
	}
	
	private ArrayList<Integer> createIndexList(final int count) {
		if(count <= 0)
		{
			// A count of zero or less gives null, not an empty list.
			return null;
		}

		ArrayList<Integer> array = new ArrayList<Integer>(count);

		for(int i = 0; i < count; i++)
		{
			array.add(i);
		}
		return array;
	}
}
