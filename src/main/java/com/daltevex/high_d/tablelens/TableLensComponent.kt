/*
 * Declares an interactive component over an optional row/column model that finds rows by point or
 * rectangle.
 */
package com.daltevex.high_d.tablelens

import org.mkui.component.CPInteractiveComponentProvider
import org.mkui.geom.Rectangle2D

interface TableLensComponent<Row, Column> : CPInteractiveComponentProvider {

    var model: TableLensModel<Row, Column>?

    fun createOverplots()

    fun scheduleUpdate()

    /**
     * The result is nullable, unlike TableLensView.getClosestRow, which declares a non-null Row.
     */
    fun getClosestRow(x: Int, y: Int): Row?

    fun getRows(rect: Rectangle2D): List<Row>
}
