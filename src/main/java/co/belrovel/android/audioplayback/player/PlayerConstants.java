/*
 * An empty final class that declares no constants, fields or methods.
 */
package co.belrovel.android.audioplayback.player;

public final class PlayerConstants {
}
