package com.daltevex.high_d.parallelcoordinates

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.SimpleProperty
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

/**
 * Selects rows of a view's model with the mouse while the view is in selection mode: a drag selects
 * the rows its rubber band crosses, a click the closest row.
 */
abstract class AbstractParallelCoordinatesController<Row, Column> {
    abstract var view: ParallelCoordinatesView<Row, Column>?

    val reordering: MutableProperty<Boolean> = SimpleProperty(true)

    val reversing: MutableProperty<Boolean> = SimpleProperty(true)

    private val mouseListener = object : MouseAdapter() {
        override fun mousePressed(e: MouseEvent) {
            selectingView()?.rubberBand?.start(e.x, e.y)
        }

        override fun mouseDragged(e: MouseEvent) {
            selectingView()?.rubberBand?.stretch(e.x, e.y)
        }

        override fun mouseReleased(e: MouseEvent) {
            val view = selectingView() ?: return
            // A press with no band to stop leaves the selection as it is.
            val band = view.rubberBand.stop() ?: return
            // Replaces the whole selection; a band crossing no rows clears it.
            select(view, view.getRows(band).orEmpty())
        }

        override fun mouseClicked(e: MouseEvent) {
            val view = selectingView() ?: return
            // A click with no closest row clears the selection.
            select(view, listOfNotNull(view.getClosestRow(e.x, e.y)))
        }
    }

    /**
     * Every handler does nothing unless a view is set and in selection mode.
     */
    private fun selectingView() = view?.takeIf { it.isSelectionMode }

    private fun select(view: ParallelCoordinatesView<Row, Column>, rows: Collection<Row>) {
        // A set equal to the current selection fires no event.
        view.model?.selection?.value = rows.toSet()
    }

    /**
     * One object that is both the mouse listener and the mouse motion listener.
     */
    fun getMouseListener(): MouseAdapter = mouseListener
}
