/*
 * Hosts a Weibo SSO login: onCreate builds a WeiboLoginManager and starts authorization, and
 * onActivityResult hands the returned result back to that same manager.
 */
package com.midezo.weibologin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ResponseActivity extends Activity{

	private WeiboLoginManager weiboLoginManager;
	private boolean isClose = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(android.R.layout.activity_list_item);
		weiboLoginManager = new WeiboLoginManager(this);
		weiboLoginManager.login();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		weiboLoginManager.activityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume only sets the flag; any later resume, such as on coming back from the
		// authorization screen, finishes the activity.
		if (isClose)
		{
			finish();
		}
		isClose = true;
	}
}
