/*
 * Boot log record: first and last boot times as DateInfo, plus a boot count and an elapsed-day
 * count. setDefault resets only the two dates, not the counters. lapsedDayCount is not set in the
 * constructor, so it starts at Java's default of 0.
 */
package com.velnotra.common;

/**
 * ブートログを扱う
 *
 */
public class BootInfo {
	private DateInfo _fastBoot;		// 最初のブート
	private DateInfo _lastBoot;		// 最後のブート

	public int bootDayCount;						// ブート回数
	public int lapsedDayCount;						// 経過日数


	public BootInfo() {

		_fastBoot = new DateInfo();
		_lastBoot = new DateInfo();

		this.bootDayCount = 0;
	}

	public void setDefault() {
		_fastBoot.setDefault();
		_lastBoot.setDefault();
	}

	public DateInfo fastBoot() {return _fastBoot;}
	public DateInfo lastBoot() {return _lastBoot;}

}
