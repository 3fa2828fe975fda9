package com.cyveria.MEClient.datasources.databaseUtils;

import com.cyveria.MEClient.common.datasources.annotations.Column;
import com.cyveria.MEClient.common.datasources.annotations.ForeignKey;
import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.common.datasources.annotations.TableName;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Model of a single table in ContentProvider's database.
 */
public class TableModel extends BaseDBComponentModel {

	/**
	 * List of the {@link com.cyveria.MEClient.datasources.databaseUtils
	 * .ColumnModel} inside the table.
	 */
	private List<ColumnModel> columns = new ArrayList<ColumnModel>();

	/**
	 * List of {@link com.cyveria.MEClient.datasources.databaseUtils
	 * .ForeignKeyModel} inside the table.
	 */
	private List<ForeignKeyModel> foreignKeys = new ArrayList<ForeignKeyModel>();

	/**
	 * Logger for current class.
	 */
	private Logger logger = LoggerFactory.getInstance().get();

	/**
	 * The version number of database in which the table have been added.
	 */
	private int sinceDBVersion;

	/**
	 * Default constructor for this class that analyzes it's own fields and tries
	 * to find annotation inside this fields.
	 * 
	 * @param clazz
	 *            can represent a table only if it would be annotated by
	 *            {@link com.cyveria.MEClient.common.datasources .
	 *            annotations.Table} annotation.
	 */
	public TableModel(Class<?> clazz) {
		super(clazz);

		// Must only be built for classes annotated with @Table; otherwise tableAnnotation is null
		// and this line throws.
		Table tableAnnotation = clazz.getAnnotation(Table.class);
		sinceDBVersion = tableAnnotation.sinceDBVersion();

		// Annotated fields are read with a null receiver, so they must be static. The column name
		// is the field's value, not the annotation's name attribute.
		for (Field field : clazz.getFields()) {
			TableName tableNameAnnotation = field.getAnnotation(TableName.class);

			if (tableNameAnnotation != null) {
				try {
					// With several @TableName fields, the last one read names the table.
					name = (String) field.get(null);
				} catch (IllegalAccessException e) {
					logger.warn(e,"Exception");
				}
			}

			Column columnAnnotation = field.getAnnotation(Column.class);

			// Columns keep getFields() order, which the platform does not promise to match
			// declaration order. CREATE TABLE and the upgrade copy both depend on this order.
			if (columnAnnotation != null) {
				try {
					columns.add(new ColumnModel((String) field.get(null),
							columnAnnotation));
				} catch (IllegalAccessException e) {
					logger.warn(e,"Exception");
				}
			}

			ForeignKey foreignKeyAnnotation = field
					.getAnnotation(ForeignKey.class);

			// A field may carry both @Column and @ForeignKey, giving a column definition and a
			// table constraint under the same name.
			if (foreignKeyAnnotation != null) {
				try {
					foreignKeys.add(new ForeignKeyModel((String) field.get(null),
							foreignKeyAnnotation));
				} catch (IllegalAccessException e) {
					logger.warn(e,"Exception");
				}
			}
		}
	}

	/**
	 * Returns all {@link com.cyveria.MEClient.datasources
	 * .databaseUtils.ColumnModel} of the current table.
	 * 
	 * @return {@link java.util.List}<{@link com.cyveria.MEClient.datasources
	 *         .databaseUtils.ColumnModel}>
	 */
	public List<ColumnModel> getColumns() {
		return columns;
	}

	/**
	 * Returns all {@link com.cyveria.MEClient.datasources
	 * .databaseUtils.ForeignKeyModel} of the current table.
	 * 
	 * @return {@link java.util.List}<{@link com.cyveria.MEClient.datasources
	 *         .databaseUtils.ForeignKeyModel}>
	 */
	public List<ForeignKeyModel> getForeignKeys() {
		return foreignKeys;
	}

	/**
	 * Returns the version number of the database at which the table have been
	 * added. It may be used as an options to define table upgrade statistics.
	 * 
	 * @return version in which table have been introduced (added) into database.
	 */
	public int getSinceDBVersion() {
		return sinceDBVersion;
	}

}
