/*
 * Wraps android.util.Log so that each level can be silenced. A call logs only when the shared
 * debug flag or that level's release flag is true, and otherwise it returns 0 without logging. The
 * flags are static, so a setter changes logging for every caller in the process from that point
 * on.
 */
package com.syreno.component.tool;

import android.util.Log;

public final class DLog {
	/**
	 * True by default, so every level logs until setInDebugMode(false) is called.
	 */
	private static boolean mbDebugMode = true;
	
	/**
	 * Read only when debug mode is off. By default debug and verbose output are then dropped,
	 * while info, warning and error still reach Log.
	 */
	private static boolean mbLogDInRelease = false;
	private static boolean mbLogVInRelease = false;
	private static boolean mbLogIInRelease = true;
	private static boolean mbLogWInRelease = true;
	private static boolean mbLogEInRelease = true;
	
	public static void setInDebugMode(boolean bDebug){
		mbDebugMode = bDebug;
	}
	public static void setLogDInRelease(boolean bLog){
		mbLogDInRelease = bLog;
	}
	public static void setLogVInRelease(boolean bLog){
		mbLogVInRelease = bLog;
	}
	public static void setLogIInRelease(boolean bLog){
		mbLogIInRelease = bLog;
	}
	public static void setLogWInRelease(boolean bLog){
		mbLogWInRelease = bLog;
	}
	public static void setLogEInRelease(boolean bLog){
		mbLogEInRelease = bLog;
	}
	public static boolean isInDebugMode(){
		return mbDebugMode;
	}
	// ----------------------------------------------------
	//
	// Debug
	public static int d(String tag, String msg){
		// Returns what Log.d returns when logging, or 0 when the call is suppressed.
		return (mbDebugMode || mbLogDInRelease) ? Log.d(tag, msg) : 0;
	}
	public static int d(String tag, int msg){
		// The int overloads turn the number into decimal text first; "" + msg gives the same text
		// as the Integer.toString used by the other levels.
		return (mbDebugMode || mbLogDInRelease) ? Log.d(tag, "" + msg) : 0;
	}
	public static int d(String tag, String msg, Throwable tr){
		return (mbDebugMode || mbLogDInRelease) ? Log.d(tag, msg, tr) : 0;
	}
	// End
	// ----------------------------------------------------
	
	// ----------------------------------------------------
	//
	// Information
	public static int i(String tag, String msg){
		return (mbDebugMode || mbLogIInRelease) ? Log.i(tag, msg) : 0;
	}
	public static int i(String tag, int msg){
		return (mbDebugMode || mbLogIInRelease) ? Log.i(tag, Integer.toString(msg)) : 0;
	}
	public static int i(String tag, String msg, Throwable tr){
		return (mbDebugMode || mbLogIInRelease) ? Log.i(tag, msg, tr) : 0;
	}
	// End
	// ----------------------------------------------------
	
	// ----------------------------------------------------
	//
	// Verbose
	public static int v(String tag, String msg){
		return (mbDebugMode || mbLogVInRelease) ? Log.v(tag, msg) : 0;
	}
	public static int v(String tag, int msg){
		return (mbDebugMode || mbLogVInRelease) ? Log.v(tag, Integer.toString(msg)) : 0;
	}
	public static int v(String tag, String msg, Throwable tr){
		return (mbDebugMode || mbLogVInRelease) ? Log.v(tag, msg, tr) : 0;
	}
	// End
	// ----------------------------------------------------
	
	// ----------------------------------------------------
	//
	// Warning
	public static int w(String tag, String msg){
		return (mbDebugMode || mbLogWInRelease) ? Log.w(tag, msg) : 0;
	}
	public static int w(String tag, int msg){
		return (mbDebugMode || mbLogWInRelease) ? Log.w(tag, Integer.toString(msg)) : 0;
	}
	public static int w(String tag, String msg, Throwable tr){
		return (mbDebugMode || mbLogWInRelease) ? Log.w(tag, msg, tr) : 0;
	}
	// End
	// ----------------------------------------------------
	
	// -----------------------------------------------------
	//
	// Error
	public static int e(String tag, String msg){
		return (mbDebugMode || mbLogEInRelease) ? Log.e(tag, msg) : 0;
	}
	public static int e(String tag, int msg){
		return (mbDebugMode || mbLogEInRelease) ? Log.e(tag, Integer.toString(msg)) : 0;
	}
	public static int e(String tag, String msg, Throwable tr){
		return (mbDebugMode || mbLogEInRelease) ? Log.e(tag, msg, tr) : 0;
	}
	// End
	// -----------------------------------------------------
}
