package com.cyveria.MEClient.datasources.databaseUtils;

import com.cyveria.MEClient.common.datasources.annotations.Column;

/**
 * Model of a Column in ContentProvider database.
 */
public class ColumnModel {

    private static final String COMMA_SEP = ",";

    private static final String SPACE_SEP = " ";

    private String name;

    private StringBuffer type = new StringBuffer();

    private int sinceDBVersion;

    /**
     * Constructor for this class.
     * 
     * @param name
     *            of a column (field)
     * @param annotation
     *            that is located on a field.
     */
    public ColumnModel(String name, Column annotation) {
        sinceDBVersion = annotation.sinceDBVersion();
        this.name = name;
        // Every part ends with its own space, and the whole ends with ", ", which callers must
        // strip. A nullable autoincrement integer key gives "INTEGER PRIMARY KEY AUTOINCREMENT ,
        // ". A non-null TEXT column gives "TEXT NOT NULL, ".
        type.append(annotation.columnType().name() + SPACE_SEP);
        type.append(annotation.isPrimaryKey() ? "PRIMARY KEY " : "");
        type.append(annotation.autoincrement() ? "AUTOINCREMENT " : "");
        type.append(!annotation.nullable() ? "NOT NULL" : "");
        type.append(COMMA_SEP + SPACE_SEP);
    }

    /**
     * Returns full name of the column.
     * 
     * @return name of the column.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the type of the column.
     * 
     * @return type of the column.
     */
    public String getType() {
        return type.toString();
    }

    /**
     * Returns the version number of the database at which the column have been
     * added. It may be used as an options to define table upgrade statistics.
     * 
     * @return version in which column added into database.
     */
    public int getSinceDBVersion() {
        return sinceDBVersion;
    }
}
