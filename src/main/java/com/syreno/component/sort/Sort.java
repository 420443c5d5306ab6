/*
 * Orders PopColumn items by title and turns them into a flat list of maps for a grouped list.
 * converterToPinYin reduces characters in a fixed numeric range to the first letter of their first
 * pinyin reading, and getFirstWord turns a title's first character into an uppercase header letter
 * or "#". getPopColumnList sorts the caller's list in place with WordComparator and then
 * MixComparator. It then emits a header map before each run of titles that share a header letter,
 * and one map per item. The regex tests isEmpty, isNumeric, isWord and isAllWord are the shared
 * checks that both comparators rely on.
 */
package com.syreno.component.sort;

import com.syreno.model.PopColumn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 排序工具类
 */
public class Sort {

    /**
     * 将字符串中的中文转化为拼音首字母,其他非ASCII字符转为?,ASCII字符不变
     *
     * @param inputString
     * @return
     */
    public static String converterToPinYin(String inputString) {
        // Builds the result by concatenating one char at a time. A char above 128 that lies in the
        // range 19968–40869 becomes the first letter of the first reading pinyin4j returns, any
        // other char above 128 becomes "?", and the rest are copied as they are, so "Ab3" stays
        // "Ab3". Returns null if pinyin4j rejects the output format.
        String output = "";
        char[] input = inputString.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        try {
            for (int i = 0; i < input.length; i++) {
                if (input[i] > 128) {
                    if (input[i] >= 19968 && input[i] <= 40869) {
                        output = output + PinyinHelper.toHanyuPinyinStringArray(
                                input[i], format)[0].charAt(0);
                    } else {
                        output = output + "?";
                    }
                } else {
                    output = output + input[i];
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
            output = null;
        }
        return output;
    }

    /**
     * 判断字符串是否为空或全为空格
     *
     * @param str
     * @return true:是空或全空格
     * false:不全是空格
     */
    public static boolean isEmpty(String str) {
        // Trimming first means a whitespace-only title counts as empty; str must not be null.
        return "".equals(str.trim());
    }

    /**
     * 是否为数字
     *
     * @param str
     * @return true则是, false则不是
     */
    public static boolean isNumeric(String str) {
        // Accepts the ASCII digits 0-9 only; the pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 是否为字母
     *
     * @param str
     * @return
     */
    public static boolean isWord(String str) {
        // Needs at least one ASCII letter; getFirstWord and MixComparator call it on single
        // characters.
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 是否为字母或数字
     *
     * @param str
     * @return
     */
    public static boolean isAllWord(String str) {
        // Letters or digits; in MixComparator this separates letters and digits from every other
        // first character.
        Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 获取字符串第一个字的拼音的大写首字母,不是字母时返回#
     *
     * @param str 需要转化的字符串
     * @return 返回大写首字母字符串
     */
    public static String getFirstWord(String str) {
        // Only the first char is converted and then uppercased, so "apple" gives "A" and a title
        // in the pinyin range gives its initial in upper case. A digit, a space or "?" fails
        // isWord and gives "#". str must have at least one char.
        String firs = converterToPinYin(str.substring(0, 1)).toUpperCase();
        String word;
        if (isWord(firs)) {
            word = firs;
        } else {
            word = "#";
        }
        return word;
    }

    /**
     * 给listview排序,并将list转化成map格式
     *
     * @param list
     * @return
     */
    public static List<Map<String, Object>> getPopColumnList(List<PopColumn> list) {
        // Collections.sort is stable, so the second sort decides the order. Titles that
        // MixComparator ties, such as "Banana" and "berry" (both 'b'), keep WordComparator's
        // order, where "B" precedes "b". Both sorts reorder the caller's list itself.
        Collections.sort(list, new WordComparator());
        Collections.sort(list, new MixComparator());
        // A header entry has is_word true and the letter as value. An item entry has is_word
        // false, position as its index in the sorted list (not in maplist), and the PopColumn as
        // value. Example: sorted "apple", "Banana", "berry" give A, apple(0), B, Banana(1),
        // berry(2).
        List<Map<String, Object>> maplist = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < list.size(); i++) {
            PopColumn currentliker = list.get(i);
            String nowname = currentliker.getTitle();
            String troname;
            if (i > 0) {
                PopColumn troliker = list.get(i - 1);
                troname = troliker.getTitle();
            } else  {
                // The first item has no predecessor; the placeholder only keeps substring valid,
                // since previousIndex < 0 forces a header anyway.
                troname = " ";
            }
            Map<String, Object> map = new HashMap<String, Object>();
            int previousIndex = i - 1;
            // Every title must be at least one char long here, or substring throws.
            String nam1 = troname.substring(0, 1);
            String nam2 = nowname.substring(0, 1);
            String name1 = Sort.getFirstWord(nam1);
            String name2 = Sort.getFirstWord(nam2);
            // A header entry goes in for the first title and whenever the header letter differs
            // from the previous title's, so titles sharing a letter, in any case, or starting with
            // any digit or symbol ("#"), share one header.
            if (previousIndex < 0 || !name1.equals(name2)) {
                map.put("is_word", true);
                map.put("value", name2);
                maplist.add(map);
                Map<String, Object> map1 = new HashMap<String, Object>();
                map1.put("is_word", false);
                map1.put("position", i);
                map1.put("value", list.get(i));
                maplist.add(map1);
            } else {
                map.put("is_word", false);
                map.put("position", i);
                map.put("value", list.get(i));
                maplist.add(map);
            }
        }
        return maplist;
    }


    /**
     * 按标题的首字符排序,空标题排在前面
     */
    public static class WordComparator implements Comparator<PopColumn> {
        @Override
        public int compare(PopColumn l1, PopColumn l2) {
            // Returns 0 when both titles are empty and puts an empty title before a non-empty one.
            // Otherwise it compares first chars by UTF-16 value, so every uppercase letter
            // precedes every lowercase one and "Zoo" sorts before "apple".
            int result = 0;
            String u1 = l1.getTitle();
            String u2 = l2.getTitle();
            if (!(Sort.isEmpty(u1) && Sort.isEmpty(u2))) {
                if (Sort.isEmpty(u1)) {
                    result = -1;
                } else if (Sort.isEmpty(u2)) {
                    result = 1;
                } else {
                    String str1 = u1;
                    String str2 = u2;
                    try {
                        str1 = str1.substring(0, 1);
                        str2 = str2.substring(0, 1);
                    } catch (Exception e) {
                        System.out.println("某个str为\" \" 空");
                    }
                    result = str1.compareTo(str2);
                }
            }

            return result;
        }
    }

    /**
     * 按拼音首字母排序,字母优先,数字其后,其他字符放到最后
     */
    public static class MixComparator implements Comparator<PopColumn> {
        @Override
        public int compare(PopColumn l1, PopColumn l2) {
            // Compares first characters after pinyin conversion and lowercasing; empty titles
            // still come first.
            int result = 0;
            final String u1 = l1.getTitle();
            final String u2 = l2.getTitle();
            if (!(Sort.isEmpty(u1) && Sort.isEmpty(u2))) {
                if (Sort.isEmpty(u1)) {
                    result = -1;
                } else if (Sort.isEmpty(u2)) {
                    result = 1;
                } else {
                    //将中文转为拼音进行比较
                    String pinyin1 = Sort.converterToPinYin(u1);
                    // A char above 128 outside the pinyin range becomes "?", so titles starting
                    // with such chars compare as equal and keep WordComparator's order.
                    String pinyin2 = Sort.converterToPinYin(u2);
                    String str1 = "";
                    String str2 = "";
                    try {
                        str1 = pinyin1.substring(0, 1).toLowerCase();
                        str2 = pinyin2.substring(0, 1).toLowerCase();
                    } catch (Exception e) {
                        System.out.println("某个str为\" \" 空");
                    }
                    // The chain gives the order letters, then digits, then any other first char.
                    // Two letters compare alphabetically ignoring case, two digits by value, a
                    // letter or digit beats any other char, and two other chars compare by char
                    // value. Example: "3D" against "apple" gives "3" (numeric) and "a" (a letter),
                    // so the result is 1 and "3D" sorts after.
                    if (Sort.isWord(str1) && Sort.isWord(str2)) {
                        result = str1.compareTo(str2);
                    } else if (Sort.isNumeric(str1) && Sort.isWord(str2)) {
                        result = 1;
                    } else if (Sort.isNumeric(str2) && Sort.isWord(str1)) {
                        result = -1;
                    } else if (Sort.isNumeric(str1) && Sort.isNumeric(str2)) {
                        result = Integer.compare(Integer.parseInt(str1), Integer.parseInt(str2));
                    } else if (Sort.isAllWord(str1) && !Sort.isAllWord(str2)) {
                        result = -1;
                    } else if (!Sort.isAllWord(str1) && Sort.isWord(str2)) {
                        result = 1;
                    } else if (!Sort.isAllWord(str1) && !Sort.isAllWord(str2)) {
                        result = str1.compareTo(str2);
                    } else {
                        result = 1;
                    }
                }
            }
            return result;
        }
    }
}
