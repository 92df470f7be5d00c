/*
 * Acts as an Html.ImageGetter that returns an empty UrlDrawable placeholder at once for each image
 * source and lets Universal Image Loader fetch the bitmap in the background. When loading
 * completes, the placeholder receives the bitmap and its bounds, and the bound TextView is
 * redrawn.
 */
package com.lorlarel.qinxue.net;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorlarel.qinxue.view.UrlDrawable;

public class ImageParser implements Html.ImageGetter {
	TextView mTextView;

	public ImageParser(TextView text) {
		mTextView = text;
	}

	@Override
	public Drawable getDrawable(String source) {
		final UrlDrawable urlDrawable = new UrlDrawable();

		ImageLoader.getInstance().loadImage(source,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						urlDrawable.bitmap = loadedImage;
						urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
						mTextView.invalidate();
						// Setting the same text again rebuilds the spans, so the placeholder's new
						// bounds are measured and the image shows.
						mTextView.setText(mTextView.getText());
					}
				});
		return urlDrawable;
	}

}
