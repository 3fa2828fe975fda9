/*
 * Collects everything written through the Writer interface in one StringBuffer and hands it back
 * from toString. Because flush and close do nothing, the text stays readable after closing, and
 * more can still be appended then.
 */
package com.cyveria.MEClient.json;

import java.io.IOException;
import java.io.Writer;

public class StringWriter extends Writer {
    private final StringBuffer buf;
    public StringWriter() { this.buf = new StringBuffer(); }
    public StringWriter( int initialSize ) {
        this.buf = new StringBuffer( initialSize );
    }
    @Override public void write( char[] cbuf, int off, int len ) throws IOException { buf.append( cbuf, off, len ); }
    @Override public void write( String str ) throws IOException { buf.append( str ); }
    @Override public void write( String str, int off, int len ) throws IOException { buf.append( str.substring( off, off + len ) ); }
    @Override public void flush() throws IOException {}
    @Override public void close() throws IOException {}
    @Override public String toString() { return buf.toString(); }

}
