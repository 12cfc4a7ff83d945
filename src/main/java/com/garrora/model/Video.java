/*
 * Plain holder for a video entry filled only through setters, with no Gson annotations.
 * VideoAdapter reads title, publishedAt, channelId and thumbnails; kind, etag and description are
 * set but have no getters here.
 */
package com.garrora.model;

/** One YouTube search result; channelId holds the video's id. */
public class Video {

	/**
	 * thumbnails is one address string, not a list, since VideoAdapter passes it straight to the
	 * image loader.
	 */
	private String kind, etag, publishedAt, channelId, title, description, thumbnails;

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public String getPublishedAt() {
		return publishedAt;
	}

	public void setPublishedAt(String publishedAt) {
		this.publishedAt = publishedAt;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumbnails() {
		return thumbnails;
	}

	public void setThumbnails(String thumbnails) {
		this.thumbnails = thumbnails;
	}
}
