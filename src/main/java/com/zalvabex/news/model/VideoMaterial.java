/*
 * Holds a video URL and its preview image URL; it has setters only.
 */
package com.zalvabex.news.model;

public class VideoMaterial {

	private String videoUrl;
	private String imageUrl;

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
