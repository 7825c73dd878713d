/*
 * Writes info log lines, under a fixed tag or under a caller's tag with formatted text.
 */
package logging

import android.util.Log

object Logger {
    fun log(message: String) = Log.i("yo", message)

    fun logFormat(tag: String, format: String, vararg args: Any?) = Log.i(tag, format.format(*args))
}
