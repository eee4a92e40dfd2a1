// Stand-in for the UI toolkit org.mkui, which can't be had: the rectangle that a mouse drag spans.
package org.mkui.rubberband

import kotlin.math.abs
import kotlin.math.min
import org.mkui.geom.Rectangle2D

interface RubberBand {
    fun start(x: Int, y: Int)

    fun stretch(x: Int, y: Int)

    /**
     * Ends the band and returns the rectangle it spans, or null when it was never stretched.
     */
    fun stop(): Rectangle2D?
}

class SimpleRubberBand : RubberBand {
    private var startX = 0
    private var startY = 0
    private var bounds: Rectangle2D? = null

    override fun start(x: Int, y: Int) {
        startX = x
        startY = y
        bounds = null
    }

    override fun stretch(x: Int, y: Int) {
        bounds = Rectangle2D.Double(min(x, startX).toDouble(), min(y, startY).toDouble(), abs(x - startX).toDouble(), abs(y - startY).toDouble())
    }

    override fun stop(): Rectangle2D? = bounds.also { bounds = null }
}
