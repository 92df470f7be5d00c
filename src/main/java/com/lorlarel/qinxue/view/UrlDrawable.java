/*
 * Draws the public bitmap stretched to the bounds once it is set, and draws nothing while it is
 * null.
 */
package com.lorlarel.qinxue.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * 供Html图片使用：图片加载完成后设置bitmap和bounds再重绘
 */
public class UrlDrawable extends BitmapDrawable {
    public Bitmap bitmap;

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), getPaint());
        }
    }
}
