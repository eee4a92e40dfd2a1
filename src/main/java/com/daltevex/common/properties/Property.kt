/*
 * Observable values: listeners added to a Property receive a PropertyEvent carrying the property
 * and its old and new values. A MutableProperty also lets callers set that value.
 */
package com.daltevex.common.properties

/**
 * A value that tells its listeners when it changes.
 */
interface Property<T> {
    val value: T

    fun addPropertyListener(listener: PropertyListener<T>)

    fun removePropertyListener(listener: PropertyListener<T>)
}

interface MutableProperty<T> : Property<T> {
    override var value: T
}

interface PropertyListener<T> {
    fun propertyChanged(event: PropertyEvent<T>)
}

class PropertyEvent<T>(val property: Property<T>, val oldValue: T, val newValue: T)
