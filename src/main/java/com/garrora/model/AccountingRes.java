/*
 * Holds one accounting resource record as a Serializable bean whose fields carry Gson @Expose
 * marks: id, title, description, course type, file name and size, reference link, and favourite
 * and download flags. getData builds a fresh instance from a JSONObject.
 */
package com.garrora.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import org.json.JSONObject;

public class AccountingRes implements Serializable {

	/**
	 * All string fields start null until set or filled by Gson.
	 */
	@Expose
	private String id, title, description, course_type, file_name, file_size, ref_link;

	public String getRef_link() {
		return ref_link;
	}

	public void setRef_link(String ref_link) {
		this.ref_link = ref_link;
	}

	/**
	 * Backs getFlagFav and setFlagFav, and is read from the JSON key flag.
	 */
	@Expose
	private int flag;

	@Expose
	private int flagDownload;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public int getFlagFav() {
		return flag;
	}

	public void setFlagFav(int flagFav) {
		this.flag = flagFav;
	}

	public int getFlagDownload() {
		return flagDownload;
	}

	public void setFlagDownload(int flagDownload) {
		this.flagDownload = flagDownload;
	}

	public String getFile_size() {
		return file_size;
	}

	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}

	public String getCourse_type() {
		return course_type;
	}

	public void setCourse_type(String course_type) {
		this.course_type = course_type;
	}

	/**
	 * Ignores the instance it is called on and returns a new one. course_type and flagDownload are
	 * not read and stay null and 0. Missing string keys come back through optString, and a missing
	 * or non-numeric flag becomes 0.
	 */
	public AccountingRes getData(JSONObject jObj) {

		AccountingRes arObj = new AccountingRes();
		arObj.setId(jObj.optString("id"));
		arObj.setTitle(jObj.optString("title"));
		arObj.setDescription(jObj.optString("description"));
		arObj.setFile_name(jObj.optString("file_name"));
		arObj.setFlagFav(jObj.optInt("flag"));
		arObj.setFile_size(jObj.optString("file_size"));
		arObj.setRef_link(jObj.optString("ref_link"));
		return arObj;
	}
}
