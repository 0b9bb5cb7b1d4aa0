/*
 * Empty final class with no fields or methods, holding no state.
 */
package com.evdarix.onereader.feature.tts;

public final class TtsMarker {
}
