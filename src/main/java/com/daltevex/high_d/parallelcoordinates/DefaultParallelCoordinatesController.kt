/*
 * Connects the controller to a view by registering one mouse listener, a drag listener and a
 * header listener on it, and unregistering them from any previous view. During drags it records
 * which axis is moving and where it is being dropped, but only while reordering is enabled. A
 * double-click on a header flips that axis's direction when reversing is enabled.
 */
package com.daltevex.high_d.parallelcoordinates

import com.daltevex.high_d.axis.AxisView

/**
 * Default parallel coordinates controller implementation
 */
class DefaultParallelCoordinatesController<Row, Column> (view: ParallelCoordinatesView<Row, Column>) : AbstractParallelCoordinatesController<Row, Column>() {

    /**
     * The null initializer writes the backing field without calling this setter. Registration
     * therefore happens only in the init block.
     */
    override var view: ParallelCoordinatesView<Row, Column>? = null
    set(value) {
        if (field != null) {
            // The same mouse listener object fills both roles.
            field!!.removeMouseListener(getMouseListener())
            field!!.removeMouseMotionListener(getMouseListener())
            field!!.removeDragListener(dragListener)
            field!!.removeHeaderListener(headerListener)
        }
        field = value
        if (value != null) {
            value.addMouseListener(getMouseListener())
            value.addMouseMotionListener(getMouseListener())
            value.addDragListener(dragListener)
            value.addHeaderListener(headerListener)
        }
    }

    /**
     * The axis view that is currently being dragged
     */
    private var draggedAxisView: AxisView<*, *>? = null

    /**
     * Location to drop the dragged axis view
     */
    private var draggedLocation: Int = 0

    /**
     * Drag listener
     */
    private val dragListener = object : ParallelCoordinatesView.DragListener {
        // When reordering is off, all three drag callbacks leave the stored state untouched.
        override fun startDragging(axisView: AxisView<*, *>) {
            if (reordering.value) {
                draggedAxisView = axisView
            }
        }

        override fun dragAxisTo(axisView: AxisView<*, *>, location: Int) {
            if (reordering.value) {
                draggedAxisView = axisView
                draggedLocation = location
            }
        }

        // This resets the state to null and 0, ready for the next drag.
        override fun stopDragging(axisView: AxisView<*, *>) {
            if (reordering.value) {
                draggedAxisView = null
                draggedLocation = 0
            }
        }
    }

    // Double-clicking a header reverses the axis direction
    private val headerListener: ParallelCoordinatesView.HeaderListener = object : ParallelCoordinatesView.HeaderListener {
        // The method swaps the model's minimum and maximum, then swaps the scaled interval's ends.
        // For example, with a range of 0 to 10 and an interval of 2 to 8, the result is
        // setMinMax(10, 0) and an interval running from 8 to 2. Single clicks and triple clicks
        // are ignored.
        override fun headerSelected(view: AxisView<*, *>, clickCount: Int) {
            if (clickCount == 2 && reversing.value) {
                val axisModel = view.model

                // The ends are read before setMinMax runs, so the values written back below are
                // the pre-reversal ones.
                val start = axisModel!!.scaledInterval.start
                val end = axisModel.scaledInterval.end
                val max = axisModel.maximum
                val min = axisModel.minimum

                axisModel.setMinMax(max, min)
                axisModel.scaledInterval.start = end
                axisModel.scaledInterval.end = start
            }
        }
    }

    /**
     * This block sits after the listener fields, so dragListener and headerListener are already
     * constructed when the setter registers them on the view.
     */
    init {
        this.view = view
    }
}
