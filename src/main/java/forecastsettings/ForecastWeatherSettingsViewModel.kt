/*
 * Lets the user pick a forecast provider for one location. start must run first: it reads the
 * location id and builds one item per known provider, checking the saved one. On back, an
 * unchanged pick lets the host close; otherwise the host is asked to show a confirm dialog, whose
 * answer leads to confirm or cancel, both ending in onFinish.
 */
package forecastsettings

import androidx.lifecycle.ViewModel
import args.StartArgs
import dialogs.ConfirmDialogState
import locale.Translator
import rs.lib.mp.event.ObservableValue
import yo.lib.mp.model.YoModel

class SettingsItem(val id: String, var selected: Boolean)

class ForecastWeatherSettingsViewModel : ViewModel() {
    val title = ObservableValue("")
    var onShowConfirmDialog: (ConfirmDialogState) -> Unit = {}
    var onFinish: () -> Unit = {}

    private var locationId: String? = null
    private var items = listOf<SettingsItem>()

    fun start(args: StartArgs?) {
        locationId = args?.map?.get("locationId") as String?
        title.value = Translator.translate("Forecast weather")
        val provider = savedProvider()
        items = YoModel.forecastProviders.map { SettingsItem(it, it == provider) }
    }

    fun getItems() = items

    fun selectItem(item: SettingsItem) = items.forEach { it.selected = it === item }

    fun handleBackPressed(): Boolean {
        if (selectedProvider() == savedProvider()) {
            return false
        }
        onShowConfirmDialog(ConfirmDialogState(Translator.translate("Save changes?")))
        return true
    }

    fun confirm() {
        YoModel.forecastProviderByLocation[locationId] = selectedProvider()!!
        onFinish()
    }

    fun cancel() = onFinish()

    private fun selectedProvider() = items.find { it.selected }?.id

    /**
     * Falls back to the default under the null key, so "cabin" with no entry of its own reads
     * "yrno".
     */
    private fun savedProvider() = YoModel.forecastProviderByLocation[locationId] ?: YoModel.forecastProviderByLocation[null]
}
