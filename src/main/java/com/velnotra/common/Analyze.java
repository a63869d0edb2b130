/*
 * Fills placeholders in scenario text with live values and wraps speech text in SSML break and
 * prosody tags. It also loads assets and local files as UTF-8 text and parses them into script
 * blocks, CSV rows or motion-table entries. Japanese text uses "@tag" placeholders, which are
 * driven by the replacements table. Its delegates read static fields that scenarioMessageAnalyze
 * fills before the loop and clears afterwards. Other locales use inline "${...}" replacements in
 * scenarioSubtitleAnalyze. Every loader follows the same chain: open a stream, read it in one
 * call, optionally descramble it with a key built from the package name, decode it as UTF-8, then
 * parse; any failure along the way yields null.
 */
package com.velnotra.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zenvito.lagclient.event.MonthlyEventInfo;
import com.velnotra.event.MonthlyEvent;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.script.ScriptList;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoLocation;
import com.draratro.csx.sagent.client.ooy_manager.weather.resource.KyodoResources;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.ac.torrovo.tomoharu.csv.CSVTokenizer;

public class Analyze
{
	//=====================================================
	// definition
	//=====================================================

	private static final String BREAK_TIME_TAG = "<break time=\"%1$dms\"/>";
	private static final Pattern BREAK_TIME_PATTERN = Pattern.compile( "@break(\\d+)$" );
	private static final String NEW_LINE = "\n";

	/**
	 * %1$s is the prosody attribute name, %2$s its keyword and %3$s the enclosed text; the
	 * encloseWithProsody methods fill all three.
	 */
	private static final String PROSODY_TAG = "<prosody %1$s=\"%2$s\">%3$s</prosody>";

	// 音声の韻律パラメータ
	public enum Prosody
	{
		/**
		 * Each constant carries the SSML keywords for rate, pitch, range and volume in that order,
		 * so one level maps to a different word per attribute, for example LOW gives rate "slow"
		 * but volume "soft".
		 */
		X_LOW("x-slow", "x-low", "x-low", "x-soft" ),
		LOW( "slow", "low", "low", "soft"),
		MEDIUM( "medium", "medium", "medium", "medium" ),
		HIGH( "fast", "high", "high", "loud" ),
		X_HIGH( "x-fast", "x-high", "x-high", "x-loud" );

		/**
		 * Read by encloseWithProsodyRate; PITCH, RANGE and VOLUME are read by the matching enclose
		 * methods.
		 */
		public final String RATE;
		public final String PITCH;

		public final String RANGE;
		public final String VOLUME;

		Prosody(String rate, String pitch, String range, String volume)
		{
			RATE = rate;
			PITCH = pitch;
			RANGE = range;
			VOLUME = volume;
		}
	}
	//=====================================================
	// structure
	//=====================================================

	private static class Tuple
	{
		@NonNull
		public final String TAG;
		@NonNull
		public final Delegate DELEGATE;

		public Tuple( @NonNull String tag, @NonNull Delegate delegate )
		{
			this.TAG = tag;
			this.DELEGATE = delegate;
		}
	}

	/**
	 * Computes a tag's replacement lazily, so replaceIf asks for the value only when the tag
	 * actually appears in the text.
	 */
	private interface Delegate
	{
		String get();
	}
	//=====================================================
	// private variable
	//=====================================================

	private static Context sCtx;
	/**
	 * These four fields are valid only while scenarioMessageAnalyze runs; the delegates in
	 * replacements read them, and replaceIf refuses to call a delegate when sCtx, sData or sCal is
	 * null.
	 */
	private static DataManager sData;
	private static Calendar sCal;
	private static UranaiDataInfo.UranaiItem sUranai;
	private static UranaiDataInfo.eZODIAC_TYPE sZodiac;


	//=====================================================
	// static public function
	//=====================================================


	/**
	 * シナリオ文解析処理
	 *
	 * @param srcScenario : 解析対象の文字列
	 * @return 解析結果
	 */
	public static String scenarioMessageAnalyze( Context ctx, String srcScenario )
	{
		String resultScenario = srcScenario;
		// The shared fields are set before the replacement loop because the delegates take no
		// arguments and reach this state only through the statics.
		sCtx = ctx;
		sData = MyApplication.getDataManager();
		sCal = Calendar.getInstance();

		UranaiDataInfo uranai = sData.uranaiDataInfo();
		DateInfo birth = sData.birthdayInfo();

		// The birthday month is passed plus one; the resulting zodiac and its fortune data feed
		// the @zodiac and @uranai_* delegates.
		sZodiac = uranai.checkZodiac( birth.getMonth() + 1, birth.getDay() );
		sUranai = uranai.getZodiacUranaiData( sZodiac );

		// Text without any "@" skips the table entirely, but the zodiac lookup above has already
		// run.
		if ( resultScenario.contains( "@" ) )
		{
			// Tags are applied in table order, each to the output of the previous one, so text
			// produced by an earlier value that happens to contain a later tag is replaced as
			// well.
			for ( Tuple replacement : replacements )
			{
				resultScenario = replaceIf( resultScenario, replacement );
			}
		}

		// Cleared so that a later replaceIf call outside this method finds sCtx null and leaves
		// the text alone; sZodiac is not reset here.
		sCtx = null;
		sData = null;
		sCal = null;
		sUranai = null;

		return resultScenario;
	}

	/**
	 * Returns null for null or empty input, so once a replacement leaves the text empty, every
	 * later table entry also yields null and scenarioMessageAnalyze returns null.
	 */
	@Nullable
	private static String replaceIf( String what, @NonNull Tuple replacement )
	{
		if ( what == null || what.isEmpty() )
		{
			return null;
		}

		// The guard on the shared fields keeps delegates from dereferencing null state when this
		// runs outside scenarioMessageAnalyze.
		if ( sCtx == null
			|| sData == null
			|| sCal == null
			|| replacement.TAG.isEmpty()
			|| !what.contains( replacement.TAG )
			)
		{
			return what;
		}

		// The delegate is called once per tag, so a value with side effects, such as
		// @event_right_answer clearing the memories event, runs once even when the tag occurs
		// several times.
		String value = replacement.DELEGATE.get();
		// The tag is used as a regex pattern, and the value passes through quoteReplacement so "$"
		// or "\" in user data stays literal; a null value removes the tag.
		return what.replaceAll( replacement.TAG, Matcher.quoteReplacement( value == null ? "" : value ) );
	}

	/**
	 * 合成する文字列にbreakタグを付与する。<br>
	 * 文字列末尾に「@break(数値)」があれば、その数値を無音時間として使う。<br>
	 *
	 * @param msg 文字列
	 * @param msec 付与する無音時間の長さ（ミリ秒）
	 * @return breakタグ付け後の文字列
	 */
	public static String putBreak( String msg, int msec )
	{
		int pos;

		// Example: "Hello@break500" matches with group "500", so the result is "Hello<break
		// time="500ms"/>"; "Hello" alone gets the msec argument appended.
		Matcher m = BREAK_TIME_PATTERN.matcher( msg );

		if ( m.find() )
		{
			String found = m.group( 1 );

			try
			{
				// The pattern admits digits only, so parsing fails only when the number is too
				// large for an int; in that case the caller's msec is kept.
				msec = Integer.parseInt( found );

				msec = ( msec< 0 ) ? 0 : msec; // 負の値は０に正規化する
			}
			catch ( NumberFormatException e )
			{
				e.printStackTrace();
				// msec の初期値（function arg.）がそのまま使われる。
			}

			// Cutting at the match start drops the "@break" marker from the output, so the tag
			// takes its place.
			pos = m.start();
		}
		else
		{
			// Without a marker the break tag is appended after the whole message.
			pos = msg.length();
		}

		String tag = String.format( Locale.US, BREAK_TIME_TAG, msec );

		return msg.substring( 0, pos ) + tag;
	}

	/**
	 * 合成する文字列にprosody:rateタグを付与する。<br>
	 *
	 * @param what	付与する文字列
	 * @param param	発話スピード
	 * @return prosodyタグ付き文字列
	 */
	public static String encloseWithProsodyRate( String what, Prosody param )
	{
		// Example: ("hi", HIGH) gives <prosody rate="fast">hi</prosody>.
		return String.format( PROSODY_TAG, "rate", param.RATE, what );
	}

	/**
	 * 合成する文字列にprosody:pitchタグを付与する。<br>
	 *
	 * @param what	付与する文字列
	 * @param param	発話ピッチ
	 * @return prosodyタグ付き文字列
	 */
	public static String encloseWithProsodyPitch( String what, Prosody param )
	{
		return String.format( PROSODY_TAG, "pitch", param.PITCH, what );
	}


	/**
	 * Same wrapping as the rate and pitch variants, using the RANGE keyword, for example X_LOW
	 * gives range="x-low".
	 */
	public static String encloseWithProsodyRange( String what, Prosody param )
	{
		return String.format( PROSODY_TAG, "range", param.RANGE, what );
	}

	/**
	 * VOLUME keywords differ from the others, for example HIGH gives volume="loud".
	 */
	public static String encloseWithProsodyVolume( String what, Prosody param )
	{
		return String.format( PROSODY_TAG, "volume", param.VOLUME, what );
	}


	/**
	 * 字幕用のシナリオ文解析処理
	 *
	 * @param srcScenario : 解析対象の文字列
	 * @return 解析結果
	 */
	public static String scenarioSubtitleAnalyze( Context ctx, int localeID, String srcScenario )
	{
		// localeID 0 follows the Japanese "@tag" path; any other ID uses the "${...}" placeholders
		// with English wording.
		String resultScenario = srcScenario;

		// 日本語の場合はメッセージと同じ文字列解析をする
		if ( localeID == 0 )
		{
			resultScenario = scenarioMessageAnalyze( ctx, resultScenario );
		}
		else // 独自の文字列指定の処理
		{
			// 各種日付取得
			DataManager data = MyApplication.getDataManager();
			// Month names come from US symbols regardless of localeID, while weekdays and ordinals
			// go through helpers that take localeID.
			Calendar cal = Calendar.getInstance();
			DateFormatSymbols symbols = new DateFormatSymbols( Locale.US );


			// Each replaceAll scans the whole string even when its placeholder is absent; the "$"
			// check only skips the block when no placeholder syntax is left.
			if ( resultScenario.contains( "$" ) )
			{
				// ユーザー名に置き換え
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{name\\}", Matcher.quoteReplacement( data.userNameSetType( 1 ) ) );

				// 現在時刻関係
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{now_year\\}", "" + cal.get( Calendar.YEAR ) );
				// Calendar.MONTH is zero-based, which matches the getMonths() array index, for
				// example March gives index 2, "March"; a trailing space separates it from the
				// next field.
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{now_month\\}", symbols.getMonths()[ cal.get( Calendar.MONTH ) ] + " " );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{now_day\\}", getOrdinalString( localeID, cal.get( Calendar.DAY_OF_MONTH ) ) + " " );
				// Hour and minute are meant to be used together: at 14:07,
				// "${now_hour}${now_minute}" becomes "2:" then "2:07 PM"; the minute is
				// zero-padded to two digits and the AM/PM suffix follows it.
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{now_hour\\}", changeHourDayToAMPM( cal.get( Calendar.HOUR_OF_DAY ) ) + ":" );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{now_minute\\}", String.format( Locale.US, "%1$02d", cal.get( Calendar.MINUTE ) ) + " " + getAMPM( localeID, cal.get( Calendar.HOUR_OF_DAY ) ) );

				// アラーム時刻関係
				int alarmHour = data.settingParameterInfo( ).getParam( "param_alarm_time_hour" );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{alarm_hour\\}", changeHourDayToAMPM( alarmHour ) + ":" );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{alarm_minute\\}", String.format( Locale.US, "%1$02d", data.settingParameterInfo( ).getParam( "param_alarm_time_minute" ) ) + " " + getAMPM( localeID, alarmHour ) );

				// Settings values are ints that are concatenated with " minutes", for example 5
				// gives "5 minutes".
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{snooze\\}", data.settingParameterInfo( ).getParam( "param_alarm_time_snooze" ) + " minutes" );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{notice\\}", data.settingParameterInfo( ).getParam( "param_going_time_notice" ) + " minutes" );
			}

			// Checked again because the first block may already have replaced every placeholder,
			// in which case the second block is skipped.
			if ( resultScenario.contains( "$" ) )
			{
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{next_alarm\\}", data.getWeekAlarmDataText( localeID ) );

				// The stored place name is resolved to a location enum and its display name is
				// looked up with the Japanese locale; this block replaces the "@place" tag, not a
				// "${...}" form.
				String app_set_region = KyodoResources.get( Locale.JAPAN, "DISP", KyodoLocation.getKyodoLocation( data._userPlaceName ).name() );
				resultScenario = resultScenario.replaceAll(
					"@place", app_set_region );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{wasuremono\\}", Matcher.quoteReplacement( data._wasuremonoList ) );

				int garbageDay = data.garbageDayInfo().getGarbageDayData( cal.get( Calendar.DAY_OF_WEEK ) );
				String garbage = GarbageDayInfo.eGOMI_TYPE.getTypeEnId( garbageDay );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{garbage\\}", garbage );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{now_week\\}", getWeek( localeID, cal.get( Calendar.DAY_OF_WEEK ) ) );

				// Singular only for exactly 1: 1 gives "1 day", while 0 or 2 give "0 days" and "2
				// days".
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{lapsed_days\\}", String.valueOf( data.bootInfo().lapsedDayCount ) + ( data.bootInfo().lapsedDayCount == 1 ? " day" : " days" ) );

				NightStoryInfo story = data.nightStoryInfo();
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{night_talk_title\\}", Matcher.quoteReplacement( story.title() == null ? "" : story.title() ) );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{night_talk_story\\}", Matcher.quoteReplacement( story.text() == null ? "" : story.text() ) );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{night_talk_sub_title\\}", Matcher.quoteReplacement( story.subtitleTitle( ctx, localeID ) ) );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{night_talk_sub_story\\}", Matcher.quoteReplacement( story.subtitleText( ctx, localeID ) ) );


				// The same zodiac and fortune lookup as scenarioMessageAnalyze, but using the
				// English zodiac name and ordinal ratings, for example a rating of 2 gives "2nd".
				UranaiDataInfo.eZODIAC_TYPE zodiacType = data.uranaiDataInfo().checkZodiac( data.birthdayInfo().getMonth() + 1, data.birthdayInfo().getDay() );
				UranaiDataInfo.UranaiItem uranai = data.uranaiDataInfo().getZodiacUranaiData( zodiacType );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{zodiac\\}", zodiacType.getZodiacEn() );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{uranai_point\\}", String.valueOf( uranai.getPoint() ) );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{uranai_rating\\}", getOrdinalString( localeID, uranai.getRating() ) );
				// Index 1 of the color and item lists is used here, while the Japanese delegates
				// read index 0; a list shorter than two entries throws IndexOutOfBoundsException.
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{uranai_luckycolor\\}", uranai.getColorList().get( 1 ) );
				resultScenario = resultScenario.replaceAll(
					 "\\$\\{uranai_luckyitem\\}", uranai.getItemList().get( 1 ) );

				String birthday = data.birthdayInfo().toStringMMDD( Locale.US );
				resultScenario = resultScenario.replaceAll(
					"\\$\\{birthday\\}", birthday );

			}

			// サービスのお知らせ
			if ( resultScenario.contains( "${service_notice}" ) )
			{
				// Tested with a literal contains rather than the "$" check, so this runs even when
				// both earlier blocks were skipped.
				resultScenario = resultScenario.replaceAll(
					"\\$\\{service_notice\\}",
					Matcher.quoteReplacement( data.getServiceNoticeText( data.settingParameterInfo().getParam( "param_notice_play_num" ), localeID ) ) );
			}
		}

		return resultScenario;
	}


	/**
	 * 24時間データから12時間データへの変換関数
	 *
	 * @param hour : 24時間データ時刻
	 * @return 12時間データ時刻
	 */
	public static int changeHourDayToAMPM( int hour )
	{
		// Examples: 13 gives 1 and 23 gives 11, while 0 and 12 both give 0, so 12:30 PM is shown
		// as "0:30 PM".
		return hour % 12;
	}

	/**
	 * 時刻に対するAM/PM文字列を取得する関数
	 *
	 * @param ctx : コンテキスト
	 * @param hour : 時刻
	 * @return 対応するAM/PM文字列
	 */

	public static String getAMPM( Context ctx, int hour )
	{
		return getAMPM( Common.getUILocaleID( ctx ), hour );
	}

	/**
	 * 時刻に対するAM/PM文字列を取得する関数
	 *
	 * @param localeID : ロケールID
	 * @param hour : 時刻
	 * @return 対応するAM/PM文字列
	 */
	public static String getAMPM( int localeID, int hour )
	{
		// Hours 0 to 11 count as morning and 12 and above as afternoon; localeID 0 picks the
		// Japanese words, any other ID picks "AM" or "PM".
		if ( hour < 12 )
		{
			return localeID == 0 ? "午前" : "AM";
		}
		else
		{
			return localeID == 0 ? "午後" : "PM";
		}
	}

	/**
	 * 曜日を取得するための関数
	 *
	 * @param localeID : ロケールID
	 * @param dayOfWeek : 曜日（Calendar.DAY_OF_WEEK型）
	 * @return 対応する曜日の文字列
	 */
	public static String getWeek( int localeID, int dayOfWeek )
	{
		Locale loc;
		if ( localeID == 0 )
		{
			loc = Locale.JAPAN;
		}
		else
		{
			loc = Locale.US;
		}

		// getWeekdays() is indexed by the Calendar.DAY_OF_WEEK values, SUNDAY = 1 through SATURDAY
		// = 7, so dayOfWeek is used as an index directly.
		DateFormatSymbols symbols = new DateFormatSymbols( loc );
		String[] list = symbols.getWeekdays();
		return list[ dayOfWeek ];
	}

	/**
	 * 月を取得するための関数
	 *
	 * @param ctx : コンテキスト
	 * @param localeID : ロケールID
	 * @param month : 月
	 * @return 対応する月の文字列
	 */
	public static String getMonthString( Context ctx, int localeID, int month )
	{
		if ( localeID == 0 )
		{
			// Japanese output is just the number, for example 3 gives "3".
			return String.valueOf( month );
		}
		else
		{
			String[] list = ctx.getResources().getStringArray( R.array.array_month_en );
			// month is 1-based, so 3 reads index 2 of the English month array.
			return list[ month - 1 ];
		}
	}

	/**
	 * 任意の数字を英語(言語：英語)だと序数にする関数
	 *
	 * @param localeID : 言語
	 * @param num : 数字
	 * @return 対応する序数
	 */
	public static String getOrdinalString( int localeID, int num )
	{
		//数字追加
		StringBuilder strB = new StringBuilder();
		strB.append( num );

		//英語なら序数の接尾辞を追加する
		if ( localeID != 0 )
		{
			// Only the last two digits matter: 112 leaves 12.
			int data = num % 100;
			// The teens always take "th": 11, 12 and 13 become "11th", "12th" and "13th", while 21
			// becomes "21st", 22 "22nd" and 23 "23rd".
			if ( data /10 == 1 )
			{
				strB.append( "th" );
			}
			else if ( data % 10 == 1 )
			{
				strB.append( "st" );
			}
			else if ( data % 10 == 2 )
			{
				strB.append( "nd" );
			}
			else if ( data %10 == 3 )
			{
				strB.append( "rd" );
			}
			else
			{
				strB.append( "th" );
			}
		}

		return strB.toString();
	}


	/**
	 * Assetsフォルダから文字列を読み込む
	 *
	 * @param filePath : ファイルパス
	 * @return 読み込み結果の文字列
	 */
	public static String loadJson( Context ctx, final String filePath )
	{
		// When the asset cannot be opened, ais is null, and readAllBytes and byteArrayToUtf8 both
		// pass the null through, so the result is null.
		AssetManager.AssetInputStream ais = makeAis( ctx, filePath );
		byte[] ba = readAllBytes( ais, filePath );
		String result = byteArrayToUtf8( ba );

		closeStream( ais );

		return result;
	}


	@Nullable
	public static ArrayList<EventActionInfo> createMotionTableInfo( Context ctx )
	{
		// 統合TODO: ファイルパスを定数で一箇所に集約した方が良いかも
		final String filePath = "script/MotionTable.json_scr";
		// The descrambling key is the hash of the application package name, passed to
		// readScrambleData as an int and then as its decimal string.
		final int SCRAMBLE_KEY = ctx.getApplicationContext().getPackageName().hashCode();

		byte[] dec = readScrambleData( ctx, filePath, SCRAMBLE_KEY );
		String json = byteArrayToUtf8( dec );

		if ( json == null )
		{
			return null;
		}
		else
		{
			// Each ContentValues row parsed from the JSON becomes one EventActionInfo, kept in
			// file order.
			ResourceJson eventActionSet = new ResourceJson( json );
			ArrayList<EventActionInfo> result = new ArrayList<>();

			for ( android.content.ContentValues cv : eventActionSet.data )
			{
				result.add( new EventActionInfo( cv ) );
			}

			return result;
		}
	}

	@Nullable
	public static ArrayList<ScriptList> createScriptList( Context ctx, final String filePath )
	{
		// 統合TODO: ファイルパスを定数で一箇所に集約した方が良いかも
		final int SCRAMBLE_KEY = ctx.getApplicationContext().getPackageName().hashCode();

		// The name is resolved under the "script/" asset folder, and the content is descrambled
		// before parseScript reads it.
		byte[] dec = readScrambleData( ctx, "script/" + filePath, SCRAMBLE_KEY );
		final String script = byteArrayToUtf8( dec );

		return parseScript( script );
	}

	@Nullable
	public static ArrayList<ScriptList> createScriptListFromRawText( Context ctx, final String filePath )
	{
		// Same script format as createScriptList, but read as plain UTF-8 without descrambling.
		AssetManager.AssetInputStream ais = makeAis( ctx, "script/" + filePath );
		byte[] ba = readAllBytes( ais, "script/" + filePath );
		closeStream( ais );

		String script = byteArrayToUtf8( ba );

		return parseScript( script );
	}

	@Nullable
	private static ArrayList<ScriptList> parseScript( @Nullable String scriptStr )
	{
		if ( scriptStr == null )
		{
			return null;
		}
		else
		{
			ArrayList<ScriptList> result = new ArrayList<>();

			ScriptList script = null;
			ArrayList<String> scriptBlock = null;
			// Format: a line containing "#" names a script, and the next "{" line opens its action
			// block up to a "}" line. For example "#greet", "{", "say hi // note", "}" yields
			// ScriptList "greet" with the single action "sayhi".
			String[] data = scriptStr.split( NEW_LINE );

			for ( int i = 0; i < data.length; i++ )
			{
				String line = data[ i ];

				// The tag is the line with all whitespace and "#" removed; a second "#" line
				// before any block replaces the pending script.
				if ( line.contains( "#" ) )
				{
					// "#"を含む最初の１行はタグになる
					script = new ScriptList( line.replaceAll( "[\\s#]", "" ) );
					scriptBlock = new ArrayList<>();
				}
				else if ( line.contains( "{" ) )
				{
					// A block with no preceding tag is dropped; only its "{" line is consumed
					// here, and its body lines are skipped by the outer loop because they hold
					// neither "#" nor "{".
					if ( script == null )
					{
						scriptBlock = null;
						continue;
					}

					// アクション指定開始
					for ( ; i < data.length; i++ )
					{
						line = data[ i ];

						// The inner loop advances the shared index i, so after the block ends the
						// outer loop resumes after the "}" line; a block with no "}" runs to the
						// end of the file and is still added.
						if ( line.contains( "{" ) )
						{
							continue;
						}
						else if ( line.contains( "}" ) )
						{
							// アクション指定終了
							break;
						}

						// アクション指定中継続処理

						// 「//」以降はコメントアウトになるので削除
						if ( line.contains( "//" ) )
						{
							// Only the text before the first "//" is kept, so a line that is
							// entirely a comment becomes empty and is dropped below.
							line = line.split( "//", 2 )[ 0 ];
						}

						// All whitespace is removed, including the "\r" left by splitting CRLF
						// text on "\n", so "say hi" becomes "sayhi".
						line = line.replaceAll( "\\s", "" );

						if ( !line.isEmpty() )
							scriptBlock.add( line );
					}
					// The script is recorded only when its block has been read; a tag that is
					// never followed by a "{" line is not included in the result.
					script._script = scriptBlock;
					result.add( script );

					script = null;
					scriptBlock = null;
				}
			}

			return result;
		}
	}

	@Nullable
	public static ArrayList<String[]> readCsv( Context ctx, final String filePath )
	{
		AssetManager.AssetInputStream ais = makeAis( ctx, filePath );
		byte[] ba = readAllBytes( ais, filePath );
		closeStream( ais );

		String csv = byteArrayToUtf8( ba );

		return csvToStrArrList( csv );
	}

	@Nullable
	public static ArrayList<String[]> readCsvScramble( Context ctx, final String filePath )
	{
		final int SCRAMBLE_KEY = ctx.getApplicationContext().getPackageName().hashCode();

		byte[] dec = readScrambleData( ctx, filePath, SCRAMBLE_KEY );
		String csv = byteArrayToUtf8( dec );

		return csvToStrArrList( csv );
	}

	@Nullable
	public static byte[] readScrambleData( Context ctx, final String filePath, final int key )
	{
		AssetManager.AssetInputStream ais = makeAis( ctx, filePath );
		byte[] ba = readAllBytes( ais, filePath );
		closeStream( ais );

		// Null propagates when reading failed; otherwise the bytes are descrambled with the key as
		// a decimal string.
		return ( ba == null ) ? null : jp.luk.Scramble.decryption( String.valueOf( key ), ba );
	}

	@Nullable
	public static byte[] readScrambleDataLocal( Context ctx, final String path, final int key )
	{
		// Reads from a filesystem path instead of the assets; a missing file gives null for both
		// streams, and readAllBytes then returns null.
		FileInputStream fis = makeFis( path );
		BufferedInputStream bis = makeBis( fis );

		byte[] ba = readAllBytes( bis, path );
		// The buffered stream is closed before the file stream it wraps.
		closeStreams( bis, fis );

		return ( ba == null ) ? null : jp.luk.Scramble.decryption( String.valueOf( key ), ba );
	}

	@Nullable
	public static String byteArrayToUtf8( @Nullable byte[] ba )
	{
		String s;

		try
		{
			// Null input maps to null; an empty array gives "".
			s = ( ba == null ) ? null : new String( ba, "UTF-8" );
		}
		catch ( UnsupportedEncodingException e )
		{
			e.printStackTrace();
			s = null;
		}

		return s;
	}

	@Nullable
	private static ArrayList<String[]> csvToStrArrList( @Nullable String csv )
	{
		if ( csv == null )
		{
			return null;
		}
		else
		{
			ArrayList<String[]> result = new ArrayList<>();
			// Lines are split on "\n" only, and each line is tokenized on its own, so a quoted
			// field that spans lines is split across rows.
			String[] data = csv.split( NEW_LINE );

			for ( final String line : data )
			{
				CSVTokenizer tokens = new CSVTokenizer( line );

				// トークン数を予め取得。
				int tokenCount = tokens.countTokens();
				// Each row is sized to the token count of its own line, so rows can differ in
				// length.
				String[] row = new String[ tokenCount ];

				// 配列のオーバーフロー防止
				for ( int i = 0; tokens.hasMoreTokens() && i < tokenCount; i++ )
				{
					row[ i ] = tokens.nextToken();
				}

				result.add( row );
			}

			return result;
		}
	}

	@Nullable
	private static AssetManager.AssetInputStream makeAis( Context c, final String filePath )
	{
		final AssetManager.AssetInputStream result;

		try
		{
			// AssetInputStream，inputstream を返す，AssetInputStream#available()で strBytesへの有効な容量が取得できる
			result = ( AssetManager.AssetInputStream ) c.getAssets().open( filePath );
		}
		catch ( IOException e )
		{
			// A missing asset or any other IOException is printed and turned into null, which
			// every caller passes along.
			e.printStackTrace();
			return null;
		}

		return result;
	}

	@Nullable
	private static FileInputStream makeFis( final String path )
	{
		final FileInputStream result;

		try
		{
			result = new FileInputStream( path );
		}
		catch ( FileNotFoundException e )
		{
			e.printStackTrace();
			return null;
		}

		return result;
	}

	@Nullable
	private static BufferedInputStream makeBis( @Nullable FileInputStream fis )
	{
		return ( fis == null ) ? null : new BufferedInputStream( fis );
	}

	@Nullable
	private static byte[] readAllBytes( @Nullable AssetManager.AssetInputStream ais, final String filePath )
	{
		if ( ais == null )
		{
			return null;
		}

		int size;

		try
		{
			// availableメソッドの値を全体のサイズとして扱う
			size = ais.available();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			return null;
		}

		// available() is taken as the total size; for an empty asset this is 0, the read returns
		// 0, and an empty array comes back.
		byte[] result = new byte[ size ];

		int read;
		try
		{
			// A single read call must return the whole size; a short read is logged and treated as
			// a failure, returning null.
			read = ais.read( result );

			// 一度で全部読めなかった場合は失敗とする
			if ( read != size )
			{
				// TODO: ループ対応しないといけないかしら
				Log.e( Analyze.class.getSimpleName(), String.format( Locale.getDefault(), "readAllBytes(asset): Reading '%1$s'. Expected byte size is %2$d, but actually read size is %3$d.", filePath, size, read ) );
				return null;
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			return null;
		}

		return result;
	}

	@Nullable
	private static byte[] readAllBytes( @Nullable BufferedInputStream bis, final String filePath )
	{
		if ( bis == null )
		{
			return null;
		}

		int size;

		try
		{
			// availableメソッドの値を全体のサイズとして扱う
			size = bis.available();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			return null;
		}

		byte[] result = new byte[ size ];

		int read;
		try
		{
			// Same single-read rule as the asset version: the value of available() must be
			// delivered by one read or the method returns null.
			read = bis.read( result );

			// 一度で全部読めなかった場合は失敗とする
			if ( read != size )
			{
				// TODO: ループ対応しないといけないかしら
				Log.e( Analyze.class.getSimpleName(), String.format( Locale.getDefault(), "readAllBytes(local): Reading '%1$s'. Expected byte size is %2$d, but actually read size is %3$d.", filePath, size, read ) );
				return null;
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			return null;
		}

		return result;
	}


	private static void closeStream( @Nullable AssetManager.AssetInputStream ais )
	{
		try
		{
			if ( ais != null )
			{
				ais.close();
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}

	private static void closeStreams( @Nullable BufferedInputStream bis, @Nullable FileInputStream fis )
	{
		// Each stream is closed in its own try block, so a failure closing the buffered stream
		// still lets the file stream be closed.
		try
		{
			if ( bis != null )
			{
				bis.close();
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}

		try
		{
			if ( fis != null )
			{
				fis.close();
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}


	//=====================================================
	// replacement table
	//=====================================================

	// シナリオ中のタグと置換文字列の対応表
	private static final Tuple[] replacements = new Tuple[]{
		new Tuple( "@name", new Delegate()
		{
			// Each entry pairs a literal "@" tag with a delegate that reads the shared statics, so
			// this table must only be used from scenarioMessageAnalyze while those fields are set.
			@Override
			public String get() { return sData.userNameSetType(); }
		} ),
		new Tuple( "@now_year", new Delegate()
		{
			@Override
			public String get() { return sCal.get( Calendar.YEAR ) + "年"; }
		} ),
		new Tuple( "@now_month", new Delegate()
		{
			// Integer addition happens before the string concatenation, so March gives 2 + 1 and
			// then "3月".
			@Override
			public String get() { return sCal.get( Calendar.MONTH ) + 1 + "月"; }
		} ),
		new Tuple( "@now_day", new Delegate()
		{
			@Override
			public String get() { return sCal.get( Calendar.DAY_OF_MONTH ) + "日"; }
		} ),
		new Tuple( "@now_week", new Delegate()
		{
			@Override
			public String get() { return getWeek( 0, sCal.get( Calendar.DAY_OF_WEEK ) ); }
		} ),
		new Tuple( "@now_hour", new Delegate()
		{
			@Override
			public String get()
			{
				// Example: hour 15 gives "午後" + 3 + "時"; midnight gives "午前0時".
				int h = sCal.get( Calendar.HOUR_OF_DAY );
				return getAMPM( 0, h ) + changeHourDayToAMPM( h ) + "時";
			}
		} ),
		new Tuple( "@now_minute", new Delegate()
		{
			@Override
			public String get() { return sCal.get( Calendar.MINUTE ) + "分"; }
		} ),
		new Tuple( "@alarm_hour", new Delegate()
		{
			@Override
			public String get()
			{
				// Builds the same AM/PM-plus-hour form as @now_hour, using the stored alarm hour
				// setting.
				int ah = sData.settingParameterInfo().getParam( "param_alarm_time_hour" );
				return getAMPM( 0, ah ) + changeHourDayToAMPM( ah ) + "時";
			}
		} ),
		new Tuple( "@alarm_minute", new Delegate()
		{
			@Override
			public String get() { return sData.settingParameterInfo().getParam( "param_alarm_time_minute" ) + "分"; }
		} ),
		new Tuple( "@snooze", new Delegate()
		{
			@Override
			public String get() { return sData.settingParameterInfo().getParam( "param_alarm_time_snooze" ) + "分"; }
		} ),
		new Tuple( "@notice", new Delegate()
		{
			@Override
			public String get() { return sData.settingParameterInfo().getParam( "param_going_time_notice" ) + "分"; }
		} ),
		new Tuple( "@next_alarm", new Delegate()
		{
			@Override
			public String get() { return sData.getWeekAlarmDataText( 0 ); }
		} ),

		new Tuple( "@place", new Delegate()
		{
			@Override
			public String get() { return KyodoResources.get( Locale.JAPAN, "DISP", KyodoLocation.getKyodoLocation( sData._userPlaceName ).name() ); }
		} ),

		new Tuple( "@wasuremono", new Delegate()
		{
			@Override
			public String get() { return sData._wasuremonoList; }
		} ),

		new Tuple( "@garbage", new Delegate()
		{
			@Override
			public String get()
			{
				// Today's DAY_OF_WEEK selects the garbage type, and "ごみ" is appended to its
				// Japanese id.
				int garbageDay = sData.garbageDayInfo().getGarbageDayData( sCal.get( Calendar.DAY_OF_WEEK ) );
				return GarbageDayInfo.eGOMI_TYPE.getTypeId( garbageDay ) + "ごみ";
			}
		} ),

		new Tuple( "@lapsed_days", new Delegate()
		{
			@Override
			public String get() { return sData.bootInfo().lapsedDayCount + "日目"; }
		} ),

		new Tuple( "@night_talk_title", new Delegate()
		{
			@Override
			public String get() { return sData.nightStoryInfo().title(); }
		} ),
		new Tuple( "@night_talk_story", new Delegate()
		{
			@Override
			public String get() { return sData.nightStoryInfo().text(); }
		} ),
		new Tuple( "@night_talk_sub_title", new Delegate()
		{
			@Override
			public String get() { return sData.nightStoryInfo().subtitleTitle( sCtx, 0 ); }
		} ),
		new Tuple( "@night_talk_sub_story", new Delegate()
		{
			@Override
			public String get() { return sData.nightStoryInfo().subtitleText( sCtx, 0 ); }
		} ),

		new Tuple( "@zodiac", new Delegate()
		{
			@Override
			public String get() { return sZodiac.getZodiac(); }
		} ),
		new Tuple( "@uranai_point", new Delegate()
		{
			@Override
			public String get() { return String.valueOf( sUranai.getPoint() ); }
		} ),
		new Tuple( "@uranai_rating", new Delegate()
		{
			@Override
			public String get() { return String.valueOf( sUranai.getRating() ); }
		} ),
		new Tuple( "@uranai_luckycolor", new Delegate()
		{
			// The Japanese text uses the first entry of the color list and the first entry of the
			// item list.
			@Override
			public String get() { return sUranai.getColorList().get( 0 ); }
		} ),
		new Tuple( "@uranai_luckyitem", new Delegate()
		{
			@Override
			public String get() { return sUranai.getItemList().get( 0 ); }
		} ),

		new Tuple( "@birthday", new Delegate()
		{
			@Override
			public String get() { return sData.birthdayInfo().toStringMMDD(); }
		} ),

		new Tuple( "@service_notice", new Delegate()
		{
			@Override
			public String get()
			{
				return sData.getServiceNoticeText( sData.settingParameterInfo().getParam( "param_notice_play_num" ) );
			}
		} ),

		new Tuple( "@event_remaining_days", new Delegate()
		{
			@Override
			public String get()
			{
				// Zero remaining days maps to null, so replaceIf removes the tag rather than
				// inserting "0".
				long days = MonthlyEvent.getRemainingDays();
				return ( days == 0 ) ? null : String.valueOf( days );
			}
		} ),

		new Tuple( "@event_remaining_month", new Delegate()
		{
			@Override
			public String get()
			{
				// Only negative values are suppressed; 0 gives "0ヵ月".
				long days = MonthlyEvent.getRemainingMonth();
				return ( days < 0 ) ? null : String.valueOf( days ) + "ヵ月";
			}
		} ),

		new Tuple( "@event_exp", new Delegate()
		{
			@Override
			public String get()
			{
				// The selected event takes precedence; otherwise the event in the current period
				// is used, and null when neither exists.
				MonthlyEventInfo item = ( MonthlyEvent.isAnyEventSelected() ) ?
					MonthlyEvent.getSelectedEvent() : MonthlyEvent.getEventInPeriod();
				return ( item == null ) ? null : item.THEME_LONG_JA;
			}
		} ),

		new Tuple( "@event_theme_short", new Delegate()
		{
			@Override
			public String get()
			{
				// Priority order: the memories-select event first, then the selected event, then
				// the event in the current period; this entry runs before @event_right_answer,
				// which may clear the memories selection.
				MonthlyEventInfo item = ( MonthlyEvent.getMemoriesSelectEvent() != null )
					?
					MonthlyEvent.getMemoriesSelectEvent()
					:
					( MonthlyEvent.isAnyEventSelected()
						? MonthlyEvent.getSelectedEvent()
						: MonthlyEvent.getEventInPeriod() );
				return ( item == null ) ? null : item.THEME_SHORT_JA;
			}
		} ),

		new Tuple( "@event_right_answer", new Delegate()
		{
			@Override
			public String get()
			{
				String s;
				// Each candidate is tried in the same priority order as @event_theme_short, moving
				// on while the answer string is empty.
				s = MonthlyEvent.findRightAnswerString( MonthlyEvent.getMemoriesSelectEvent() );
				if ( !s.isEmpty() )
				{
					// A non-empty answer from the memories event consumes that selection, so later
					// calls fall back to the selected or in-period event.
					MonthlyEvent.setMemoriesSelectEvent( null );
				}
				else
				{
					s = MonthlyEvent.findRightAnswerString( MonthlyEvent.getSelectedEvent() );
					if ( s.isEmpty() )
					{
						s = MonthlyEvent.findRightAnswerString( MonthlyEvent.getEventInPeriod() );
					}
				}
				return ( s.isEmpty() ) ? null : s;
			}
		} ),

		new Tuple( "@event_clear_bonus", new Delegate()
		{
			@Override
			public String get()
			{
				String s;
				if ( !MonthlyEvent.isAnyEventSelected() )
				{
					s = null;
				}
				else
				{
					MonthlyEventInfo e = MonthlyEvent.getSelectedEvent();
					String[] bonusList = sCtx.getResources().getStringArray( R.array.event_clear_bonus_list );
					// EVENT_ID is 1-based: event 1 reads index 0 of the bonus array.
					s = bonusList[ e.EVENT_ID - 1 ];
				}
				return s;
			}
		} ),

		new Tuple( "@event_clear_memories", new Delegate()
		{
			@Override
			public String get()
			{
				String s;
				if ( !MonthlyEvent.isAnyEventSelected() )
				{
					s = null;
				}
				else
				{
					MonthlyEventInfo e = MonthlyEvent.getSelectedEvent();
					// Example: EVENT_ID 3 gives "思い出3".
					s = "思い出" + e.EVENT_ID;
				}
				return s;
			}
		} ),

		new Tuple( "@event_clear_review", new Delegate()
		{
			@Override
			public String get()
			{
				String text = "", s;
				// With no cleared events an error is logged and "" is returned, which simply
				// removes the tag.
				List<MonthlyEventInfo> clearEvents = MonthlyEvent.getClearedEventList();
				if ( clearEvents.isEmpty() )
				{
					Log.e( "replacements", "[event_clear_review] クリアイベントなし" );
					s = "";
				}
				else
				{
					for ( MonthlyEventInfo event : clearEvents )
					{
						String word = MonthlyEvent.findRightAnswerString( event );
						// One "<theme>は、<answer>。" sentence is added per cleared event, in list
						// order; after the loop the closing phrase is appended once.
						text += String.format( "%s" + "は、%s。", event.THEME_SHORT_JA, word );
					}
					s = text + "にしたんだよね。";
				}
				return s;
			}
		} )
	};

}
