package com.cyveria.MEClient.datasources.databaseUtils;

import com.cyveria.MEClient.common.datasources.annotations.ViewColumn;

/**
 * {@link ViewColumnModel} that is contained by the {@link ViewModel}
 * and contains information about the column in the view.
 */
public class ViewColumnModel {
	
	private static final String COMMA_SEP = ",";
	
	private static final String SPACE_SEP = " ";
	
	private String involvedTableAs;
	private String involvedTableColumn;
	private String name;
	private String value;
	
	public ViewColumnModel(String name, ViewColumn annotation){
		this.name = name;
		this.value = annotation.value();
		// Must be the alias given by a ViewInvolvedTableModel, since the reference is
		// alias.column.
		this.involvedTableAs = annotation.fromInvolvedTable();
		this.involvedTableColumn = annotation.involvedColumn();
	}
	
	/**
	 * An empty value gives "t.c as name, ". A value with exactly one "?" has it replaced, so
	 * "MAX(?)" gives "MAX(t.c) as name, ". Any other value returns null.
	 */
	public String getFullColumnDescription(){
		String columnRef = involvedTableAs + "." + involvedTableColumn;
		if(value.equals("")){
			return (columnRef + " as " + name + COMMA_SEP + SPACE_SEP);
		}else if(value.contains("?") && (value.indexOf("?") == value.lastIndexOf("?"))){
			// The single "?" placeholder is replaced by the column reference
			String resultColumn = value.replace("?", columnRef);
			return (resultColumn + " as " + name + COMMA_SEP + SPACE_SEP);
		}else{
			return null;
		}
	}

}
