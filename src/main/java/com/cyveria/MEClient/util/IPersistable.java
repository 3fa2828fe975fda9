package com.cyveria.MEClient.util;

/**
 * An object stored in a table row.
 */
public interface IPersistable {
	long getRowId();
}
