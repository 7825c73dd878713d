/*
 * Writes error reports at error level and breadcrumbs at info level, each under its own log tag.
 */
package diagnostics

import android.util.Log

// The crash-report service is not part of this program, so the Android log holds reports and
// breadcrumbs.
object ErrorReporter {
    fun report(message: String) = Log.e("ErrorReporter", message)
}

object Breadcrumbs {
    fun add(text: String) = Log.i("Breadcrumbs", text)
}
