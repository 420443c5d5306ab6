/*
 * Full-screen guide activity that steps through three intro images with horizontal swipes. A swipe
 * left moves forward and a swipe right moves back. Swiping past the last image shows a loading
 * dialog and starts LoadingTabImage with this activity's handler. Message 1 from that handler
 * opens MainWebActivity once and closes this screen, and message 2 just closes it. onCreate also
 * saves default true values for the push, voice and vibrative settings.
 */
package com.syreno.page.instruction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.component.tool.ELS;
import com.syreno.extension.CommonActivity;
import com.syreno.extension.LoadingTabImage;
import com.syreno.page.main_web.MainWebActivity;

@ContentView(R.layout.activity_instruction)
public class InstructionActivity extends CommonActivity {
	@Widget(R.id.instructionImg)
	private ImageView _imgView;
	private int[] _imgs = { R.mipmap.firstpage,
			R.mipmap.secondpage, R.mipmap.thirtpage };
	/**
	 * Index of the image the next forward swipe will show, so the image on screen is at index
	 * _currentIndex - 1.
	 */
	private int _currentIndex;
	private LoadingTabImage loadingTabImage;// loading图页面

	/**
	 * Ensures message 1 launches the main screen only once, even if it arrives more than once.
	 */
	private boolean isStart = false; // 判断是否启动;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedBackGesture(false);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		_imgView.setBackgroundResource(_imgs[0]);
		// Image 0 is already shown, so the next forward step shows image 1.
		_currentIndex = 1;
		
		ELS.getInstance().save("push", true);
		ELS.getInstance().save("voice", true);
		ELS.getInstance().save("vibrative", true);

	}

	/**
	 * When index 3 is reached, the third image is on screen and a further swipe starts loading
	 * instead of moving on.
	 */
	public synchronized void doNext() {
		if (_currentIndex < _imgs.length) {
			_imgView.setBackgroundResource(_imgs[_currentIndex]);
			_currentIndex++;
		} else {// 当看到最后一张的时候，再向后滑动，进入程序
			showDialog(false);
			setDialogMessage("正在加载,请稍等...");
			loadingTabImage = new LoadingTabImage(this, handler);
		}
	}

	public void doFront() {
		// Stops at the first image. From index 2 (second image on screen) it moves to index 1 and
		// shows image 0 again.
		if (_currentIndex > 1) {
			_currentIndex--;
			_imgView.setBackgroundResource(_imgs[_currentIndex - 1]);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (!isStart) {
					isStart = true;
					dismissDialog();
					ELS.getInstance().save("fristUser", 10);
					// Sets the slide animation used by the activity switch that follows.
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					toActivity(MainWebActivity.class, null);
					finish();
				}
				break;
			case 2:
				finish();
				break;
			}
		}
	};

	/**
	 * Coordinates where the touch went down (01) and lifted (02), used to find the swipe
	 * direction.
	 */
	float x_temp01 = 0;
	float y_temp01 = 0;
	float x_temp02 = 0;
	float y_temp02 = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();
		// The action is compared unmasked, so only the plain DOWN and UP codes match.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x_temp01 = x;
			y_temp01 = y;
			break;
		case MotionEvent.ACTION_UP:
			x_temp02 = x;
			y_temp02 = y;
			// 判断左右滑动;
			if (x_temp01 != 0 && y_temp01 != 0) {
				// A move of more than 8 pixels counts as a swipe. For example, a down at x=200 and
				// a lift at x=150 gives 200 > 158, so the guide goes to the next image.
				if (x_temp01 > x_temp02 + 8) {
					doNext();
				} else if (x_temp01 + 8 < x_temp02) {
					doFront();
				}
			}
			break;
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only set once loading has started, and torn down with the activity.
		if (loadingTabImage != null) {
			loadingTabImage.onDestroy();
		}
	}
}
