package com.daltevex.high_d.parallelcoordinates

import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.PropertyListener
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.geom.Line2D
import java.awt.geom.Path2D
import java.awt.geom.Point2D
import javax.swing.JComponent
import javax.swing.Timer
import org.mkui.canvas.CPCanvas
import org.mkui.geom.Rectangle2D

/**
 * Draws every row of the model as a polyline across the axes of one level of a view, on a canvas
 * placed at the level's bounds, the selected rows over the others.
 */
abstract class AbstractParallelCoordinatesComponent<Row, C>(protected val view: ParallelCoordinatesView<Row, C>, private val canvas: CPCanvas, protected val level: Int)
    : ParallelCoordinatesComponent<Row, C> {

    /**
     * Selection does not change the row points, so only a repaint is scheduled and the cache is
     * kept.
     */
    private val selectionListener = object : PropertyListener<Set<Row>> {
        override fun propertyChanged(event: PropertyEvent<Set<Row>>) {
            scheduleUpdate()
        }
    }

    override var model: ParallelCoordinatesModel<Row, C>? = null
        set(value) {
            // The listener moves from the old model to the new one, so the old model's selection
            // no longer repaints this.
            field?.selection?.removePropertyListener(selectionListener)
            field = value
            value?.selection?.addPropertyListener(selectionListener)
            // Cached points belong to the old model and its axes.
            clearCache()
        }

    /**
     * One-shot timer whose firing repaints the canvas.
     */
    protected val timer = Timer(40) { repaint() }.apply { isRepeats = false }

    /**
     * Each row's points in this component's coordinates; null until computed after the cache is dropped.
     */
    private var polylines: Map<Row, List<Point2D.Double>>? = null

    init {
        // The canvas calls paint for every repaint.
        canvas.painter = ::paint
    }

    override val nativeComponent: JComponent
        get() = canvas.nativeComponent

    fun getCanvas(): CPCanvas = canvas

    abstract fun getWidth(): Int

    abstract fun getHeight(): Int

    abstract fun refresh()

    abstract fun repaint()

    override fun clearCache() {
        polylines = null
    }

    override fun createOverplots() {
        polylines = null
    }

    /**
     * A row passes through the centre of each axis track, group by group in axis order, at its value
     * mapped from the axis's scaled interval: start at the bottom of the track, end at the top.
     */
    private fun getPolylines(): Map<Row, List<Point2D.Double>> {
        // Cached points are reused until clearCache or createOverplots drops them.
        polylines?.let { return it }
        // With no model nothing is cached, so the next call computes again.
        val model = model ?: return emptyMap()
        val layout = view.getParallelCoordinatesLayout()
        // Points are made relative to the level's bounds, because the canvas sits there.
        val origin = layout.getLevelBounds(level)
        // Every group on this level must have an axisOrder.
        val tracks = layout.getAxisGroups(level).flatMap { group -> group.axisOrder!!.map { it to layout.getTrackBounds(group, it) } }
        val computed = model.rows.associateWith { row ->
            tracks.map { (axis, track) ->
                val interval = axis.scaledInterval
                // The fraction is 0 at the interval start and 1 at its end. For example, with
                // interval 0..30 a value of 10 gives 1/3.
                val fraction = (axis.getValue(row) - interval.start) / (interval.end - interval.start)
                // For example, a track from y 32 to 592 (height 560) and a fraction of 1/3 give y
                // = 592 - 186.7 = 405.3. A reversed interval puts the start at the top.
                Point2D.Double(track.x + track.width / 2 - origin.x, track.maxY - fraction * track.height - origin.y)
            }
        }
        polylines = computed
        return computed
    }

    /**
     * Nearest by distance to any segment. A row with fewer than two points ranks last, and with no
     * rows the result is null.
     */
    override fun getClosestRow(x: Int, y: Int): Row? = getPolylines().entries.minByOrNull { (_, points) ->
        points.zipWithNext().minOfOrNull { (a, b) -> Line2D.ptSegDist(a.x, a.y, b.x, b.y, x.toDouble(), y.toDouble()) } ?: Double.MAX_VALUE
    }?.key

    override fun getRows(rect: Rectangle2D): Collection<Row>? {
        // Copied into an AWT rectangle to use intersectsLine. A row counts if any of its segments
        // crosses or lies inside the rectangle.
        val r = java.awt.geom.Rectangle2D.Double(rect.x, rect.y, rect.width, rect.height)
        return getPolylines().filterValues { points -> points.zipWithNext().any { (a, b) -> r.intersectsLine(a.x, a.y, b.x, b.y) } }.keys
    }

    private fun paint(g: Graphics2D) {
        val theme = view.getColorTheme().value
        g.color = theme.background
        g.fillRect(0, 0, getWidth(), getHeight())
        if (view.getAntialiasing().value) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        }
        // With no model or selection every row draws in the line colour.
        val selection = model?.selection?.value.orEmpty()
        // Unselected rows are drawn first, so selected rows paint over them.
        for ((color, selected) in listOf(theme.line to false, theme.selection to true)) {
            g.color = color
            for ((row, points) in getPolylines()) {
                if ((row in selection) == selected) {
                    val path = Path2D.Double()
                    points.forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
                    g.draw(path)
                }
            }
        }
    }
}
