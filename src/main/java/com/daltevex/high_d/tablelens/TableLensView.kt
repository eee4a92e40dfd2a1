package com.daltevex.high_d.tablelens

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.Property
import com.daltevex.license.LicenseModel
import org.mkui.canvas.MouseListener
import org.mkui.canvas.MouseMotionListener
import org.mkui.canvas.Rendering
import org.mkui.component.CPComponentProvider
import org.mkui.geom.Rectangle2D
import org.mkui.graphics.colortheme.ColorTheme
import org.mkui.rubberband.RubberBand

interface TableLensView<Row, Column> : CPComponentProvider {

    /**
     * The [TableLensComponent] model containing the rows and columns.
     */
    var model: TableLensModel<Row, Column>?

    fun getClosestRow(x: Int, y: Int): Row

    /**
     * Takes a nullable rectangle, unlike the component's version, which requires one.
     */
    fun getRows(rect: Rectangle2D?): List<Row>

    /**
     * Identifies which view property changed; each constant matches a property of this view.
     */
    enum class PropertyType {
        ShowTiming,
        ShowFiltered,
        Rendering,
        Antialiasing,
        ColumnSize,
        ColorTheme,
        RowSize
    }

    fun setLicenseModel(licenseModel: LicenseModel?)

    /**
     * Use antialiasing when rendering.
     */
    val antialiasing: MutableProperty<Boolean>

    /**
     * The color theme.
     */
    val colorTheme: MutableProperty<ColorTheme>

    /**
     * A property that indicates whether items hidden by the filter are shown in the plot.
     */
    val showFiltered: Property<Boolean>

    /**
     * Selects between selection and other mouse interaction modes.
     */
    var isSelectionMode: Boolean

    /**
     * The row size.
     */
    val rowSize: MutableProperty<Int>

    /**
     * The column size in pixels.
     */
    val columnSize: MutableProperty<Int>

    /**
     * Returns the view width in pixels.
     */
    val width: Int

    /**
     * Returns the view height in pixels.
     */
    val height: Int

    /**
     * Rendering mode.
     * @see [Rendering]
     */
    val rendering: MutableProperty<Rendering>

    /**
     * Returns the main rubber band.
     */
    val rubberBand: RubberBand

    /**
     * Shows performance of rendering job.
     */
    var isShowTiming: Boolean

    /**
     * Replace the view's shared property instance, so several views can be bound to one property;
     * null is accepted.
     */
    fun setColorTheme(colorTheme: MutableProperty<ColorTheme>?)
    fun setShowFiltered(showFiltered: MutableProperty<Boolean>?)
    fun setRendering(rendering: MutableProperty<Rendering>?)
    fun setAntialiasing(antialiasing: MutableProperty<Boolean>?)

    /**
     * Listeners receive mouse events on the view's drawing surface.
     */
    fun addMouseListener(mouseListener: MouseListener)
    fun addMouseMotionListener(mouseListener: MouseMotionListener)
    fun removeMouseListener(mouseListener: MouseListener)
    fun removeMouseMotionListener(mouseListener: MouseMotionListener)
}
