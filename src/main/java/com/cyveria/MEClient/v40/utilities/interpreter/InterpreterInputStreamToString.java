/*
 * Reads a whole InputStream as UTF-8 text, and turns a string back into an in-memory byte stream.
 */
package com.cyveria.MEClient.v40.utilities.interpreter;

import com.cyveria.MEClient.v40.exception.UtilitiesException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Interpreter used to convert an InputStream object into a String representation
 */
public class InterpreterInputStreamToString implements Interpreter<InputStream, String> {

	@Override
	public String encode(InputStream input) {
		
		// Reads up to 1024 characters per call until read returns -1. The finally block closes the
		// reader, which also closes the given stream, even when reading fails; any failure becomes
		// a UtilitiesException.
		final int BUFFER_SIZE = 1024;
		
		int charsRead;
		char[] buffer = new char[BUFFER_SIZE];
		StringBuilder stringBuilder = new StringBuilder();
		
		try {
			Reader streamReader = new InputStreamReader(input, "UTF-8");
			
			try {
				while ((charsRead = streamReader.read(buffer, 0, BUFFER_SIZE)) >= 0) {
					stringBuilder.append(buffer, 0, charsRead);
				}
			} finally {
				streamReader.close();
			}
			
		} catch (Exception ex) {
			throw new UtilitiesException("Failed to convert InputStream to String", ex);
		} 
		
		return stringBuilder.toString();
	}

	/**
	 * getBytes uses the platform default charset, which on Android is UTF-8, the same charset
	 * encode reads with; a null string throws NullPointerException.
	 */
	@Override
	public InputStream decode(String output) {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(output.getBytes());
		return inputStream;
	}

}
