/*
 * Callback an axis model calls, without details, when the axis changes.
 */
package com.daltevex.high_d.axis

interface AxisListener {
    fun axisChanged()
}
