/**
 * Stand-in for the afinal library's FinalDb, a small SQLite ORM. Each bean class has one table,
 * named after the class (dots become '_'); its columns are the class's String, int, long and
 * boolean fields, superclass fields included (static and transient fields, lists and arrays are
 * not stored), and its key is the field marked {@link Id} (or else a field named "id").
 * Tables are created on first use, also after dropTable. Where-clauses from callers are used as
 * given; the SQL built here binds values as parameters.
 */
package net.tsz.afinal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Id;

public class FinalDb {
	private static final String TAG = "FinalDb";

	/** Database settings passed to {@link FinalDb#create(DaoConfig)}. */
	public static class DaoConfig {
		private Context context;
		private String dbName = "afinal.db";
		private boolean debug = true;
		private int dbVersion = 1;
		private DbUpdateListener dbUpdateListener;

		public void setContext(Context context) {
			this.context = context;
		}

		public void setDebug(boolean debug) {
			this.debug = debug;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}

		public void setDbUpdateListener(DbUpdateListener dbUpdateListener) {
			this.dbUpdateListener = dbUpdateListener;
		}
	}

	/** Called when the database is opened at a higher version than it was stored with. */
	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	/** Opens the database file and hands upgrades to the config's listener. */
	private static final class OpenHelper extends SQLiteOpenHelper {
		private final DbUpdateListener listener;

		OpenHelper(DaoConfig config) {
			super(config.context, config.dbName, null, config.dbVersion);
			this.listener = config.dbUpdateListener;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// tables are created on first use
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Without a listener, an upgrade here keeps every stored table, whereas afinal drops
			// all tables when no DbUpdateListener is set.
			if (listener != null) {
				listener.onUpgrade(db, oldVersion, newVersion);
			}
		}
	}

	/** Table name, stored fields and key field of one bean class. */
	private static final class TableInfo {
		final String table;
		final List<Field> columns = new ArrayList<Field>();
		Field key;

		TableInfo(Class<?> clazz) {
			table = clazz.getName().replace('.', '_');
			Map<String, Field> byName = new LinkedHashMap<String, Field>();
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int mod = f.getModifiers();
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
							|| !isStored(f.getType()) || byName.containsKey(f.getName())) {
						continue;
					}
					f.setAccessible(true);
					byName.put(f.getName(), f);
					if (key == null && f.isAnnotationPresent(Id.class)) {
						key = f;
					}
				}
			}
			columns.addAll(byName.values());
			if (key == null) {
				key = byName.get("id");
			}
		}

		static boolean isStored(Class<?> type) {
			return type == String.class || type == int.class || type == long.class || type == boolean.class;
		}

		Field key() {
			if (key == null) {
				throw new IllegalStateException(table + " has no @Id field");
			}
			return key;
		}

		String createSql() {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
			for (int i = 0; i < columns.size(); i++) {
				Field f = columns.get(i);
				sql.append(i > 0 ? ", " : "").append(quote(f.getName()))
						.append(f.getType() == String.class ? " TEXT" : " INTEGER");
				if (f == key) {
					sql.append(" PRIMARY KEY");
				}
			}
			return sql.append(")").toString();
		}
	}

	private static final Map<Class<?>, TableInfo> tableInfos = new LinkedHashMap<Class<?>, TableInfo>();

	private final OpenHelper helper;
	private final boolean debug;

	private FinalDb(DaoConfig config) {
		if (config.context == null) {
			throw new IllegalArgumentException("DaoConfig has no context");
		}
		this.helper = new OpenHelper(config);
		this.debug = config.debug;
	}

	public static FinalDb create(DaoConfig config) {
		// Each call builds a new FinalDb with its own open helper, whereas afinal keeps one
		// instance per database name and returns that instance on later calls.
		return new FinalDb(config);
	}

	/** Inserts the entity as a new row; a row with the same key already stored is an error. */
	public void save(Object entity) {
		TableInfo info = checkTable(entity.getClass());
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (Field f : info.columns) {
			Object value = read(f, entity);
			// A primitive int or long key is never null, so it is always inserted as it stands, 0
			// included. Afinal instead leaves an Integer key out of the insert so that SQLite
			// assigns it, declaring it INTEGER PRIMARY KEY AUTOINCREMENT.
			if (value == null) {
				continue;
			}
			names.append(names.length() > 0 ? ", " : "").append(quote(f.getName()));
			marks.append(marks.length() > 0 ? ", " : "").append('?');
			args.add(value);
		}
		String sql = "INSERT INTO " + quote(info.table) + " (" + names + ") VALUES (" + marks + ")";
		if (args.isEmpty()) {
			sql = "INSERT INTO " + quote(info.table) + " DEFAULT VALUES";
		}
		exec(sql, args);
	}

	/** Writes every stored field of the entity to the row with the entity's key. */
	public void update(Object entity) {
		TableInfo info = checkTable(entity.getClass());
		Field key = info.key();
		StringBuilder sets = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (Field f : info.columns) {
			if (f == key) {
				continue;
			}
			sets.append(sets.length() > 0 ? ", " : "").append(quote(f.getName())).append(" = ?");
			args.add(read(f, entity));
		}
		if (args.isEmpty()) {
			return;
		}
		args.add(read(key, entity));
		exec("UPDATE " + quote(info.table) + " SET " + sets + " WHERE " + quote(key.getName()) + " = ?", args);
	}

	/** Deletes the row with the entity's key. */
	public void delete(Object entity) {
		TableInfo info = checkTable(entity.getClass());
		List<Object> args = new ArrayList<Object>();
		args.add(read(info.key(), entity));
		exec("DELETE FROM " + quote(info.table) + " WHERE " + quote(info.key().getName()) + " = ?", args);
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		TableInfo info = checkTable(clazz);
		exec("DELETE FROM " + quote(info.table) + where(strWhere), new ArrayList<Object>());
	}

	public void deleteAll(Class<?> clazz) {
		TableInfo info = checkTable(clazz);
		exec("DELETE FROM " + quote(info.table), new ArrayList<Object>());
	}

	/** Drops the class's table; the next use creates it again. */
	public void dropTable(Class<?> clazz) {
		exec("DROP TABLE IF EXISTS " + quote(tableInfo(clazz).table), new ArrayList<Object>());
	}

	/** Returns the row with the given key, or null. */
	public <T> T findById(Object id, Class<T> clazz) {
		TableInfo info = checkTable(clazz);
		if (id == null) {
			return null;
		}
		String sql = "SELECT * FROM " + quote(info.table) + " WHERE " + quote(info.key().getName()) + " = ?";
		List<T> list = query(clazz, info, sql, new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		TableInfo info = checkTable(clazz);
		return query(clazz, info, "SELECT * FROM " + quote(info.table), null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		TableInfo info = checkTable(clazz);
		return query(clazz, info, "SELECT * FROM " + quote(info.table) + where(strWhere), null);
	}

	private static String where(String strWhere) {
		return TextUtils.isEmpty(strWhere) ? "" : " WHERE " + strWhere;
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static synchronized TableInfo tableInfo(Class<?> clazz) {
		TableInfo info = tableInfos.get(clazz);
		if (info == null) {
			info = new TableInfo(clazz);
			tableInfos.put(clazz, info);
		}
		return info;
	}

	/** Makes sure the class's table exists. */
	private TableInfo checkTable(Class<?> clazz) {
		TableInfo info = tableInfo(clazz);
		exec(info.createSql(), new ArrayList<Object>());
		return info;
	}

	private void exec(String sql, List<Object> args) {
		if (debug) {
			Log.d(TAG, sql);
		}
		Object[] bind = new Object[args.size()];
		for (int i = 0; i < bind.length; i++) {
			Object value = args.get(i);
			bind[i] = value instanceof Boolean ? (((Boolean) value) ? 1L : 0L) : value;
		}
		helper.getWritableDatabase().execSQL(sql, bind);
	}

	private <T> List<T> query(Class<T> clazz, TableInfo info, String sql, String[] args) {
		if (debug) {
			Log.d(TAG, sql);
		}
		List<T> list = new ArrayList<T>();
		Cursor cursor = helper.getWritableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				list.add(fromCursor(clazz, info, cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private static <T> T fromCursor(Class<T> clazz, TableInfo info, Cursor cursor) {
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			T entity = constructor.newInstance();
			for (Field f : info.columns) {
				int index = cursor.getColumnIndex(f.getName());
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				Class<?> type = f.getType();
				if (type == String.class) {
					f.set(entity, cursor.getString(index));
				} else if (type == int.class) {
					f.setInt(entity, cursor.getInt(index));
				} else if (type == long.class) {
					f.setLong(entity, cursor.getLong(index));
				} else {
					f.setBoolean(entity, cursor.getInt(index) != 0);
				}
			}
			return entity;
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + clazz.getName(), e);
		}
	}

	private static Object read(Field f, Object entity) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
