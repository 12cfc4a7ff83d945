/*
 * Gson model for a downloadable entry: title, file name, size as text and a download flag, the
 * only field with a setter.
 */
package com.garrora.model;

import com.google.gson.annotations.Expose;

public class File {

	@Expose
	private String title, file_name, file_size;

	@Expose
	private int flagDownload;

	public String getTitle() {
		return title;
	}

	public String getFile_name() {
		return file_name;
	}

	public String getFile_size() {
		return file_size;
	}

	public int getFlagDownload() {
		return flagDownload;
	}

	public void setFlagDownload(int flagDownload) {
		this.flagDownload = flagDownload;
	}
}
