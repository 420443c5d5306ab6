package com.syreno.extension.db;

/**
 * Column names for the per-user channel layout. DBManage treats a row as unique by tab id plus
 * user id.
 */
public class TopTable {

	/** @field @tableName */
	public static final String TABLE_TOP_PART = "top_part";
	/** @field @TID    	栏目ID */
	public static final String TID = "top_tab_id";
	/** @field @TNAME    	栏目名称 */
	public static final String TNAME = "top_tab_name";
	/** @field @TTYPE    	栏目显示类型 */
	public static final String TTYPE = "top_tab_type";
	/** @field @TURL    	栏目链接 */
	public static final String TURL = "top_tab_url";
	/** @field @TUID    	用户ID */
	public static final String TUID = "top_tab_user_id";
	
}
