package com.cyveria.MEClient.datasources.databaseUtils;

import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.datasources.contracts.ContractCollection;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

/**
 * Utility class that creates views in database.
 */
public class ViewCreator {

    /**
     * Method for creating all views of all contracts.
     * @param database {@see @link SQLiteDatabase}
     *            working SQLiteDatabase
     */
    public static void createViews(SQLiteDatabase database) {
        for (Class<?> contract : ContractCollection.getContractList()) {
            createContractViews(database, contract);
        }
    }

    /**
     * Method for creating all views of some contract.
     * @param database {@see @link SQLiteDatabase}
     *            working SQLiteDatabase
     * @param contract
     *            {@see @link Class}
     */
    public static void createContractViews(SQLiteDatabase database,
                                           Class<?> contract) {

        ContractModel contractModel = new ContractModel(contract);
        for (ViewModel view : contractModel.getViews()) {
            createSingleView(database, view);
        }
    }

    /**
     * Method for creating only one single view into database.
     * @param database {@see @link SQLiteDatabase}
     *            working SQLiteDatabase
     * @param view
     *            {@see @link ViewModel}
     */
    public static void createSingleView(SQLiteDatabase database,
                                        ViewModel view) {

        // A raw query replaces the generated statement entirely; columns, tables and groupings are
        // then ignored.
        if (view.getRawQuery() != null) {
            String rawQuery = view.getRawQuery();

            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(rawQuery);
            } else {
                SQLiteInstrumentation.execSQL(database, rawQuery);
            }
            return;
        }

        StringBuilder builder = new StringBuilder();

        builder.append("CREATE VIEW ");
        builder.append(view.getName());
        builder.append(" AS ");
        builder.append("SELECT ");

        // A null column description is appended as the text "null" by StringBuilder.
        for (ViewColumnModel viewColumn : view.getColumns()) {
            builder.append(viewColumn.getFullColumnDescription());
        }

        // We should erase last comma from the last column in view definition
        builder.delete(builder.length() - 2, builder.length() - 1);
        // Each delete removes only the comma of the last ", ", so its space separates the next
        // keyword, as in "SELECT a.x as x FROM ".
        builder.append("FROM ");

        // Tables are listed with commas, and no WHERE clause is generated.
        for (ViewInvolvedTableModel involvedTable : view.getTables()) {
            builder.append(involvedTable.getFullTableDescription());
        }

        // We should erase last comma from the last involved table
        builder.delete(builder.length() - 2, builder.length() - 1);

        // GROUP BY is emitted only when there are entries, and its last comma is removed the same
        // way.
        if(view.getGroupBys().size() > 0){
            builder.append("GROUP BY ");
            for (ViewGroupByModel groupBy : view.getGroupBys()) {
                builder.append(groupBy.getFullGroupByDescription());
            }
            builder.delete(builder.length() - 2, builder.length() - 1);
        }


        // Order-by descriptions are appended as returned, separated by commas.
        if(view.getOrderBys().size() > 0){
            builder.append("ORDER BY ");
            String separator = "";
            for (ViewOrderByModel OrderBy : view.getOrderBys()) {
                builder.append(separator);
                builder.append(OrderBy.getFullOrderByDescription());
                separator = ", ";
            }
        }

        String sql = builder.toString();
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(database, sql);
        }
    }

}
