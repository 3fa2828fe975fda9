/*
 * Translates a repository Query tree into an SqlQuery. The result holds a parenthesised WHERE
 * string with ? placeholders, the matching argument values, the projection and the table name.
 * getSqlQuery picks a mapper from the query's entity class. When a base node exists, it hands a
 * fresh SqlQuery to readQuery, which walks the tree depth-first, left child before right.
 * Operation nodes wrap their two children in brackets joined by AND or OR. Comparison leaves emit
 * the mapped column, the operator and a placeholder, and append their value as text. Placeholders
 * and values are appended in the same order, so the nth ? binds to the nth value.
 */
package com.cyveria.MEClient.datasources.queryinterpreters;

import com.cyveria.MEClient.common.datasources.mappers.SqlMapper;
import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;
import com.cyveria.MEClient.datasources.exceptions.ComparisonNotSupportedException;
import com.cyveria.MEClient.datasources.exceptions.NullQueryException;
import com.cyveria.MEClient.datasources.exceptions.OperationNotSupportedException;
import com.cyveria.MEClient.datasources.mappers.SqlMapperFactory_;
import com.cyveria.MEClient.datasources.queries.SqlQuery;
import com.cyveria.MEClient.repositories.common.query.ComparisonNode;
import com.cyveria.MEClient.repositories.common.query.OperationNode;
import com.cyveria.MEClient.repositories.common.query.Query;
import com.cyveria.MEClient.repositories.common.query.QueryNode;

/**
 * Static class for interpreting Query objects to SQL query.
 */
public class SqlQueryInterpreter {

    /**
     * Transform general query to SQL Query object
     * 
     * @param query general query to transform
     * @return SQL query
     *
     * @throws DataSourceException when query cannot be created
     */
    public static SqlQuery getSqlQuery(Query query) throws DataSourceException {
        if (query == null) {
            throw new NullQueryException();
        }

        SqlMapper mapper = new SqlMapperFactory_().getMapper(query.getClazz());

        QueryNode base = query.getBaseNode();
        SqlQuery sqlQuery;

        // Without a base node, where and values stay null, and Android's query, update and delete
        // treat a null selection as matching every row.
        if (base != null) {
            sqlQuery = SqlQueryInterpreter.readQuery(base, new SqlQuery(mapper));
        } else {
            sqlQuery = new SqlQuery(mapper);
        }
        // Projection and table come only from the mapper and are set after the walk, so they are
        // the same whatever the tree holds.
        sqlQuery.setProjections(mapper.getProjections());
        sqlQuery.setTable(mapper.getTable());
        return sqlQuery;
    }

    /**
     * Create query for proper SQL node recursively
     * 
     * @param node query node to translate
     * @param query query already created
     * @return SQL query multi form node
     * 
     * @throws DataSourceException when operation or comparison is not supported
     */
    private static SqlQuery readQuery(QueryNode node, SqlQuery query) throws DataSourceException {
        if (node instanceof OperationNode) {
            OperationNode n = (OperationNode) node;

            // Example: an AND node whose left child is EQUAL with value 1 on a field mapped to
            // column x, and whose right child is GREATER_THAN with value 2 on column y, yields
            // where "(x=? AND y>?)" and values ["1","2"].
            query.addToWhere("(");
            SqlQueryInterpreter.readQuery(n.getLeft(), query);

            switch (n.getOperation()) {
            case AND:
                query.addToWhere(" AND ");
                break;
            case OR:
                query.addToWhere(" OR ");
                break;
            default:
                // Any other operation aborts the whole translation. The partly built SqlQuery
                // never reaches the caller because the exception propagates out of getSqlQuery.
                throw new OperationNotSupportedException(n.getOperation());
            }

            SqlQueryInterpreter.readQuery(n.getRight(), query);
            query.addToWhere(")");
        } else {
            // Every node that is not an OperationNode is cast to ComparisonNode, so another
            // QueryNode subtype throws ClassCastException here.
            ComparisonNode n = (ComparisonNode) node;
            query.addFieldToWhere(n.getField());

            switch (n.getOp()) {
            case EQUAL:
                query.addToWhere("=?");
                break;
            case GREATER_THAN:
                query.addToWhere(">?");
                break;
            case LESS_THAN:
                query.addToWhere("<?");
                break;
            case GREATER_EQUAL_THAN:
                query.addToWhere(">=?");
                break;
            case LESS_EQUAL_THAN:
                query.addToWhere("<=?");
                break;
            case NOT_EQUAL:
                query.addToWhere("!=?");
                break;
            case LIKE:
                query.addToWhere(" like ?");
                break;
            default:
                throw new ComparisonNotSupportedException(n.getOp());
            }
            // Values are always bound as strings through toString(), and a null value throws
            // NullPointerException here.
            query.addToValues(n.getValue().toString());
        }
        return query;
    }
}
