/*
 * Logs outgoing HTTP requests and incoming responses through an optional static AmcLogger; while
 * no logger is set, each print method returns without doing anything. printRequest writes the URI,
 * method and each header, masking the Authorization value, and printResponse logs the body of
 * responses with a textual Content-Type and then swaps in a string copy of that body so the
 * response can still be read afterwards.
 */
package com.cyveria.oauth;

import com.msopentech.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * Some utility methods
 * 
 */
public class CyveriaUtils
{
    /**
     * Static and shared by all callers; null until setLogger is called, which leaves all printing
     * disabled.
     */
    private static AmcLogger logger;
    
    /**
     * Set the logger instance to log oData calls
     * @param logger instance of the logger
     */
    public static void setLogger(AmcLogger logger)
    {
        CyveriaUtils.logger = logger;
    }
    /**
     * Prints oData request information in the standard SDK logger
     * 
     * @param request
     *            request to be printed
     */
    public static void printRequest(HttpUriRequest request)
    {
        if (logger != null)
        {
            logger.log("[ODataRequest] URI: " + request.getURI().toString());
            logger.log("[ODataRequest] Method: " + request.getMethod());

            Header[] hds = request.getAllHeaders();
            if (hds != null && hds.length > 0)
            {
                for (Header hd : hds)
                {
                    // The header name is compared without regard to case, so authorization or
                    // AUTHORIZATION values are also replaced by ***.
                    String value = "Authorization".equalsIgnoreCase(hd.getName()) ? "***" : hd.getValue();
                    logger.log("[ODataRequest] Header: " + hd.getName() + " - " + value);
                }
            }
        }
    }

    public static void print(String text)
    {
        if (logger != null)
        {
            // No space follows the prefix, so the text is appended directly after the bracket.
            logger.log("[ODataResponse]" + text);
        }
    }
    /**
     * Prints oData response information in the standard SDK logger
     * 
     * @param response
     *            oData raw response
     */
    public static void printResponse(HttpResponse response)
    {
        if (logger != null)
        {
            try
            {
                // Only Content-Type headers are examined; the body is logged for the first one
                // whose value contains xml, json, text or x-www-form-urlencoded, after which the
                // loop stops.
                for (Header hd : response.getHeaders("Content-Type"))
                {
                    logger.log("[ODataResponse] Content-Type: " + hd.getValue());

                    if (hd.getValue().contains("xml") || hd.getValue().contains("json")
                            || hd.getValue().contains("text")
                            || hd.getValue().contains("x-www-form-urlencoded"))
                    {
                        InputStream ins = response.getEntity().getContent();
                        if (ins != null)
                        {
                            // Uses the charset declared by the entity, falling back to the
                            // platform default when none is declared.
                            String charset = EntityUtils.getContentCharSet(response.getEntity());
                            if (charset == null)
                            {
                                charset = Charset.defaultCharset().name();
                            }
                            String text = IOUtils.toString(ins, charset);
                            logger.log(text);
                            // The content stream is consumed, so it is replaced with a readable copy
                            StringEntity copy = new StringEntity(text, charset);
                            // The original content type is carried over so later readers of the
                            // response see the same header on the copy.
                            copy.setContentType(response.getEntity().getContentType());
                            response.setEntity(copy);
                        }
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                // Any failure while reading or copying is swallowed here; only this fixed message
                // is logged and the response may be left with a consumed entity.
                logger.log("[ODataResponse] Error reading oData response");
            }
        }
    }
}
