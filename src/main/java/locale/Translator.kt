/*
 * Passes each text through unchanged, so callers get back what they pass in.
 */
package locale

object Translator {
    // English is the source language and the only one shipped.
    fun translate(text: String) = text
}
