package com.cyveria.MEClient.Commands;

import com.cyveria.MEClient.json.JSONException;

/**
 * A unit of work run by the command service. Stored commands keep their row id, the time they
 * should run and their own state as a data string; a command not stored has id -1.
 */
public abstract class Command {
	private long id = -1;
	private long executeTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Milliseconds since the epoch; 0 means as soon as possible.
	 */
	public long getExecuteTime() {
		return executeTime;
	}

	public void setExecuteTime(long executeTime) {
		this.executeTime = executeTime;
	}

	public abstract void execute() throws Exception;

	/**
	 * The command's state as text, stored with it and passed back to setDataString when it is
	 * read from the store.
	 */
	public abstract String getDataString() throws JSONException;

	public abstract void setDataString(String dataString) throws JSONException;
}
