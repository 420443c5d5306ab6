/*
 * Callback through which TabMenuAdapter reports pager events; SecondWebFragment acts only on page
 * selection.
 */
package com.syreno.page.main_web.fragment.second_web.callback;

public interface OnExtraPageChangeListener {
    public void onExtraPageScrolled(int position, float positionOffset,
                                    int positionOffsetPixels);

    public void onExtraPageSelected(int position);

    public void onExtraPageScrollStateChanged(int state);
}
