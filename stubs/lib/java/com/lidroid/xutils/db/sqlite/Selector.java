// A small working replacement of xUtils 2's Selector: a query for the first row of an entity's table
// matching one condition (see DbUtils.findFirst).
package com.lidroid.xutils.db.sqlite;

import java.util.Arrays;
import java.util.List;

public class Selector {

	private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=", "like");

	private final Class<?> entityType;
	private String whereColumn;
	private String whereOp;
	private Object whereValue;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** The value is passed to SQLite as a parameter; op is one of = != <> < > <= >= like. */
	public Selector where(String column, String op, Object value) {
		if (!OPERATORS.contains(op.trim().toLowerCase())) {
			throw new IllegalArgumentException("operator " + op);
		}
		this.whereColumn = column;
		this.whereOp = op.trim();
		this.whereValue = value;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public String getWhereColumn() {
		return whereColumn;
	}

	public String getWhereOp() {
		return whereOp;
	}

	public Object getWhereValue() {
		return whereValue;
	}
}
