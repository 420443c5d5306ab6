/*
 * Binds four header views from a CommonActivity's layout and sends clicks on the left text, right
 * button and right image to one HeaderOnClick callback. Callers tell them apart by the View they
 * receive.
 */
package com.syreno.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.extension.CommonActivity;

public class CommonHeader{
	private HeaderOnClick mClick;
	public  TextView h_left_tv,h_center_tv;
	public Button h_right_bt; 
	public ImageView h_right_iv;
	public CommonHeader(CommonActivity context,HeaderOnClick click){
		h_left_tv = (TextView) context.findViewById(R.id.header_left_tv);
		h_right_bt = (Button) context.findViewById(R.id.header_right_bt);
		h_right_iv = (ImageView) context.findViewById(R.id.header_right_iv);
		h_left_tv.setOnClickListener(mOnClickListener);
		h_right_bt.setOnClickListener(mOnClickListener);
		h_right_iv.setOnClickListener(mOnClickListener);
		h_center_tv = (TextView) context.findViewById(R.id.header_center_tv);
		mClick = click;
	}
	/**
	 * Field initializers run before the constructor body, so this listener is already non-null
	 * when the views register it.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			mClick.onClick(v);
		}
		
	};
	public interface HeaderOnClick{
		void onClick(View v);
	}
}
