/*
 * Drives the app under Robolectric. Helpers open the settings screen, tap rows and dialog buttons,
 * and start a wallpaper engine. The tests check saving and closing in settings, the organizer's
 * result before and after recreation, and how the wallpaper engine renders and handles surfaces.
 * All tests share the static YoModel map, so each test uses its own location id.
 */
package yo

import android.app.AlertDialog
import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import host.Host
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.*
import yo.app.R
import yo.lib.mp.model.YoModel
import yo.tv.landscapes.TvLandscapeOrganizerActivity
import yo.wallpaper.Wallpaper
import yo.weather.ui.mp.ForecastWeatherSettingsActivity

/** Stands in for the system's preview flag, which only IWallpaperService.attach sets. */
@Implements(WallpaperService.Engine::class)
class ShadowEngine {
    @Implementation
    fun isPreview() = true
}

/**
 * Runs the engine's creation and first surface callback by hand, as the system would after
 * attaching a real wallpaper.
 */
fun startEngine(): Wallpaper.WallpaperEngine {
    val engine = Robolectric.setupService(Wallpaper::class.java).onCreateEngine()
    engine.onCreate(engine.surfaceHolder)
    engine.onSurfaceCreated(engine.surfaceHolder)
    return engine
}

fun openSettings(locationId: String): ForecastWeatherSettingsActivity =
    Robolectric.buildActivity(ForecastWeatherSettingsActivity::class.java, Intent().putExtra("locationId", locationId)).setup().get()

fun ForecastWeatherSettingsActivity.clickRow(position: Int) {
    val list = findViewById<RecyclerView>(R.id.list)
    // Lays out the list so the RecyclerView creates its view holders; without this,
    // findViewHolderForAdapterPosition returns null.
    list.layout(0, 0, 480, 800)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

fun clickDialogButton(button: Int) {
    (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    // Runs the work posted to the main looper, so the dialog button's handler finishes before the
    // assertions.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowEngine::class])
class AppTest {

    @Test
    fun settingsSavesAnotherProviderOnYes() {
        val activity = openSettings("home")
        // Row 1 differs from the saved default at row 0, so going back asks whether to save.
        activity.clickRow(1)
        activity.onBackPressed()
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals(YoModel.forecastProviders[1], YoModel.forecastProviderByLocation["home"])
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingsClosesUnsavedOnBackUnchangedOrNo() {
        val unchanged = openSettings("cabin")
        unchanged.onBackPressed()
        // No dialog appears, because the pick still matches the saved provider.
        assertNull(ShadowAlertDialog.getLatestDialog())
        assertTrue(unchanged.isFinishing)

        val declined = openSettings("cabin")
        declined.clickRow(2)
        declined.onBackPressed()
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(declined.isFinishing)
        // Declining leaves the location without an entry of its own.
        assertNull(YoModel.forecastProviderByLocation["cabin"])
    }

    @Test
    fun organizerReturnsThePickedLandscapeAlsoAfterRecreate() {
        for (recreate in listOf(false, true)) {
            val intent = Intent().putExtra("landscapeId", Host.landscapes[0])
            val controller = Robolectric.buildActivity(TvLandscapeOrganizerActivity::class.java, intent).setup()
            // The second pass repeats every check on a recreated activity.
            if (recreate) controller.recreate()
            val activity = controller.get()
            val list = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView() as ListView
            // Landscape 0 came in through the intent, so row 0 starts checked.
            assertEquals(0, list.checkedItemPosition)
            // Tapping row 2 must set RESULT_OK, with that landscape's id in the result intent.
            list.performItemClick(null, 2, 2)
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals(Host.landscapes[2], shadowOf(activity).resultIntent.getStringExtra("landscapeId"))
        }
    }

    @Test
    fun wallpaperRendersContinuouslyAndIgnoresASecondSurface() {
        val engine = startEngine()
        // The engine is expected to leave its view in continuous render mode.
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, engine.getSurfaceView().renderMode)
        // A second setRenderer would throw.
        engine.onSurfaceCreated(engine.surfaceHolder)
        // The test expects exactly one error report from the repeated surface creation.
        assertEquals(1, ShadowLog.getLogsForTag("ErrorReporter").size)
        // Hiding and then showing pauses and resumes the view before onDestroy ends its GL thread.
        engine.onVisibilityChanged(false)
        engine.onVisibilityChanged(true)
        engine.onDestroy()
    }
}

/** The start example: Robolectric is the host. Run with `mvn -q test -Dtest=AppStart`. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowEngine::class])
class AppStart {

    @Test
    fun start() {
        // Starts each screen and the engine once, without intent extras, and prints what they
        // show.
        val settings = Robolectric.buildActivity(ForecastWeatherSettingsActivity::class.java).setup().get()
        println("Forecast weather settings title: " + settings.title)
        val organizer = Robolectric.buildActivity(TvLandscapeOrganizerActivity::class.java).setup().get()
        println("TV landscape organizer fragment: " + organizer.supportFragmentManager.findFragmentById(R.id.fragment_container))
        val engine = startEngine()
        println("Wallpaper render mode: " + engine.getSurfaceView().renderMode)
        engine.onDestroy()
    }
}
