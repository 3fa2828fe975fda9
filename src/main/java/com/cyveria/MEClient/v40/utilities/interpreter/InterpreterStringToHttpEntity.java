/*
 * Wraps a string in a StringEntity using a configurable charset, UTF-8 by default, and reads an
 * entity's content back into a string. Any failure in either direction is rethrown as
 * UtilitiesException with the cause attached.
 */
package com.cyveria.MEClient.v40.utilities.interpreter;

import com.cyveria.MEClient.v40.exception.UtilitiesException;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class InterpreterStringToHttpEntity implements Interpreter<String, HttpEntity>{

  /**
   * Charset name given to StringEntity; an unsupported name only fails when encode runs, and then
   * as UtilitiesException.
   */
  private String encoding = "UTF-8";
  
  public InterpreterStringToHttpEntity() {

  }
  
  public InterpreterStringToHttpEntity(String encoding) {
    super();
    setEncoding(encoding);
  }

  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  @Override
  public HttpEntity encode(String str) {
    try{
      return new StringEntity(str, encoding);
    }catch(Exception e){
      throw new UtilitiesException("Failed to encode String", e);
    }
  }

  @Override
  public String decode(HttpEntity httpEntity) {
    try{
      InputStream is = httpEntity.getContent();
      InterpreterInputStreamToString interp = new InterpreterInputStreamToString();
      // Reading the content stream is delegated to InterpreterInputStreamToString, whose encode
      // goes from stream to string.
      return interp.encode(is);
    }catch(Exception e){
      throw new UtilitiesException("Failed to decode", e);
    }
  }

}
