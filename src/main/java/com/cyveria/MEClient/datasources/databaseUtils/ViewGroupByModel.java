/*
 * Renders one GROUP BY entry of a view from a GroupBy annotation. ViewCreator appends each entry's
 * text and then deletes the last entry's trailing comma.
 */
package com.cyveria.MEClient.datasources.databaseUtils;

import com.cyveria.MEClient.common.datasources.annotations.GroupBy;

/**
 * Model of a single GroupBy part in
 * {@link com.cyveria.MEClient.datasources.databaseUtils.ViewModel}.
 */
public class ViewGroupByModel {
	
	private static final String COMMA_SEP = ",";
	
	private static final String SPACE_SEP = " ";
	
	private String involvedTableAs;
	private String involvedTableColumn;
	
	public ViewGroupByModel(GroupBy annotation){
		this.involvedTableAs = annotation.fromInvolvedTable();
		this.involvedTableColumn = annotation.involvedColumn();
	}
	
	public String getFullGroupByDescription(){
		// The alias RESULT_VIEW gives the bare column name, such as total, instead of a qualified
		// name such as t.total.
		if (involvedTableAs.equals("RESULT_VIEW")) {
			return (involvedTableColumn + COMMA_SEP + SPACE_SEP);
		} else {
			return (involvedTableAs + "." + involvedTableColumn + COMMA_SEP + SPACE_SEP);
		}
	}

}
