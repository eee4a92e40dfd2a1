package com.daltevex.high_d.parallelcoordinates

import org.mkui.component.CPComponent
import org.mkui.geom.Rectangle2D

/**
 * Draws the rows of one level of a parallel coordinates view.
 */
interface ParallelCoordinatesComponent<Row, Column> : CPComponent {
    var model: ParallelCoordinatesModel<Row, Column>?

    fun clearCache()

    fun scheduleUpdate()

    /**
     * In the abstract component, this drops the cached points, as clearCache does.
     */
    fun createOverplots()

    fun getClosestRow(x: Int, y: Int): Row?

    fun getRows(rect: Rectangle2D): Collection<Row>?

    fun waitUntilReady()

    fun reset()
}
