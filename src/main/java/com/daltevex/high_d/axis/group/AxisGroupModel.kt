package com.daltevex.high_d.axis.group

import com.daltevex.high_d.axis.AxisModel

/**
 * Axes that are shown side by side, in their order.
 */
interface AxisGroupModel<Row, Column> {
    /**
     * Nullable; the callers shown unwrap it with !!.
     */
    val axisOrder: List<AxisModel<Row, Column>>?
    val visibleAxisCount: Int
}

class DefaultAxisGroupModel<Row, Column>(override val axisOrder: List<AxisModel<Row, Column>>) : AxisGroupModel<Row, Column> {
    /**
     * Every axis in the order counts as visible.
     */
    override val visibleAxisCount: Int
        get() = axisOrder.size
}
