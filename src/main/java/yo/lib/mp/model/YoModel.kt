/*
 * Keeps the forecast model in memory: the known provider ids, a mutable map of providers by
 * location, and an executor that runs each task on the calling thread.
 */
package yo.lib.mp.model

import java.util.concurrent.Executor

object YoModel {
    val forecastProviders = listOf("yrno", "foreca", "openweathermap")

    /** The forecast provider of each location id; the null key holds the default for all locations. */
    val forecastProviderByLocation = mutableMapOf<String?, String>(null to "yrno")

    // The model lives in memory and is ready when built, so the call runs at once.
    fun buildAsyncAccess() = Executor { it.run() }
}
