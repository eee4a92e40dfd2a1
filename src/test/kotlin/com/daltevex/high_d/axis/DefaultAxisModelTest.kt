/*
 * Checks the axes a model builds from its columns, and the notifications an axis gives.
 */
package com.daltevex.high_d.axis

import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesModel
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions.assertEquals

class DefaultAxisModelTest {
    /**
     * Column a holds 1, 3 and 2, and column b holds 40, 10 and 20, so their ranges are 1 to 3 and
     * 10 to 40.
     */
    private val data = listOf(doubleArrayOf(1.0, 40.0), doubleArrayOf(3.0, 10.0), doubleArrayOf(2.0, 20.0))
    private val model = DefaultParallelCoordinatesModel(data.indices.toList(), listOf("a", "b")) { row, column -> data[row][if (column == "a") 0 else 1] }

    @Test
    fun oneAxisPerColumnSpanningItsData() {
        // The root group is the first node breadth first and holds every axis in column order.
        val axes = model.axisHierarchy.axisGroupHierarchy.breadthFirstIterator().next().axisOrder!!
        assertEquals(listOf("a", "b"), axes.map { it.name })
        assertEquals(listOf(1.0 to 3.0, 10.0 to 40.0), axes.map { it.minimum to it.maximum })
        assertEquals(listOf(1.0 to 3.0, 10.0 to 40.0), axes.map { it.scaledInterval.start to it.scaledInterval.end })
        // Row 2 in column b is data[2][1], which is 20.
        assertEquals(20.0, axes[1].getValue(2))
    }

    @Test
    fun axisTellsListenersOfMinMaxAndIntervalChanges() {
        val axis = model.axes[0]
        var changes = 0
        axis.addAxisListener(object : AxisListener {
            override fun axisChanged() {
                changes++
            }
        })
        // setMinMax fires once, even with the minimum above the maximum, and leaves the scaled
        // interval at 1 to 3.
        axis.setMinMax(5.0, 0.0)
        assertEquals(1, changes)
        assertEquals(1.0 to 3.0, axis.scaledInterval.start to axis.scaledInterval.end)
        // Moving start from 1 to 3 and end from 3 to 1 fires twice. Setting end to 1 again fires
        // nothing, so the count becomes 3.
        axis.scaledInterval.start = 3.0
        axis.scaledInterval.end = 1.0
        axis.scaledInterval.end = 1.0
        assertEquals(3, changes)
        assertEquals(5.0 to 0.0, axis.minimum to axis.maximum)
    }
}
