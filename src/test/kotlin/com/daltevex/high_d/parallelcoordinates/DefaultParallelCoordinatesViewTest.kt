/*
 * Builds test models and lays out views at 800 x 600 without a window. Checks that headers, axis
 * views and plot components land where the layout puts them, for each alignment and for two-level
 * hierarchies. Also checks that a new model replaces the old model's components.
 */
package com.daltevex.high_d.parallelcoordinates

import com.daltevex.high_d.axis.Alignment
import com.daltevex.high_d.axis.group.AxisGroupModel
import java.awt.image.BufferedImage
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.mkui.geom.Rectangle2D

/**
 * A model of rows 0..3 whose value in column c is row * 10 + c, and a view of it laid out at 800 x 600.
 */
fun testModel(columns: Int = 4) = DefaultParallelCoordinatesModel((0..3).toList(), (0 until columns).toList()) { row, column -> row * 10.0 + column }

/**
 * Setting the size, then calling doLayout, places the children in an 800 x 600 area without
 * showing a frame.
 */
fun layOut(model: ParallelCoordinatesModel<Int, Int>, alignment: Alignment = Alignment.Center): DefaultParallelCoordinatesView<Int, Int> {
    val view = DefaultParallelCoordinatesView<Int, Int>()
    view.getAlignment().value = alignment
    view.model = model
    view.getComponent().nativeComponent.setSize(800, 600)
    view.getComponent().nativeComponent.doLayout()
    return view
}

/**
 * Paints the whole view into an 800 x 600 RGB image so tests can read pixel colours.
 */
fun paint(view: DefaultParallelCoordinatesView<Int, Int>) =
    BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).also { view.getComponent().nativeComponent.paint(it.createGraphics()) }

class DefaultParallelCoordinatesViewTest {
    /**
     * Coordinates are truncated to ints, so 246.67 compares as 246.
     */
    private fun bounds(r: Rectangle2D) = listOf(r.x.toInt(), r.y.toInt(), r.width.toInt(), r.height.toInt())

    /**
     * Each axis's header label and axis view must sit at the layout's header and slider bounds.
     */
    private fun assertPlacedAsLaidOut(view: DefaultParallelCoordinatesView<Int, Int>, group: AxisGroupModel<Int, Int>) {
        val layout = view.getParallelCoordinatesLayout()
        val container = view.getComponent()
        for (axis in group.axisOrder!!) {
            assertEquals(bounds(layout.getHeaderBounds(group, axis)!!), bounds(container.getBounds(view.getLabel(axis))!!))
            assertEquals(bounds(layout.getSliderBounds(group, axis)!!), bounds(container.getBounds(view.getAxisView(axis)!!)!!))
        }
    }

    private fun plotBounds(view: DefaultParallelCoordinatesView<Int, Int>) =
        view.getComponent().nativeComponent.getComponentsInLayer(AbstractParallelCoordinatesView.DEFAULT_LAYER).map { bounds(Rectangle2D.Double(it.x.toDouble(), it.y.toDouble(), it.width.toDouble(), it.height.toDouble())) }.toSet()

    @Test
    fun placesHeadersAxesAndPlotWhereTheLayoutSaysForEachAlignment() {
        // For four axes getPosition gives Left 0, 1/4, 1/2, 3/4; Center 1/8, 3/8, 5/8, 7/8; Right
        // 1/4 to 1; Fill 0, 1/3, 2/3, 1 of 800. The expected x values sit 0, 10, 20 and 20 pixels
        // left of those points, with Fill's first axis held at 0.
        val expectedTrackX = mapOf(
            Alignment.Left to listOf(0, 200, 400, 600),
            Alignment.Center to listOf(90, 290, 490, 690),
            Alignment.Right to listOf(180, 380, 580, 780),
            Alignment.Fill to listOf(0, 246, 513, 780),
        )
        for ((alignment, trackX) in expectedTrackX) {
            val model = testModel()
            val view = layOut(model, alignment)
            val root = model.axisHierarchy.axisGroupHierarchy.breadthFirstIterator().next()
            assertEquals(trackX, model.axes.map { view.getAxisX(root, it) }, alignment.name)
            // A lone root makes one level, with a single plot covering the whole view.
            assertEquals(1, view.getParallelCoordinatesLayout().levelCount)
            assertEquals(setOf(listOf(0, 0, 800, 600)), plotBounds(view))
            assertPlacedAsLaidOut(view, root)
        }
    }

    @Test
    fun groupsUnderTheRootStandOnASecondLevel() {
        val model = testModel()
        val left = model.addAxisGroup(model.axes.subList(0, 2))
        val right = model.addAxisGroup(model.axes.subList(2, 4))
        val view = layOut(model)
        val layout = view.getParallelCoordinatesLayout()

        // Two levels split the height into 300-high bands, one plot per band.
        assertEquals(2, layout.levelCount)
        assertEquals(listOf(left, right), layout.getAxisGroups(1).toList())
        assertEquals(setOf(listOf(0, 0, 800, 300), listOf(0, 300, 800, 300)), plotBounds(view))
        // The two child groups share the root's 800 width, 400 each.
        assertEquals(listOf(0, 300, 400, 300), bounds(layout.getBounds(left)))
        assertEquals(listOf(400, 300, 400, 300), bounds(layout.getBounds(right)))
        // Centred in 400-wide groups, the axes stand at 100 and 300 in each group. Offset by the
        // right group's 400, and less 10, that gives 90, 290, 490 and 690, the same as in one root
        // group.
        assertEquals(listOf(90, 290, 490, 690), model.axes.map { view.getAxisX(if (it in left.axisOrder!!) left else right, it) })
        assertPlacedAsLaidOut(view, left)
        assertPlacedAsLaidOut(view, right)
    }

    @Test
    fun fillKeepsTheFirstAxisOfAGroupInsideItAndALoneAxisFinite() {
        val model = testModel()
        val lone = model.addAxisGroup(model.axes.subList(0, 1))
        val right = model.addAxisGroup(model.axes.subList(1, 4))
        val view = layOut(model, Alignment.Fill)
        val layout = view.getParallelCoordinatesLayout()

        // Fill's first axis in the right group stays at the group's left edge, 400.
        assertEquals(400, view.getAxisX(right, model.axes[1]))
        // A lone axis under Fill gets position 0 rather than NaN, so it has finite bounds. Its
        // header is 24 high at the level top, and its 20-wide slider fills the remaining 276 of
        // the 300 band.
        assertEquals(listOf(0, 300, 200, 24), bounds(layout.getHeaderBounds(lone, model.axes[0])!!))
        assertEquals(listOf(0, 324, 20, 276), bounds(layout.getSliderBounds(lone, model.axes[0])!!))
    }

    @Test
    fun aNewModelTakesTheOldModelsComponentsOutOfTheView() {
        val view = layOut(testModel())
        // A three-column model gives three headers and three axis views plus one plot. That makes
        // 7 components, with none of the four-column model's left.
        view.model = testModel(3)
        view.getComponent().nativeComponent.doLayout()

        assertEquals(3 + 3 + 1, view.getComponent().nativeComponent.componentCount)
    }
}
