/*
 * Holds one alarm's settings: a DateInfo time, a set flag, snooze on/off and interval, and a voice
 * chosen by index and file name. copyInfo and clone both keep each instance's DateInfo separate.
 * copyInfo writes the other alarm's milliseconds into this object's own DateInfo, and clone builds
 * a fresh DateInfo from them. setDefault resets every field, including the date.
 */
package com.velnotra.common;

/**
 * アラーム情報保持用
 *
 */
public class AlarmInfo implements Cloneable {

	/**
	 * Owned by this instance and never replaced except in clone. getDate returns this live object,
	 * so a caller that changes it changes this alarm.
	 */
	private DateInfo _date;

	public boolean setFlag;
	public boolean isSnooze;
	public int snoozeTime;
	public int voiceIndex;
	public String voiceFilename;

	public AlarmInfo() {
		_date = new DateInfo();
		this.setDefault();
	}

	public void copyInfo(AlarmInfo info) {
		this.updateDate(info.getDate());
		this.setFlag = info.setFlag;
		this.isSnooze = info.isSnooze;
		this.snoozeTime = info.snoozeTime;
		this.voiceIndex = info.voiceIndex;
		this.voiceFilename = info.voiceFilename;
	}

	public void setDefault() {
		this.setFlag = false;
		this.isSnooze = false;
		this.snoozeTime = 0;
		this.voiceIndex = 0;
		this.voiceFilename = null;
		_date.setDefault();
	}

	/**
	 * クローン生成
	 */
	@Override
	public AlarmInfo clone() {
		AlarmInfo alarmInfo = null;
		try {
			alarmInfo = (AlarmInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
		// super.clone copies only the reference, so without this line the clone and the original
		// would share one DateInfo and edits to either would show in both.
		alarmInfo._date = new DateInfo(this._date.getTimeInMillis());
		alarmInfo.voiceFilename = this.voiceFilename;
		return alarmInfo;
	}

	public DateInfo getDate() {
		return _date;
	}

	/**
	 * Copies only the millisecond value, so _date stays the same instance and any reference
	 * obtained from getDate stays valid.
	 */
	public void updateDate(DateInfo info) {
		_date.setTimeInMillis(info.getTimeInMillis());
	}

}
