/*
 * Turns one OrderBy annotation into an ORDER BY term for a view: the constructor copies the table
 * alias, column and direction, and getFullOrderByDescription joins them.
 */
package com.cyveria.MEClient.datasources.databaseUtils;

import com.cyveria.MEClient.common.datasources.annotations.OrderBy;

public class ViewOrderByModel {
    private static final String SPACE_SEP = " ";
    private static final String COMMA_SEP = ",";

    private String involvedTableAs;
    private String involvedTableColumn;
    private String order;

    public ViewOrderByModel(OrderBy annotationOrderBy) {
        this.involvedTableAs = annotationOrderBy.fromInvolvedTable();
        this.involvedTableColumn = annotationOrderBy.involvedColumn();
        this.order = annotationOrderBy.order();
    }

    public String getFullOrderByDescription() {
        // RESULT_VIEW leaves the column unqualified; otherwise alias "m", column "date", order
        // "DESC" give "m.date DESC".
        if (involvedTableAs.equals("RESULT_VIEW")) {
            return involvedTableColumn + SPACE_SEP + order;
        } else {
            return involvedTableAs + "." + involvedTableColumn + SPACE_SEP + order;
        }
    }
}
