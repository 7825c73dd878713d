/*
 * Runs a GLSurfaceView inside a live wallpaper engine. onCreate builds the view, and after that
 * subclasses set the GL version, context preservation and renderer. The engine then forwards each
 * surface callback to the view and turns visibility changes into resume and pause. onDestroy ends
 * the view's GL thread.
 */
package glwallpaper

import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

abstract class BaseWallpaperService : WallpaperService() {

    open inner class BaseEngine : Engine() {
        private lateinit var surfaceView: EngineSurfaceView

        /** A GLSurfaceView that draws on the engine's surface rather than a window of its own. */
        inner class EngineSurfaceView : GLSurfaceView(this@BaseWallpaperService) {
            override fun getHolder(): SurfaceHolder = this@BaseEngine.surfaceHolder

            // Ends the GL thread, as when a view leaves its window.
            fun destroy() = onDetachedFromWindow()
        }

        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)
            // The view exists only from here on; surfaceView is lateinit, so the setters and
            // surface callbacks throw if they run before onCreate.
            surfaceView = EngineSurfaceView()
        }

        fun setEglContextClientVersion(version: Int) = surfaceView.setEGLContextClientVersion(version)

        fun setPreserveEglContextOnPause(preserve: Boolean) {
            surfaceView.preserveEGLContextOnPause = preserve
        }

        fun setRenderer(renderer: GLSurfaceView.Renderer) = surfaceView.setRenderer(renderer)

        fun getSurfaceView(): GLSurfaceView = surfaceView

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            surfaceView.surfaceCreated(holder)
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            surfaceView.surfaceChanged(holder, format, width, height)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            surfaceView.surfaceDestroyed(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // A hidden wallpaper gets onPause, which stops the view's rendering until it is
            // visible again; both are open, so subclasses can add their own steps.
            if (visible) onResume() else onPause()
        }

        open fun onResume() = surfaceView.onResume()

        open fun onPause() = surfaceView.onPause()

        override fun onDestroy() {
            super.onDestroy()
            surfaceView.destroy()
        }
    }
}
