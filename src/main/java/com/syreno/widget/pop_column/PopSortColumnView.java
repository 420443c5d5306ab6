/*
 * Shows a full-screen drop-down popup with one list of PopColumn entries grouped under letter
 * header rows built by Sort.getPopColumnList. While the list scrolls, tvWord shows the letter of
 * the topmost visible row. Tapping an entry with children regroups those children into the same
 * list, and tapping an entry without children reports it through selectColumn and closes the
 * popup. Closing always runs onDismiss, which calls cancelSelect when a listener exists and
 * scrolls back to the top.
 */
package com.syreno.widget.pop_column;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.component.sort.Sort;
import com.syreno.model.PopColumn;
import com.syreno.widget.pop_column.adapter.ColumnSortAdapter;
import com.syreno.widget.pop_column.callback.PopColumnListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PopSortColumnView implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, PopupWindow.OnDismissListener {
    private Context context;
    private PopupWindow popupWindow;
    private View view;
    private ListView lvColumn;
    /**
     * These rows are shared with the adapter. Each map holds a Boolean "is_word" and a "value"
     * that is a String header or a PopColumn.
     */
    private List<Map<String, Object>> list;
    private ColumnSortAdapter adapter;
    private PopColumnListener popColumnListener;
    private TextView tvWord;

    /**
     * Null input keeps the current rows. Otherwise the rows are rebuilt from the given columns in
     * place, so the adapter keeps reading this same list.
     */
    public void setList(List<PopColumn> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(Sort.getPopColumnList(list));
        }
    }

    public PopSortColumnView(Context context,
                             PopColumnListener popColumnListener) {
        super();
        this.context = context;
        this.popColumnListener = popColumnListener;
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        this.view = LayoutInflater.from(context).inflate(
                R.layout.view_pop_column, null);
        this.lvColumn = (ListView) this.view.findViewById(R.id.lv_column);
        this.tvWord = (TextView) this.view.findViewById(R.id.tv_word);
        this.popupWindow = new PopupWindow(this.view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setFocusable(true);
        // A background lets the back key or a touch outside the popup close it, and that close
        // goes through onDismiss.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOnDismissListener(this);
        this.list = new ArrayList<Map<String, Object>>();
        adapter = new ColumnSortAdapter(context, list);
        this.lvColumn.setAdapter(adapter);
        this.lvColumn.setOnItemClickListener(this);
        this.lvColumn.setOnScrollListener(this);
    }

    /**
     * 在view的下部显示popView
     */
    public void showAsDropDown(View view) {
        if (this.popupWindow == null) {
            initView();
        }
        // The size counts header rows too, since the list holds rows after grouping.
        if (list.size() > 0) {
            this.popupWindow.showAsDropDown(view);
        } else {
            popColumnListener.cancelSelect();
        }
    }

    /**
     * popView是否正在显示
     */
    public boolean isShowing() {
        return this.popupWindow.isShowing();
    }

    /**
     * 隐藏popView
     */
    public void dismiss() {
        if (this.popupWindow != null
                && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * 选中数据的回调
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The cast requires a column row, because a header row's getItem result is a String.
        PopColumn popColumn = (PopColumn) adapter.getItem(position);
        List<PopColumn> pList = popColumn.getList();
        if (pList != null && pList.size() > 0) {
            // The children are regrouped with their own header rows and the list scrolls to the
            // top. For example, an entry with twelve children yields those twelve plus their
            // headers. The earlier level is discarded, so the next show keeps this level unless
            // setList runs again.
            list.clear();
            list.addAll(Sort.getPopColumnList(pList));
            adapter.notifyDataSetChanged();
            lvColumn.setSelection(0);
        } else {
            // Without a listener, a tap on an entry without children does nothing. With one,
            // dismiss triggers onDismiss, so cancelSelect follows selectColumn.
            if (this.popColumnListener != null) {
                popColumnListener.selectColumn(popColumn);
                dismiss();
            }
        }
    }

    /**
     * 取消选择回调
     */
    @Override
    public void onDismiss() {
        if (this.popColumnListener != null) {
            popColumnListener.cancelSelect();
            if (lvColumn != null) {
                lvColumn.setSelection(0);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Shows, for the topmost visible row, a header row's own text or the first word of a column
     * row's title. An empty list or an out-of-range position keeps the previous text.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        int position = lvColumn.getFirstVisiblePosition();
        tvWord.setVisibility(View.VISIBLE);
        if (list != null && list.size() > position) {
            Map<String, Object> map = list.get(position);
            // Each row must carry "is_word", since unboxing a missing value throws.
            boolean isWord = (Boolean) map.get("is_word");
            String word = "";
            if (isWord) {
                word = (String) map.get("value");
            } else {
                PopColumn popColumn = (PopColumn) map.get("value");
                word = Sort.getFirstWord(popColumn.getTitle());
            }
            tvWord.setText(word);
        }
    }
}
