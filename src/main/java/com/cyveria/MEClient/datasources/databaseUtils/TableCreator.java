package com.cyveria.MEClient.datasources.databaseUtils;

import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.datasources.contracts.ContractCollection;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

/**
 * Utility class that runs generation of database tables
 */
public class TableCreator {

	/**
	 * Generates all database tables for all contracts
	 * @param database {@see {@link SQLiteDatabase}
	 *            working SQLiteDatabase
	 */
	public static void createTables(SQLiteDatabase database) {

		for (Class<?> contract : ContractCollection.getContractList()) {
			createContractTables(database, contract);
		}
	}

	/**
	 * Generates database tables for a concrete contract
	 * @param database {@see {@link SQLiteDatabase}
	 *            working SQLiteDatabase
	 * @param contractClass
	 *            {@see {@link Class}
	 */
	public static void createContractTables(SQLiteDatabase database, Class<?> contractClass) {

		ContractModel contractModel = new ContractModel(contractClass);
		for (TableModel table : contractModel.getTables()) {
			createSingleTable(database, table);
		}
	}

	/**
	 * Generates database tables
	 * @param database {@see {@link SQLiteDatabase}
	 *            working SQLiteDatabase
	 * @param tableModel
	 *            {@see {@link TableModel}}
	 */
	public static void createSingleTable(SQLiteDatabase database, TableModel tableModel) {

		// Produces, for example, "CREATE TABLE t ( _ID INTEGER PRIMARY KEY AUTOINCREMENT , name
		// TEXT NOT NULL )".
		StringBuilder builder = new StringBuilder();

		builder.append("CREATE TABLE ");
		builder.append(tableModel.getName());
		builder.append(" ( ");

		for (ColumnModel column : tableModel.getColumns()) {
			builder.append(column.getName());
			builder.append(" ");
			builder.append(column.getType());
		}

		// Foreign keys follow all the columns because SQLite accepts table constraints only after
		// the column definitions.
		for (ForeignKeyModel foreignKey : tableModel.getForeignKeys()) {
			builder.append(foreignKey.getDescription());
		}

		// We should erase last comma from the last field in table definition
		builder.delete(builder.length() - 2, builder.length() - 1);

		// The delete above removes only the comma of the last ", ", so its space stays before ")".
		builder.append(")");
		String sql = builder.toString();

		// The parameter type makes this check false only for null, so every real database goes
		// through SQLiteInstrumentation.
		if (!(database instanceof SQLiteDatabase)) {
			database.execSQL(sql);
		} else {
			SQLiteInstrumentation.execSQL(database, sql);
		}
	}
}
