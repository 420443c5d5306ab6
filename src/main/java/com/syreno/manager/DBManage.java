/*
 * Lazily creates one instance that holds DAOs for collected articles, read articles and top_part
 * rows, built from the context of the application's SQLHelper. It wraps their cache calls in
 * per-user queries. Collections are keyed by title and user id, read articles by title alone, and
 * top_part rows by tab id and user id.
 */
package com.syreno.manager;

import android.database.SQLException;

import com.syreno.app.EApplication;
import com.syreno.extension.dao.CollectDao;
import com.syreno.extension.dao.ReadArticleDao;
import com.syreno.extension.dao.TopTabDao;
import com.syreno.extension.db.SQLHelper;
import com.syreno.model.Article;
import com.syreno.model.TopTab;

import java.util.ArrayList;

public class DBManage {

	public static DBManage DBManage;

	private CollectDao collectDao;
	private ReadArticleDao readArticleDao;
	private TopTabDao topTabDao;

	private DBManage(SQLHelper dbHelper) throws SQLException {
		if (collectDao == null)
			collectDao = new CollectDao(dbHelper.getContext());
		if (readArticleDao == null)
			readArticleDao = new ReadArticleDao(dbHelper.getContext());
		if (topTabDao == null)
			topTabDao = new TopTabDao(dbHelper.getContext());
	}

	public static DBManage getManage() throws SQLException {
		if (DBManage == null) {
			DBManage = new DBManage(EApplication.getInstance().getSQLHelper());
		}
		return DBManage;
	}

	public void deleteCollect(String title, String userid) {
		if (collectDao != null)
			collectDao.deleteCache("title=? and uid=?", new String[] { title,
					userid });
	}

	public ArrayList<Article> getUserCollect(String userid) {
		return collectDao == null ? null : collectDao.listCache(
				"uid=?", new String[] { userid });
	}

	/**
	 * Returns true both when the article is newly added and when the user already has a row with
	 * that title. It returns false when news is null, when there is no DAO, or when addCache
	 * returns false.
	 */
	public boolean saveUserCollect(Article news, String userid) {
		if (collectDao != null && news != null) {
			if (!collectDao.checkCache("title=? and uid=?",
					new String[] { news.getPostTitle(), userid }))
				return collectDao.addCache(news, userid);
			return true;
		}
		return false;
	}

	public boolean checkUserCollect(String title, String userid) {
		return collectDao != null ? collectDao.checkCache(
				"title=? and uid=?", new String[] { title, userid }) : false;
	}

	/**
	 * Checking first keeps the insert from hitting the UNIQUE constraint on the title column.
	 */
	public void saveReadArticle(String title) {
		if (readArticleDao != null && !readArticleDao.checkCache("title=?", new String[] { title })) {
			readArticleDao.addCache(title);
		}
	}

	public boolean checkReadArticle(String title) {
		return readArticleDao != null ? readArticleDao.checkCache(
				"title=?", new String[] { title }) : false;
	}

	public boolean saveTopTab(TopTab topTab, String userId) {

		// Acts as an upsert: an existing row for the same tab id and user is updated, and
		// otherwise a new row is added.
		return topTabDao != null ? (topTabDao.checkCache("top_tab_id=? and top_tab_user_id=?", new String[] {String.valueOf(topTab.gettID()), userId}) ? topTabDao.updateCache(topTab, userId) : topTabDao.addCache(topTab, userId)) : false;

	}

	public TopTab getToptab(int topTabId, String userId) {
		return topTabDao == null ? null : topTabDao.getTopTab("top_tab_id=? and top_tab_user_id=?", new String[] {topTabId+"", userId});
	}
}
