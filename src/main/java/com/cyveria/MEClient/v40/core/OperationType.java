/*
 * Two execution modes; Operation defaults its type field to ASYNCHRONOUS.
 */
package com.cyveria.MEClient.v40.core;

public enum OperationType
{
	ASYNCHRONOUS, SYNCHRONOUS
}
