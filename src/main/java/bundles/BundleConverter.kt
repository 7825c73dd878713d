/*
 * Copies every key of a Bundle, with its value, into a plain map.
 */
package bundles

import android.os.Bundle

object BundleConverter {
    fun convert(bundle: Bundle): Map<String, Any?> = bundle.keySet().associateWith { bundle.get(it) }
}
