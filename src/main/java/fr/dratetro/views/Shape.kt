/*
 * Picks the cutout drawn over the anchor: a fixed-radius circle or the anchor's rectangle.
 */
package fr.dratetro.views

public enum class Shape {
    Ring,  Rectangle 
}
