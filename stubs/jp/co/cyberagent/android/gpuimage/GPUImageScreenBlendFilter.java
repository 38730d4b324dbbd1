// A stand-in for GPUImage's screen blend filter, computed on the CPU: with the second image (set
// by setBitmap) stretched over the first, each colour channel becomes 1 - (1 - a) * (1 - b), so no
// channel gets darker; the first image's alpha is kept.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageScreenBlendFilter extends GPUImageFilter {
    private Bitmap mBitmap;

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] blend = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap.createScaledBitmap(mBitmap, width, height, true).getPixels(blend, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixels[i] & 0xff000000 | screen(pixels[i], blend[i], 16) | screen(pixels[i], blend[i], 8) | screen(pixels[i], blend[i], 0);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int screen(int a, int b, int shift) {
        return 255 - (255 - (a >> shift & 0xff)) * (255 - (b >> shift & 0xff)) / 255 << shift;
    }
}
