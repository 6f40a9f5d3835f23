// Stand-in for the image loader wrapper com.image.loader.core.ImageDisplayer: a singleton that
// shows an image URL in an ImageView through Universal Image Loader.
package com.image.loader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDisplayer {

	private static final ImageDisplayer INSTANCE = new ImageDisplayer();

	public static ImageDisplayer getInstance() {
		return INSTANCE;
	}

	public void displayImage(String uri, ImageView imageView) {
		ImageLoader.getInstance().displayImage(uri, imageView);
	}
}
