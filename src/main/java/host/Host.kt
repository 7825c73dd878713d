/*
 * Holds the model's shared executor and the fixed list of landscape ids.
 */
package host

import yo.lib.mp.model.YoModel

object Host {
    val asyncAccess = YoModel.buildAsyncAccess()

    val landscapes = listOf("village", "seaside", "mountains", "city")

    fun getInstance() = this
}
