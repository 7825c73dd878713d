/*
 * Returns a factory that builds view models through their no-argument constructor.
 */
package yo.host.ui.landscape

import androidx.lifecycle.ViewModelProvider

object LandscapeOrganizerViewModelFactory {
    // The view model reads the host's landscapes itself, so it needs no arguments.
    fun create(): ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
}
