package fr.dratetro.reader.model;

/**
 * Passed with the issue and page number into ImageInfo.
 */
public enum LKImageType {
    None,
    Tiny,
    Mini,
    Big,
    HighRes,

    // For PDF rendering
    Pdf,

}
