package com.fentevex.makeupaieditor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.List;

public class BeautyHelper {

    // ===== paths and colour blending =====

    // A closed polygon through the landmarks, in list order.
    public static Path drawPath(List<Landmark> landmarks) {
        Path path = new Path();
        for (int i = 0; i < landmarks.size(); i++) {
            PointF p = landmarks.get(i).getPosition();
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        return path;
    }

    // Multiplies each painted pixel of dst by the photo pixel in src; dst keeps its alpha.
    public static void colorBlendMultiply(int[] src, int[] dst) {
        for (int i = 0; i < dst.length; i++) {
            if ((dst[i] >>> 24) == 0) continue;
            int r = ch(src[i], 16) * ch(dst[i], 16) / 255;
            int g = ch(src[i], 8) * ch(dst[i], 8) / 255;
            int b = ch(src[i], 0) * ch(dst[i], 0) / 255;
            dst[i] = (dst[i] & 0xff000000) | (r << 16) | (g << 8) | b;
        }
    }

    // Soft light of the layer in dst over the photo in src; dst keeps its alpha.
    public static void colorBlendSoftLight(int[] src, int[] dst) {
        for (int i = 0; i < dst.length; i++) {
            if ((dst[i] >>> 24) == 0) continue;
            dst[i] = (dst[i] & 0xff000000) | (softLight(ch(src[i], 16), ch(dst[i], 16)) << 16)
                    | (softLight(ch(src[i], 8), ch(dst[i], 8)) << 8) | softLight(ch(src[i], 0), ch(dst[i], 0));
        }
    }

    private static int softLight(int a, int b) {
        double x = a / 255.0, y = b / 255.0;
        double r = y <= 0.5 ? x - (1 - 2 * y) * x * (1 - x) : x + (2 * y - 1) * (Math.sqrt(x) - x);
        return (int) Math.round(r * 255);
    }

    /**
     * Foundation: the photo in src (width x height) is smoothed with a box of the given radius,
     * then tinted halfway toward the layer colour in dst, scaled to keep the photo's brightness
     * (channel * (colour + brightness) / (2 * brightness); white leaves it as it is). The result
     * goes to dst, which keeps its alpha.
     */
    public static void colorBlendBase(int[] src, int[] dst, int width, int height, int radius) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                if ((dst[i] >>> 24) == 0) continue;
                int r = 0, g = 0, b = 0, n = 0;
                for (int yy = Math.max(0, y - radius); yy <= Math.min(height - 1, y + radius); yy++) {
                    for (int xx = Math.max(0, x - radius); xx <= Math.min(width - 1, x + radius); xx++) {
                        int p = src[yy * width + xx];
                        r += ch(p, 16);
                        g += ch(p, 8);
                        b += ch(p, 0);
                        n++;
                    }
                }
                int fr = ch(dst[i], 16), fg = ch(dst[i], 8), fb = ch(dst[i], 0);
                int lum = Math.max(1, (299 * fr + 587 * fg + 114 * fb) / 1000);
                dst[i] = (dst[i] & 0xff000000) | (Math.min(255, r / n * (fr + lum) / (2 * lum)) << 16)
                        | (Math.min(255, g / n * (fg + lum) / (2 * lum)) << 8) | Math.min(255, b / n * (fb + lum) / (2 * lum));
            }
        }
    }

    private static int ch(int color, int shift) {
        return (color >> shift) & 0xff;
    }

    // ===== eyes =====

    // Tints the lens mask: each pixel becomes the colour multiplied by the mask's shade, which the
    // mask keeps in its alpha, so picking another colour does not stack on the last one.
    public static void eyeColorBlendMultiply(int[] mask, int color) {
        for (int i = 0; i < mask.length; i++) {
            int a = mask[i] >>> 24;
            mask[i] = (a << 24) | (ch(color, 16) * a / 255 << 16) | (ch(color, 8) * a / 255 << 8) | ch(color, 0) * a / 255;
        }
    }

    // Bulges the eye out from its landmarks' centre inside rect; strength 0 leaves it, 35 scales
    // the centre by about 1.5. Reads the pixels from bitmap and draws the result through canvas.
    public static void enlargeEyes(Canvas canvas, Bitmap bitmap, List<Landmark> eye, Rect rect, int strength, Paint paint) {
        int w = rect.width(), h = rect.height();
        float cx = 0, cy = 0;
        for (Landmark l : eye) {
            cx += l.getPosition().x / eye.size();
            cy += l.getPosition().y / eye.size();
        }
        cx -= rect.left;
        cy -= rect.top;
        float r2 = (float) Math.pow(Math.min(Math.min(cx, w - cx), Math.min(cy, h - cy)), 2), k = strength / 100f;
        int[] src = new int[w * h], dst = new int[w * h];
        bitmap.getPixels(src, 0, w, rect.left, rect.top, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx, dy = y - cy, d = (dx * dx + dy * dy) / r2;
                float f = d < 1 ? 1 - k * (1 - d) : 1;
                int sx = Math.min(w - 1, Math.max(0, Math.round(cx + dx * f)));
                int sy = Math.min(h - 1, Math.max(0, Math.round(cy + dy * f)));
                dst[y * w + x] = src[sy * w + sx];
            }
        }
        canvas.drawBitmap(Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888), rect.left, rect.top, paint);
    }

    // Lightens src's rect inside path (rect-relative, filled outside the eye) and draws it back
    // through canvas.
    public static void brightenEyes(Canvas canvas, Canvas tmpCanvas, Bitmap src, Path path, Rect rect,
                                    Paint erasePaint, Paint rectPaint, Paint paint, int strength) {
        Bitmap patch = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        tmpCanvas.setBitmap(patch);
        rectPaint.setColorFilter(lighten(strength));
        tmpCanvas.drawBitmap(src, rect, new Rect(0, 0, rect.width(), rect.height()), rectPaint);
        tmpCanvas.drawPath(path, erasePaint);
        canvas.drawBitmap(patch, rect.left, rect.top, paint);
        patch.recycle();
    }

    // The under-eye patch with every channel darker than the skin below it (the patch's bottom
    // row) raised toward that skin, by strength / 35 (all the way at 35), kept inside path (filled
    // outside the treated area) and transparent elsewhere; null when there is no patch.
    public static Bitmap removeDarkCircles(Canvas tmpCanvas, Bitmap bag, Path path, Paint erasePaint, Paint rectPaint, int strength) {
        if (bag == null || bag.isRecycled()) return null;
        int w = bag.getWidth(), h = bag.getHeight();
        int[] pix = new int[w * h], skin = new int[3];
        bag.getPixels(pix, 0, w, 0, 0, w, h);
        for (int c = 0; c < 3; c++) {
            for (int x = 0; x < w; x++) skin[c] += ch(pix[(h - 1) * w + x], 16 - 8 * c);
            skin[c] /= w;
        }
        float k = Math.min(1f, strength / 35f);
        for (int i = 0; i < pix.length; i++) {
            int out = pix[i] & 0xff000000;
            for (int c = 0; c < 3; c++) {
                int v = ch(pix[i], 16 - 8 * c);
                out |= (v < skin[c] ? v + Math.round((skin[c] - v) * k) : v) << (16 - 8 * c);
            }
            pix[i] = out;
        }
        Bitmap patch = Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        tmpCanvas.setBitmap(patch);
        tmpCanvas.drawPath(path, erasePaint);
        return patch;
    }

    // Each channel scaled by 1 + s/100 and raised by s/2.
    private static ColorMatrixColorFilter lighten(int s) {
        float m = 1 + s / 100f, a = s / 2f;
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{m, 0, 0, 0, a, 0, m, 0, 0, a, 0, 0, m, 0, a, 0, 0, 0, 1, 0}));
    }
}
