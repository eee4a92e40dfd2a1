package com.daltevex.high_d.parallelcoordinates

import javax.swing.JComponent
import javax.swing.Timer
import org.mkui.canvas.CPCanvas
import org.mkui.geom.Rectangle2D

/**
 * Draws one level of a view on a canvas.
 */
abstract class AbstractParallelCoordinatesComponent<Row, C>(protected val view: ParallelCoordinatesView<Row, C>, private val canvas: CPCanvas, protected val level: Int)
    : ParallelCoordinatesComponent<Row, C> {

    override var model: ParallelCoordinatesModel<Row, C>? = null

    /**
     * One-shot timer whose firing repaints the canvas.
     */
    protected val timer = Timer(40) { repaint() }.apply { isRepeats = false }

    override val nativeComponent: JComponent
        get() = canvas.nativeComponent

    fun getCanvas(): CPCanvas = canvas

    abstract fun getWidth(): Int

    abstract fun getHeight(): Int

    abstract fun refresh()

    abstract fun repaint()

    override fun clearCache() {}

    override fun createOverplots() {}

    override fun getClosestRow(x: Int, y: Int): Row? = null

    override fun getRows(rect: Rectangle2D): Collection<Row>? = null
}
