/*
 * Shows a paged list of announcements that can be narrowed by an option chosen from a pop-up
 * column or by a typed search term. Pull-to-refresh, load-more, option selection, reset and search
 * each set page, key and keyId and then call getData. getData runs a GetAfficheTask that fills the
 * shared afficheList, which AfficheAdapter draws. Option buttons read cached lists from
 * OptionsManager; when a list is empty they fetch options with GetOptionTask and rerun the same
 * click. The code treats ten items as a full page, so a list whose size is a multiple of ten is
 * taken to have more to load.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.affiche;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.extension.BaseSecondFragment;
import com.syreno.manager.OptionsManager;
import com.syreno.manager.PopColumnManager;
import com.syreno.model.Affiche;
import com.syreno.model.PopColumn;
import com.syreno.page.details.affiche_details.AfficheDetailsActivity;
import com.syreno.page.main_web.fragment.second_web.fragment.affiche.adapter.AfficheAdapter;
import com.syreno.page.main_web.fragment.second_web.fragment.affiche.task.GetAfficheTask;
import com.syreno.page.main_web.fragment.second_web.fragment.affiche.task.GetOptionTask;
import com.syreno.widget.SwipeRefresh.SwipeRefreshListView;
import com.syreno.widget.ToastHelper;
import com.syreno.widget.pop_column.callback.PopColumnListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 公告 页
 */
@ContentView(R.layout.activity_official_affiche)
public class AfficheFragment extends BaseSecondFragment implements
		PopColumnListener, AdapterView.OnItemClickListener,
		SwipeRefreshListView.IXListViewListener {

	@Widget(R.id.v_line)
	private View vLine;// 选项容器上展示线
	@Widget(R.id.rb_null)
	private RadioButton rbNull;
	@Widget(R.id.ll_loading)
	private LinearLayout llLoading;// 加载选项时提示

	@Widget(R.id.rl_select)
	private RelativeLayout rlSelect;// 已选择btn
	@Widget(value = R.id.tv_select)
	private TextView tvSelect;// 已选择btntext

	@Widget(value = R.id.et_search)
	private EditText etSearch;

	@Widget(value = R.id.slv_affiche)
	private SwipeRefreshListView srlAffiche;// 公告 list

	/**
	 * Shared with afficheAdapter by reference, so changes made in getData show on screen once
	 * notifyDataSetChanged runs.
	 */
	private List<Affiche> afficheList;// 公告 数据
	private AfficheAdapter afficheAdapter;// 公告 适配器

	/**
	 * Reused buffer, emptied and refilled from OptionsManager's saved lists on every option button
	 * click.
	 */
	private List<PopColumn> popColumnList = new ArrayList<>();// 选项数据
	private PopColumnManager popColumnManager;// 选项 管理器

	private OptionsManager optionsManager;

	/**
	 * Zero-based page index; when it is 0, the next successful result replaces the list instead of
	 * being appended.
	 */
	private int page = 0;
	/**
	 * Filter name and value sent with every request; both are empty after reset.
	 */
	private String key = "";
	private String keyId = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first because it creates afficheList and the adapter. Its onRefresh
		// starts the first request, whose result arrives later on the main thread.
		initView();
		popColumnManager = new PopColumnManager(getActivity(), llLoading,
				vLine, this);
		optionsManager = ComponentEngine.getInstance(OptionsManager.class);
	}

	// 初始化
	private void initView() {
		// Setting even a null listener makes the loading overlay clickable, so taps on it stop
		// there and do not reach the views below.
		llLoading.setOnClickListener(null);

		afficheList = new ArrayList<Affiche>();
		afficheAdapter = new AfficheAdapter(getActivity(), afficheList);
		srlAffiche.setAdapter(afficheAdapter);
		// Load-more starts off and is turned on by getData once a full first page arrives.
		srlAffiche.setPullLoadEnable(false);
		srlAffiche.setPullRefreshEnable(true);
		srlAffiche.setXListViewListener(this);
		srlAffiche.setOnItemClickListener(this);
		onRefresh();

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {// 输入框 选择监听

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Either the keyboard's send action or a hardware Enter key runs the
						// search; returning true consumes the event.
						if (actionId == EditorInfo.IME_ACTION_SEND
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							searchConfirm();
							return true;
						} else {
							return false;
						}
					}

				});
	}

	// 加载公告
	private void getData() {
		// page, key and keyId are copied into the task when it is created. Later changes to these
		// fields do not affect a request that is already running; its result is dropped once a
		// refresh or a new filter has set page back to 0.
		final int requested = page;
		new GetAfficheTask(getActivity(), page, key, keyId) {

			@Override
			protected void onPostExecute(TaskResult result) {
				super.onPostExecute(result);
				srlAffiche.stopLoadMore();
				srlAffiche.stopRefresh();
				llLoading.setVisibility(View.GONE);
				// On error the current list is left on screen unchanged, and a failed next page is
				// asked for again on the next load-more.
				if (result.getError() != null) {
					if (requested > 0 && requested == page) {
						page--;
					}
				} else if (requested == page) {// 加载成功
					if (page == 0) {// 第一页
						afficheList.clear();
					}
					afficheList.addAll((List<Affiche>) result.getResultData());
					if (afficheList.size() > 0) {// 有数据
						// Example: a first page of 7 items gives 7 % 10 = 7, so load-more is
						// turned off; a first page of 10 gives 0 and leaves it on.
						if (page == 0 && afficheList.size() % 10 != 0) {// 第一页数据不足10条（没有下一页）
							srlAffiche.setPullLoadEnable(false);
						} else {
							srlAffiche.setPullLoadEnable(true);
						}
					} else {// 没有数据
						// An empty result on the first page leaves one placeholder of TYPE_NULL,
						// which onItemClick ignores.
						Affiche affiche = new Affiche();
						affiche.setType(Affiche.TYPE_NULL);
						afficheList.add(affiche);
						srlAffiche.setPullLoadEnable(false);
					}
					afficheAdapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}

	// True while columnClick reruns after its options were fetched.
	private boolean optionsFetched = false;

	// 选项按钮 点击监听
	@OnClickBy(value = { R.id.rb_company_type, R.id.rb_business,
			R.id.rb_industry, R.id.rb_region, R.id.rb_category })
	private void columnClick(View v) {
		// Each case below copies the cached options for its button; an empty copy means they have
		// not been loaded yet.
		popColumnList.clear();
		popColumnList.clear();
		boolean loading = false;
		switch (v.getId()) {
		case R.id.rb_company_type:// 公司类型
			popColumnList.addAll(optionsManager.getSaveCompanyTypeList());
			if (popColumnList.size() <= 0) {
				llLoading.setVisibility(View.VISIBLE);
				loading = true;
			} else {
				popColumnManager.showView(popColumnList, 0);
			}
			break;
		case R.id.rb_business:// 业务
			popColumnList.addAll(optionsManager.getSaveBusinessList());
			if (popColumnList.size() <= 0) {
				llLoading.setVisibility(View.VISIBLE);
				loading = true;
			} else {
				popColumnManager.showView(popColumnList, 1);
			}
			break;
		case R.id.rb_industry:// 行业
			popColumnList.addAll(optionsManager.getSaveIndustryList());
			if (popColumnList.size() <= 0) {
				llLoading.setVisibility(View.VISIBLE);
				loading = true;
			} else {
				popColumnManager.showView(popColumnList, 1);
			}
			break;
		case R.id.rb_region:// 地区
			popColumnList.addAll(optionsManager.getSaveProvinceList());
			if (popColumnList.size() <= 0) {
				llLoading.setVisibility(View.VISIBLE);
				loading = true;
			} else {
				popColumnManager.showView(popColumnList, 2);
			}
			break;
		case R.id.rb_category: // 公告类型
			popColumnList.addAll(optionsManager.getSaveAfficheCategoryList());
			if (popColumnList.size() <= 0) {
				llLoading.setVisibility(View.VISIBLE);
				loading = true;
			} else {
				popColumnManager.showView(popColumnList, 1);
			}
			break;
		default:
			break;
		}

		// No cached options for this button yet. Fetch them, then rerun columnClick once with the
		// same button; if the list is still empty then, the overlay goes and nothing is fetched again.
		if (loading && optionsFetched) {// 联网后仍无数据
			llLoading.setVisibility(View.GONE);
		} else if (loading) {// 数据为空 联网加载
			new GetOptionTask(getActivity()) {
				private View view;

				// Returns the task itself so the clicked button can be stored and execute chained
				// in one expression.
				public GetOptionTask setView(View view) {
					this.view = view;
					return this;
				}

				@Override
				protected void onPostExecute(TaskResult result) {
					super.onPostExecute(result);
					llLoading.setVisibility(View.GONE);
					if (result.getError() == null) {// 加载成功
						optionsFetched = true;
						columnClick(view);
						optionsFetched = false;
					} else {
						// On failure the overlay is already hidden and only the error is shown; no
						// popup opens.
						toastError(result.getError(), getActivity());
					}
				}
			}.setView(v).execute();
		}
	}

	// 选项点击
	@Override
	public void selectColumn(PopColumn popColumn) {
		// Choosing an option replaces any earlier filter, including a search term, and reloads
		// from the first page.
		llLoading.setVisibility(View.VISIBLE);
		rlSelect.setVisibility(View.VISIBLE);
		tvSelect.setText("已选择" + popColumn.getTypeTitle() + popColumn.getTitle());
		page = 0;
		key = popColumn.getKeyName();
		keyId = popColumn.getId();
		getData();
	}

	// 清空选项
	@Override
	public void cancelSelect() {
		// rbNull is not among columnClick's ids, so this click loads no options.
		rbNull.performClick();
	}

	// 重置 公告
	@OnClickBy(R.id.tv_cancle)
	private void reset(View v) {
		// Clearing key and keyId and setting page to 0 makes the next result replace the whole
		// list with the unfiltered first page.
		page = 0;
		key = "";
		keyId = "";
		getData();
		llLoading.setVisibility(View.VISIBLE);
		rlSelect.setVisibility(View.GONE);
		tvSelect.setText("");
	}

	// 虚拟键盘搜索
	private void searchConfirm() {
		// A search always filters by the "keyword" key, using the trimmed input as its value. An
		// empty input leaves the current filter as it is.
		String input = etSearch.getText().toString().trim();
		if (input.equals("")) {
			ToastHelper.getInstance(getActivity()).shortShowMessage("清输入股票代码");
		} else {
			key = "keyword";
			keyId = input;
			closeInput();
			page = 0;
			llLoading.setVisibility(View.VISIBLE);
			rlSelect.setVisibility(View.VISIBLE);
			tvSelect.setText("已选择股票代码 : " + keyId);
			getData();
		}
	}

	// 关闭键盘
	private void closeInput() {
		// Hides the soft keyboard tied to the search field's window.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(getActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
	}

	@Override
	public void onRefresh() {
		page = 0;
		getData();
	}

	@Override
	public void onLoadMore() { // 加载更多
		// Only a non-empty multiple of ten counts as a full page. Example: 20 items move page from
		// 1 to 2 and fetch; 23 items call alreadyShowAll and fetch nothing.
		if (afficheList.size() % 10 == 0 && afficheList.size() != 0) {
			page++;
			getData();
		} else {
			srlAffiche.alreadyShowAll();
		}
	}

	@Override
	public void onNetworkErrorRefresh() { // 刷新
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {// 点击公告列表
		// The list position is reduced by one before lookup. getItem returns null outside the
		// list, so such clicks do nothing.
		Affiche affiche = afficheAdapter.getItem(position - 1);
		if (affiche != null && affiche.getType() != Affiche.TYPE_NULL) {// 还有数据
			Intent intent = new Intent(getActivity(),
					AfficheDetailsActivity.class);
			intent.putExtra("affiche", affiche);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	}

	@Override
	public void setPosition(int firstItem, int lastItem) { // 设置 位置
	}

	@Override
	public void onRestart() { // 重启
	}

}
