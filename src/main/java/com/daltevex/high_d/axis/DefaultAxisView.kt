package com.daltevex.high_d.axis

import org.mkui.canvas.CPCanvas

class DefaultAxisView<Row, Column>(override val model: AxisModel<Row, Column>? = null) : AxisView<Row, Column> {
    private val canvas = CPCanvas()

    override val nativeComponent
        get() = canvas.nativeComponent

    override val preferredWidth: Int = 20
    override val beforeTrackGap: Int = 8
    override val afterTrackGap: Int = 8
}
