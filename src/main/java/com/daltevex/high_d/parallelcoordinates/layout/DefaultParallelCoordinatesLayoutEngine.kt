/*
 * doLayout walks the model's axis group hierarchy once, breadth first. It gives each group a level
 * and a horizontal span, then cuts the view's height into one band per level and hands it all,
 * with the axis sizes, to a DoLayoutParallelCoordinatesLayout. getPosition gives an axis's
 * fractional place in its group for the view's current alignment.
 */
package com.daltevex.high_d.parallelcoordinates.layout

import com.daltevex.high_d.axis.Alignment
import com.daltevex.high_d.axis.AxisModel
import com.daltevex.high_d.axis.group.AxisGroupModel
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView
import org.mkui.geom.Rectangle2D

/**
 * Lays out a view's axis group hierarchy in levels: each depth is a band of equal height across the
 * view, and the children of a group share their parent's span equally, side by side.
 */
class DefaultParallelCoordinatesLayoutEngine<Row, Column>(val view: ParallelCoordinatesView<Row, Column>) : ParallelCoordinatesLayoutEngine<Row, Column> {

    override fun doLayout(axisPreferredWidth: Int, axisBeforeTrackGap: Int, axisAfterTrackGap: Int): DoLayoutParallelCoordinatesLayout<Row, Column> {
        // The view must have a model; the !! throws otherwise.
        val hierarchy = view.model!!.axisHierarchy.axisGroupHierarchy
        val width = view.width.toDouble()
        val height = view.height.toDouble()
        // A child's level and span are written while its parent is visited, so they exist by the
        // time the iterator reaches the child.
        val levels = HashMap<AxisGroupModel<Row, Column>, Int>()
        val horizontalLayout = HashMap<AxisGroupModel<Row, Column>, Rectangle2D>()
        val axisGroupsPerLevels = ArrayList<MutableList<AxisGroupModel<Row, Column>>>()
        // Breadth first, a parent is placed before its children.
        for (axisGroup in hierarchy.breadthFirstIterator()) {
            // The root is level 0 and spans the whole view.
            if (hierarchy.isRoot(axisGroup)) {
                levels[axisGroup] = 0
                horizontalLayout[axisGroup] = Rectangle2D.Double(0.0, 0.0, width, height)
            }
            val level = levels[axisGroup]!!
            // Breadth first, levels arrive in non-decreasing order, so a new level's list is
            // appended exactly when the level equals the number of lists so far.
            if (axisGroupsPerLevels.size == level) {
                axisGroupsPerLevels.add(ArrayList())
            }
            axisGroupsPerLevels[level].add(axisGroup)

            val span = horizontalLayout[axisGroup]!!
            val children = hierarchy.getChildren(axisGroup)!!
            // Children share the span equally: an 800-wide root with two children gives each 400,
            // at x 0 and 400. With no children the loop never runs, so the infinite quotient goes
            // unused.
            val childWidth = span.width / children.size
            for ((i, child) in children.withIndex()) {
                levels[child] = level + 1
                // Y and height here always cover the full view; the vertical place comes from the
                // level bands below.
                horizontalLayout[child] = Rectangle2D.Double(span.x + i * childWidth, 0.0, childWidth, height)
            }
        }
        // Two levels in a 600-high view give bands 300 high at y 0 and 300.
        val levelHeight = height / axisGroupsPerLevels.size
        val levelsLayout = axisGroupsPerLevels.indices.associateWith { Rectangle2D.Double(0.0, it * levelHeight, width, levelHeight) }
        // Each group's vertical bounds are the band of its level.
        val verticalLayout = levels.mapValues { levelsLayout[it.value] }
        return DoLayoutParallelCoordinatesLayout(axisPreferredWidth, axisBeforeTrackGap, axisAfterTrackGap, verticalLayout, horizontalLayout, this, levelsLayout, axisGroupsPerLevels)
    }

    /**
     * Where the axis stands across its group, from 0 to 1, for the view's alignment.
     */
    fun getPosition(axisGroup: AxisGroupModel<Row, Column>, axisModel: AxisModel<Row, Column>): Double {
        // An axis missing from the group gets index -1.
        val i = axisGroup.axisOrder!!.indexOf(axisModel).toDouble()
        val n = axisGroup.visibleAxisCount
        // With 4 axes, axis 1 stands at 0.25 for Left, 0.375 for Center, 0.5 for Right and 1/3 for
        // Fill.
        return when (view.getAlignment().value) {
            Alignment.Left -> i / n
            Alignment.Center -> (i + 0.5) / n
            Alignment.Right -> (i + 1) / n
            // Fill puts the first axis at 0 and the last at 1. maxOf keeps a lone axis at 0 / 1 =
            // 0 instead of 0 / 0.
            Alignment.Fill -> i / maxOf(n - 1, 1)
        }
    }
}
