/*
 * Shows a full-screen drop-down popup with one list of PopColumn entries that the user drills into
 * level by level. setList fills the shared list, and showAsDropDown opens the popup below an
 * anchor view. Each tap either swaps the list for the tapped entry's children or, for an entry
 * without children, reports it through PopColumnListener.selectColumn and closes the popup. Every
 * close, including the one after a selection, reaches onDismiss and so calls cancelSelect.
 */
package com.syreno.widget.pop_column;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syreno.R;
import com.syreno.model.PopColumn;
import com.syreno.widget.pop_column.adapter.ColumnAdapter;
import com.syreno.widget.pop_column.callback.PopColumnListener;

import java.util.ArrayList;
import java.util.List;

public class PopColumnView implements AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {
    private Context context;
    private PopupWindow popupWindow;
    private View view;
    private ListView lvColumn;
    /**
     * This is the same instance the adapter reads. It is only ever cleared and refilled in place,
     * so the adapter's reference stays valid.
     */
    private List<PopColumn> list;
    private ColumnAdapter adapter;
    private PopColumnListener popColumnListener;

    /**
     * A null argument leaves the current entries untouched. Otherwise the old entries are
     * replaced; for example, passing three columns leaves exactly those three.
     */
    public void setList(List<PopColumn> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
        }
    }

    public PopColumnView(Context context, PopColumnListener popColumnListener) {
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
        this.popupWindow = new PopupWindow(this.view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setFocusable(true);
        // A background is set so the focusable popup can be closed by the back key or a touch
        // outside it, and that close runs onDismiss.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOnDismissListener(this);
        this.list = new ArrayList<PopColumn>();
        this.adapter = new ColumnAdapter(this.context, this.list);
        this.lvColumn.setAdapter(this.adapter);
        this.lvColumn.setOnItemClickListener(this);
    }

    /**
     * 在view的下部显示popView
     */
    public void showAsDropDown(View view) {
        if (this.popupWindow == null) {
            initView();
        }
        // With no entries the popup is not shown, and the listener is told that the choice was
        // cancelled instead.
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
        PopColumn popColumn = adapter.getItem(position);
        List<PopColumn> pList = popColumn.getList();
        // An entry with children becomes the new level; for example, tapping an entry with four
        // children leaves the list holding those four, scrolled to the top. The earlier level is
        // not kept, so a later show displays this level unless setList runs again.
        if (pList != null && pList.size() > 0) {
            list.clear();
            list.addAll(pList);
            adapter.notifyDataSetChanged();
            lvColumn.setSelection(0);
        } else {
            // An entry without children is reported only when a listener exists. dismiss then
            // triggers onDismiss, so the listener sees selectColumn followed by cancelSelect.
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
            // Scrolls back to the first entry so the next show starts at the top of whatever level
            // is loaded.
            if (lvColumn != null) {
                lvColumn.setSelection(0);
            }
        }
    }
}
