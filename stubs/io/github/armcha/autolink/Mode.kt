// Stand-in for the link modes of AutoLinkTextViewV2 (io.github.armcha.autolink; JitPack, not served
// by Maven Central): own code, only the web-address mode the app uses.
package io.github.armcha.autolink

/** A kind of link that AutoLinkTextView finds in its text. */
abstract class Mode(val modeName: String)

/** Web addresses (http and https). */
object MODE_URL : Mode("Url")

/** One link found in the text, as written there; handed to the tap callback. */
data class AutoLinkItem(val originalText: String, val mode: Mode)
