package com.daltevex.high_d.parallelcoordinates

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.SimpleProperty
import java.awt.event.MouseAdapter

/**
 * Reacts to the mouse on a view.
 */
abstract class AbstractParallelCoordinatesController<Row, Column> {
    abstract var view: ParallelCoordinatesView<Row, Column>?

    val reordering: MutableProperty<Boolean> = SimpleProperty(true)

    val reversing: MutableProperty<Boolean> = SimpleProperty(true)

    private val mouseListener = object : MouseAdapter() {}

    /**
     * One object that is both the mouse listener and the mouse motion listener.
     */
    fun getMouseListener(): MouseAdapter = mouseListener
}
