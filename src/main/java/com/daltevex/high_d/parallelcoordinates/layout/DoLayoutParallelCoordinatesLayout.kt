/*
 * Holds the result of one layout pass and derives every rectangle from it on demand: per-group
 * vertical and horizontal rectangles, a rectangle per level, and the axis groups of each level. A
 * group's bounds are the intersection of its two rectangles, and axis bounds come from group
 * bounds and the engine's fractional position. Header, slider and track bounds are each built from
 * the one before. The view's alignment is read on every call and decides widths and horizontal
 * shifts, so results follow changes to that property.
 */
package com.daltevex.high_d.parallelcoordinates.layout

import com.daltevex.high_d.axis.Alignment
import com.daltevex.high_d.axis.AxisModel
import com.daltevex.high_d.axis.group.AxisGroupModel
import org.mkui.geom.Rectangle2D

/**
 * Layout computed by [DefaultParallelCoordinatesLayoutEngine].
 */
class DoLayoutParallelCoordinatesLayout<Row, Column>(override val axisPreferredWidth: Int, override val axisBeforeTrackGap: Int,
                                             override val axisAfterTrackGap: Int, verticalLayout: Map<*, *>,
                                             horizontalLayout: Map<*, *>,
                                             engine: DefaultParallelCoordinatesLayoutEngine<Row, Column>,
                                             levelsLayout: Map<*, *>, axisGroupsPerLevels: List<*>) : ParallelCoordinatesLayout<Row, Column> {
    /**
     * The maps and list are untyped; lookups cast entries to Rectangle2D or Iterable and use !!,
     * so a missing key throws a NullPointerException and a wrong entry type a ClassCastException.
     */
    private val horizontalLayout: Map<*, *>
    private val verticalLayout: Map<*, *>
    private val engine: DefaultParallelCoordinatesLayoutEngine<Row, Column>
    private val levelsLayout: Map<*, *>
    private val axisGroupsPerLevels: List<*>

    init {
        this.verticalLayout = verticalLayout
        this.horizontalLayout = horizontalLayout
        this.engine = engine
        this.levelsLayout = levelsLayout
        this.axisGroupsPerLevels = axisGroupsPerLevels
    }

    override fun getBounds(axisGroup: AxisGroupModel<Row, Column>): Rectangle2D {
        // Example: a vertical rectangle spanning x 0..1000, y 20..600 and a horizontal one
        // spanning x 200..500, y 0..800 intersect to x 200, y 20, width 300, height 580.
        val vertical: Rectangle2D = verticalLayout[axisGroup]!! as Rectangle2D
        val horizontal: Rectangle2D = horizontalLayout[axisGroup]!! as Rectangle2D
        return vertical.createIntersection(horizontal)
    }

    override fun getBounds(axisGroup: AxisGroupModel<Row, Column>, axisModel: AxisModel<Row, Column>): Rectangle2D {
        val groupBounds: Rectangle2D = getBounds(axisGroup)
        val position: Double = engine.getPosition(axisGroup, axisModel)
        // Position is a fraction of the group width: with group x 200, width 300 and position 0.5,
        // the axis sits at x 350.
        val x: Double = groupBounds.x + groupBounds.width * position
        var width: Double = 0.0
        when (engine.view.getAlignment().value) {
            Alignment.Left -> width = groupBounds.width / axisGroup.visibleAxisCount
            Alignment.Center -> width = groupBounds.width / axisGroup.visibleAxisCount
            // Fill spreads the width over the gaps between axes, so 4 visible axes in width 300
            // get 100 each, against 75 under the other alignments; maxOf keeps a single axis from
            // dividing by zero.
            Alignment.Fill -> width = groupBounds.width / maxOf(axisGroup.visibleAxisCount - 1, 1)
            Alignment.Right -> width = groupBounds.width / axisGroup.visibleAxisCount
        }
        return Rectangle2D.Double(x, groupBounds.y, width, groupBounds.height)
    }

    override fun getHeaderBounds(axisGroup: AxisGroupModel<Row, Column>): Rectangle2D {
        val bounds: Rectangle2D = getBounds(axisGroup)
        val x: Double = bounds.x
        val y: Double = bounds.y
        val width: Double = bounds.width
        // Only a non-root group that has a view gets a header of the maximum group header height;
        // otherwise the height is 0 and axis headers start at the group's top.
        val height: Double = if (engine.view.getAxisGroupView(axisGroup) != null) {
            if (!engine.view.model!!.axisHierarchy.axisGroupHierarchy.isRoot(axisGroup)) {
                engine.view.getHeaderAxisGroupMaximumHeight().toDouble()
            } else 0.0
        } else {
            0.0
        }
        return Rectangle2D.Double(x, y, width, height)
    }

    override fun getHeaderBounds(axisGroup: AxisGroupModel<Row, Column>, axisModel: AxisModel<Row, Column>): Rectangle2D? {
        val axisGroupBounds: Rectangle2D = getHeaderBounds(axisGroup)
        val axisBounds: Rectangle2D = getBounds(axisGroup, axisModel)
        when (engine.view.getAlignment().value) {
            Alignment.Left -> return Rectangle2D.Double(axisBounds.x, axisGroupBounds.maxY, axisBounds.width, engine.view.getHeaderAxisMaximumHeight().toDouble())
            Alignment.Center -> return Rectangle2D.Double(axisBounds.x - axisBounds.width / 2, axisGroupBounds.maxY, axisBounds.width, engine.view.getHeaderAxisMaximumHeight().toDouble())
            Alignment.Fill -> {
                val width: Double
                val shift: Double
                // Axes at the ends get half-width headers kept inside the group: position 0 spans
                // x to x+w/2, position 1 spans x-w/2 to x, and inner axes span x-w/2 to x+w/2.
                val position: Double = engine.getPosition(axisGroup, axisModel)
                if (position == 0.0) {
                    shift = 0.0
                    width = axisBounds.width / 2
                } else if (position == 1.0) {
                    shift = axisBounds.width / 2
                    width = axisBounds.width / 2
                } else {
                    shift = axisBounds.width / 2
                    width = axisBounds.width
                }
                return Rectangle2D.Double(axisBounds.x - shift, axisGroupBounds.maxY, width, engine.view.getHeaderAxisMaximumHeight().toDouble())
            }
            Alignment.Right -> return Rectangle2D.Double(axisBounds.x - axisBounds.width, axisGroupBounds.maxY, axisBounds.width, engine.view.getHeaderAxisMaximumHeight().toDouble())
        }
    }

    override fun getSliderBounds(axisGroup: AxisGroupModel<Row, Column>, axisModel: AxisModel<Row, Column>): Rectangle2D? {
        val headerBounds: Rectangle2D = getHeaderBounds(axisGroup, axisModel)!!
        val axisBounds: Rectangle2D = getBounds(axisGroup, axisModel)
        when (engine.view.getAlignment().value) {
            // Sliders start under the axis header and take the rest of the axis height: axis y 20,
            // height 580 and header bottom 60 give a height of 540.
            Alignment.Left -> return Rectangle2D.Double(axisBounds.x, headerBounds.maxY, axisPreferredWidth.toDouble(), axisBounds.height - (headerBounds.maxY - axisBounds.y))

            Alignment.Center -> return Rectangle2D.Double(axisBounds.x - axisPreferredWidth / 2.0,
                    headerBounds.maxY, axisPreferredWidth.toDouble(),
                    axisBounds.height - (headerBounds.maxY - axisBounds.y))

            Alignment.Fill -> {
                // Only the axis at position 0 has its slider to the right of its x; every other
                // axis, including the one at position 1, is shifted left by the full preferred
                // width.
                val shift: Int = if (engine.getPosition(axisGroup, axisModel) == 0.0) 0 else axisPreferredWidth
                return Rectangle2D.Double(axisBounds.x - shift, headerBounds.maxY, axisPreferredWidth.toDouble(), axisBounds.height - (headerBounds.maxY - axisBounds.y))
            }

            Alignment.Right -> return Rectangle2D.Double(axisBounds.x - axisPreferredWidth,
                    headerBounds.maxY, axisPreferredWidth.toDouble(),
                    axisBounds.height - (headerBounds.maxY - axisBounds.y))
        }
    }

    override fun getTrackBounds(axisGroup: AxisGroupModel<Row, Column>, axisModel: AxisModel<Row, Column>): Rectangle2D {
        val sliderBounds: Rectangle2D = getSliderBounds(axisGroup, axisModel)!!
        // Example: a slider at y 60 with height 540 and gaps of 5 and 10 gives a track at y 65
        // with height 525.
        return Rectangle2D.Double(sliderBounds.x, sliderBounds.y + axisBeforeTrackGap,
                sliderBounds.width,
                sliderBounds.height - axisBeforeTrackGap - axisAfterTrackGap)
    }

    override fun getLevelBounds(level: Int): Rectangle2D {
        return levelsLayout[level]!! as Rectangle2D
    }

    override val levelCount: Int
        get() = axisGroupsPerLevels.size

    /**
     * Valid levels run from 0 to levelCount - 1, and the list element is cast to the group
     * iterable without a check.
     */
    override fun getAxisGroups(level: Int): Iterable<AxisGroupModel<Row, Column>> {
        return axisGroupsPerLevels[level] as Iterable<AxisGroupModel<Row, Column>>
    }
}
