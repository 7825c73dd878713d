/*
 * Event calls every added listener, in the order they were added, on each dispatch.
 * ObservableValue calls its observers on every assignment, even when the new value equals the old
 * one. Adding a listener twice makes it run twice.
 */
package rs.lib.mp.event

fun interface EventListener<T> {
    fun onEvent(value: T)
}

object EventListeners {
    fun <T> create(listener: (T) -> Unit) = EventListener<T> { listener(it) }
}

class Event<T> {
    private val listeners = mutableListOf<EventListener<T>>()

    fun add(listener: EventListener<T>) {
        listeners.add(listener)
    }

    fun dispatch(value: T) = listeners.forEach { it.onEvent(value) }
}

class ObservableValue<T>(value: T) {
    private val observers = mutableListOf<(T) -> Unit>()

    var value = value
        set(value) {
            field = value
            observers.forEach { it(value) }
        }

    fun observe(observer: (T) -> Unit) {
        observers.add(observer)
        // A new observer gets the current value at once, before any change.
        observer(value)
    }

    fun removeObserver(observer: (T) -> Unit) {
        observers.remove(observer)
    }
}
