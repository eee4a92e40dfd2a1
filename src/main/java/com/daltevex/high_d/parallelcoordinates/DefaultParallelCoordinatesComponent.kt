/*
 * Adapts a CPCanvas to the parallel coordinates component API. Width and height are the canvas
 * size truncated to Int, so 199.7 becomes 199. The refresh, reset and scheduleUpdate methods all
 * call canvas.refresh, while repaint calls canvas.redraw.
 */
package com.daltevex.high_d.parallelcoordinates

import org.mkui.canvas.CPCanvas

/**
 * Default parallel coordinates component implementation using MKUI's own canvas
 */
class DefaultParallelCoordinatesComponent<Row, C>(view: ParallelCoordinatesView<Row, C>, level: Int)
    : AbstractParallelCoordinatesComponent<Row, C>(view, CPCanvas(), level) {

    override fun getWidth(): Int {
        return getCanvas().width.toInt()
    }

    override fun getHeight(): Int {
        return getCanvas().height.toInt()
    }

    override fun refresh() {
        getCanvas().refresh()
    }

    override fun repaint() {
        getCanvas().redraw()
    }

    /**
     * The inherited timer is restarted before the immediate refresh.
     */
    override fun scheduleUpdate() {
        timer.restart()
        getCanvas().refresh()
    }

    override fun waitUntilReady() {
        // do nothing
    }

    override fun reset() {
        getCanvas().refresh()
    }
}
