package com.google.android.vending.expansion.downloader.impl;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.android.vending.expansion.downloader.R;
import com.google.android.vending.expansion.downloader.Helpers;

/**
 * Implements the backwards compatible notification.
 */
public class CompatNotification implements DownloadNotification.ICustomNotification {
    NotificationCompat.Builder mNcb;
    /**
     * Despite the names these hold byte counts; -1 means "not known yet", which updateNotification
     * shows as an indeterminate bar.
     */
    long mTotalKB = -1;
    long mCurrentKB = -1;
    long mTimeRemaining;

    /**
     * Constructor to create the notification
     * @param ctx the current application context.
     */
    public CompatNotification(Context ctx) {
        // The builder takes the application context, so it does not hold on to the context passed
        // in.
        mNcb = new NotificationCompat.Builder(ctx.getApplicationContext());
        // Ongoing, so the user cannot swipe it away mid-download; alert-once, so each progress
        // refresh does not sound again.
        mNcb.setOngoing(true);
        mNcb.setOnlyAlertOnce(true);
    }

    /**
     * Set the icon for the notification.
     * @param icon the drawable to set
     */
    public void setIcon(int icon) {
        // Zero means no icon was given, so the system download icon is used instead.
        if (icon != 0) {
            mNcb.setSmallIcon(icon);
        } else {
            mNcb.setSmallIcon(android.R.drawable.stat_sys_download);
        }
    }

    /**
     * Sets the title on the notification.  This is the first line of information.
     * @param title setup the title string.
     */
    public void setTitle(CharSequence title) {
        mNcb.setContentTitle(title);
    }

    /**
     * Sets the total size information (in bytes).
     * @param totalBytes the size in bytes
     */
    public void setTotalBytes(long totalBytes) {
        mTotalKB = totalBytes;
    }

    /**
     * Sets the current size progress (in bytes).
     * @param currentBytes
     */
    public void setCurrentBytes(long currentBytes) {
        mCurrentKB = currentBytes;
        
    }
    /**
     * Sets the content intent for the notification (where it should redirect 
     * to).
     * @param contentIntent the intent to trigger
     */
    public void setPendingIntent(PendingIntent contentIntent) {
        mNcb.setContentIntent(contentIntent);
    }

    /**
     * Sets the ticker (which is scrolling text)
     * @param ticker
     */
    public void setTicker(CharSequence ticker) {
        mNcb.setTicker(ticker);
    }

    /**
     * Set the remaining time estimate
     * @param timeRemaining
     */
    public void setTimeRemaining(long timeRemaining) {
        mTimeRemaining = timeRemaining;
    }

    /**
     * Build the notification.
     * @param c The application context.
     * @return the completed notification object.
     */
    @SuppressWarnings("deprecation")
    public Notification updateNotification(Context c) {
        // A determinate bar needs a positive total and a known current value; otherwise an
        // indeterminate bar is shown.
        if ((0 < mTotalKB) && (-1 != mCurrentKB)) {
            // Shifting by 8 divides both values by 256 so byte counts fit in an int while the
            // ratio stays the same, e.g. 4294967296 bytes >> 8 = 16777216.
            mNcb.setProgress((int) (mTotalKB >> 8), (int) (mCurrentKB >> 8), false);
        } else {
            mNcb.setProgress(0, 0, true);
        }
        mNcb.setContentText(Helpers.getDownloadProgressString(mCurrentKB, mTotalKB));
        mNcb.setContentInfo(c.getString(R.string.time_remaining_notification,
                Helpers.getTimeRemaining(mTimeRemaining)));
        return mNcb.build();
    }
}
