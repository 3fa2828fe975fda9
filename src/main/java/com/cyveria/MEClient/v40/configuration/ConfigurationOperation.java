/*
 * Common base type for the operations that ConfigurationHandler.canHandle accepts.
 */
package com.cyveria.MEClient.v40.configuration;

import com.cyveria.MEClient.v40.core.Operation;

public abstract class ConfigurationOperation extends Operation
{
}
