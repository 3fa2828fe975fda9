package com.cyveria.MEClient.datasources.queries;

import com.cyveria.MEClient.common.datasources.mappers.SqlMapper;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes query information needed for an SQLite query to be executed.
 */
public class SqlQuery {

    /**
     * Converts repository field descriptors to column names. It is fixed at construction and used
     * by addFieldToWhere.
     */
    private final SqlMapper map;
    private String[] projections;
    /**
     * where and values stay null until the first append, so a query without conditions reports
     * null for both. The "?" marks in where and the entries in values must be appended in the same
     * order, because values bind to placeholders by position.
     */
    private StringBuilder where;
    private List<String> values;
    private String table;

    /**
     * Initializes query with proper mapping that will be used to map find fields in database.
     * Should be used with appropriate sql mapper factories
     *
     * @param map mapping of fields from Repository objects to database fields
     */
    public SqlQuery(SqlMapper map) {
        this.map = map;
    }

    /**
     * @return columns name that should be in output data
     */
    public String[] getProjections() {
        return projections;
    }

    /**
     * @return SQL string for use as the where param in query / update / delete
     */
    public String getWhere() {
        return where != null ? where.toString() : null;
    }

    /**
     * @return Values of arguments for params in SQL string for use as the where param in query / update / delete
     */
    public String[] getValues() {
        if (values != null) {
            // Builds a new array on every call, so changing the result does not change this query.
            String[] valueArray = new String[values.size()];
            return values.toArray(valueArray);
        }
        return null;
    }
    
    /**
     * Appends SQL string to the where clause
     * @param where SQL string to add
     */
    public void addToWhere(String where) {
        if (this.where == null) {
            this.where = new StringBuilder();
        }
        // Appended as given, with no spacing, separators or escaping added. Callers supply spaces
        // and parentheses themselves.
        this.where.append(where);
    }

    /**
     * Adds value to SQL query that already exists
     * @param value value to add
     */
    public void addToValues(String value) {
        if (this.values == null) {
            this.values = new ArrayList<String>();
        }
        this.values.add(value);
    }

    /**
     * Adds field to SQL query that already exists
     * @param fieldDescriptor field to add
     */
    public void addFieldToWhere(RepoEntityFieldDescriptor fieldDescriptor) {
        if (this.where == null) {
            this.where = new StringBuilder();
        }
        this.where.append(map.mapField(fieldDescriptor));
    }

    /**
     * Set list of result columns (projection) for the query
     * @param projections list of fields
     */
    public void setProjections(String[] projections) {
        this.projections = projections;
    }

    /**
     * @return table name
     */
    public String getTable() {
        return table;
    }

    /**
     * Sets table name
     * @param table table name to set
     */
    public void setTable(String table) {
        this.table = table;
    }
}
