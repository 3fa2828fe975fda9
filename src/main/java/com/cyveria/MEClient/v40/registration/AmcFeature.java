/*
 * Holds one feature's fields, filled through its setters. Only code can be read back, and toString
 * prints every field except rowVersion.
 */
package com.cyveria.MEClient.v40.registration;

import java.util.UUID;

/**
 * A feature enabled for a registration; its server code names the AmcFeatureType.
 */
public class AmcFeature {
	private UUID id;
	private String code;
	private String name;
	private String description;
	private String rowVersion;

	public void setId(UUID id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRowVersion(String rowVersion) {
		this.rowVersion = rowVersion;
	}

	@Override
	public String toString() {
		// The leading newline puts each feature on its own line when several are logged together.
		return "\nAmcFeature: code=" + code + ", id=" + id + ", name=" + name + ", description=" + description;
	}
}
