/*
 * Holds only public static final String constants, each a fixed text value. String equality is
 * case-sensitive, so "publicNumberArticle" and "publicnumberarticle" are different values.
 */
package com.syreno.component.tool;

public class Type {
	public static final String COLLECT = "collect";
	public static final String FIRST_WEB = "first_web";
	public static final String SECOND_WEB = "second_web";
	public static final String RANK = "rank";
	public static final String READING = "reading";
	public static final String PUBLIC_NUMBER_ARTICLE = "publicNumberArticle";
	public static final String WEBPUSH = "webpush";
	public static final String WEB = "web";
	/**
	 * HTTP and HTTPS hold the lowercase URL scheme names, without "://".
	 */
	public static final String HTTP = "http";
	public static final String HTTPS = "https";
	public static final String WEB_ACTION = "webaction";
	public static final String PUBLIC_NUMBER = "publicNumber";
	public static final String USER = "user";
	public static final String PDF = "pdf";
	public static final String EXCEL = "excel";
	public static final String ARTICLE = "article";
	public static final String WORD = "word";
	public static final String DOWNLOAD = "download";
	public static final String APPLY = "apply";
	public static final String CHENG_ZHI = "cheng_zhi";
	public static final String AFFICHE = "affiche";
	public static final String COLLECT_INTENT = "collect_intent";
	public static final String EXPONENT = "exponent";
	public static final String INTRODUCTION = "introduction";
	public static final String DETECTION = "detection";
	public static final String TIME_SHARE = "time_share";
	/**
	 * DAY, WEEK and MONTH are plain period words, spelled in lowercase like most values here.
	 */
	public static final String DAY = "day";
	public static final String WEEK = "week";
	public static final String MONTH = "month";
}
