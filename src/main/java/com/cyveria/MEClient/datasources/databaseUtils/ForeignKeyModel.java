package com.cyveria.MEClient.datasources.databaseUtils;

import com.cyveria.MEClient.common.datasources.annotations.ForeignKey;
import com.cyveria.MEClient.common.datasources.databaseutils.ForeignKeyActions;

/**
 * Model for a ForeignKey column in ContentProvider database.
 */
public class ForeignKeyModel {

    private static final String COMMA_SEP = ",";

    private static final String SPACE_SEP = " ";

    private StringBuffer description = new StringBuffer();

    private int sinceDBVersion;

    /**
     * Constructor of this class.
     * 
     * @param name
     *            of the ForeignKey column
     * @param annotation
     *            that is located on this column's field.
     */
    public ForeignKeyModel(String name, ForeignKey annotation) {
        // TableUpdater compares this for exact equality to decide when the table is rebuilt.
        sinceDBVersion = annotation.sinceDBVersion();

        // Builds a table constraint such as "FOREIGN KEY(owner) REFERENCES users(id), ". The
        // trailing ", " is left for the caller to strip, matching ColumnModel's format.
        description.append("FOREIGN KEY(");
        description.append(name);
        description.append(")");
        description.append(" REFERENCES ");
        description.append(annotation.referenceTable());
        description.append("(");
        description.append(annotation.referenceColumn());
        description.append(")");

        // NO_ACTION emits no clause. Other actions append their action() text, with delete before
        // update.
        if (annotation.deleteAction() != ForeignKeyActions.NO_ACTION) {
            description.append(" ON DELETE " + annotation.deleteAction().action());
        }

        if (annotation.updateAction() != ForeignKeyActions.NO_ACTION) {
            description.append(" ON UPDATE " + annotation.updateAction().action());
        }

        description.append(COMMA_SEP + SPACE_SEP);

    }

    /**
     * Returns description of the ForeignKey column that will be used in query.
     * 
     * @return description of the ForeignKey column.
     */
    public String getDescription() {
        return description.toString();
    }

    /**
     * Returns version number of database initialization when current column has
     * been added.
     * 
     * @return version of database when column was created in database.
     */
    public int getSinceDBVersion() {
        return sinceDBVersion;
    }
}
