/*
 * Stand-in for dlib's FaceLandmark holder (com.tzutalin.dlib): only the shared list of the last
 * face's landmark points, empty (never null) before the first detection.
 */
package com.tzutalin.dlib;

import android.graphics.Point;

import java.util.ArrayList;

public class FaceLandmark {
    public static ArrayList<Point> mLandmarkPoints = new ArrayList<>();
}
