/*
 * Mutable holder for the file path of a single image.
 */
package com.zalvitra.slowshop.entity;

/**
 * 相册里的一张图片，属于某个 ImageBucket。
 */
public class ImageItem {

	private String imagePath;//图片文件路径

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
