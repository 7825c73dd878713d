/*
 * Shows the host's landscapes as a single-choice list and reports each tap to the organizer view
 * model, which passes it on as a result. onReady fires once the view exists, so the owner can
 * react to it.
 */
package landscapeorganizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import organizer.LandscapeOrganizerViewModel
import rs.lib.mp.event.Event
import yo.host.ui.landscape.LandscapeOrganizerViewModelFactory

class TvLandscapeOrganizerFragment : Fragment() {
    val onReady = Event<Fragment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so every fragment of that activity gets the same instance.
        val viewModel = ViewModelProviders.of(requireActivity(), LandscapeOrganizerViewModelFactory.create())
            .get(LandscapeOrganizerViewModel::class.java)
        val list = ListView(inflater.context)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_single_choice, viewModel.landscapes)
        // A missing or unknown id gives index -1, so no visible row is checked.
        list.setItemChecked(viewModel.landscapes.indexOf(arguments?.getString("landscapeId")), true)
        list.setOnItemClickListener { _, _, position, _ -> viewModel.selectLandscape(viewModel.landscapes[position]) }
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = onReady.dispatch(this)
}
