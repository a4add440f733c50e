/*
 * One image: a source URL with width and height. The sizes can only be set, and are seen only
 * through toString.
 */
package com.zalvabex.news.model;

public class Pic {

	private int imgheight;
	private int imgwidth;
	private String src;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;

	}

	public void setImgHeight(int imgHeight) {
		this.imgheight = imgHeight;
	}

	public void setImgWidth(int imgWidth) {
		this.imgwidth = imgWidth;

	}

	@Override
	public String toString() {
		return "Pic{" + "imgheight=" + imgheight + ", imgwidth=" + imgwidth
				+ ", src='" + src + '\'' + '}';
	}
}
