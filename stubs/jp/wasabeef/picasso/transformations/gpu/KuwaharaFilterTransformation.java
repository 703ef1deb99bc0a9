// Stand-in for the GPU Kuwahara filter: its OpenGL renderer is not rebuilt, so the photo is
// handed on unchanged.
package jp.wasabeef.picasso.transformations.gpu;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class KuwaharaFilterTransformation implements Transformation {
    private final int radius;

    public KuwaharaFilterTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return source;
    }

    @Override
    public String key() {
        return "KuwaharaFilterTransformation(radius=" + radius + ")";
    }
}
