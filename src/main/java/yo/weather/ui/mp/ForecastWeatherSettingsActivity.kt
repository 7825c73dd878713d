/*
 * Forecast weather settings screen that shows the view model's items in a vertical list. Clicks,
 * back presses, toolbar navigation and confirmation dialogs all go through the view model.
 * onCreateContent sets up the toolbar, subscribes to the title and starts the view model with the
 * launch extras, then fills the adapter. The view model asks for dialogs and for finishing through
 * callback properties. onUnbind removes the title observer added in onCreateContent.
 */
package yo.weather.ui.mp

import android.app.AlertDialog
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dialogs.ConfirmDialogState

import weathersettings.R
import weathersettings.SettingsAdapter

import ui.AsyncActivity

import yo.lib.mp.model.YoModel

class ForecastWeatherSettingsActivity : AsyncActivity<Fragment>(YoModel.buildAsyncAccess()) {

    /**
     * Kept in a field so removeObserver in onUnbind gets the same lambda instance; a fresh lambda
     * would not match the registered one.
     */
    private val titleObserver = { v: String ->
        title = v
    }

    private lateinit var viewModel: forecastsettings.ForecastWeatherSettingsViewModel
    private lateinit var recyclerView: RecyclerView

    private fun showConfirmDialog(state: ConfirmDialogState) {
        val builder = AlertDialog.Builder(this).apply {
            setMessage(state.message)
            // Yes and No reach the view model's confirm and cancel through the companion helpers.
            // Closing the dialog with back or an outside tap calls neither, since an AlertDialog
            // can be cancelled by default.
            setPositiveButton(locale.Translator.translate("Yes")) { _, _ -> onConfirm(this@ForecastWeatherSettingsActivity) }
            setNegativeButton(locale.Translator.translate("No")) { _, _ -> onCancel(this@ForecastWeatherSettingsActivity) }
        }

        builder.create().show()
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.forecast_weather_settings_activity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // The toolbar arrow takes the same path as the back key, so the view model can intercept
        // it too.
        toolbar.setNavigationOnClickListener { onNavigateUp(this) }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel = ViewModelProviders.of(this).get(forecastsettings.ForecastWeatherSettingsViewModel::class.java)

        // setup view model
        viewModel.onShowConfirmDialog = { state -> showDialogFor(this, state) }
        viewModel.onFinish = { finish() }
        viewModel.title.observe(titleObserver)
        // With no extras, start receives null; otherwise the Bundle is converted into StartArgs.
        viewModel.start(intent.extras?.let { args.StartArgs(bundles.BundleConverter.convert(it)) })

        recyclerView = findViewById<RecyclerView>(R.id.list)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.setLayoutManager(layoutManager)

        val adapter = SettingsAdapter()
        recyclerView.setAdapter(adapter)

        adapter.setItems(viewModel.getItems())

        // The item is looked up again by position in getItems().
        adapter.onItemClick = { index ->
            viewModel.selectItem(viewModel.getItems()[index])
        }
    }

    override fun onBackPressed() {
        // True means the view model consumed the press, so super is skipped and the activity stays
        // open.
        if (viewModel.handleBackPressed()) {
            return
        }

        super.onBackPressed()
    }

    override fun onUnbind() {
        viewModel.title.removeObserver(titleObserver)
    }

    companion object {

        /**
         * These helpers take the activity explicitly and reach its private members on its behalf.
         */
        private fun showDialogFor(activity: ForecastWeatherSettingsActivity, state: ConfirmDialogState) {
            activity.showConfirmDialog(state)
        }

        private fun getViewModel(activity: ForecastWeatherSettingsActivity): forecastsettings.ForecastWeatherSettingsViewModel {
            return activity.viewModel
        }

        private fun onNavigateUp(activity: ForecastWeatherSettingsActivity) {
            activity.onBackPressed()
        }

        private fun onConfirm(activity: ForecastWeatherSettingsActivity) {
            getViewModel(activity).confirm()
        }

        private fun onCancel(activity: ForecastWeatherSettingsActivity) {
            getViewModel(activity).cancel()
        }
    }
}
