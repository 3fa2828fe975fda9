/*
 * Single-method log sink that CyveriaUtils writes through once set.
 */
package com.cyveria.oauth;

public interface AmcLogger
{
    void log(String message);
}
