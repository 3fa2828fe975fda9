// Stand-in for the OData client library's shaded copy of commons-io IOUtils: hands on to the
// served commons-io.
package com.msopentech.apache.commons.io;

public class IOUtils extends org.apache.commons.io.IOUtils {
}
