/*
 * Static registry of running activities keyed by a token id: base activities add themselves on
 * create and remove themselves on destroy, and exitAllActivity finishes every registered one and
 * empties the map.
 */
package com.midezo.flsdk.android;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ActivityManageHalper {
	
	public static Map<String,Activity> activityMap = new HashMap<String, Activity>();
	
	public static double tokenNum = 1;

	
	public static void addActivity(String tokenId,Activity activity){
		activityMap.put(tokenId, activity);
	}
	
	public static void delActivity(String tokenId){
		if(activityMap.containsKey(tokenId)){
			activityMap.remove(tokenId);
		}
	}
	
	public static void exitAllActivity(){
		for(Map.Entry<String, Activity> entry : activityMap.entrySet()){
			entry.getValue().finish();
		}
		activityMap.clear();
	}
	
	public static double getTokenNum(){
		// Returns the current value and then increments it, so successive calls yield 1.0, 2.0,
		// 3.0 and so on.
		return tokenNum ++;
	}
}
