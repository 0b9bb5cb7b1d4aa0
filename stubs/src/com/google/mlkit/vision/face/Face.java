// Stand-in for com.google.mlkit.vision.face.Face (ML Kit face detection, which no registry serves here): a detected
// face's bounding box; only the members the app calls. The stand-in detector finds none, so none is ever made.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
    private final Rect boundingBox;

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
