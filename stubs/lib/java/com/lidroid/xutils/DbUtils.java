// A small working replacement of xUtils 2's DbUtils: stores objects of classes marked @Table in SQLite, one
// column per @Column/@Id field (String, int, long), the table made on first use.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

	private static final String TAG = "DbUtils";
	/** One instance per database file. */
	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final SQLiteDatabase database;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();
	private boolean allowTransaction;
	private boolean debug;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** Opens (or makes) dir/dbName; the same file gives the same instance. */
	public static synchronized DbUtils create(Context context, String dir, String dbName) {
		File file = new File(dir, dbName);
		String key = file.getAbsolutePath();
		DbUtils db = INSTANCES.get(key);
		if (db == null) {
			file.getParentFile().mkdirs();
			db = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
			INSTANCES.put(key, db);
		}
		return db;
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	/** The first row matching the selector, mapped to its class, or null. */
	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		try {
			createTableIfNotExist(type);
			String sql = "SELECT * FROM \"" + tableName(type) + "\"";
			String[] args = null;
			if (selector.getWhereColumn() != null) {
				sql += " WHERE \"" + selector.getWhereColumn() + "\" " + selector.getWhereOp() + " ?";
				args = new String[] { String.valueOf(selector.getWhereValue()) };
			}
			sql += " LIMIT 1";
			debugSql(sql);
			Cursor cursor = database.rawQuery(sql, args);
			try {
				if (!cursor.moveToFirst()) {
					return null;
				}
				Object entity = type.getDeclaredConstructor().newInstance();
				for (Field field : columns(type)) {
					int index = cursor.getColumnIndex(columnName(field));
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					Class<?> t = field.getType();
					if (t == String.class) {
						field.set(entity, cursor.getString(index));
					} else if (t == long.class || t == Long.class) {
						field.set(entity, cursor.getLong(index));
					} else {
						field.set(entity, cursor.getInt(index));
					}
				}
				return (T) entity;
			} finally {
				cursor.close();
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Inserts the object, or replaces the row that has the same id. */
	public synchronized void saveOrUpdate(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		try {
			createTableIfNotExist(type);
			ContentValues values = new ContentValues();
			for (Field field : columns(type)) {
				Object value = field.get(entity);
				String column = columnName(field);
				if (value == null) {
					values.putNull(column);
				} else if (value instanceof String) {
					values.put(column, (String) value);
				} else if (value instanceof Long) {
					values.put(column, (Long) value);
				} else {
					values.put(column, (Integer) value);
				}
			}
			debugSql("REPLACE INTO \"" + tableName(type) + "\" " + values.keySet());
			if (allowTransaction) {
				database.beginTransaction();
			}
			try {
				if (database.insertWithOnConflict(tableName(type), null, values,
						SQLiteDatabase.CONFLICT_REPLACE) == -1) {
					throw new DbException("could not save " + type.getName());
				}
				if (allowTransaction) {
					database.setTransactionSuccessful();
				}
			} finally {
				if (allowTransaction) {
					database.endTransaction();
				}
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private void createTableIfNotExist(Class<?> type) throws DbException {
		if (tables.contains(type)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(type)).append("\" (");
		List<Field> fields = columns(type);
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.get(i);
			Class<?> t = field.getType();
			sql.append(i == 0 ? "" : ", ").append('"').append(columnName(field)).append("\" ")
					.append(t == String.class ? "TEXT" : "INTEGER");
			if (field.isAnnotationPresent(Id.class)) {
				sql.append(" PRIMARY KEY");
			}
		}
		sql.append(")");
		debugSql(sql.toString());
		database.execSQL(sql.toString());
		tables.add(type);
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
	}

	/** The @Column and @Id fields of the class; only String, int and long fields are supported. */
	private static List<Field> columns(Class<?> type) throws DbException {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (!field.isAnnotationPresent(Column.class) && !field.isAnnotationPresent(Id.class)) {
				continue;
			}
			Class<?> t = field.getType();
			// Fields of any other type make every call for the class throw DbException here,
			// whereas xUtils 2 has converters for more types, such as boolean, double and Date.
			if (t != String.class && t != long.class && t != Long.class && t != int.class && t != Integer.class) {
				throw new DbException("unsupported column type " + t.getName() + " of " + field.getName());
			}
			field.setAccessible(true);
			fields.add(field);
		}
		return fields;
	}

	private static String columnName(Field field) {
		Id id = field.getAnnotation(Id.class);
		if (id != null && id.column().length() > 0) {
			return id.column();
		}
		Column column = field.getAnnotation(Column.class);
		return column != null ? column.column() : field.getName();
	}

	private void debugSql(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}
}
