/*
 * Live wallpaper service whose engines draw through OpenGL ES 2 and redraw continuously. Each
 * engine sets up its EGL context in onCreate. On the first surface it installs a WallpaperRenderer
 * before handing the surface to the base engine. A second surface on the same engine is reported
 * as an error and ignored. The companion holds one flag that preview engines set on create and
 * clear on destroy. Most other callbacks only log and forward to the base engine.
 */
package yo.wallpaper

import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.MotionEvent
import android.view.SurfaceHolder

import glwallpaper.BaseWallpaperService

import diagnostics.ErrorReporter
import diagnostics.Breadcrumbs

class Wallpaper : BaseWallpaperService() {

    companion object WallpaperCompanion {

        /**
         * Lives in the companion, so one value is shared by every engine in the process; only
         * preview engines change it.
         */
        private var surfaceCreated = false

        fun setSurfaceCreated(value: Boolean) {
            surfaceCreated = value
        }
    }

    override fun onCreateEngine(): WallpaperEngine {
        return WallpaperEngine()
    }

    inner class WallpaperEngine : BaseEngine() {
        /**
         * Per-engine guard, so each engine installs a renderer at most once.
         */
        private var created = false

        override fun onPause() {
            logging.Logger.log("Wallpaper.onPause(), thread=" + Thread.currentThread())
            super.onPause()
        }

        override fun onResume() {
            logging.Logger.log("Wallpaper.onResume(), thread=" + Thread.currentThread())
            super.onResume()
        }

        override fun onCommand(action: String,
                               x: Int,
                               y: Int,
                               z: Int,
                               extras: Bundle?,
                               resultRequested: Boolean): Bundle? {
            return super.onCommand(action, x, y, z, extras, resultRequested)
        }

        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)
            logging.Logger.log("Wallpaper.Engine.onCreate(), thread=" + Thread.currentThread())
            // Requests an OpenGL ES 2 context here in onCreate, ahead of setRenderer in
            // onSurfaceCreated.
            setEglContextClientVersion(2)
            // Keeps the EGL context across pause, so GL resources need not be rebuilt on resume.
            setPreserveEglContextOnPause(true)
            // Only preview engines touch the shared flag; a non-preview engine leaves it as it is.
            if (isPreview()) {
                setSurfaceCreated(true)
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            if (isPreview()) {
                setSurfaceCreated(false)
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            logging.Logger.log("Wallpaper.onSurfaceCreated(), thread=" + Thread.currentThread())
            // On a repeat call the existing renderer stays in place, and super.onSurfaceCreated is
            // skipped for this surface.
            if (created) {
                ErrorReporter.report("wallpaper.onSurfaceCreated() second time")
                return
            }
            created = true
            Breadcrumbs.add("Wallpaper.onSurfaceCreated(), name=${if(isPreview()) "wallpaper preview" else "wallpaper"}")
            // The renderer and render mode are set before the surface is passed to the base engine
            // below.
            setRenderer(rendering.WallpaperRenderer())
            // Continuous mode redraws frame after frame, not only when a render is requested.
            getSurfaceView().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
            super.onSurfaceCreated(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            logging.Logger.log("Wallpaper.Engine.onSurfaceDestroyed(), engine=" + this + ", thread=" + Thread.currentThread())
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            logging.Logger.log("YoWallpaperService.Engine.onVisibilityChanged(), visible=" + visible + ", thread=" + Thread.currentThread())
        }

        /**
         * These overrides add nothing and forward every argument unchanged to the base engine.
         */
        override fun onOffsetsChanged(xOffset: Float, yOffset: Float, xOffsetStep: Float, yOffsetStep: Float, xPixelOffset: Int, yPixelOffset: Int) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset)
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
        }

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
        }
    }
}
