/*
 * Turns a list of serialized fields into an HTTP entity by joining them into a URL-encoded query
 * string and wrapping that string; decode reverses both steps in the opposite order. Holds no
 * state, and each call builds fresh helper interpreters.
 */
package com.cyveria.MEClient.v40.utilities.interpreter;

import java.util.List;

import org.apache.http.HttpEntity;

public class InterpreterQueryParamsToHttpEntity implements Interpreter<List<SerializedField>, HttpEntity>{

  @Override
  public HttpEntity encode(List<SerializedField> queryParams) {
    InterpreterQueryParamsToString queryParamsToStringInterpreter = new InterpreterQueryParamsToString();
    InterpreterStringToHttpEntity stringToHttpEntityInterpreter = new InterpreterStringToHttpEntity();
    String queryParamsString = queryParamsToStringInterpreter.encode(queryParams);
    return stringToHttpEntityInterpreter.encode(queryParamsString);
  }

  @Override
  public List<SerializedField> decode(HttpEntity httpEntity) {
    InterpreterStringToHttpEntity stringToHttpEntityInterpreter = new InterpreterStringToHttpEntity();
    InterpreterQueryParamsToString queryParamsToStringInterpreter = new InterpreterQueryParamsToString();
    // Reads the whole entity content as text; a read failure surfaces as UtilitiesException from
    // the string interpreter.
    String queryString = stringToHttpEntityInterpreter.decode(httpEntity);
    return queryParamsToStringInterpreter.decode(queryString);
  }

}
