/*
 * Supplies the shared state and event fan-out behind parallel coordinates views: a keyed property
 * store seeded with defaults, plus two listener lists that pass on axis-drag and header-click
 * events. The init block creates every entry, and the typed getters rely on that by looking each
 * entry up by PropertyType and casting it to the matching MutableProperty. The setters hand a
 * caller-supplied property object to replaceProperty under the same key. Subclasses reach the
 * store directly through the protected properties field.
 */
package com.daltevex.high_d.parallelcoordinates

import com.daltevex.common.properties.EnumProperties
import com.daltevex.common.properties.MutableProperties
import com.daltevex.common.properties.MutableProperty
import com.daltevex.high_d.axis.Alignment
import com.daltevex.high_d.axis.AxisView
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry
import org.mkui.canvas.Rendering
import org.mkui.graphics.colortheme.ColorTheme
import org.mkui.graphics.colortheme.LightColorTheme
import org.mkui.rubberband.RubberBand
import org.mkui.rubberband.SimpleRubberBand

abstract class AbstractParallelCoordinatesView<Row, Column> : ParallelCoordinatesView<Row, Column> {
    /**
     * The store is keyed by every PropertyType value. Each getter's cast is unchecked because of
     * generic erasure, so the value type created in init must match the getter's type argument, or
     * the mismatch only surfaces when the value is read.
     */
    protected val properties: MutableProperties<ParallelCoordinatesView.PropertyType> = EnumProperties(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.values())

    /**
     * Listeners are notified in registration order. ArrayList.add does not check for duplicates,
     * so a listener added twice receives each event twice, and remove deletes only one occurrence.
     */
    private val dragListeners = ArrayList<ParallelCoordinatesView.DragListener>()

    /**
     * Same rules as dragListeners: registration order, duplicates allowed, and one occurrence
     * removed per call.
     */
    private val headerListeners = ArrayList<ParallelCoordinatesView.HeaderListener>()

    /**
     * Rubber band to draw the selection
     */
    override val rubberBand: RubberBand = SimpleRubberBand()

    /**
     * This runs before any subclass initializer, so subclass code already sees a fully seeded
     * store.
     */
    init {
        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.Tooltip, true)

        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ShowTiming, false)
        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ShowFiltered, true)
        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.Antialiasing, true)

        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.Geometry, Geometry.Polylines)

        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.AxisLine, true)

        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.Alignment, Alignment.Center)

        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ShowVisible, true)

        // The default is stored as a Float, which matches the Float? type that
        // getColoredTransparency casts to.
        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ColoredTransparency, 0.5f)

        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ProbeFiltered, false)

        // Each view instance gets its own LightColorTheme until setColorTheme puts another
        // property under this key.
        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ColorTheme, LightColorTheme())

        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.Rendering, Rendering.Density)

        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ShowProbedValues, true)

        // The default is stored as an Int, which matches the Int? cast in getColumnSize.
        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ColumnSize, 45)

        properties.createProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.AllowScrolling, false)
    }

    /**
     * This returns the property object itself, not its current value, so callers read or change
     * the setting through it.
     */
    override fun getTooltip(): MutableProperty<Boolean> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.Tooltip) as MutableProperty<Boolean>
    }

    /**
     * This swaps the whole property object under the Tooltip key; later calls to getTooltip return
     * the supplied object.
     */
    override fun setTooltip(tooltip: MutableProperty<Boolean>) {
        properties.replaceProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.Tooltip, tooltip)
    }

    override fun addDragListener(listener: ParallelCoordinatesView.DragListener) {
        dragListeners.add(listener)
    }

    override fun removeDragListener(listener: ParallelCoordinatesView.DragListener) {
        dragListeners.remove(listener)
    }

    /**
     * The list is iterated directly, so a listener that adds or removes drag listeners during this
     * loop makes the ArrayList iterator throw ConcurrentModificationException.
     */
    override fun startDragging(view: AxisView<*, *>) {
        for (dragListener in dragListeners) {
            dragListener.startDragging(view)
        }
    }

    override fun stopDragging(view: AxisView<*, *>) {
        for (dragListener in dragListeners) {
            dragListener.stopDragging(view)
        }
    }

    /**
     * The shift is forwarded unchanged; DefaultParallelCoordinatesController stores it as the drop
     * location.
     */
    override fun dragAxisTo(view: AxisView<*, *>, shift: Int) {
        for (dragListener in dragListeners) {
            dragListener.dragAxisTo(view, shift)
        }
    }

    override fun addHeaderListener(listener: ParallelCoordinatesView.HeaderListener) {
        headerListeners.add(listener)
    }

    override fun removeHeaderListener(listener: ParallelCoordinatesView.HeaderListener) {
        headerListeners.remove(listener)
    }

    /**
     * clickCount is forwarded as received. The default controller's listener only acts when it
     * equals 2.
     */
    override fun headerSelected(view: AxisView<*, *>, clickCount: Int) {
        for (listener in headerListeners) {
            listener.headerSelected(view, clickCount)
        }
    }

    override fun getShowFiltered(): MutableProperty<Boolean> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ShowFiltered) as MutableProperty<Boolean>
    }

    override fun getRendering(): MutableProperty<Rendering> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.Rendering) as MutableProperty<Rendering>
    }

    override fun getAntialiasing(): MutableProperty<Boolean> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.Antialiasing) as MutableProperty<Boolean>
    }

    override fun getAxisLine(): MutableProperty<Boolean> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.AxisLine) as MutableProperty<Boolean>
    }

    override fun getGeometry(): MutableProperty<Geometry> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.Geometry) as MutableProperty<Geometry>
    }

    override fun getAlignment(): MutableProperty<Alignment> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.Alignment) as MutableProperty<Alignment>
    }

    override fun getShowVisible(): MutableProperty<Boolean> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ShowVisible) as MutableProperty<Boolean>
    }

    override fun getColoredTransparency(): MutableProperty<Float?> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ColoredTransparency) as MutableProperty<Float?>
    }

    override fun getProbeFiltered(): MutableProperty<Boolean> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ProbeFiltered) as MutableProperty<Boolean>
    }

    override fun getColorTheme(): MutableProperty<ColorTheme> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ColorTheme) as MutableProperty<ColorTheme>
    }

    /**
     * This replaces the ColorTheme entry, so the LightColorTheme created in init is no longer
     * returned by getColorTheme.
     */
    override fun setColorTheme(colorTheme: MutableProperty<ColorTheme>) {
        properties.replaceProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ColorTheme, colorTheme)
    }

    override fun getShowProbedValues(): MutableProperty<Boolean> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ShowProbedValues) as MutableProperty<Boolean>
    }

    override fun getColumnSize(): MutableProperty<Int?> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.ColumnSize) as MutableProperty<Int?>
    }

    override fun getAllowScrolling(): MutableProperty<Boolean> {
        return properties.getProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.AllowScrolling) as MutableProperty<Boolean>
    }

    override fun setAllowScrolling(allowScrolling: MutableProperty<Boolean>) {
        properties.replaceProperty(com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView.PropertyType.AllowScrolling, allowScrolling)
    }

    /**
     * The layer values are spaced 100 apart, from DEFAULT_LAYER at 0 up to DRAG_LAYER at 400.
     */
    companion object {
        // Z-Orders
        const val DEFAULT_LAYER = 0
        const val PALETTE_LAYER = 100
        const val MODAL_LAYER = 200
        const val POPUP_LAYER = 300
        const val DRAG_LAYER = 400
    }
}
