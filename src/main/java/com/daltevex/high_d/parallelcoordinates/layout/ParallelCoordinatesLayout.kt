/*
 * A finished layout: the axis sizes it was made with, the level count and bands, each level's
 * groups, and rectangles for every group, group header and axis header, slider and track. The
 * per-axis header and slider bounds may be null.
 */
package com.daltevex.high_d.parallelcoordinates.layout

import com.daltevex.high_d.axis.AxisModel
import com.daltevex.high_d.axis.group.AxisGroupModel
import org.mkui.geom.Rectangle2D

/**
 * Where the levels, axis groups, headers and axes of a view stand.
 */
interface ParallelCoordinatesLayout<Row, Column> {
    val axisPreferredWidth: Int
    val axisBeforeTrackGap: Int
    val axisAfterTrackGap: Int
    val levelCount: Int

    fun getBounds(axisGroup: AxisGroupModel<Row, Column>): Rectangle2D

    fun getBounds(axisGroup: AxisGroupModel<Row, Column>, axisModel: AxisModel<Row, Column>): Rectangle2D

    fun getHeaderBounds(axisGroup: AxisGroupModel<Row, Column>): Rectangle2D

    fun getHeaderBounds(axisGroup: AxisGroupModel<Row, Column>, axisModel: AxisModel<Row, Column>): Rectangle2D?

    fun getSliderBounds(axisGroup: AxisGroupModel<Row, Column>, axisModel: AxisModel<Row, Column>): Rectangle2D?

    fun getTrackBounds(axisGroup: AxisGroupModel<Row, Column>, axisModel: AxisModel<Row, Column>): Rectangle2D

    /**
     * The band of one level, counted from 0 at the root's level.
     */
    fun getLevelBounds(level: Int): Rectangle2D

    fun getAxisGroups(level: Int): Iterable<AxisGroupModel<Row, Column>>
}
