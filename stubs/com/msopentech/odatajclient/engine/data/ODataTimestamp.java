// Stand-in for the OData client library's ODataTimestamp (not served by any registry): an
// Edm.DateTime value, carried on the wire as "yyyy-MM-dd'T'HH:mm:ss.SSS" in UTC.
package com.msopentech.odatajclient.engine.data;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class ODataTimestamp implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Timestamp timestamp;

    private ODataTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public static ODataTimestamp getInstance(Timestamp timestamp) {
        return new ODataTimestamp(timestamp);
    }

    /** Reads the wire form; the fraction and a trailing Z are optional. */
    public static ODataTimestamp parse(String text) {
        String s = text.endsWith("Z") ? text.substring(0, text.length() - 1) : text;
        int dot = s.indexOf('.');
        String millis = dot < 0 ? "000" : (s.substring(dot + 1) + "00").substring(0, 3);
        try {
            long time = format("yyyy-MM-dd'T'HH:mm:ss").parse(dot < 0 ? s : s.substring(0, dot)).getTime();
            return new ODataTimestamp(new Timestamp(time + Integer.parseInt(millis)));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not an Edm.DateTime: " + text, e);
        }
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return format("yyyy-MM-dd'T'HH:mm:ss.SSS").format(timestamp);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ODataTimestamp && ((ODataTimestamp) o).timestamp.equals(timestamp);
    }

    @Override
    public int hashCode() {
        return timestamp.hashCode();
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }
}
