package textutils

import java.text.Normalizer

/** The text in Unicode composed form (NFC), so accents given as combining marks show as one character. */
fun String.normalize(): String = Normalizer.normalize(this, Normalizer.Form.NFC)
