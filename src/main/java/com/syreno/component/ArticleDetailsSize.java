/*
 * Integer codes for the detail page text size, from smallest (1) to largest (4).
 */
package com.syreno.component;

/**
 * 功能描述: 详情页文字尺寸
 */
public class ArticleDetailsSize {
    public final static int TEXT_SMALL=1;
    public final static int TEXT_MIDDLE=2;
    public final static int TEXT_DEFAULT=3;
    //大尺寸
    public final static int TEXT_LARGE=4;
}
