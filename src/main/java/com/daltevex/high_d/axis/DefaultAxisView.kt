package com.daltevex.high_d.axis

import java.awt.Color
import org.mkui.canvas.CPCanvas

/**
 * Paints its axis as a vertical line down the middle, between its track gaps.
 */
class DefaultAxisView<Row, Column>(override val model: AxisModel<Row, Column>? = null) : AxisView<Row, Column> {
    private val canvas = CPCanvas()

    override val nativeComponent
        get() = canvas.nativeComponent

    override val preferredWidth: Int = 20
    override val beforeTrackGap: Int = 8
    override val afterTrackGap: Int = 8

    init {
        // For example, at the default 20-px width the line runs at x = 10, from y 8 to 8 px above
        // the bottom.
        canvas.painter = { g ->
            val x = canvas.width.toInt() / 2
            g.color = Color.GRAY
            g.drawLine(x, beforeTrackGap, x, canvas.height.toInt() - afterTrackGap)
        }
    }
}
