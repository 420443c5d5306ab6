package com.syreno.extension.db;

/** @description 已读新闻表
 */
public class ReadArticleTable {
	
	/** @field @tableName */
	public static final String TABLE_ARTICLE = "article";
	/** @field @AID */
	public static final String AID = "_id";
	/** @field @ATITLE    	新闻标题 */
	public static final String ATITLE = "title";

}
