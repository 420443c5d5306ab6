/*
 * Shows one sub-tab's web page inside a pull-to-refresh layout and keeps the loading overlay,
 * error panel and refresh control in step with the page. setPosition picks the SecondTab whose URL
 * is loaded, so it has to run before onCreateView. WebViewClient callbacks, the reload link and
 * the page's JavaScript bridge all post numbered messages to one Handler, which is where the
 * overlay and error panel change visibility. On each touch, the touch position is compared with
 * the ad height reported through the bridge to decide whether the page may intercept gestures and
 * whether pull-to-refresh stays enabled.
 */
package com.syreno.page.main_web.fragment.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.component.WebErrorSource;
import com.syreno.component.tool.DLog;
import com.syreno.component.tool.DataTools;
import com.syreno.extension.BaseSecondFragment;
import com.syreno.extension.JavascriptInterface;
import com.syreno.extension.network.NetworkState;
import com.syreno.manager.TabManager;
import com.syreno.manager.UriInterceptManager;
import com.syreno.model.SecondTab;
import com.syreno.widget.SwipeRefresh.RefreshLayout;

import java.util.List;

@ContentView(R.layout.fragment_web)
public class WebFragment extends BaseSecondFragment {

	public static final String REGISTER = "WebFragment";
	private static final String TAG = "WebFragment";
	@Widget(R.id.wv_content)
	private WebView wbContent;
	@Widget(R.id.ll_web_error)
	private LinearLayout llWebError;
	@Widget(R.id.tv_reload)
	private TextView tvReload;
	@Widget(R.id.ll_loading)
	private LinearLayout llLoading;
	@Widget(R.id.rll_popularize)
	private RefreshLayout rllPopularize;
	private JavascriptInterface javascriptInterface;
	private boolean loadError = false;
	private String errorUrl = "";
	private SecondTab secondTab;
	/**
	 * Set by bridge messages 99 and 100; while true, lifting a finger does not re-enable
	 * pull-to-refresh.
	 */
	private boolean isDate = false;

	private int firstPosition, secondPosition;
	/**
	 * True from the start of a pull-to-refresh until the handler processes its next message, so
	 * onResume can tell whether a refresh was still running.
	 */
	private boolean isRefreshing = false;

	@Override
	public void setPosition(int firstPosition, int secondPosition) {
		this.firstPosition = firstPosition;
		this.secondPosition = secondPosition;

		TabManager tabManager = (TabManager) ComponentEngine
				.getInstance(TabManager.class);

		// If secondPosition is past the end of the list, or the list is null, secondTab keeps its
		// previous value, and onCreateView then loads no page when it is still null.
		List<SecondTab> lists = tabManager.getSubscribeSecondTab(firstPosition, "");
		if (lists != null && lists.size() > secondPosition) {
			secondTab = lists.get(secondPosition);
		}
		DLog.e(TAG, "firstPosition=" + firstPosition + "     secondPosition="
				+ secondPosition);
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Any message, even one with an unknown code, ends the refreshing state.
			isRefreshing = false;
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // 加载中
				loadError = false;
				// Resets the ad height, so touches are treated as outside the ad region until the
				// page reports a new height through the bridge.
				javascriptInterface.setAdHeight(0);
				llLoading.setVisibility(View.VISIBLE);
				break;
			case 2: // 加载成功
				llWebError.setVisibility(View.GONE);
				llLoading.setVisibility(View.GONE);
				break;
			case 3: // 加载失败
				llWebError.setVisibility(View.VISIBLE);
				llLoading.setVisibility(View.GONE);
				// Recorded so that onPageFinished does not post message 2 and hide the error panel
				// again.
				loadError = true;
				break;
			case 99:
				isDate = false;
				rllPopularize.setEnabled(true);
				break;
			case 100:
				isDate = true;
				rllPopularize.setEnabled(false);
				break;
			case 101:
				if (errorUrl.equals(""))
					errorUrl = secondTab.getUrl();
				reloadWeb(null);
				break;
			default:
				break;
			}
		};
	};

	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 如果触摸像素值不大于每个模块的高度，则广播html可以拦截消息，如果大于，则广播html不拦截消息
				int downY2 = DataTools.px2dip(getActivity(), event.getY());

				Intent intent = new Intent(REGISTER);
				// Example: an ad height of 120 and a touch at 80 dp broadcast Intercept=false and
				// turn pull-to-refresh off; a touch at 200 dp broadcasts Intercept=true.
				if (downY2 <= javascriptInterface.getAdHeight()) {
					intent.putExtra("Intercept", false);
					getActivity().sendBroadcast(intent);
					rllPopularize.setEnabled(false);

				} else {
					intent.putExtra("Intercept", true);
					getActivity().sendBroadcast(intent);
				}
				// A page that is already scrolled must not start a refresh when the user pulls
				// down.
				if (v.getScrollY() != 0) {
					rllPopularize.setEnabled(false);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!isDate) {
					rllPopularize.setEnabled(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			}
			// Returning false leaves the event to the WebView, so scrolling and clicks still reach
			// the page.
			return false;
		}

	};

	// 设置WebChromeClient
	private WebChromeClient m_chromeClient = new WebChromeClient() {
		// Called by the bridge for extending the appcache
		@Override
		public void onReachedMaxAppCacheSize(long spaceNeeded,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the space requested. For example, 5 MB needed yields a new quota of 10
			// MB.
			quotaUpdater.updateQuota(spaceNeeded * 2);
		}
	};

	private WebViewClient webClient = new WebViewClient() {

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Kept so that the reload link and message 101 retry the page that failed, not the
			// tab's start URL.
			errorUrl = failingUrl;
			handler.sendEmptyMessage(3);
			// Replaces the browser's error page with the app's own HTML; the null base URL gives
			// it no origin.
			wbContent.loadDataWithBaseURL(null,
					WebErrorSource.getErrorSource(), "text/html", "utf-8",
					null);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (!loadError) {
				handler.sendEmptyMessage(2);
			}
			// The refresh spinner stops whether the load succeeded or failed.
			rllPopularize.setRefreshing(false);
			rllPopularize.setLoading(false);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			Log.e("AAA", url);

			// 拦截url判断
			boolean tag = UriInterceptManager.isIntercept(getActivity(), url);

			// A URL that UriInterceptManager handles is consumed, so the WebView does not
			// navigate.
			if (tag)
				return true;

			NetworkState.setWebViewLoadingMethod(wbContent, getActivity());
			// Only navigations started by the page reach this point; loads started with loadUrl
			// from this class do not pass through it.
			handler.sendEmptyMessage(1);

			return false;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The @Widget fields are used right after this call, so they are expected to be bound by
		// then.
		View rtnView = super.onCreateView(inflater, container,
				savedInstanceState);

		tvReload.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		llLoading.setOnClickListener(null);

		WebSettings settings = wbContent.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// 20 MB, which is 20,971,520 bytes.
		settings.setAppCacheMaxSize(1024 * 1024 * 20);
		// 设置缓存路径
		String cacheDirPath = getActivity().getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		settings.setAppCachePath(cacheDirPath);
		settings.setAllowContentAccess(true);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		// Cached resources are used even when expired, and the network is used only when nothing
		// is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		wbContent.setWebViewClient(webClient);
		wbContent.setWebChromeClient(m_chromeClient);

		// 加载二级栏目url
		if (secondTab != null) {
			wbContent.loadUrl(secondTab.getUrl());
			Log.e("secondTabUrl", secondTab.getUrl());
		}

		// Shares the Handler, so the page's script can post the 99, 100 and 101 messages and
		// report the ad height.
		javascriptInterface = new JavascriptInterface(getActivity(), handler);

		// Scripts in the page reach the bridge under the name imagelistner.
		wbContent.addJavascriptInterface(javascriptInterface, "imagelistner");
		wbContent.setOnTouchListener(touchListener);
		// 消费长按事件
		wbContent.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the WebView's default long-press
				// behavior does not run.
				return true;
			}
		});
		rllPopularize
				.setColorSchemeResources(R.color.bg_top, R.color.blue,
						R.color.bg_full_image, R.color.blue);
		rllPopularize.setIsOpenLoad(false);
		rllPopularize.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (secondTab != null) {
					isRefreshing = true;
					NetworkState.setWebViewLoadingMethod(wbContent,getActivity());
					wbContent.loadUrl(secondTab.getUrl());
				}

			}
		});

		return rtnView;
	}

	@OnClickBy(R.id.tv_reload)
	private void reloadWeb(View view) {
		// Uses errorUrl, which stays empty until onReceivedError records a failed URL.
		NetworkState.setWebViewLoadingMethod(wbContent,getActivity());
		wbContent.loadUrl(errorUrl);
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (wbContent != null) {
			wbContent.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (wbContent != null) {
			if (isRefreshing) {
				rllPopularize.setRefreshing(false);
				// Turning the spinner off and then on makes it appear again after the pause.
				rllPopularize.setRefreshing(true);
			} else {
				rllPopularize.setRefreshing(false);
			}
			wbContent.onResume();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (wbContent != null) {
			wbContent.removeAllViews();
			// After destroy, the field still refers to the destroyed WebView.
			wbContent.destroy();
		}
	}

	@Override
	public void onRestart() {
		// Loads the sub-tab's page again, as the refresh does.
		if (wbContent != null && secondTab != null) {
			// Unlike reloadWeb, it posts no loading message, so the loading overlay stays hidden.
			NetworkState.setWebViewLoadingMethod(wbContent, getActivity());
			wbContent.loadUrl(secondTab.getUrl());
		}
	}
}
