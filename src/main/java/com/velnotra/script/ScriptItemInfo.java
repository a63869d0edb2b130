/*
 * Turns a flat list of script tokens into an ordered list of typed script items that callers read
 * by index. The ScriptItemInfo constructor copies the tokens and hands the same shrinking copy to
 * the inner ScriptItem constructor again and again. Each call removes a command name from the
 * front, matches it against a fixed set of command strings, removes as many argument tokens as
 * that command needs, and stores a type tag plus a payload object. Callers check ItemType first
 * and then call the matching typed getter, since each getter is an unchecked cast of the one
 * payload. delete releases the list, after which size and getScriptItem can no longer be used.
 */
package com.velnotra.script;

import java.util.ArrayList;

public class ScriptItemInfo {

	/**
	 * Identifier passed in by the caller, stored as given and not parsed.
	 */
	private String _id;
	/**
	 * Items in token order; index 0 is the first command in the data.
	 */
	private ArrayList<ScriptItem> _scenario;

	public ScriptItemInfo(String id, ArrayList<String> data) {
		_id			= id;
		_scenario	= new ArrayList<ScriptItem>();

		// The copy keeps the caller's list intact. Each ScriptItem constructor removes the tokens
		// it reads from the front of this shared buffer, which is how successive items advance
		// through the data.
		ArrayList<String> buf = new ArrayList<String>(data);
		// Every pass removes at least the command token, so the loop ends. It stops when one token
		// or none is left, so a lone final token is not parsed: for [sWait, 100, sEnd] the first
		// item takes two tokens, one remains, and no end item is created. A command that needs
		// more tokens than remain makes data.get throw IndexOutOfBoundsException out of this
		// constructor.
		while (buf.size() > 1)
		{
			// ScriptItem is a non-static inner class, so it is created through this instance.
			_scenario.add(new ScriptItem(buf));
		}
	}

	public String id()
	{
		return _id;
	}

	/**
	 * Returns null for an index at or past the end, such as id 5 on a three-item list; a negative
	 * id still reaches ArrayList.get and throws.
	 */
	public ScriptItem getScriptItem(int id)
	{
		return _scenario.size() > id ?
				_scenario.get(id) : null;
	}

	/**
	 * Must be the last call on this object: size and getScriptItem dereference the nulled list
	 * afterwards and throw NullPointerException.
	 */
	public void delete()
	{
		_id			= null;
		_scenario.clear();
		_scenario	= null;
	}
	/**
	 * Counts parsed items, not source tokens.
	 */
	public int size()
	{
		return _scenario.size();
	}

	/**
	 * アイテムタイプ
	 */
	public enum eSCRIPT_ITEM_TYPE
	{
		/**
		 * Tags chosen by the ScriptItem constructor. Several command strings share one tag, for
		 * example sSelect and sSelectEx both give SITYPE_SELECT.
		 */
		SITYPE_SYSTEM,
		SITYPE_MOTION,
		SITYPE_MOTION_R,
		SITYPE_MOTION_BD,
		SITYPE_SENTENCE,
		SITYPE_JAMP,
		SITYPE_TAG_JAMP,
		SITYPE_TAG_JAMP_R,

		SITYPE_FLAG,
		SITYPE_FLAG_SET,

		SITYPE_SELECT,
		SITYPE_SELECTTIME,
		SITYPE_DIALOG,
		SITYPE_DIALOGTIME,

		SITYPE_PARAM_CHANGE,
		SITYPE_PARAMFIX_JAMP,
		SITYPE_PARAM_JAMP,

		SITYPE_MONTHLY_EVENT_DAEMON,
		SITYPE_MONTHLY_EVENT,

		SITYPE_EVENT_MUTE,

		SITYPE_EVENT_MONTH_PARAM_JUMP,
		SITYPE_EVENT_IF_PARAM_JUMP,
		SITYPE_MOOD_PARAM_JUMP,

		SITYPE_SINCE_FIRST_BOOT,

		SITYPE_URANAI_RESULT_JUMP,

		SITYPE_GARBEGE_PARAM_JUMP,

		SITYPE_WAIT,

		SITYPE_TAG,
		SITYPE_END,
		SITYPE_NON
	}
	/**
	 * One parsed command: ItemType says which command it was, and Item holds its payload, whose
	 * class depends on that type.
	 */
	public class ScriptItem {

		private eSCRIPT_ITEM_TYPE	ItemType;
		private Object				Item;

		/**
		 * A null ItemType means the command token itself was null.
		 */
		public eSCRIPT_ITEM_TYPE getItemType()				{ return ItemType;					}
		/**
		 * Item is null for SITYPE_END and when the command token was null.
		 */
		public Object getItem()								{ return Item;						}
		/**
		 * The typed getters are unchecked casts, so calling one that does not match the payload
		 * throws ClassCastException. MOTION, MOTION_R and MOTION_BD use this one.
		 */
		public ScriptItemMotion getItemMotion()				{ return (ScriptItemMotion)Item;	}
		public ScriptItemSentence getItemSentence()			{ return (ScriptItemSentence)Item;	}
		/**
		 * SELECT, SELECTTIME, DIALOG and DIALOGTIME all carry a ScriptItemSelect.
		 */
		public ScriptItemSelect getItemSelect()				{ return (ScriptItemSelect)Item;	}
		public ScriptItemSystem getItemSystem()				{ return (ScriptItemSystem)Item;	}
		/**
		 * FLAG, FLAG_SET, EVENT_MUTE and EVENT_IF_PARAM_JUMP carry a ScriptItemFlag.
		 */
		public ScriptItemFlag getItemFlag()					{ return (ScriptItemFlag)Item;		}
		/**
		 * PARAM_CHANGE, PARAMFIX_JAMP and PARAM_JAMP carry a ScriptItemParameter.
		 */
		public ScriptItemParameter getItemParameter()		{ return (ScriptItemParameter)Item; }
		public ScriptItemJamp getItemJamp()					{ return (ScriptItemJamp)Item;		}
		/**
		 * TAG_JAMP and TAG_JAMP_R carry a ScriptItemTagJamp, as do EVENT_MONTH_PARAM_JUMP,
		 * MOOD_PARAM_JUMP, SINCE_FIRST_BOOT, URANAI_RESULT_JUMP and GARBEGE_PARAM_JUMP.
		 */
		public ScriptItemTagJamp getItemTagJamp()			{ return (ScriptItemTagJamp)Item;	}
		public ScriptItemTag getItemTag()					{ return (ScriptItemTag)Item;		}
		public ScriptItemWait getItemWait()					{ return (ScriptItemWait)Item;		}
		/**
		 * SITYPE_MONTHLY_EVENT_DAEMON uses this getter; SITYPE_MONTHLY_EVENT uses
		 * getItemMonthlyEvent.
		 */
		public ScriptItemEventDaemon getItemEventDaemon()	{ return (ScriptItemEventDaemon)Item;		}
		public ScriptItemMonthlyEvent getItemMonthlyEvent()	{ return (ScriptItemMonthlyEvent)Item;		}

		/**
		 * Consumes tokens from the front of data, which the caller reuses for the next item. It
		 * reads the command name first, then a fixed number of arguments for that command, from
		 * none (for example sEnd or a tag) up to seven for sDialogTime. Comma-separated arguments
		 * are split with limit -1, so empty trailing fields are kept: "a,b," gives three fields.
		 * Too few fields throw ArrayIndexOutOfBoundsException.
		 */
		public ScriptItem(ArrayList<String> data) {
			final String SSCRIPT_MOTION				= "sPlayMotionVoice";
			final String SSCRIPT_MOTION_R			= "sPlayMotionVoice_Random";
			final String SSCRIPT_MOTION_BD			= "sPlayMotionVoice_BootDay";
			final String SSCRIPT_SENTENCE			= "sPlayMotionVoiceSentence";
			final String SSCRIPT_SELECT				= "sSelect";
			final String SSCRIPT_SELECTTIME			= "sSelectTime";
			final String SSCRIPT_SELECT_EX			= "sSelectEx";
			final String SSCRIPT_SELECTTIME_EX		= "sSelectTimeEx";
			final String SSCRIPT_DIALOG				= "sDialog";
			final String SSCRIPT_DIALOGTIME			= "sDialogTime";
			final String SSCRIPT_SYSTEM				= "sSystem";
			final String SSCRIPT_FLAG				= "sGetParamFlag";
			final String SSCRIPT_FLAG_SET			= "sSetParamFlag";
			final String SSCRIPT_JAMP				= "sScenarioJamp";
			final String SSCRIPT_TAG_JAMP			= "sTagJamp";
			final String SSCRIPT_TAG_JAMP_R			= "sTagJamp_Random";
			final String SSCRIPT_PARAM_CHANGE		= "sPalamChange";
			final String SSCRIPT_PARAMFIX_FLAG		= "sPalamFixFlag";
			final String SSCRIPT_PARAM_FLAG			= "sPalamFlag";
			final String SSCRIPT_EVENT_DAEMON		= "sEventDaemon";
			final String SSCRIPT_EVENT_CHECK		= "sEventCheck";
			final String SSCRIPT_EVENT_MANUAL		= "sEventManual";
			final String SSCRIPT_EVENT_BEGIN		= "sEventBegin";
			final String SSCRIPT_EVENT_MUTE			= "sEventMute";
			final String SSCRIPT_EVENT_SHOW_EUREKA	= "sEventShowEureka";
			final String SSCRIPT_EVENT_SHOW_TIME_LIMIT		= "sEventShowTimeLimit";
			final String SSCRIPT_EVENT_SHOW_PLAY_GAME		= "sEventPlayGame";
			final String SSCRIPT_EVENT_HIDE_PLAY_GAME		= "sEventPlayGameEnd";
			final String SSCRIPT_EVENT_CLEAR		= "sEventClear";
			final String SSCRIPT_EVENT_MONTH_PARAM_JUMP		= "sEventMonthParamJump";
			final String SSCRIPT_EVENT_IF_PARAM_JUMP		= "sEventIfParamJump";
			final String SSCRIPT_MOOD_PARAM_JUMP			= "sMoodParamJump";
			final String SSCRIPT_SINCE_FIRST_BOOT			= "sSinceFirstBoot";
			final String SSCRIPT_URANAI_RESULT_JUMP			= "sUranaiResultJump";
			final String SSCRIPT_GARBEGE_PARAM_JUMP			= "sGarbegeParamJump";
			final String SSCRIPT_WAIT				= "sWait";
			final String SSCRIPT_END				= "sEnd";

			// The command token is removed before the branch, so every branch finds its first
			// argument at index 0.
			String type = data.get(0);
			data.remove(0);

			// A null command matches nothing and leaves both fields null, but its token is still
			// consumed.
			if (type != null)
			{
				if (SSCRIPT_MOTION.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_MOTION;
					Item		= new ScriptItemMotion(data.get(0));
					data.remove(0);
				}
				else if (SSCRIPT_MOTION_R.equals(type)) {
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_MOTION_R;
					Item		= new ScriptItemMotion(data.get(0));
					data.remove(0);
				}
				else if (SSCRIPT_MOTION_BD.equals(type)) {
					// Reads no argument token; the next token is left for the following item.
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_MOTION_BD;
					Item		= new ScriptItemMotion("");
				}
				else if (SSCRIPT_SENTENCE.equals(type)) {
					// Needs three or four comma fields: fields after the fourth are ignored, and
					// fewer than three throws.
					String[] buf = data.get(0).split(",", -1);

					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_SENTENCE;
					if (buf.length > 3)
					{
						Item		= new ScriptItemSentence(buf[0], buf[1], buf[2], buf[3]);
					}
					else
					{
						Item		= new ScriptItemSentence(buf[0], buf[1], buf[2]);
					}
					data.remove(0);
				}
				else if (SSCRIPT_SELECT.equals(type))
				{
					// Three tokens follow: a first string kept whole, then two "x,y" choice tokens
					// whose first two fields build each InfoSelect.
					String buf = data.get(0);
					data.remove(0);

					String[] bufTrue = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectTrue = new ScriptItemSelect.InfoSelect(
							bufTrue[0],
							bufTrue[1]
					);
					data.remove(0);

					String[] bufFalse = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectFalse = new ScriptItemSelect.InfoSelect(
							bufFalse[0],
							bufFalse[1]
					);
					data.remove(0);

					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_SELECT;
					// Passes null and 0 where sSelectTime passes its timeout choice and time.
					Item		= new ScriptItemSelect(
							buf,
							selectTrue,
							selectFalse,
							null,
							0
					);
				}
				else if (SSCRIPT_SELECTTIME.equals(type))
				{
					// Reads the same first three tokens as sSelect, plus a fourth "time,field"
					// token.
					String buf = data.get(0);
					data.remove(0);

					String[] bufTrue = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectTrue = new ScriptItemSelect.InfoSelect(
							bufTrue[0],
							bufTrue[1]
					);
					data.remove(0);

					String[] bufFalse = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectFalse = new ScriptItemSelect.InfoSelect(
							bufFalse[0],
							bufFalse[1]
					);
					data.remove(0);


					// For "30,abc" the time is 30 and the extra InfoSelect gets "" and "abc"; a
					// non-numeric time throws NumberFormatException.
					String[] bufIgnore = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectIgnore = new ScriptItemSelect.InfoSelect(
							"",
							bufIgnore[1]
					);
					int time = Integer.parseInt(bufIgnore[0]);
					data.remove(0);

					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_SELECTTIME;
					Item		= new ScriptItemSelect(
							buf,
							selectTrue,
							selectFalse,
							selectIgnore,
							time
					);
				}
				else if (SSCRIPT_SELECT_EX.equals(type))
				{
					// Three-choice form: the first string, then three "x,y" tokens, four tokens in
					// all.
					String buf = data.get(0);
					data.remove(0);

					String[] bufA = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectA = new ScriptItemSelect.InfoSelect(
							bufA[0],
							bufA[1]
					);
					data.remove(0);

					String[] bufB = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectB = new ScriptItemSelect.InfoSelect(
							bufB[0],
							bufB[1]
					);
					data.remove(0);

					String[] bufC = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectC = new ScriptItemSelect.InfoSelect(
							bufC[0],
							bufC[1]
					);
					data.remove(0);

					// Shares SITYPE_SELECT with sSelect, so the type alone does not tell two
					// choices from three. The six-argument constructor takes the third choice.
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_SELECT;
					Item		= new ScriptItemSelect(
							buf,
							selectA,
							selectB,
							selectC,
							null,
							0
					);
				}
				else if (SSCRIPT_SELECTTIME_EX.equals(type))
				{
					// Reads five tokens: the four of sSelectEx, plus a "time,field" token parsed
					// as in sSelectTime.
					String buf = data.get(0);
					data.remove(0);

					String[] bufA = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectA = new ScriptItemSelect.InfoSelect(
							bufA[0],
							bufA[1]
					);
					data.remove(0);

					String[] bufB = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectB = new ScriptItemSelect.InfoSelect(
							bufB[0],
							bufB[1]
					);
					data.remove(0);

					String[] bufC = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectC = new ScriptItemSelect.InfoSelect(
							bufC[0],
							bufC[1]
					);
					data.remove(0);


					String[] bufIgnore = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectIgnore = new ScriptItemSelect.InfoSelect(
							"",
							bufIgnore[1]
					);
					int time = Integer.parseInt(bufIgnore[0]);
					data.remove(0);

					// Also reported as SITYPE_SELECTTIME, like the two-choice timed form.
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_SELECTTIME;
					Item		= new ScriptItemSelect(
							buf,
							selectA,
							selectB,
							selectC,
							selectIgnore,
							time
					);
				}
				else if (SSCRIPT_DIALOG.equals(type))
				{
					// Six tokens in order: first string, icon, title, message, and two "x,y"
					// choice tokens.
					String buf = data.get(0);
					data.remove(0);

					String bufIcon = data.get(0);
					data.remove(0);

					// Title and message are not split, so commas stay in the text; each is wrapped
					// in an InfoSelect with an empty second field.
					String bufTitle = data.get(0);
					ScriptItemSelect.InfoSelect title = new ScriptItemSelect.InfoSelect(
							bufTitle, ""
					);
					data.remove(0);

					String bufMessage = data.get(0);
					ScriptItemSelect.InfoSelect message = new ScriptItemSelect.InfoSelect(
							bufMessage, ""
					);
					data.remove(0);

					String[] bufTrue = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectTrue = new ScriptItemSelect.InfoSelect(
							bufTrue[0],
							bufTrue[1]
					);
					data.remove(0);

					String[] bufFalse = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectFalse = new ScriptItemSelect.InfoSelect(
							bufFalse[0],
							bufFalse[1]
					);
					data.remove(0);

					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_DIALOG;
					Item		= new ScriptItemSelect(
							buf,
							bufIcon,
							title,
							message,
							selectTrue,
							selectFalse,
							null, 0
					);
				}
				else if (SSCRIPT_DIALOGTIME.equals(type))
				{
					// Reads the six tokens of sDialog plus a "time,field" token, seven in all.
					String buf = data.get(0);
					data.remove(0);

					String bufIcon = data.get(0);
					data.remove(0);

					String bufTitle = data.get(0);
					ScriptItemSelect.InfoSelect title = new ScriptItemSelect.InfoSelect(
							bufTitle, ""
					);
					data.remove(0);

					String bufMessage = data.get(0);
					ScriptItemSelect.InfoSelect message = new ScriptItemSelect.InfoSelect(
							bufMessage, ""
					);
					data.remove(0);

					String[] bufTrue = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectTrue = new ScriptItemSelect.InfoSelect(
							bufTrue[0],
							bufTrue[1]
					);
					data.remove(0);

					String[] bufFalse = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectFalse = new ScriptItemSelect.InfoSelect(
							bufFalse[0],
							bufFalse[1]
					);
					data.remove(0);

					String[] bufIgnore = data.get(0).split(",", -1);
					ScriptItemSelect.InfoSelect selectIgnore = new ScriptItemSelect.InfoSelect(
							"",
							bufIgnore[1]
					);
					int time = Integer.parseInt(bufIgnore[0]);
					data.remove(0);

					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_DIALOGTIME;
					Item		= new ScriptItemSelect(
							buf,
							bufIcon,
							title,
							message,
							selectTrue,
							selectFalse,
							selectIgnore,
							time
					);
				}
				else if (SSCRIPT_SYSTEM.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_SYSTEM;
					Item		= new ScriptItemSystem(data.get(0));
					data.remove(0);
				}
				else if (SSCRIPT_FLAG.equals(type))
				{
					// Needs at least three fields: the key and the two condition values noted
					// below.
					String[] buf = data.get(0).split(",", -1);

					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_FLAG;
					Item		= new ScriptItemFlag(
							buf[0],	// key
							buf[1],	// 振り条件
							buf[2]);// 振り条件値
					data.remove(0);
				}
				else if (SSCRIPT_FLAG_SET.equals(type))
				{
					String[] buf = data.get(0).split(",", -1);

					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_FLAG_SET;

					boolean flag = false;
					// Exact, case-sensitive match: "true" sets the flag, and anything else, such
					// as "TRUE" or "1", leaves it false.
					if (buf[1].equals("true"))
					{
						flag = true;
					}
					Item 		= new ScriptItemFlag(
							buf[0],	// key
							flag);
					data.remove(0);
				}
				else if (SSCRIPT_JAMP.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_JAMP;
					Item		= new ScriptItemJamp(data.get(0));
					data.remove(0);
				}
				else if (SSCRIPT_TAG_JAMP.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_TAG_JAMP;
					Item		= new ScriptItemTagJamp(data.get(0));
					data.remove(0);
				}
				else if (SSCRIPT_TAG_JAMP_R.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_TAG_JAMP_R;
					Item		= new ScriptItemTagJamp(data.get(0));
					data.remove(0);
				}
				else if (SSCRIPT_PARAM_CHANGE.equals(type))
				{
					// The third field must be an integer: "a,b,5" gives 5, and non-numeric text
					// throws NumberFormatException.
					String[] buf = data.get(0).split(",", -1);
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_PARAM_CHANGE;
					Item		= new ScriptItemParameter(
							buf[0],
							buf[1],
							Integer.parseInt(buf[2])
					);
					data.remove(0);
				}
				else if (SSCRIPT_PARAMFIX_FLAG.equals(type))
				{
					// Needs five fields, and the third is parsed as an int.
					String[] buf = data.get(0).split(",", -1);
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_PARAMFIX_JAMP;
					Item		= new ScriptItemParameter(
							buf[0],
							buf[1],
							Integer.parseInt(buf[2]),
							buf[3],
							buf[4]
					);
					data.remove(0);
				}
				else if (SSCRIPT_PARAM_FLAG.equals(type))
				{
					// Keeps all five fields as strings; unlike sPalamFixFlag, no field is parsed.
					String[] buf = data.get(0).split(",", -1);
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_PARAM_JAMP;
					Item		= new ScriptItemParameter(
							buf[0],
							buf[1],
							buf[2],
							buf[3],
							buf[4]
					);
					data.remove(0);
				}
				else if (SSCRIPT_EVENT_DAEMON.equals(type))
				{
					// Uses the first two fields of one token.
					String[] buf = data.get(0).split(",", -1);
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_MONTHLY_EVENT_DAEMON;
					Item		= new ScriptItemEventDaemon(buf[0], buf[1]);
					data.remove(0);
				}
				else if (SSCRIPT_EVENT_CHECK.equals(type))
				{
					// The event commands that build ScriptItemMonthlyEvent read no argument token.
					// They share SITYPE_MONTHLY_EVENT and differ only in the
					// ScriptItemMonthlyEvent.Type passed in.
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_MONTHLY_EVENT;
					Item		= new ScriptItemMonthlyEvent(ScriptItemMonthlyEvent.Type.EventCheck, 1);
				}
				else if (SSCRIPT_EVENT_MANUAL.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_MONTHLY_EVENT;
					Item		= new ScriptItemMonthlyEvent(ScriptItemMonthlyEvent.Type.ShowManual, 1);
				}
				else if (SSCRIPT_EVENT_BEGIN.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_MONTHLY_EVENT;
					Item		= new ScriptItemMonthlyEvent(ScriptItemMonthlyEvent.Type.BeginEvent, 1);
				}
				else if (SSCRIPT_EVENT_MUTE.equals(type))
				{
					// The whole token, not a comma field, is compared with "true", and the flag
					// key is empty.
					String buf = data.get(0);

					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_EVENT_MUTE;
					boolean flag = false;
					if (buf.equals("true"))
					{
						flag = true;
					}
					Item 		= new ScriptItemFlag(
							"",	// key
							flag);
					data.remove(0);
				}
				else if (SSCRIPT_EVENT_SHOW_EUREKA.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_MONTHLY_EVENT;
					Item		= new ScriptItemMonthlyEvent(ScriptItemMonthlyEvent.Type.ShowEureka, 1);
				}
				else if (SSCRIPT_EVENT_SHOW_TIME_LIMIT.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_MONTHLY_EVENT;
					Item		= new ScriptItemMonthlyEvent(ScriptItemMonthlyEvent.Type.ShowTimeLimit, 1);
				}
				else if (SSCRIPT_EVENT_SHOW_PLAY_GAME.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_MONTHLY_EVENT;
					Item		= new ScriptItemMonthlyEvent(ScriptItemMonthlyEvent.Type.ShowPlayGame, 1);
				}
				else if (SSCRIPT_EVENT_HIDE_PLAY_GAME.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_MONTHLY_EVENT;
					Item		= new ScriptItemMonthlyEvent(ScriptItemMonthlyEvent.Type.HidePlayGame, 1);
				}
				else if (SSCRIPT_EVENT_CLEAR.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_MONTHLY_EVENT;
					Item		= new ScriptItemMonthlyEvent(ScriptItemMonthlyEvent.Type.EventClear, 1);
				}
				else if (SSCRIPT_EVENT_MONTH_PARAM_JUMP.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_EVENT_MONTH_PARAM_JUMP;
					// Several jump commands reuse ScriptItemTagJamp with the raw token and differ
					// only in ItemType.
					Item		= new ScriptItemTagJamp(data.get(0));
					data.remove(0);
				}
				else if (SSCRIPT_EVENT_IF_PARAM_JUMP.equals(type))
				{
					// Same three-field layout as sGetParamFlag, but with its own tag.
					String[] buf = data.get(0).split(",", -1);
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_EVENT_IF_PARAM_JUMP;
					Item 		= new ScriptItemFlag(
							buf[0],	// key
							buf[1],	// 振り条件
							buf[2]); // 振り条件値
					data.remove(0);
				}
				else if (SSCRIPT_MOOD_PARAM_JUMP.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_MOOD_PARAM_JUMP;
					Item		= new ScriptItemTagJamp(data.get(0));
					data.remove(0);
				}
				else if (SSCRIPT_SINCE_FIRST_BOOT.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_SINCE_FIRST_BOOT;
					Item		= new ScriptItemTagJamp(data.get(0));
					data.remove(0);
				}
				else if (SSCRIPT_URANAI_RESULT_JUMP.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_URANAI_RESULT_JUMP;
					Item		= new ScriptItemTagJamp(data.get(0));
					data.remove(0);
				}
				else if (SSCRIPT_GARBEGE_PARAM_JUMP.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_GARBEGE_PARAM_JUMP;
					Item		= new ScriptItemTagJamp(data.get(0));
					data.remove(0);
				}
				else if (SSCRIPT_WAIT.equals(type))
				{
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_WAIT;
					// The token is parsed as a long; non-numeric text throws
					// NumberFormatException.
					Item		= new ScriptItemWait(Long.parseLong(data.get(0)));
					data.remove(0);
				}
				else if (SSCRIPT_END.equals(type))
				{
					// Reads no argument token and stores no payload, so Item stays null.
					ItemType = eSCRIPT_ITEM_TYPE.SITYPE_END;
				}
				else
				{
					// Any unrecognised command becomes a tag named by the token itself and reads
					// no arguments, so a misspelt command name also ends up as a tag.
					ItemType	= eSCRIPT_ITEM_TYPE.SITYPE_TAG;
					Item		= new ScriptItemTag(type);
				}
			}
		}
	}
}
