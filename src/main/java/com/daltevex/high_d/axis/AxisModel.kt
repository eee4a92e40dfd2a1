package com.daltevex.high_d.axis

import kotlin.properties.Delegates

/**
 * One axis of the plot: the range its values span and the interval of it that is scaled onto the track.
 */
interface AxisModel<Row, Column> {
    val name: String
    val minimum: Double
    val maximum: Double
    val scaledInterval: Interval

    fun setMinMax(min: Double, max: Double)

    fun getValue(row: Row): Double

    fun addAxisListener(listener: AxisListener)

    fun removeAxisListener(listener: AxisListener)
}

/**
 * An interval from start to end that calls changed when either end moves.
 */
class Interval(start: Double, end: Double, private val changed: () -> Unit) {
    /**
     * Assigning an end its current value does not call changed.
     */
    var start: Double by Delegates.observable(start) { _, old, new -> if (old != new) changed() }

    var end: Double by Delegates.observable(end) { _, old, new -> if (old != new) changed() }
}

/**
 * The axis of one column, named after it, with its minimum and maximum taken from the rows' values.
 */
class DefaultAxisModel<Row, Column>(val column: Column, rows: Collection<Row>, private val value: (Row, Column) -> Double) : AxisModel<Row, Column> {
    private val listeners = ArrayList<AxisListener>()

    override val name: String = column.toString()

    /**
     * Rows must not be empty, because minOf and maxOf throw on an empty collection.
     */
    override var minimum: Double = rows.minOf { value(it, column) }
        private set

    override var maximum: Double = rows.maxOf { value(it, column) }
        private set

    /**
     * Starts as minimum..maximum and then changes independently. Start may come to exceed end,
     * which reverses the axis.
     */
    override val scaledInterval = Interval(minimum, maximum) { fireAxisChanged() }

    /**
     * Leaves the scaled interval alone.
     */
    override fun setMinMax(min: Double, max: Double) {
        // Both values are stored as given, and min may be above max.
        minimum = min
        maximum = max
        // Fires even when min and max equal the old values.
        fireAxisChanged()
    }

    override fun getValue(row: Row): Double = value(row, column)

    override fun addAxisListener(listener: AxisListener) {
        listeners.add(listener)
    }

    override fun removeAxisListener(listener: AxisListener) {
        listeners.remove(listener)
    }

    private fun fireAxisChanged() {
        // A copy, so a listener may remove itself while being notified.
        for (listener in ArrayList(listeners)) {
            listener.axisChanged()
        }
    }
}
