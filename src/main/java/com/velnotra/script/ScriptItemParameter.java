/*
 * Describes one scripted comparison: a parameter name, a type taken from the PARAM_ constants,
 * either a fixed value or a compareName, and the list IDs to call on a match or a mismatch.
 * paramCompare(int) tests a caller value against the stored value, while paramCompare(int,int)
 * compares two caller values and ignores the stored one. Both handle only the five comparison
 * types; PARAM_ADD, PARAM_SUB or any other type makes them return false.
 */
package com.velnotra.script;

public class ScriptItemParameter{
	public static final String PARAM_EQUAL          = "PARAM_EQUAL";
	public static final String PARAM_GREATER        = "PARAM_GREATER";
	public static final String PARAM_LESS           = "PARAM_LESS";
	public static final String PARAM_GREATER_EQUAL  = "PARAM_GREATER_EQUAL";
	public static final String PARAM_LESS_EQUAL     = "PARAM_LESS_EQUAL";
	public static final String PARAM_ADD            = "PARAM_ADD";
	public static final String PARAM_SUB            = "PARAM_SUB";

	public String   paramName() { return _paramName; }
	// 比較名
	public String   compareName() { return _compareName; }
	// 比較数値
	public int      value() { return _value; }
	// 比較型
	public String   type() { return _type; }
	// 値が合致した場合に呼び出すリストID
	public String trueID(){ return _trueID; };
	// 値が合致しなかった場合に呼び出すリストID
	public String falseID(){ return _falseID; };

	private String _paramName;
	private String _compareName;
	private int _value;
	private String _type;
	private String _trueID;
	private String _falseID;

	/**
	 * This form leaves trueID, falseID and compareName all null, so only value takes part in a
	 * comparison.
	 */
	public ScriptItemParameter( String paramName, String type, int value ){
		_paramName = paramName;
		_value = value;
		_type  = type;
		_compareName = null;
		_trueID = null;
		_falseID = null;
	}

	public ScriptItemParameter( String paramName, String type, int value, String trueID, String falseID ){
		_paramName = paramName;
		_value = value;
		_type = type;
		_trueID = trueID;
		_falseID = falseID;
		_compareName = null;
	}

	/**
	 * This form sets value to 0, so paramCompare(int) on such an instance compares against 0.
	 */
	public ScriptItemParameter( String paramName, String type, String compareName, String trueID, String falseID ){
		_paramName = paramName;
		_compareName = compareName;
		_value = 0;
		_type = type;
		_trueID = trueID;
		_falseID = falseID;
	}

	/**
	 * For example, PARAM_GREATER_EQUAL with value 5 returns true for 5 and 7, and false for 4.
	 */
	public boolean paramCompare( int param ){
		boolean ret = false;

		if( PARAM_EQUAL.equals( _type )){
			if( param == _value ){
				ret = true;
			}else{
				ret = false;
			}
		}else if( PARAM_GREATER.equals( _type )){
			if( param > _value ){
				ret = true;
			}else{
				ret = false;
			}
		}else if( PARAM_LESS.equals( _type )){
			if( param < _value ){
				ret = true;
			}else{
				ret = false;
			}
		}else if( PARAM_GREATER_EQUAL.equals( _type )){
			if( param >= _value ){
				ret = true;
			}else{
				ret = false;
			}
		}else if( PARAM_LESS_EQUAL.equals( _type )){
			if( param <= _value ){
				ret = true;
			}else{
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * Argument order matters: PARAM_LESS is true for (2, 5) and false for (5, 2).
	 */
	public boolean paramCompare( int paramValue, int paramValue2 ){
		boolean ret = false;

		if( PARAM_EQUAL.equals( _type )){
			if( paramValue == paramValue2 ){
				ret = true;
			}else{
				ret = false;
			}
		}else if( PARAM_GREATER.equals( _type )){
			if( paramValue > paramValue2 ){
				ret = true;
			}else{
				ret = false;
			}
		}else if( PARAM_LESS.equals( _type )){
			if( paramValue < paramValue2 ){
				ret = true;
			}else{
				ret = false;
			}
		}else if( PARAM_GREATER_EQUAL.equals( _type )){
			if( paramValue >= paramValue2 ){
				ret = true;
			}else{
				ret = false;
			}
		}else if( PARAM_LESS_EQUAL.equals( _type )){
			if( paramValue <= paramValue2 ){
				ret = true;
			}else{
				ret = false;
			}
		}

		return ret;
	}
}
