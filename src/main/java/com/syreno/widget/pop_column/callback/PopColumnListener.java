/*
 * Callback with two outcomes: selection cancelled, or a PopColumn chosen.
 */
package com.syreno.widget.pop_column.callback;

import com.syreno.model.PopColumn;

public interface PopColumnListener {

    void cancelSelect();

    void selectColumn(PopColumn popColumn);
}
