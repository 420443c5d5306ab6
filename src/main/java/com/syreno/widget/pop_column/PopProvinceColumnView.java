/*
 * Shows a full-screen drop-down popup with two lists. The left list holds PopColumn entries
 * grouped under letter header rows built by Sort.getPopColumnList, and the right list holds the
 * children of the left entry tapped last. Opening the popup checks and loads left row 1. Tapping a
 * left entry with children fills the right list, while tapping a left entry without children, or
 * any right entry, reports it through selectColumn and closes the popup. While the left list
 * scrolls, tvWord shows the letter of its topmost visible row, and every close runs onDismiss, so
 * cancelSelect follows each selection.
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
import com.syreno.widget.pop_column.adapter.ColumnAdapter;
import com.syreno.widget.pop_column.adapter.ColumnSortAdapter;
import com.syreno.widget.pop_column.callback.PopColumnListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PopProvinceColumnView implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, PopupWindow.OnDismissListener {
    private Context context;
    private PopupWindow popupWindow;
    private View view;
    private ListView lvLeft;
    private ListView lvRight;
    /**
     * These are the rows of the left list. Each map carries a Boolean "is_word" and a "value" that
     * is a String for a header row or a PopColumn otherwise.
     */
    private List<Map<String, Object>> sortList;
    /**
     * These are the children shown in the right list. The list is filled only by a left click,
     * never by setList.
     */
    private List<PopColumn> list;
    private ColumnSortAdapter sortAdapter;
    private ColumnAdapter adapter;
    private PopColumnListener popColumnListener;
    private TextView tvWord;

    /**
     * Converts the flat list into header and column rows for the left list, in place, so
     * sortAdapter keeps reading the same list. Null input keeps the current rows, and the right
     * list is left as it was.
     */
    public void setList(List<PopColumn> list) {
        if (list != null) {
            this.sortList.clear();
            this.sortList.addAll(Sort.getPopColumnList(list));
        }
    }

    public PopProvinceColumnView(Context context,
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
                R.layout.view_pop_province_column, null);
        this.lvLeft = (ListView) this.view.findViewById(R.id.lv_left);
        this.lvRight = (ListView) this.view.findViewById(R.id.lv_right);
        this.tvWord = (TextView) this.view.findViewById(R.id.tv_word);
        this.popupWindow = new PopupWindow(this.view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setFocusable(true);
        // A background lets the back key or a touch outside the popup close it, and that close
        // reaches onDismiss.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOnDismissListener(this);
        this.sortList = new ArrayList<Map<String, Object>>();
        this.list = new ArrayList<PopColumn>();
        sortAdapter = new ColumnSortAdapter(context, sortList);
        this.adapter = new ColumnAdapter(this.context, this.list);
        this.lvLeft.setAdapter(sortAdapter);
        this.lvLeft.setOnItemClickListener(this);
        // Scroll events on the left list drive the floating letter shown in tvWord.
        this.lvLeft.setOnScrollListener(this);
        this.lvRight.setAdapter(this.adapter);
        this.lvRight.setOnItemClickListener(this);
    }

    /**
     * 在view的下部显示popView
     */
    public void showAsDropDown(View view) {
        if (this.popupWindow == null) {
            initView();
        }
        if (sortList.size() > 0) {
            this.popupWindow.showAsDropDown(view);
            // Row 1 is checked and passed through the same path as a user tap on the left list. If
            // that entry has children, they appear on the right at once; if it has none,
            // selectColumn runs and the popup closes again immediately.
            lvLeft.setItemChecked(1, true);
            onItemClick(lvLeft, null, 1, 0);
            // Keeps the left list scrolled to its first row after the preload.
            lvLeft.setSelection(0);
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
        // Both lists share this handler, so the parent decides which adapter the position refers
        // to.
        if (parent == lvLeft) {
            // The cast needs this row to hold a PopColumn, because a header row's getItem result
            // is a String.
            PopColumn popColumn = (PopColumn) sortAdapter.getItem(position);
            List<PopColumn> pList = popColumn.getList();
            if (pList != null && pList.size() > 0) {
                // The children replace the right list's contents in place, and the right list
                // scrolls to the top. For example, a left entry with five children leaves five
                // rows on the right, and the left row stays checked.
                list.clear();
                list.addAll(pList);
                adapter.notifyDataSetChanged();
                lvRight.setSelection(0);
            } else {
                selectColumn(popColumn);
            }
        } else if (parent == lvRight) {
            PopColumn popColumn = adapter.getItem(position);
            selectColumn(popColumn);
        }
    }

    /**
     * 选择栏目
     */
    private void selectColumn(PopColumn popColumn) {
        // The checked left row is cleared, the column is reported and the popup is closed only
        // when a listener exists. Without a listener the tap has no effect.
        if (this.popColumnListener != null) {
            lvLeft.clearChoices();
            popColumnListener.selectColumn(popColumn);
            dismiss();
        }
    }

    /**
     * 取消选择回调
     */
    @Override
    public void onDismiss() {
        if (this.popColumnListener != null) {
            popColumnListener.cancelSelect();
            // Only the left list is scrolled back; the right list keeps its children until the
            // next left click.
            if (lvLeft != null) {
                lvLeft.setSelection(0);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Updates the floating letter from the topmost visible left row. A header row shows its own
     * text, and a column row shows Sort.getFirstWord of its title. When the list is empty or the
     * position is past its end, the letter keeps its previous text, though tvWord is still made
     * visible.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // This listener is attached only to lvLeft, so reading lvLeft here gives the same value as
        // firstVisibleItem.
        int position = lvLeft.getFirstVisiblePosition();
        tvWord.setVisibility(View.VISIBLE);
        if (sortList != null && sortList.size() > position) {
            Map<String, Object> map = sortList.get(position);
            // Unboxing fails if a row lacks "is_word", so every row built by Sort.getPopColumnList
            // must carry it.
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
