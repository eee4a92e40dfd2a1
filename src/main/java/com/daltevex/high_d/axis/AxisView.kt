package com.daltevex.high_d.axis

import org.mkui.component.CPComponent

/**
 * The component that shows an axis: its width, and the gaps above and below its track.
 */
interface AxisView<Row, Column> : CPComponent {
    val model: AxisModel<Row, Column>?
    val preferredWidth: Int
    /**
     * Pixels between the component's top or bottom edge and the axis track.
     */
    val beforeTrackGap: Int
    val afterTrackGap: Int
}
