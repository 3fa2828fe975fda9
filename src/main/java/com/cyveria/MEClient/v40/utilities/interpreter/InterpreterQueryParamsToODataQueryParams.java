/*
 * Quotes string field values for OData and unquotes them again. Encode wraps each String value in
 * single quotes and doubles any embedded quotes, and decode strips the outer quotes and collapses
 * doubled ones. Values of any other type pass through unchanged.
 */
package com.cyveria.MEClient.v40.utilities.interpreter;

import java.util.ArrayList;
import java.util.List;

public class InterpreterQueryParamsToODataQueryParams implements Interpreter<List<SerializedField>, List<SerializedField>>{

  @Override
  public List<SerializedField> encode(List<SerializedField> queryParams) {
    // Only the list is new; the SerializedField objects are shared, so setValue below also changes
    // the caller's fields.
    List<SerializedField> queryParamsCopy = new ArrayList<SerializedField>();
    if(queryParams != null && queryParams.size() > 0){
      queryParamsCopy.addAll(queryParams);
      for(SerializedField queryParamCopy : queryParamsCopy){
        if(queryParamCopy.getValue() instanceof String	){
          // Example: O'Brien becomes 'O''Brien'.
          String value = queryParamCopy.getValue().toString().replace("'", "''"); 
          queryParamCopy.setValue("'" + value + "'");
        }
      }
    }
    return queryParamsCopy;
  }

  @Override
  public List<SerializedField> decode(List<SerializedField> queryParams) {
    List<SerializedField> queryParamsCopy = new ArrayList<SerializedField>();
    if(queryParams != null && queryParams.size() > 0){
      queryParamsCopy.addAll(queryParams);
      for(SerializedField queryParamCopy : queryParamsCopy){
        if(queryParamCopy.getValue() instanceof String){
          String value = queryParamCopy.getValue().toString();
          // Each end is stripped on its own, so a value with a quote at only one end still loses
          // it; then '' collapses to ', so 'O''Brien' gives O'Brien.
          if(value.startsWith("'"))
            value = value.substring(1);
          if(value.endsWith("'"))
            value = value.substring(0, value.length() - 1);
          value = value.replace("''", "'");
          queryParamCopy.setValue(value);
        }
      }
    }
    return queryParamsCopy;
  }

}
