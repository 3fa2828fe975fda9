/*
 * Declares the HTTP operations the OData classes depend on: GET and PUT, each returning the
 * response body as a String and each with an overload that also takes an application id. Failures
 * surface as IOException or UnauthorizedException.
 */
package com.cyveria.MEClient.odata;

import com.cyveria.MEClient.net.exception.UnauthorizedException;

import java.io.IOException;

public interface IHttpClient {
	
	String get(String uri, String accept) throws IOException, UnauthorizedException;
	String get(String uri, String accept, String applicationId) throws IOException, UnauthorizedException;	
	
	String put(String uri, String entity, String contentType) throws IOException, UnauthorizedException;	
	String put(String uri, String entity, String contentType, String applicationId) throws IOException, UnauthorizedException;
	
}
