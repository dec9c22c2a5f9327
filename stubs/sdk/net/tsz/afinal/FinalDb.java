package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for afinal's FinalDb (net.tsz.afinal), the part the bundled SDKs call: a bean's fields as the
 * columns of a SQLite table (in the app's database "afinal.db"), the field "id" as its key. A table is named
 * after its class ('.' as '_') and made on first use. Supported field types: String, int, long, boolean, double,
 * float (and their boxes), Date (kept as milliseconds). Rows are written with bound parameters; findAllByWhere
 * takes the caller's where clause as it is.
 */
public class FinalDb {

	private static final Map<String, FinalDb> INSTANCES = new HashMap<String, FinalDb>();

	private final SQLiteDatabase db;

	private FinalDb(Context context, String name) {
		db = context.getApplicationContext().openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
	}

	public static FinalDb create(Context context) {
		return create(context, "afinal.db");
	}

	public static synchronized FinalDb create(Context context, String dbName) {
		FinalDb instance = INSTANCES.get(dbName);
		if (instance == null) {
			instance = new FinalDb(context, dbName);
			INSTANCES.put(dbName, instance);
		}
		return instance;
	}

	public void save(Object bean) {
		checkTable(bean.getClass());
		db.insertOrThrow(table(bean.getClass()), null, values(bean));
	}

	public void update(Object bean) {
		checkTable(bean.getClass());
		db.update(table(bean.getClass()), values(bean), "id = ?", new String[] { String.valueOf(idOf(bean)) });
	}

	public void delete(Object bean) {
		checkTable(bean.getClass());
		db.delete(table(bean.getClass()), "id = ?", new String[] { String.valueOf(idOf(bean)) });
	}

	public <T> List<T> findAll(Class<T> type) {
		return query(type, null);
	}

	public <T> List<T> findAllByWhere(Class<T> type, String where) {
		return query(type, where);
	}

	public void createTable(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
		String sep = "";
		for (Field f : fields(type)) {
			sql.append(sep).append(f.getName()).append(' ').append(columnType(f.getType()));
			if (f.getName().equals("id")) {
				sql.append(" PRIMARY KEY");
			}
			sep = ", ";
		}
		db.execSQL(sql.append(')').toString());
	}

	public void dropTable(Class<?> type) {
		db.execSQL("DROP TABLE IF EXISTS " + table(type));
	}

	private void checkTable(Class<?> type) {
		createTable(type);
	}

	private <T> List<T> query(Class<T> type, String where) {
		checkTable(type);
		List<T> rows = new ArrayList<T>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + table(type) + (where == null ? "" : " WHERE " + where), null);
		try {
			while (cursor.moveToNext()) {
				T bean = type.getDeclaredConstructor().newInstance();
				for (Field f : fields(type)) {
					int col = cursor.getColumnIndex(f.getName());
					if (col >= 0 && !cursor.isNull(col)) {
						f.set(bean, read(cursor, col, f.getType()));
					}
				}
				rows.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot make " + type.getName(), e);
		} finally {
			cursor.close();
		}
		return rows;
	}

	private static String table(Class<?> type) {
		return type.getName().replace('.', '_');
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static Object idOf(Object bean) {
		for (Field f : fields(bean.getClass())) {
			if (f.getName().equals("id")) {
				try {
					return f.get(bean);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		throw new IllegalArgumentException(bean.getClass().getName() + " has no field id");
	}

	private static String columnType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		return t == double.class || t == Double.class || t == float.class || t == Float.class ? "REAL" : "INTEGER";
	}

	private static ContentValues values(Object bean) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields(bean.getClass())) {
				Object v = f.get(bean);
				String name = f.getName();
				if (v == null) {
					values.putNull(name);
				} else if (v instanceof Date) {
					values.put(name, ((Date) v).getTime());
				} else if (v instanceof Boolean) {
					values.put(name, (Boolean) v ? 1 : 0);
				} else if (v instanceof Double || v instanceof Float) {
					values.put(name, ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					values.put(name, ((Number) v).longValue());
				} else {
					values.put(name, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private static Object read(Cursor c, int col, Class<?> t) {
		if (t == String.class) {
			return c.getString(col);
		} else if (t == int.class || t == Integer.class) {
			return c.getInt(col);
		} else if (t == long.class || t == Long.class) {
			return c.getLong(col);
		} else if (t == boolean.class || t == Boolean.class) {
			return c.getInt(col) != 0;
		} else if (t == double.class || t == Double.class) {
			return c.getDouble(col);
		} else if (t == float.class || t == Float.class) {
			return c.getFloat(col);
		} else if (t == Date.class) {
			return new Date(c.getLong(col));
		}
		return null;
	}
}
