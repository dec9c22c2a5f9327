/*
 * Keeps one shared FinalDb handle for DbApp records. Lookups by package name or file URL build
 * WHERE strings with single quotes doubled and return the first match or null. saveApp falls back
 * to rebuilding the DbApp table when an insert raises SQLiteException.
 */
package com.telreto.util;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.telreto.bean.DbApp;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 数据库管理类
 */
public class DBManager {

	private static Context appContext = null;
	private static DBManager instance = null;
	private FinalDb finalDb;// 用来操作数据库

	private DBManager() {
		finalDb = FinalDb.create(appContext);
	}

	// 单例，双重检查加锁
	public static DBManager getInstance(Context context) {
		// appContext is overwritten on every call, but it is used only when the first instance is
		// created.
		appContext = context;
		if (instance == null) {
			synchronized (DBManager.class) {
				if (instance == null) {
					instance = new DBManager();
				}
			}
		}
		return instance;
	}

	// 转义单引号，避免拼接SQL条件时被注入
	private static String escapeSql(String value) {
		// Doubling a quote keeps the value inside its literal, for example a'b becomes a''b. A
		// null stays null, and concatenation then turns it into the text 'null'.
		return value == null ? null : value.replace("'", "''");
	}

	public DbApp findAppByPackageName(String name) {
		DbApp myDbApp = null;
		List<DbApp> items = null;
		String strWhere = "packageName = '" + escapeSql(name) + "'";
		items = finalDb.findAllByWhere(DbApp.class, strWhere);
		if (items != null && items.size()>0) {
			myDbApp = items.get(0);
		}
		return myDbApp;
		
	}

	public void saveApp(Object obj) {
		try {
			finalDb.save(obj);
		} catch (SQLiteException e) {
			rebuildTableAndSave(obj);
			e.printStackTrace();
		}
	}

	/**
	 * Reads every DbApp row, drops and recreates the table, reinserts the old rows, and only then
	 * saves the new object.
	 */
	private void rebuildTableAndSave(Object obj) {
		List<DbApp> apps = finalDb.findAll(DbApp.class);
		finalDb.dropTable(DbApp.class);
		finalDb.createTable(DbApp.class);
		for (DbApp app : apps) {
			finalDb.save(app);
		}
		finalDb.save(obj);
	}

	public void updateApp(Object app) {
		// Exceptions are printed and swallowed here, whereas update below lets them propagate.
		try {
			finalDb.update(app);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public DbApp findAppsByURL(String URL) {
		DbApp dbApp = null;
		List<DbApp> items = null;

		// When StringUtils.isEmpty reports the URL empty, no query runs and null is returned.
		if (!StringUtils.isEmpty(URL)) {
			String strWhere = "fileURL = '" + escapeSql(URL) + "'";
			items = finalDb.findAllByWhere(DbApp.class, strWhere);
			if (items != null && items.size() > 0) {
				dbApp = items.get(0);
			}
		}

		return dbApp;
	}

	/**
	 * 查找所有app列表
	 * 
	 * @return
	 */
	public List<DbApp> findAllApps() {
		return finalDb.findAll(DbApp.class);
	}

	public void update(Object myBean) {
		finalDb.update(myBean);
	}

	public void delete(Object myBean) {
		finalDb.delete(myBean);
	}
}
