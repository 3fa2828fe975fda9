/*
 * Renders one FROM entry of a view as "table AS alias, ". ViewCreator concatenates these entries
 * and strips the final comma.
 */
package com.cyveria.MEClient.datasources.databaseUtils;

import com.cyveria.MEClient.common.datasources.annotations.InvolvedTable;

public class ViewInvolvedTableModel {
	
	private static final String COMMA_SEP = ",";
	
	private static final String SPACE_SEP = " ";
	
	private String as;
	private String tableName;
	
	/**
	 * The alias comes from the name argument; only the table name is read from the annotation.
	 */
	public ViewInvolvedTableModel(String name, InvolvedTable anotation){
		this.tableName = anotation.tableName();
		this.as = name;
	}
	
	public String getFullTableDescription(){
		return (tableName + " AS " + as + COMMA_SEP + SPACE_SEP);
	}

}
