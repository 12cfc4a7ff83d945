/*
 * Serializable Gson model for one update; LatestUpdatesDetailsActivity reads it from extra
 * "update", and flag serves as the favourite flag.
 */
package com.garrora.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LatestUpdate implements Serializable {

	@Expose
	private String id, title, description;

	@Expose
	private int flag;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getFlagFav() {
		return flag;
	}

	public void setFlagFav(int flagFav) {
		this.flag = flagFav;
	}
}
