/*
 * Holds one script line's Japanese and English text, its motion ID and an optional expression;
 * sentence() returns the Japanese text.
 */
package com.velnotra.script;

/**
 * 各スクリプトIDの各行の情報を示す
 */
public class ScriptItemSentence {
	
	private String _sentence_jp;
	private String _sentence_en;
	private String _motionID;
	private String _expression;
	
	public String sentence() { return _sentence_jp; };
	public String sentence_jp() { return _sentence_jp; };
	public String sentence_en() { return _sentence_en; };
	public String motionID() { return _motionID; };
	public String expression() { return _expression; };
	
	public ScriptItemSentence(String sentence_jp, String sentence_en, String motion) {
		_sentence_jp = sentence_jp;
		_sentence_en = sentence_en;
		_motionID = motion;
		_expression = null;
	}
	
	public ScriptItemSentence(String sentence_jp, String sentence_en, String motion, String expression) {
		_sentence_jp = sentence_jp;
		_sentence_en = sentence_en;
		_motionID = motion;
		_expression = expression;
	}
	
	/**
	 * True only when the four-argument constructor received a non-null expression.
	 */
	public boolean isExpression()
	{
		return _expression != null;
	}
	
	/**
	 * False for a null or empty Japanese sentence, whatever the English text holds.
	 */
	public boolean isOoySentence()
	{
		return _sentence_jp != null && !_sentence_jp.equals("");
	}
};
