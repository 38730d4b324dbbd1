package com.fentevex.makeupaieditor.utils;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * A detected face: its box (left, top, right, bottom) and its landmarks in the 68-point order
 * (jaw 0-16, brows 17-26, nose 27-35, eyes 36-41 and 42-47, outer lips 48-59, inner lips 60-67).
 */
public class Face {
    private final List<Landmark> landmarks;
    private final int[] rect;

    public Face(List<Landmark> landmarks, int[] rect) {
        this.landmarks = landmarks;
        this.rect = rect;
    }

    // A new Rect each call, so callers may grow it.
    public Rect getFaceRect() {
        return new Rect(rect[0], rect[1], rect[2], rect[3]);
    }

    public List<Landmark> getOuterMouthLandmarks() {
        return pick(48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59);
    }

    public List<Landmark> getInnerMouthLandmarks() {
        return pick(60, 61, 62, 63, 64, 65, 66, 67);
    }

    public List<Landmark> getLeftEyeLandmarks() {
        return pick(36, 37, 38, 39, 40, 41);
    }

    public List<Landmark> getRightEyeLandmarks() {
        return pick(42, 43, 44, 45, 46, 47);
    }

    // Cheek contours: the side of the jaw (1-5, 11-15) closed by the wing of the nose (31, 35).
    public List<Landmark> getLeftSlimLandmarks() {
        return pick(1, 2, 3, 4, 5, 31);
    }

    public List<Landmark> getRightSlimLandmarks() {
        return pick(11, 12, 13, 14, 15, 35);
    }

    private List<Landmark> pick(int... types) {
        List<Landmark> list = new ArrayList<>();
        for (int type : types) {
            for (Landmark landmark : landmarks) {
                if (landmark.getType() == type) {
                    list.add(landmark);
                    break;
                }
            }
        }
        return list;
    }
}
