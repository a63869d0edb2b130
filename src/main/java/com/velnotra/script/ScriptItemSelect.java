/*
 * Describes one selection step of a script: a sentence, an optional icon, and an InfoSelectList
 * with two or three choices, an optional timeout choice and, in the titled form, a title and a
 * message. Each constructor builds the matching InfoSelectList, and the ignore fields are set only
 * when a timeout choice is passed; otherwise ignoreTime() returns -1 and isIgnore() returns false.
 */
package com.velnotra.script;

/*
 * SELECT中のスクリプトの情報を取得する
 */
public class ScriptItemSelect {

	private InfoSelectList _select = null;
	private String _icon;
	private String _sentence;
	private int _ignoreTime;
	private boolean _ignore;
	
	/**
	 * Two-choice form; icon stays null, and the list's third choice, title and message stay null.
	 */
	public ScriptItemSelect(String sentence, InfoSelect selectA,
			InfoSelect selectB, InfoSelect selectIgnore, int ignoreTime) {
		_sentence = sentence;
		_select = new InfoSelectList(selectA, selectB, selectIgnore);
		_ignoreTime = -1;
		_ignore = false;
		// The time is kept only with a timeout choice, so passing 3000 with a null selectIgnore
		// still yields -1.
		if (selectIgnore != null) {
			_ignoreTime = ignoreTime;
			_ignore = true;
		}
	};

	/**
	 * Three-choice form; icon stays null.
	 */
	public ScriptItemSelect(String sentence, InfoSelect selectA,
			InfoSelect selectB, InfoSelect selectC, InfoSelect selectIgnore, int ignoreTime) {
		_sentence = sentence;
		_select = new InfoSelectList(selectA, selectB, selectC, selectIgnore);
		_ignoreTime = -1;
		_ignore = false;
		if (selectIgnore != null) {
			_ignoreTime = ignoreTime;
			_ignore = true;
		}
	};
	
	/**
	 * Titled two-choice form; the list's third choice stays null.
	 */
	public ScriptItemSelect(
			String sentence, String icon, InfoSelect title, InfoSelect message, InfoSelect selectA,
			InfoSelect selectB, InfoSelect selectIgnore, int ignoreTime) {
		_sentence = sentence;
		_icon = icon;
		_select = new InfoSelectList(title, message, selectA, selectB, selectIgnore);
		_ignoreTime = -1;
		_ignore = false;
		if (selectIgnore != null) {
			_ignoreTime = ignoreTime;
			_ignore = true;
		}
	};
	
	public String sentence() { return _sentence; };
	public String icon() { return _icon; };
	public int ignoreTime() { return _ignoreTime; };
	public boolean isIgnore() { return _ignore; };
	
	public InfoSelectList select() { return _select; };
	
	/**
	 * Pairs the text shown for a choice with its ID; both are stored as given.
	 */
	public static class InfoSelect {
		private String _selectMessage;
		private String _selectID;
		public String selectMessage() { return _selectMessage; };
		public String selectID() { return _selectID; };
		
		public InfoSelect(String select, String id) {
			_selectMessage = select;
			_selectID = id;
		};
	};
	
	/**
	 * Holds the choices for one selection; each getter returns null for any slot its constructor
	 * did not set.
	 */
	public static class InfoSelectList {
		private InfoSelect _select_a;
		private InfoSelect _select_b;
		private InfoSelect _select_c;
		private InfoSelect _ignore;
		
		private InfoSelect _title;
		private InfoSelect _message;
		
		public InfoSelect selectA() { return _select_a; };
		public InfoSelect selectB() { return _select_b; };
		public InfoSelect selectC() { return _select_c; };
		public InfoSelect ignore() { return _ignore; };
		
		public InfoSelect title() { return _title; };
		public InfoSelect message() { return _message; };

		public InfoSelectList(InfoSelect selectA,
				InfoSelect selectB, InfoSelect selectIgnore) {
			_select_a = selectA;
			_select_b = selectB;
			_select_c = null;
			_ignore = selectIgnore;
		};

		public InfoSelectList(InfoSelect selectA,
				InfoSelect selectB, InfoSelect selectC, InfoSelect selectIgnore) {
			_select_a = selectA;
			_select_b = selectB;
			_select_c = selectC;
			_ignore = selectIgnore;
		};
		
		public InfoSelectList(InfoSelect title, InfoSelect message, InfoSelect selectA,
				InfoSelect selectB, InfoSelect selectIgnore) {
			_title = title;
			_message = message;
			_select_a = selectA;
			_select_b = selectB;
			_ignore = selectIgnore;
		};
	};
};
