package com.garrora.model;

import com.google.gson.annotations.Expose;

public class Category {

	@Expose
	private String id, title;

	/** 1 when ticked in the filter list; not part of the answer. */
	private int selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}
}
