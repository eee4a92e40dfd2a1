/*
 * Declares what a parallel coordinates component offers to the rest of the program. It finds the
 * row closest to a point or the rows inside a rectangle. It reads and replaces the MutableProperty
 * object behind each display setting, looks up the view for an axis group or an axis, and reports
 * axis drags and header clicks. The same drag and header calls appear on the view itself and on
 * its two listener interfaces, with add and remove methods for those listeners. Layout code reads
 * the header heights, alignment and model declared here.
 */
package com.daltevex.high_d.parallelcoordinates

import com.daltevex.common.properties.MutableProperty
import com.daltevex.high_d.axis.Alignment
import com.daltevex.high_d.axis.AxisModel
import com.daltevex.high_d.axis.AxisView
import com.daltevex.high_d.axis.group.AxisGroupModel
import com.daltevex.high_d.axis.group.AxisGroupView
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry
import com.daltevex.high_d.parallelcoordinates.layout.ParallelCoordinatesLayout
import com.daltevex.license.LicenseModel
import org.mkui.canvas.Rendering
import org.mkui.component.CPInteractiveComponentProvider
import org.mkui.geom.Rectangle2D
import org.mkui.graphics.colortheme.ColorTheme
import org.mkui.rubberband.RubberBand

/**
 * Parallel coordinates view.
 *
 * @param Row    row type
 * @param Column column type
 */
interface ParallelCoordinatesView<Row, Column> : CPInteractiveComponentProvider {
    /**
     * Each constant names a setting exposed below; every one except ShowTiming, which is a plain
     * Boolean, is held as a MutableProperty object.
     */
    enum class PropertyType {
        ShowTiming, ShowFiltered, Antialiasing, Geometry, AxisLine, Alignment, ShowVisible, ColoredTransparency, Tooltip, Rendering, ProbeFiltered, ColorTheme, ShowProbedValues, ColumnSize, AllowScrolling
    }

    /**
     * Takes pixel coordinates and may return null, so callers must handle that case.
     */
    fun getClosestRow(x: Int, y: Int): Row?

    fun getRows(rect: Rectangle2D?): Collection<Row>?

    val rubberBand: RubberBand
    var isSelectionMode: Boolean
    val width: Int
    val height: Int
    fun getAlignment(): MutableProperty<Alignment>
    fun getShowVisible(): MutableProperty<Boolean>
    /**
     * The property holds a nullable Float, so null is a storable value alongside any transparency
     * level.
     */
    fun getColoredTransparency(): MutableProperty<Float?>
    fun getProbeFiltered(): MutableProperty<Boolean>
    fun getAllowScrolling(): MutableProperty<Boolean>
    var isShowTiming: Boolean
    fun getAxisGroupView(axisGroup: AxisGroupModel<Row, Column>?): AxisGroupView?

    fun getAxisView(axisModel: AxisModel<*, *>?): AxisView<*, *>?

    fun setLicenseModel(licenseModel: LicenseModel?)

    /**
     * Nullable, but the layout's header bounds computation dereferences it with !!, so it must be
     * set before headers are laid out.
     */
    var model: ParallelCoordinatesModel<Row, Column>?

    interface HeaderListener {
        fun headerSelected(view: AxisView<*, *>, clickCount: Int)
    }

    interface DragListener {
        fun startDragging(view: AxisView<*, *>)

        fun stopDragging(view: AxisView<*, *>)

        fun dragAxisTo(view: AxisView<*, *>, shift: Int)
    }

    fun startDragging(view: AxisView<*, *>)

    fun stopDragging(view: AxisView<*, *>)

    fun dragAxisTo(view: AxisView<*, *>, shift: Int)

    fun headerSelected(view: AxisView<*, *>, clickCount: Int)
    fun getColorTheme(): MutableProperty<ColorTheme>

    fun setColorTheme(colorTheme: MutableProperty<ColorTheme>)

    fun waitUntilReady()
    /**
     * The layout uses this height for the headers of non-root axis groups and places each axis
     * header, whose height comes from the next method, directly beneath it.
     */
    fun getHeaderAxisGroupMaximumHeight(): Int
    fun getHeaderAxisMaximumHeight(): Int
    fun getParallelCoordinatesLayout(): ParallelCoordinatesLayout<Row, Column>

    /**
     * Returns the x position of the axis.
     *
     * @param axisGroup axis group
     * @param axisModel axis
     * @return x position
     */
    fun getAxisX(axisGroup: AxisGroupModel<Row, Column>, axisModel: AxisModel<Row, Column>): Int
    fun getShowFiltered(): MutableProperty<Boolean>
    /**
     * Some setters, like this one, accept a null property object, while setGeometry, setTooltip,
     * setColorTheme and setAllowScrolling do not.
     */
    fun setShowFiltered(showFiltered: MutableProperty<Boolean>?)
    fun getRendering(): MutableProperty<Rendering>
    fun setRendering(rendering: MutableProperty<Rendering>?)
    fun getAntialiasing(): MutableProperty<Boolean>
    fun setAntialiasing(antialiasing: MutableProperty<Boolean>?)
    fun getAxisLine(): MutableProperty<Boolean>
    fun getGeometry(): MutableProperty<Geometry>
    fun setGeometry(geometry: MutableProperty<Geometry>)
    fun getTooltip(): MutableProperty<Boolean>
    fun setTooltip(tooltip: MutableProperty<Boolean>)
    fun getShowProbedValues(): MutableProperty<Boolean>

    /**
     * Sets whether scrolling is allowed.
     */
    fun setAllowScrolling(allowScrolling: MutableProperty<Boolean>)
    fun getColumnSize(): MutableProperty<Int?>
    fun addDragListener(listener: DragListener)

    fun removeDragListener(listener: DragListener)

    fun addHeaderListener(listener: HeaderListener)

    fun removeHeaderListener(listener: HeaderListener)
}
