package com.daltevex.common.properties

/**
 * Holds a value and tells its listeners, in the order they were added, when it changes to a different one.
 */
open class SimpleProperty<T>(value: T) : MutableProperty<T> {
    private val listeners = ArrayList<PropertyListener<T>>()

    override var value: T = value
        set(value) {
            val oldValue = field
            // Setting a value equal to the current one stores nothing and tells no listener.
            if (oldValue != value) {
                // The field is updated before listeners run, so a listener reading value sees
                // newValue.
                field = value
                val event = PropertyEvent(this, oldValue, value)
                // Iterating over a copy lets a listener add or remove listeners while the event is
                // being sent.
                for (listener in ArrayList(listeners)) {
                    listener.propertyChanged(event)
                }
            }
        }

    override fun addPropertyListener(listener: PropertyListener<T>) {
        listeners.add(listener)
    }

    override fun removePropertyListener(listener: PropertyListener<T>) {
        listeners.remove(listener)
    }
}
