/*
 * Turns a picked landscape id into a result and hands it to the last callback set; picks made
 * before setOnResult is called are dropped.
 */
package organizer

import androidx.lifecycle.ViewModel
import host.Host

class LandscapeOrganizerResult(val landscapeId: String)

class LandscapeOrganizerViewModel : ViewModel() {
    val landscapes = Host.getInstance().landscapes
    private var onResult: (LandscapeOrganizerResult) -> Unit = {}

    fun setOnResult(callback: (LandscapeOrganizerResult) -> Unit) {
        onResult = callback
    }

    fun selectLandscape(landscapeId: String) = onResult(LandscapeOrganizerResult(landscapeId))
}
