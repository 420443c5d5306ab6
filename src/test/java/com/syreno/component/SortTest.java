/*
 * Checks that Sort's title comparator is antisymmetric, and how titles are grouped under letter
 * headers.
 */
package com.syreno.component;

import com.syreno.component.sort.Sort;
import com.syreno.model.PopColumn;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The option popups' alphabetical grouping. */
public class SortTest {

    private static PopColumn column(String title) {
        PopColumn column = new PopColumn();
        column.setTitle(title);
        return column;
    }

    @Test
    public void titlesOrderBothWaysAndShareOneHeaderALetter() {
        // For each pair, compare(a, b) must have the opposite sign of compare(b, a). For example,
        // if the first title sorts before the second, the reverse comparison must be positive.
        Sort.MixComparator order = new Sort.MixComparator();
        for (String[] pair : new String[][]{{"1号", "1区"}, {"#甲", "%乙"}}) {
            assertEquals(-Integer.signum(order.compare(column(pair[1]), column(pair[0]))),
                    Integer.signum(order.compare(column(pair[0]), column(pair[1]))));
        }

        // Six titles: two A words in different case, two Chinese words and two starting with
        // digits. The expected headers, one A, one B and one #, mean case is folded, both Chinese
        // titles share B, and both digit titles fall under #.
        List<PopColumn> titles = new ArrayList<PopColumn>();
        for (String title : new String[]{"apple", "Avocado", "北京", "博物", "1号", "2区"}) {
            titles.add(column(title));
        }
        List<String> headers = new ArrayList<String>();
        for (Map<String, Object> row : Sort.getPopColumnList(titles)) {
            // Only rows flagged is_word are headers; the other rows hold the titles themselves.
            if ((Boolean) row.get("is_word")) {
                headers.add((String) row.get("value"));
            }
        }
        assertEquals("[A, B, #]", headers.toString());
    }
}
