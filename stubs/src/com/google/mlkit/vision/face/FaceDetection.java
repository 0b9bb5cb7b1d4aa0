// Stand-in for com.google.mlkit.vision.face.FaceDetection (ML Kit face detection, which no registry serves here):
// hands out the stand-in FaceDetector, which finds no face; only the members the app calls.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient() {
        return new FaceDetector();
    }
}
