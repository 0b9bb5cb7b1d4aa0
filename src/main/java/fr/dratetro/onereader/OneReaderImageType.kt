/*
 * Three enum constants naming reader resource kinds: THUMBNAIL, LD and PDF.
 */
package fr.dratetro.onereader

enum class OneReaderImageType {
    THUMBNAIL, LD, PDF
}
