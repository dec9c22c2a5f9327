package com.telreto.dao;

import android.content.Context;

import com.telreto.bean.DbApp;
import com.telreto.util.DBManager;

import java.util.List;

/** The downloaded apps kept in the SDK's database (through DBManager). */
public class DbAppDao {

	private final DBManager db;

	public DbAppDao(Context context) {
		db = DBManager.getInstance(context.getApplicationContext());
	}

	public List<DbApp> findAllApps() {
		return db.findAllApps();
	}

	public DbApp findAppByPackageName(String packageName) {
		return db.findAppByPackageName(packageName);
	}

	public DbApp findAppsByURL(String fileURL) {
		return db.findAppsByURL(fileURL);
	}

	public void save(DbApp app) {
		db.saveApp(app);
	}

	public void update(DbApp app) {
		db.updateApp(app);
	}
}
