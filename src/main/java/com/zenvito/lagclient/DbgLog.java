/*
 * Declares d, i and e logging entry points, each taking bare values or a format string with
 * arguments, and a private formatter that prefixes a line with the file, line number and method of
 * the call site; the formatter reuses one static builder, emptied at the start of every call.
 */
package com.zenvito.lagclient;

public final class DbgLog {
	private static final String TAG = DbgLog.class.getSimpleName();
	
	private static final String FMT_STR = "%1$s (%2$s) %3$s: ";
	private static final StringBuilder SB = new StringBuilder();
	
	public static void d(Object...opt) {
	}
	
	public static void d(String format, Object...opt) {
	}
	
	public static void i(Object...opt) {
	}
	
	public static void i(String format, Object...opt) {
	}
	
	public static void e(Object...opt) {
	}
	
	public static void e(String format, Object...opt) {
	}
	
	private static String formatLog(String format, Object...opt) {
		SB.setLength(0);
		
		// Frame 0 is formatLog, 1 the method that called it and 2 that method's caller, so the
		// prefix names the call site only when formatLog is reached through exactly one method.
		StackTraceElement e = new Throwable().getStackTrace()[2];
		SB.append(String.format(FMT_STR, e.getFileName(), e.getLineNumber(), e.getMethodName()));
		if (format != null) {
			if (opt.length > 0) {
				SB.append(String.format(format, opt));
			} else {
				SB.append(format);
			}
		} else if (opt.length > 0) {
			if (opt.length > 1) {
				SB.append("[");
				for (int i = 0; i < opt.length; ++i) {
					if (i > 0) {
						SB.append(", ");
					}
					SB.append(opt[i]);
				}
				SB.append("]");
			} else {
				SB.append(opt[0]);
			}
		}
		
		return SB.toString();
	}
	
	private DbgLog() {}
}
