/*
 * Stand-in for dlib's face detector (com.tzutalin.dlib). No face model can be had here, so it
 * finds no face in the pixels: it reads a 68-point mean face shape (68 normalised "x y" pairs,
 * jaw 0-16, brows 17-26, nose 27-35, eyes 36-41 and 42-47, outer lips 48-59, inner lips 60-67;
 * '#' starts a comment) from the model file it is given, and places it in a face box derived
 * from the bitmap: a square centred in the bitmap whose side is half the bitmap's smaller side.
 * A point (x, y) lands at (left + x * side, top + y * side). A missing or unreadable model file
 * throws, as the real detector does.
 */
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PeopleDet {

    public List<VisionDetRet> detBitmapFace(Bitmap bitmap, String landmarkPath) {
        float[] shape = new float[136];
        int n = 0;
        try {
            for (String line : Files.readAllLines(Paths.get(landmarkPath), StandardCharsets.UTF_8)) {
                for (String token : line.replaceAll("#.*", "").trim().split("[\\s,]+")) {
                    if (!token.isEmpty() && n < shape.length) shape[n++] = Float.parseFloat(token);
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read landmark model " + landmarkPath, e);
        }
        if (n < shape.length) throw new IllegalStateException("Landmark model has " + n / 2 + " points, not 68");
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
        int left = (bitmap.getWidth() - side) / 2, top = (bitmap.getHeight() - side) / 2;
        ArrayList<Point> points = new ArrayList<>();
        for (int i = 0; i < 68; i++) {
            points.add(new Point(Math.round(left + shape[2 * i] * side), Math.round(top + shape[2 * i + 1] * side)));
        }
        List<VisionDetRet> faces = new ArrayList<>();
        faces.add(new VisionDetRet(left, top, left + side, top + side, points));
        return faces;
    }
}
