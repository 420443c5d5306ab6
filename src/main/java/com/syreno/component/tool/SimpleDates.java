/*
 * Returns a new SimpleDateFormat for a fixed date or time pattern on each call, in the default
 * locale and time zone, so no formatter instance is shared between callers.
 */
package com.syreno.component.tool;

import java.text.SimpleDateFormat;

public class SimpleDates {

    public static SimpleDateFormat getFormatAll(){
        // HH is the 0-23 hour of day.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    public static SimpleDateFormat getFormatYMD(){
        return new SimpleDateFormat("yyyy-MM-dd");
    }
    public static SimpleDateFormat getFormatHMS(){
        return new SimpleDateFormat("HH:mm:ss");
    }
    public static SimpleDateFormat getFormatHM(){
        return new SimpleDateFormat("HH:mm");
    }
	public static SimpleDateFormat getFormatYMDHM(){
		return new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}
    public static SimpleDateFormat getFormatYM(){
		return new SimpleDateFormat("yyyy-MM");
	}
}
