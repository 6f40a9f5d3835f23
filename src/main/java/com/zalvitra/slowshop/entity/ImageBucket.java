/*
 * Named group of ImageItem entries with a count field that starts at zero.
 */
package com.zalvitra.slowshop.entity;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
