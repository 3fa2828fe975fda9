/*
 * Serializes fields into a name=value&name=value string, with values URL-encoded in UTF-8 and
 * names appended as they are, and parses such a string back into fields. Null or empty input gives
 * an empty string or an empty list, and the parsed values are always Strings.
 */
package com.cyveria.MEClient.v40.utilities.interpreter;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class InterpreterQueryParamsToString implements Interpreter<List<SerializedField>, String>{

  @Override
  public String encode(List<SerializedField> queryParams) {
    if (queryParams != null && queryParams.size() > 0) {
      StringBuilder queryParamsStringBuilder = new StringBuilder();
      boolean first = true;
      for(SerializedField queryParam : queryParams){
        if(!first){
          queryParamsStringBuilder.append("&");
        }
        queryParamsStringBuilder.append(queryParam.getName());
        queryParamsStringBuilder.append("=");
        try{
          // A null value throws NullPointerException here; the catch below then appends it raw,
          // which StringBuilder writes as "null".
          queryParamsStringBuilder.append(URLEncoder.encode(queryParam.getValue().toString(), "UTF-8"));
        } catch(Exception e){
          queryParamsStringBuilder.append(queryParam.getValue());
        }
        first = false;
      }
      return queryParamsStringBuilder.toString();
    }
    return "";
  }

  @Override
  public List<SerializedField> decode(String queryParamsString) {
    List<SerializedField> fields = new ArrayList<SerializedField>();
    if(queryParamsString != null && queryParamsString.trim().length() > 0){
      String params[] = queryParamsString.split("&");
      for(String param : params){
        // URLEncoder turns = into %3D, so only one = should appear; pairs with any other count are
        // dropped silently, including a= because split discards the trailing empty string.
        String paramValues[] = param.split("=");
        if(paramValues.length == 2){
          String value = paramValues[1];
          try{
          // If decoding fails, the raw undecoded text is kept.
          value = URLDecoder.decode(paramValues[1], "UTF-8" );
          }catch(Exception e){ }
          SerializedField field = new SerializedField();
          field.setName(paramValues[0]);
          field.setValue(value);
          fields.add(field);
        }
      }
    }
    return fields;
  }

}
