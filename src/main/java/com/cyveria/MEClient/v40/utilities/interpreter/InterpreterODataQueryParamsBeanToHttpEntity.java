/*
 * Converts a bean into an HTTP entity body of OData-style query parameters, and back, by chaining
 * three interpreters. The bean is first turned into serialized fields. String values are then
 * wrapped in single quotes. The fields are finally joined into a URL-encoded name=value string
 * inside a StringEntity. Decoding runs the same three steps in reverse order.
 */
package com.cyveria.MEClient.v40.utilities.interpreter;

import java.util.List;

import org.apache.http.HttpEntity;

public class InterpreterODataQueryParamsBeanToHttpEntity<BEAN_TYPE> implements Interpreter<BEAN_TYPE, HttpEntity>{
  
  /**
   * Set only by the one-argument constructor and read only by decode; encode builds its
   * interpreter from its own parameter instead.
   */
  private BEAN_TYPE bean;

  public InterpreterODataQueryParamsBeanToHttpEntity() {
    super();
  }

  public InterpreterODataQueryParamsBeanToHttpEntity(BEAN_TYPE bean) {
    super();
    this.bean = bean;
  }

  @Override
  public HttpEntity encode(BEAN_TYPE bean) {
    // Quoting happens before URL encoding, so the added single quotes are percent-encoded too, for
    // example 'abc' becomes %27abc%27.
    InterpreterBeanToSerializedFields<BEAN_TYPE> interpreerBeanToSerializedFields = new InterpreterBeanToSerializedFields<BEAN_TYPE>(bean);
    List<SerializedField> queryPrams = interpreerBeanToSerializedFields.encode(bean);
    InterpreterQueryParamsToODataQueryParams interpreterQueryParamsToODataQueryParams = new InterpreterQueryParamsToODataQueryParams();
    queryPrams = interpreterQueryParamsToODataQueryParams.encode(queryPrams);
    InterpreterQueryParamsToHttpEntity interpreterQueryParamsToHttpEntity = new InterpreterQueryParamsToHttpEntity();    
    return interpreterQueryParamsToHttpEntity.encode(queryPrams);
  }

  @Override
  public BEAN_TYPE decode(HttpEntity queryParams) {
    InterpreterQueryParamsToHttpEntity interpreterQueryParamsToHttpEntity = new InterpreterQueryParamsToHttpEntity();
    List<SerializedField> fields = interpreterQueryParamsToHttpEntity.decode(queryParams);
    InterpreterQueryParamsToODataQueryParams interpreterQueryParamsToODataQueryParams = new InterpreterQueryParamsToODataQueryParams();
    fields = interpreterQueryParamsToODataQueryParams.decode(fields);
    // The stored bean, not any argument, is what the decoded fields are mapped back onto.
    InterpreterBeanToSerializedFields<BEAN_TYPE> interpreerBeanToSerializedFields = new InterpreterBeanToSerializedFields<BEAN_TYPE>(bean);
    return interpreerBeanToSerializedFields.decode(fields);
  }

}
