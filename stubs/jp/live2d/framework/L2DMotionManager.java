// Stand-in: the Live2D framework's motion manager (Live2D Cubism 2 SDK, not on Maven Central). Keeps
// the playing motion and its priority, and when it ends by the clock; nothing is animated.
package jp.live2d.framework;

import android.os.SystemClock;

import jp.live2d.motion.Live2DMotion;

public class L2DMotionManager {
	private int currentPriority;
	private int reservePriority;
	private long endTime;

	public boolean isFinished() {
		return SystemClock.uptimeMillis() >= endTime;
	}

	public int getCurrentPriority() {
		return isFinished() ? 0 : currentPriority;
	}

	/** Reserves the next start for priority, unless as high a priority plays or is reserved. */
	public boolean reserveMotion(int priority) {
		if (reservePriority >= priority || getCurrentPriority() >= priority) {
			return false;
		}
		reservePriority = priority;
		return true;
	}

	public void setReservePriority(int val) {
		reservePriority = val;
	}

	public void startMotionPrio(Live2DMotion motion, int priority) {
		if (priority == reservePriority) {
			reservePriority = 0;
		}
		currentPriority = priority;
		endTime = SystemClock.uptimeMillis() + motion.getDurationMSec();
	}

	public void stopAllMotions() {
		endTime = 0;
	}
}
