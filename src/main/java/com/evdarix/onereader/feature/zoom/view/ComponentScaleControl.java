/*
 * Declares one operation, setScale, and a static helper in DefaultImpls that fills in defaults for
 * its last two arguments before forwarding the call. The helper reads a bit mask; each set bit
 * replaces the matching argument with null.
 */
package com.evdarix.onereader.feature.zoom.view;

import model.BoxModel;

public interface ComponentScaleControl {
    void setScale(
            float scale,
            float focusX,
            float focusY,
            boolean animate,
            BoxModel bounds,
            Float boundToFocusRatio);

    abstract class DefaultImpls {
        // Bits 0x10 and 0x20 of the mask replace bounds and boundToFocusRatio with their null defaults.
        public static void setScaleWithDefaults(
                ComponentScaleControl control,
                float scale,
                float focusX,
                float focusY,
                boolean animate,
                BoxModel bounds,
                Float boundToFocusRatio,
                int defaultsMask,
                Object superTarget) {
            // A non-null superTarget is rejected up front, so the helper only ever forwards to
            // control.setScale.
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setScale");
            }
            // With defaultsMask 0x30, both bounds and boundToFocusRatio arrive as null; with 0x10,
            // only bounds is nulled and the given ratio passes through. Other mask bits have no
            // effect here, since scale, focus and animate are always forwarded.
            control.setScale(
                    scale,
                    focusX,
                    focusY,
                    animate,
                    (defaultsMask & 0x10) != 0 ? null : bounds,
                    (defaultsMask & 0x20) != 0 ? null : boundToFocusRatio);
        }
    }
}
