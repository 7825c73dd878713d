/*
 * Puts the id from a landscape result into an intent as the landscapeId extra.
 */
package organizerresult

import android.content.Intent
import organizer.LandscapeOrganizerResult

object OrganizerResultIntents {
    fun write(result: LandscapeOrganizerResult, intent: Intent) {
        intent.putExtra("landscapeId", result.landscapeId)
    }
}
