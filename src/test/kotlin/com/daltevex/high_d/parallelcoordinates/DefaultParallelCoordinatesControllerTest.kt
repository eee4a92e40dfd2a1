/*
 * Drives a controller through synthetic mouse events on the plot and on axis 0's header. It checks
 * selection, axis reversal, header dragging, and what happens once the view is detached.
 */
package com.daltevex.high_d.parallelcoordinates

import com.daltevex.high_d.axis.AxisView
import java.awt.event.MouseEvent
import javax.swing.JComponent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * Rows of testModel stand as level lines at y = 592 - r / 3 * 560 in its 800 x 600 view.
 */
class DefaultParallelCoordinatesControllerTest {
    private val model = testModel()
    private val view = layOut(model)
    private val controller = DefaultParallelCoordinatesController(view)
    private val plot = view.getComponent().nativeComponent
    private val axis = model.axes[0]
    private val header = view.getLabel(axis).nativeComponent

    /**
     * dispatchEvent delivers the left-button event straight to the component's listeners, with the
     * given click count.
     */
    private fun send(component: JComponent, id: Int, x: Int, y: Int, clickCount: Int = 1) =
        component.dispatchEvent(MouseEvent(component, id, 0L, 0, x, y, clickCount, false, MouseEvent.BUTTON1))

    private fun drag(x1: Int, y1: Int, x2: Int, y2: Int) {
        send(plot, MouseEvent.MOUSE_PRESSED, x1, y1)
        send(plot, MouseEvent.MOUSE_DRAGGED, x2, y2)
        send(plot, MouseEvent.MOUSE_RELEASED, x2, y2)
    }

    private fun interval() = axis.scaledInterval.start to axis.scaledInterval.end

    @Test
    fun dragSelectsTheRowsInsideTheBandAndAClickTheClosestRow() {
        // The band covers y 400 to 600 between the first two axes, where rows are level lines. It
        // crosses row 0 at y 592 and row 1 at about 405, but not row 2 at about 219.
        drag(250, 400, 270, 600)
        assertEquals(setOf(0, 1), model.selection.value)

        // Row 2's line at about y 219 is closest to (400, 220). The click replaces the old
        // selection rather than adding to it.
        send(plot, MouseEvent.MOUSE_CLICKED, 400, 220)
        assertEquals(setOf(2), model.selection.value)
        // Antialiasing is off so the line's pixels carry the exact selection colour near y 219 at
        // x 200.
        view.getAntialiasing().value = false
        val image = paint(view)
        assertTrue((217..220).any { image.getRGB(200, it) == view.getColorTheme().value.selection.rgb })
    }

    @Test
    fun doubleClickOnAHeaderReversesItsAxisUnlessReversingIsOff() {
        // A single click leaves axis 0's interval at its data range 0 to 30.
        send(header, MouseEvent.MOUSE_CLICKED, 5, 5, 1)
        assertEquals(0.0 to 30.0, interval())
        // A double click swaps the minimum and maximum and reverses the scaled interval to 30 to
        // 0.
        send(header, MouseEvent.MOUSE_CLICKED, 5, 5, 2)
        assertEquals(0.0 to 30.0, axis.maximum to axis.minimum)
        assertEquals(30.0 to 0.0, interval())
        // Reversed, row 0 starts axis 0 at the track top, y 32, so it is the row closest to (100,
        // 40).
        assertEquals(0, view.getClosestRow(100, 40))

        // With reversing switched off, a double click leaves the interval as it is.
        controller.reversing.value = false
        send(header, MouseEvent.MOUSE_CLICKED, 5, 5, 2)
        assertEquals(30.0 to 0.0, interval())
    }

    @Test
    fun headerDragsAreRelayedWithTheShiftSinceThePress() {
        val calls = ArrayList<String>()
        view.addDragListener(object : ParallelCoordinatesView.DragListener {
            override fun startDragging(view: AxisView<*, *>) {
                calls.add("start ${view.model!!.name}")
            }

            override fun dragAxisTo(view: AxisView<*, *>, shift: Int) {
                calls.add("drag $shift")
            }

            override fun stopDragging(view: AxisView<*, *>) {
                calls.add("stop")
            }
        })
        // Pressing at x 10 and dragging to 40 gives a shift of 30. Axis 0 is named "0" after its
        // column.
        send(header, MouseEvent.MOUSE_PRESSED, 10, 5)
        send(header, MouseEvent.MOUSE_DRAGGED, 40, 5)
        send(header, MouseEvent.MOUSE_RELEASED, 40, 5)
        assertEquals(listOf("start 0", "drag 30", "stop"), calls)
    }

    @Test
    fun eventsChangeNothingOnceTheControllerHasNoView() {
        // Without a view, every listener returns early, so the selection stays empty and the
        // interval stays 0 to 30.
        controller.view = null
        drag(250, 400, 270, 600)
        send(plot, MouseEvent.MOUSE_CLICKED, 400, 220)
        send(header, MouseEvent.MOUSE_CLICKED, 5, 5, 2)
        assertEquals(emptySet<Int>(), model.selection.value)
        assertEquals(0.0 to 30.0, interval())
    }
}
