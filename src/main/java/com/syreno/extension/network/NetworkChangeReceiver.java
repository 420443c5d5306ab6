/*
 * Shows an offline banner while the network is down and hides it once it returns, checking
 * NetworkState again on every broadcast it receives. Tapping the banner opens the system settings
 * screen. A null layout makes the broadcast handling do nothing.
 */
package com.syreno.extension.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

public class NetworkChangeReceiver extends BroadcastReceiver implements
		View.OnClickListener {

	private Context context;
	private LinearLayout layout;
	public NetworkChangeReceiver(Context context, LinearLayout layout) {
		this.context = context;
		this.layout = layout;
		if (this.layout != null){
			this.layout.setOnClickListener(this);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean success = NetworkState.isNetwork(context);
		if (success) {
			if (layout != null) {
				layout.setVisibility(View.GONE);
			}
		} else {
			if (layout != null) {
				layout.setVisibility(View.VISIBLE);
			}
		}
	}

	

	@Override
	public void onClick(View v) {
		// Uses the context given at construction, not the one passed with a broadcast.
		context.startActivity( new Intent(android.provider.Settings.ACTION_SETTINGS));
	}

}
