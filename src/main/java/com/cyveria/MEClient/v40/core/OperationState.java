/*
 * Three operation states: standing by, finished successfully, or failed.
 */
package com.cyveria.MEClient.v40.core;

public enum OperationState
{
	STAND_BY, SUCCESSFUL, FAILED
}
