package com.syreno.extension.db;

/** @description 收藏新闻表
 */
public class CollectTable {
	
	/** @field @tableName */
	public static final String TABLE_COLLECT = "collect";
	/** @field @CID */
	public static final String CID = "_id";
	/** @field @CUID    	用户ID */
	public static final String CUID = "uid";
	/** @field @url    	新闻链接*/
	public static final String CURL = "url";
	/** @field @head    	新闻简图*/
	public static final String CHEAD = "head";
	/** @field @title    	新闻标题*/
	public static final String CTITLE = "title";
	/** @field @modified    	修改时间*/
	public static final String CMODIFIED = "modified";
	/** @field @source    	来源*/
	public static final String CSOURCE = "source";
	/** @field @status    	收藏状态*/
	public static final String CSTATUS = "status";
	/** @field @excerpt    	文章摘要*/
	public static final String CEXCERPT = "excerpt";

}
