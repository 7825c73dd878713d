/*
 * Hosts the TV landscape organizer fragment and hands the organizer's result back to the activity
 * that launched it. The fragment receives the launching intent's extras as its arguments. Once the
 * fragment reports ready, or when a restored fragment is already in the container, the activity
 * subscribes to the activity-scoped view model. On a result it writes it into an intent, sets
 * RESULT_OK and finishes.
 */
package yo.tv.landscapes

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import organizer.LandscapeOrganizerViewModel

import host.Host

import ui.AsyncFragmentActivity

import organizerresult.OrganizerResultIntents
import yo.app.R
import yo.host.ui.landscape.LandscapeOrganizerViewModelFactory

class TvLandscapeOrganizerActivity : AsyncFragmentActivity<landscapeorganizer.TvLandscapeOrganizerFragment>(Host.getInstance().asyncAccess, R.id.fragment_container) {

  /**
   * Both creation paths end here, so the result subscription is made whether the fragment is newly
   * built or restored.
   */
  private fun observeResult() {
      ViewModelProviders.of(this, LandscapeOrganizerViewModelFactory.create())
        .get(LandscapeOrganizerViewModel::class.java)
        .setOnResult( { result ->
          val intent = Intent()
          OrganizerResultIntents.write(result, intent)
          setResult(RESULT_OK, intent)
          finish()
      }
    )
  }

  override fun doCreate(savedInstanceState: Bundle?) {
    setContentView(R.layout.tv_landscape_organizer_activity)

    logging.Logger.logFormat(TAG, "doCreate: %s", this.intent)

    // A fragment already in the container was put back by the fragment manager, not built in
    // createFragment, so its onReady hookup does not cover it.
    if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) {
        observeResult()
    }
  }

  
  override fun createFragment(savedInstanceState: Bundle?): landscapeorganizer.TvLandscapeOrganizerFragment {
    val fragment = landscapeorganizer.TvLandscapeOrganizerFragment()
    fragment.setArguments(intent.extras)
    // Subscribing waits until the fragment signals it is ready.
    fragment.onReady.add(rs.lib.mp.event.EventListeners.create { _: Fragment ->
        observeResult()
    }
    )

    return fragment
  }

  companion object {
    private val TAG = TvLandscapeOrganizerActivity::class.java.getSimpleName()
  }
}
