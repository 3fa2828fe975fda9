// Stand-in for the OData client library's shaded copy of commons-lang3 ArrayUtils: hands on to
// the served commons-lang3.
package com.msopentech.apache.commons.lang3;

public class ArrayUtils extends org.apache.commons.lang3.ArrayUtils {
}
