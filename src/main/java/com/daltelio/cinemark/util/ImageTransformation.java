package com.daltelio.cinemark.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

public class ImageTransformation {
    /**
     * Transformation para ajustar el ancho de la imagen al ancho del ImageView
     *
     * @param imageView ImageView al que le corresponden la imagen
     * @return Transformation que escala la imagen manteniendo su proporcion
     */
    public static Transformation getTransformation(final ImageView imageView) {
        return new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                // The view must already be laid out, because a width of 0 makes createScaledBitmap
                // throw.
                int targetWidth = imageView.getWidth();
                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                // Keeps the proportions: a 400x300 source in an 800-wide view gives a ratio of
                // 0.75 and a height of 600.
                int targetHeight = (int) (targetWidth * aspectRatio);
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                // Picasso expects the input to be recycled whenever a different bitmap is
                // returned. Recycling it when it is unchanged would hand back a dead bitmap.
                if (result != source) {
                    // Same bitmap is returned if sizes are the same
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                return "transformation" + " desiredWidth";
            }
        };
    }
}
