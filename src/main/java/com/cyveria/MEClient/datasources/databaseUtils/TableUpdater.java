package com.cyveria.MEClient.datasources.databaseUtils;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

/**
 * Class that provides functionality of database upgrade.
 * It may be used to do some difficult thing at every table
 * or to update only information that is related for updating version.
 * It is recommended to use it in {@code onUpgrade(...)} method of the
 * {@link android.database.sqlite.SQLiteOpenHelper}.
 */
public class TableUpdater {

	/**
	 * Temporary suffix that will be for temporary table names
	 * while database update is going on.
	 */
	public static final String TEMP_SUFFIX = "_TEMP";

	/**
	 * Updates tables in the contract and related database
	 * with respect to introduction of new database version.
	 * @param database {@see @link SQLiteDatabase}
	 *            working database
	 * @param newVersion
	 *            int - Current new version of the database
	 * @param contractClass
	 *            {@see {@link Class}
	 */
	public static void updateTables(SQLiteDatabase database, int newVersion, Class<?> contractClass) {

		// Exactly one path runs per table. The table is created when it first appears after the
		// stored version and no later than newVersion, rebuilt when one of its foreign keys
		// appears in that range, and otherwise gets its newer columns added.
		ContractModel contractModel = new ContractModel(contractClass);
		for (TableModel table : contractModel.getTables()) {
			// Tables introduced after the stored version, up to newVersion, are created; older
			// tables go to the update paths.
			if (table.getSinceDBVersion() > database.getVersion() && table.getSinceDBVersion() <= newVersion) {
				TableCreator.createSingleTable(database, table);
			} else {
				if(!updateFKConstraints(database, table, newVersion)){
					updateColumns(database, table);
				}
			}
		}
	}

	/**
	 * Updates relations of the table in the related database
	 * with respect to introduction of new database version.
	 * @param database {@see @link SQLiteDatabase}
	 *            working database
	 * @param table
	 *            {@see @link TableModel}
	 * @param newVersion
	 *            int - Current new version of the database
	 * @return true if the table has been recreated.
	 */
	private static boolean updateFKConstraints(SQLiteDatabase database, TableModel table, int newVersion) {
		// Rebuilds at most once, on the first foreign key introduced after the stored version, up
		// to newVersion.
		for(ForeignKeyModel foreignKey : table.getForeignKeys()){
			if(foreignKey.getSinceDBVersion() > database.getVersion() && foreignKey.getSinceDBVersion() <= newVersion){
				renameCreateCopyDrop(database, table);
				return true;
			}
		}
		return false;
	}

	/**
	 * Renames the original table to a name with {@link #TEMP_SUFFIX}, creates
	 * the updated table in its place, copies the data and drops the renamed one.
	 * @param database {@see {@link SQLiteDatabase}
	 *            working SQLiteDatabase
	 * @param table
	 *            {@see @link TableModel}
	 */
	private static void renameCreateCopyDrop(SQLiteDatabase database, TableModel table){
		// Order matters. The rename frees the name for the new table, the copy needs both tables,
		// and the old one is dropped only after copying.
		database.beginTransaction();
		try {

		boolean isSQLiteDatabase = (database instanceof SQLiteDatabase);
		if(isSQLiteDatabase) {
			SQLiteInstrumentation.execSQL(database, "PRAGMA foreign_keys=OFF;");
		} else {
			database.execSQL("PRAGMA foreign_keys=OFF;");
		}

		renameCurrentTableToTemp(database, table); // old table with another name +temp
		createNewUpdatedTable(database, table); // creating in old place new updated table
		copyDataFromTempToNewTable(database, table); // copy all data from old table to new updated table
		dropTempTable(database, table); // drop old table

		if(isSQLiteDatabase) {
			SQLiteInstrumentation.execSQL(database, "PRAGMA foreign_keys=ON;");
		} else {
			database.execSQL("PRAGMA foreign_keys=ON;");
		}

		// setTransactionSuccessful must come before endTransaction for the changes to be
		// committed.
		database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Adds into the name of the table {@link #TEMP_SUFFIX}
	 * @param database {@see {@link SQLiteDatabase}
	 *            working SQLiteDatabase
	 * @param table
	 *            {@see @link TableModel}
	 */
	private static void renameCurrentTableToTemp(SQLiteDatabase database, TableModel table){
		String sql = "ALTER TABLE " + table.getName() + " RENAME TO " + getTempTable(table);
		if (!(database instanceof SQLiteDatabase)) {
			database.execSQL(sql);
		} else {
			SQLiteInstrumentation.execSQL(database, sql);
		}
	}

	/**
	 * Creates the new table with @param table name
	 * @param database {@see {@link SQLiteDatabase}
	 *            working SQLiteDatabase
	 * @param table
	 *            {@see @link TableModel}
	 */
	private static void createNewUpdatedTable(SQLiteDatabase database, TableModel table){
		TableCreator.createSingleTable(database, table);
	}

	/**
	 * Moves all data from Temp table to updated table.
	 * @param database {@see {@link SQLiteDatabase}
	 *            working SQLiteDatabase
	 * @param table
	 *            {@see @link TableModel}
	 */
	private static void copyDataFromTempToNewTable(SQLiteDatabase database, TableModel table){
		// Only the columns that already existed in the old table are copied, named explicitly so
		// that columns new in this version take their defaults.
		StringBuilder columns = new StringBuilder();
		int currentDBVersion = database.getVersion();
		for (ColumnModel column : table.getColumns()) {
			if (column.getSinceDBVersion() <= currentDBVersion) {
				if (columns.length() > 0) {
					columns.append(", ");
				}
				columns.append(column.getName());
			}
		}
		String sql = "INSERT INTO " + table.getName() + " (" + columns + ") SELECT " + columns
				+ " FROM " + getTempTable(table);
		if (!(database instanceof SQLiteDatabase)) {
			database.execSQL(sql);
		} else {
			SQLiteInstrumentation.execSQL(database, sql);
		}
	}

	/**
	 * Removes old temp table from database.
	 * @param database {@see {@link SQLiteDatabase}
	 *            working SQLiteDatabase
	 * @param table
	 *            {@see @link TableModel}
	 */
	private static void dropTempTable(SQLiteDatabase database, TableModel table) {
        String sql = "DROP TABLE " + getTempTable(table);
		if (!(database instanceof SQLiteDatabase)) {
			database.execSQL(sql);
		} else {
			SQLiteInstrumentation.execSQL(database, sql);
		}
	}

	/**
	 * Returns the name of temp for updating table
	 * @param table
	 *            {@see @link TableModel}
	 */
	private static String getTempTable(TableModel table){
		// For table ITEMS this gives ITEMS_TEMP. An existing table with that name makes the rename
		// fail.
		return table.getName() + TEMP_SUFFIX;
	}

	/**
	 * Adds into database new columns if appropriate variations are present.
	 * This columns addition is checking {@link android.database.sqlite.SQLiteDatabase#getVersion()}
	 * and if at this version column with concrete version should be added than the column will be added.
	 * @param database {@see {@link SQLiteDatabase}
	 *            working SQLiteDatabase
	 * @param table
	 *            {@see @link TableModel}
	 */
	private static void updateColumns(SQLiteDatabase database, TableModel table) {

		// Inside SQLiteOpenHelper.onUpgrade this still returns the old version, because the helper
		// stores the new one only after onUpgrade returns. Columns newer than it are added.
		int currentDBVersion = database.getVersion();

		for (ColumnModel column : table.getColumns()) {
			if (column.getSinceDBVersion() > currentDBVersion) {
				String sql = "ALTER TABLE " + table.getName()
						+ " ADD COLUMN " + column.getName() + " "
						+ column.getType();
				// Strips the trailing ", " from the column type. Example: "ALTER TABLE T ADD
				// COLUMN C TEXT , " becomes "ALTER TABLE T ADD COLUMN C TEXT ;".
				int lastIndex = sql.length() - 1;
				sql = sql.substring(0, lastIndex - 1);
				sql += ";";

				if (!(database instanceof SQLiteDatabase)) {
					database.execSQL(sql);
				} else {
					SQLiteInstrumentation.execSQL(database, sql);
				}
			}
		}
	}
}
