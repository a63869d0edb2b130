/*
 * Collects an ordered list of trace entries, each a processing point or free text stamped with the
 * current time in milliseconds, and renders them as a JSON-like array. Writers add to the live
 * list. toJson and toJsonWithFilter render from a copy made by clone, so rendering never walks the
 * list while another thread adds to it. Every public method except append is synchronized on this
 * object.
 */
package com.draratro.csx.sagent.util.common;

import java.util.ArrayList;
import java.util.List;

/**
 * EventTraceエントリを格納するクラス
 *
 */
public class EventTrace implements Cloneable {

    private volatile List<TraceEntry> entries = new ArrayList<TraceEntry>();

    private String mId;

    public synchronized void setId(String id) {
        mId = id;
    }

    /**
     * JSON形式に変換します。
     *
     * @return JSON文字列
     */
    public synchronized StringBuilder toJson() {
        return toJsonWithFilter(false);
    }

    /**
     * JSON形式に変換します。
     *
     * @param asyncOnly
     *            trueの場合、非同期の処理ポイントのみを出力する
     * @return JSON文字列
     */
    public synchronized StringBuilder toJsonWithFilter(boolean asyncOnly) {
        StringBuilder json = new StringBuilder();
        // 走査中の変更を避けるため複製に対して処理する
        EventTrace clone = (EventTrace) clone();

        json.append((mId != null && !"".equals(mId)) ? mId + "\t" : "").append("[");
        StringBuilder body = new StringBuilder();
        for (TraceEntry entry : clone.entries) {
            if (asyncOnly && !(entry.getPoint() != null && entry.getPoint().isAsync())) {
                continue;
            }
            // Each entry becomes ["point","threadId","key"]. The thread id column appears only for
            // a point whose isAsync is false, so text entries and async points render with two
            // columns.
            body.append("[")
                .append("\"")
                .append(entry.getPoint() != null ? (Object) entry.getPoint() : (Object) entry.getText())
                .append((entry.getPoint() != null && !entry.getPoint().isAsync())
                        ? "\",\"" + entry.getThreadId() : "")
                .append("\",\"")
                .append(entry.getKey())
                .append("\"],");
        }
        // Drops the comma left after the last entry. With no entries, or all filtered out, the
        // output is just the optional id and [].
        if (body.length() > 0) {
            body.delete(body.length() - 1, body.length());
        }

        json.append(body);
        json.append("]");
        return json;
    }

    public synchronized void addStep(Traceable point) {
        entries.add(new TraceEntry(point, String.valueOf(System.currentTimeMillis())));
    }

    /**
     * The argument is copied under its own lock before this lock is taken, so the two monitors are
     * never held together and two traces appending to each other cannot block each other.
     */
    public void append(EventTrace trace) {
        EventTrace copy = (EventTrace) trace.clone();
        synchronized (this) {
            entries.addAll(copy.entries);
        }
    }

    public synchronized void addText(String text) {
        entries.add(new TraceEntry(text, String.valueOf(System.currentTimeMillis())));
    }

    @Override
    public synchronized Object clone() {
        // The new trace gets a new list holding the same entry objects. The id is not carried
        // over.
        EventTrace trace = new EventTrace();
        trace.addEntries(this.entries);
        return trace;
    }

    public synchronized void addEntries(List<TraceEntry> entries) {
        // Null or empty input leaves the list unchanged.
        if (entries == null || entries.size() <= 0) {
            return;
        }
        this.entries.addAll(entries);
    }
}
