/*
 * Provides static helpers that prefix each message with the calling class and method and write it
 * under one log tag. isLoggingEnabled always returns false, so every method currently returns
 * without building or writing anything.
 */
package com.soltara.galaxir.core;

import android.util.Log;

public class Logger {

	public static void logVerbose(String msg) {
		if (isLoggingEnabled()) {
			StringBuilder sb = new StringBuilder();
			Log.v("GalaxIR", sb.append(callerTag()).append(" ").append(msg).toString());
		}
	}
	
	public static void logDebug(String msg) {
		if (isLoggingEnabled()) {
			StringBuilder sb = new StringBuilder();
			Log.d("GalaxIR", sb.append(callerTag()).append(" ").append(msg).toString());
		}
	}
	
	public static void logException(Exception ex) {
		logError("", ex);
	}	
	
	public static void logError(String msg, Exception ex) {
		if (isLoggingEnabled()) {
			StringBuilder sb = new StringBuilder();
			sb.append(callerTag()).append(" ").append(msg);
			// An exception without a message is shown by its simple class name, e.g.
			// "NullPointerException".
			sb.append(" ").append((ex.getMessage() == null) ? ex.getClass().getSimpleName() : ex.getMessage());
			Log.e("GalaxIR", sb.toString());
	        ex.printStackTrace();
		}
	}	
	
	public static void error(Exception ex) {
		logException(ex);
	}

	public static void error(String msg, Exception ex) {
		logError(msg, ex);
	}

	public static void logWarning(String msg) {
		if (isLoggingEnabled()) {
			StringBuilder sb = new StringBuilder();
			Log.w("GalaxIR", sb.append(callerTag()).append(" ").append(msg).toString());
		}
	}
	
	// "[Class][method]" of the code that called the logger
	private static String callerTag() {
		// Stays empty when the stack is too shallow; a frame of class a.b.Foo in method bar gives
		// "[Foo][bar]".
		String tag = "";
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
	    if (trace.length > 5) {
	    	// Index 4 is a fixed depth from the stack walk, so which frame it names depends on how
	    	// many Logger calls lie between.
	    	StackTraceElement e = trace[4];
	    	String cls = e.getClassName();
	    	String method = e.getMethodName();
	    	tag = "[" + cls.substring(cls.lastIndexOf('.')+1) + "][" + method + "]";
	    }		
		return tag;
	}
	
	private static boolean isLoggingEnabled() {
		return false;
	}
	
}
