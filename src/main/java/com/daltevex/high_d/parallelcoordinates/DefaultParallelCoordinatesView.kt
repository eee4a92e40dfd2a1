/*
 * Lays out parallel-coordinate plots, axis header labels and axis views inside an absolutely
 * positioned container, and forwards hit-testing to the per-level plot components. Assigning a
 * model detaches everything built for the previous one, then creates cached components for each
 * axis of each group in breadth-first order and refreshes. The container's layout callback drives
 * runLayout, which asks the layout engine for bounds, positions one plot component per level, then
 * walks the group hierarchy to position headers and axes. Axis, rendering and geometry listeners
 * feed back into refresh or createOverPlots, which clear caches or rebuild overplots and then
 * schedule updates on every plot component.
 */
package com.daltevex.high_d.parallelcoordinates

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.PropertyListener
import com.daltevex.common.properties.SimpleProperty
import com.daltevex.hierarchy.Hierarchy
import com.daltevex.high_d.axis.AxisListener
import com.daltevex.high_d.axis.AxisModel
import com.daltevex.high_d.axis.AxisView
import com.daltevex.high_d.axis.DefaultAxisView
import com.daltevex.high_d.axis.group.AxisGroupModel
import com.daltevex.high_d.axis.group.AxisGroupView
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry
import com.daltevex.high_d.parallelcoordinates.layout.DefaultParallelCoordinatesLayoutEngine
import com.daltevex.high_d.parallelcoordinates.layout.ParallelCoordinatesLayout
import com.daltevex.high_d.parallelcoordinates.layout.ParallelCoordinatesLayoutEngine
import com.daltevex.license.LicenseModel
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.util.HashMap
import java.util.HashSet
import org.mkui.canvas.Rendering
import org.mkui.component.CPComponent
import org.mkui.component.absolute.AbsoluteCPContainer
import org.mkui.component.absolute.Layout
import org.mkui.component.label.CPLabel
import org.mkui.geom.Rectangle2D

class DefaultParallelCoordinatesView<Row : Any, Column> : AbstractParallelCoordinatesView<Row, Column>() {

    /**
     * The callback ignores the width and height it receives and calls runLayout, which reads the
     * view's own width and height from this same container.
     */
    private val component: AbsoluteCPContainer = AbsoluteCPContainer(object : Layout {

        override fun layout(container: AbsoluteCPContainer, width: Double, height: Double) {
            runLayout()
        }
    })

    override fun getComponent(): AbsoluteCPContainer {
        return component
    }

    /**
     * Registered on each axis the first time getParallelPanel sees it, so any axis change causes a
     * full relayout plus cache clearing on every plot component.
     */
    private val axisListener = object : AxisListener {
        override fun axisChanged() {
            refresh()
        }
    }

    private var _model: ParallelCoordinatesModel<Row, Column>? = null

    override var model: ParallelCoordinatesModel<Row, Column>?
        get() = _model
        set(value) {
            // Listener removal and detaching of labels and axis views happen only when a previous
            // model exists; the cache and plot components are cleared either way.
            if (_model != null) {
                for ((axisModel, axisComponent) in axisComponents) {
                    axisModel.removeAxisListener(axisListener)
                    component.removeComponent(axisComponent.label!!)
                    component.removeComponent(axisComponent.getAxisView()!!)
                }
            }
            _model = value

            // Cached axis components are dropped so that views belonging to the previous model are
            // not reused; the plot components are detached from the model and taken out of the
            // container before the map is cleared.
            axisComponents.clear()
            for (component in parallelCoordinatesComponents.values) {
                component.model = null
                this.component.removeComponent(component)
            }
            parallelCoordinatesComponents.clear()

            // This only builds and caches the axis components and registers listeners; labels and
            // axis views are added to the container later, during layout, by getLabel and
            // getAndInstallAxisView.
            if (model != null) {
                for (axisGroup in model!!.axisHierarchy.axisGroupHierarchy.breadthFirstIterator()) {
                    for (axisModel in axisGroup.axisOrder!!) {
                        getParallelPanel(axisModel)
                    }
                }
            }
            // With a non-null model and a positive size, refresh recreates the per-level plot
            // components through runLayout, because the loop above removed them all.
            refresh()

            return
        }

    /**
     * Axis components
     */
    private val axisComponents = HashMap<AxisModel<Row, Column>, DefaultAxisComponents<Row, Column>>()
    /**
     * Read only by getAxisGroupView; when it has no entry for a group, doLayout skips positioning
     * that group's header.
     */
    private val axisGroupViews = HashMap<AxisGroupModel<Row, Column>, AxisGroupView>()

    /**
     * Displays the parallel coordinate plots.
     */
    private val parallelCoordinatesComponents = HashMap<Int, ParallelCoordinatesComponent<Row, Column>>()

    private var draggedAxisView: AxisView<Row, Column>? = null
    private var draggedLocation: Int = 0

    override var isSelectionMode = true

    /**
     * The same 24 is returned for both the group header and the axis header maximum height.
     */
    private val headerMaximumHeight: Int = 24

    private var licenseModel: LicenseModel? = null

    private val layoutEngine: ParallelCoordinatesLayoutEngine<Row, Column> = DefaultParallelCoordinatesLayoutEngine(this)
    private var layout: ParallelCoordinatesLayout<Row, Column>? = null

    /**
     * Does nothing without a model or while the truncated container size is zero or negative;
     * otherwise it recomputes the layout before positioning anything, so every getter that reads
     * layout depends on a successful run.
     */
    fun runLayout() {
        if (model == null || width <= 0 || height <= 0) {
            return
        }

        // Do layouting
        val dummyAxisView = createDummyAxisView()
        // A throwaway axis view supplies the preferred axis width and the gaps before and after
        // the track, so the engine can reserve that space for each axis.
        layout = layoutEngine.doLayout(dummyAxisView.preferredWidth, dummyAxisView.beforeTrackGap, dummyAxisView.afterTrackGap)

        if (component.height <= 0 || component.width <= 0) {
            return
        }

        // Layout plots
        var l = 0
        // Levels with null bounds get no plot component; each positioned component has its cache
        // cleared, because its bounds may have changed, before an update is scheduled.
        while (l < layout!!.levelCount) {
            val bounds = layout!!.getLevelBounds(l)
            if (bounds != null) {
                val parallelCoordinatesComponent = getParallelCoordinatesComponent(l)
                parallelCoordinatesComponent.clearCache()
                component.setBounds(parallelCoordinatesComponent,
                        Rectangle2D.Double(bounds.x, bounds.y, bounds.width, bounds.height)
                )
                parallelCoordinatesComponent.scheduleUpdate()
            }
            ++l
        }

        // Layout headers and axes of every axis group
        for (axisGroup in model!!.axisHierarchy.axisGroupHierarchy.breadthFirstIterator()) {
            doLayout(model!!.axisHierarchy.axisGroupHierarchy, axisGroup)
        }
    }

    /**
     * Returns a dummy view used to assess the size requirements for axes.
     */
    protected fun createDummyAxisView(): AxisView<Row, Column> {
        return DefaultAxisView()
    }

    /**
     * Positions the group header only when a group view exists, then the label and axis view of
     * each axis in axisOrder order, then recurses into the child groups; axisOrder, the children
     * and the header bounds must be non-null or the !! throws.
     */
    private fun doLayout(hierarchy: Hierarchy<AxisGroupModel<Row, Column>>, axisGroup: AxisGroupModel<Row, Column>) {

        // Do layout
        val axisGroupView = getAxisGroupView(axisGroup)
        if (axisGroupView != null) {
            val rect = layout!!.getHeaderBounds(axisGroup)
            component.setBounds(axisGroupView as CPComponent,
                    Rectangle2D.Double(rect.x, rect.y, rect.width, rect.height)
            )
        }
        for (axisModel in axisGroup.axisOrder!!) {
            val axisView = getAndInstallAxisView(axisModel)

            val label = getLabel(axisModel)
            var rect = layout!!.getHeaderBounds(axisGroup, axisModel)!!
            component.setBounds(label, Rectangle2D.Double(rect.x, rect.y, rect.width, rect.height))

            // An axis view without a model gets no slider bounds and keeps whatever position it
            // had.
            if (axisView.model != null) {
                rect = layout!!.getSliderBounds(axisGroup, axisView.model!!)!!
                component.setBounds(axisView, Rectangle2D.Double(rect.x, rect.y, rect.width, rect.height))
            }
        }

        for (childAxisGroupModel in hierarchy.getChildren(axisGroup)!!) doLayout(hierarchy, childAxisGroupModel)
    }

    /**
     * Adds the cached label to the palette layer on each call, and doLayout calls this on every
     * layout pass.
     */
    fun getLabel(axisModel: AxisModel<Row, Column>): CPComponent {
        val view = getParallelPanel(axisModel).label!!
        component.addComponent(view, PALETTE_LAYER)
        return view
    }

    fun getAndInstallAxisView(axisModel: AxisModel<Row, Column>): AxisView<Row, Column> {
        val axisView = getParallelPanel(axisModel).getAxisView()

        component.addComponent(axisView!!, PALETTE_LAYER)

        return axisView
    }


    /**
     * On the first request for an axis this registers the axis listener, builds the header and
     * axis view and wires the header's mouse events; later calls return the cached components
     * unchanged.
     */
    fun getParallelPanel(axisModel: AxisModel<Row, Column>): DefaultAxisComponents<Row, Column> {
        if (!axisComponents.containsKey(axisModel)) {
            axisModel.addAxisListener(axisListener)

            val headerView = createAxisHeaderView(axisModel)
            val axisComponent = DefaultAxisComponents<Row, Column>(headerView)

            val axisView = createAxisView(axisModel)
            axisComponent.setAxisView(axisView)
            if (headerView != null) {
                relayHeaderEvents(headerView, axisView)
            }

            axisComponents[axisModel] = axisComponent
        }

        return axisComponents[axisModel]!!
    }

    /**
     * A click on an axis header selects it; a press, drag and release drag its axis.
     */
    private fun relayHeaderEvents(headerView: CPComponent, axisView: AxisView<Row, Column>) {
        // The same adapter is registered as both a mouse listener and a mouse-motion listener,
        // because drag events come only through the motion listener.
        val relay = object : MouseAdapter() {
            private var pressedX = 0

            override fun mouseClicked(e: MouseEvent) = headerSelected(axisView, e.clickCount)

            override fun mousePressed(e: MouseEvent) {
                // Storing the press position makes drag offsets relative to it: a press at x = 40
                // followed by a drag event at x = 55 calls dragAxisTo with 15.
                pressedX = e.x
                startDragging(axisView)
            }

            override fun mouseDragged(e: MouseEvent) = dragAxisTo(axisView, e.x - pressedX)

            override fun mouseReleased(e: MouseEvent) = stopDragging(axisView)
        }
        headerView.nativeComponent.addMouseListener(relay)
        headerView.nativeComponent.addMouseMotionListener(relay)
    }

    /**
     * The label's property is created from the axis name as it is when the header is built.
     */
    protected fun createAxisHeaderView(axisModel: AxisModel<Row, Column>): CPComponent? {
        return CPLabel(SimpleProperty(axisModel.name))
    }

    protected fun createAxisView(axisModel: AxisModel<Row, Column>?): AxisView<Row, Column> {
        return DefaultAxisView<Row, Column>(axisModel)
    }

    /**
     * Returns the row from the first level whose bounds contain the point, after converting the
     * point to that component's local coordinates: a point at (120, 300) over a level placed at
     * (0, 250) is queried as (120, 50). Without a layout, or with no level containing the point,
     * it returns null.
     */
    override fun getClosestRow(x: Int, y: Int): Row? {
        if (layout != null) {
            for (l in 0 until layout!!.levelCount) {
                val component = getParallelCoordinatesComponent(l)
                val bounds = this.component.getBounds(component)!!
                if (bounds.contains(x, y)) {
                    return component.getClosestRow(x - bounds.x.toInt(), y - bounds.y.toInt())
                }
            }
        }
        return null
    }

    /**
     * Creates a missing level component on demand, binds it to the current model and adds it to
     * the default layer, so later lookups reuse the same instance.
     */
    private fun getParallelCoordinatesComponent(level: Int): ParallelCoordinatesComponent<Row, Column> {
        if (!parallelCoordinatesComponents.containsKey(level)) {
            val component = DefaultParallelCoordinatesComponent<Row, Column>(this, level)
            component.model = model
            parallelCoordinatesComponents[level] = component

            this.component.addComponent(component, DEFAULT_LAYER)
        }
        return parallelCoordinatesComponents[level]!!
    }

    /**
     * Collects rows from every level whose bounds intersect rect, shifting rect into each
     * component's local coordinates while keeping its size. The HashSet keeps each row once even
     * if several levels return it. The result is null before any layout and empty when nothing
     * intersects; a null rect throws once a level exists.
     */
    override fun getRows(rect: Rectangle2D?): Collection<Row>? {
        if (layout != null) {
            val list = HashSet<Row>()
            for (l in 0 until layout!!.levelCount) {
                val component = getParallelCoordinatesComponent(l)
                val bounds = this.component.getBounds(component)!!
                if (Rectangle2D.Double(bounds.x, bounds.y, bounds.width, bounds.height).intersects(rect!!)) {
                    val subRect = Rectangle2D.Double(rect.x - bounds.x, rect.y - bounds.y, rect.width, rect.height)
                    val rows = component.getRows(subRect)
                    if (rows != null) {
                        list.addAll(rows)
                    }
                }
            }
            return list
        }
        return null
    }

    override val width: Int
        get() {
            // The container's size is truncated to an Int, so a width of 0.9 reads as 0 and stops
            // runLayout.
            return getComponent().width.toInt()
        }

    override val height: Int
        get() {
            return getComponent().height.toInt()
        }

    /**
     * A rendering change rebuilds the overplots without relayout, whereas a geometry change runs a
     * full refresh.
     */
    private val renderingListener = object : PropertyListener<Rendering> {
        override fun propertyChanged(event: PropertyEvent<Rendering>) {
            createOverPlots()
        }
    }
    private val geometryListener = object : PropertyListener<Geometry> {
        override fun propertyChanged(event: PropertyEvent<Geometry>) {
            refresh()
        }
    }

    override var isShowTiming: Boolean
        get() = properties.getProperty(ParallelCoordinatesView.PropertyType.ShowTiming).value as Boolean
        set(showTiming) {
            properties.getProperty(ParallelCoordinatesView.PropertyType.ShowTiming).value = showTiming
        }

    override fun getAxisGroupView(axisGroup: AxisGroupModel<Row, Column>?): AxisGroupView? {
        return if (axisGroup != null) axisGroupViews[axisGroup] else null
    }

    override fun getAxisView(axisModel: AxisModel<*, *>?): AxisView<Row, Column>? {
        // The cast is unchecked, so any axis model can be passed; one with no cached components
        // yields null.
        return axisComponents[axisModel as AxisModel<Row, Column>?]?.getAxisView()
    }

    override fun setLicenseModel(licenseModel: LicenseModel?) {
        this.licenseModel = licenseModel
    }

    override fun waitUntilReady() {
        for (parallelCoordinatesComponent in parallelCoordinatesComponents.values) {
            parallelCoordinatesComponent.waitUntilReady()
        }
    }

    override fun getHeaderAxisGroupMaximumHeight(): Int {
        return headerMaximumHeight
    }

    override fun getHeaderAxisMaximumHeight(): Int {
        return headerMaximumHeight
    }

    override fun getParallelCoordinatesLayout(): ParallelCoordinatesLayout<Row, Column> {
        // Throws if no layout exists yet, that is, before runLayout has passed its model and size
        // checks.
        return layout!!
    }

    override fun getAxisX(axisGroup: AxisGroupModel<Row, Column>, axisModel: AxisModel<Row, Column>): Int {
        // Returns the left edge of the axis track, truncated to an Int.
        return layout!!.getTrackBounds(axisGroup, axisModel).getX().toInt()
    }

    override fun setShowFiltered(showFiltered: MutableProperty<Boolean>?) {
        // A null argument throws here; otherwise the property is replaced and the overplots of
        // every level are rebuilt.
        properties.replaceProperty(ParallelCoordinatesView.PropertyType.ShowFiltered, showFiltered!!)
        createOverPlots()
    }

    override fun setRendering(rendering: MutableProperty<Rendering>?) {
        // The listener is moved only when a different property instance is passed, so passing the
        // current one neither duplicates nor drops it; the overplots are rebuilt in both cases.
        if (getRendering() !== rendering) {
            if (getRendering() != null) {
                getRendering()!!.removePropertyListener(renderingListener)
            }

            properties.replaceProperty(ParallelCoordinatesView.PropertyType.Rendering, rendering!!)

            if (getRendering() != null) {
                getRendering()!!.addPropertyListener(renderingListener)
            }
        }
        createOverPlots()
    }

    override fun setAntialiasing(antialiasing: MutableProperty<Boolean>?) {
        properties.replaceProperty(ParallelCoordinatesView.PropertyType.Antialiasing, antialiasing!!)
        createOverPlots()
    }

    override fun setGeometry(geometry: MutableProperty<Geometry>) {
        // Same pattern as setRendering, except that a full refresh follows, because geometry
        // affects the layout.
        if (getGeometry() !== geometry) {
            if (getGeometry() != null) {
                getGeometry()!!.removePropertyListener(geometryListener)
            }

            properties.replaceProperty(ParallelCoordinatesView.PropertyType.Geometry, geometry)

            if (getGeometry() != null) {
                getGeometry()!!.addPropertyListener(geometryListener)
            }
        }
        refresh()
    }

    /**
     * Rebuilds the overplots of the existing components without relayout or clearing their caches.
     */
    private fun createOverPlots() {
        for (component in parallelCoordinatesComponents.values) {
            component.createOverplots()
            component.scheduleUpdate()
        }
    }

    private fun repaint() {
        return
    }

    /**
     * Layout runs first, so caches are cleared only after the components have their new bounds and
     * any newly created levels are included.
     */
    private fun refresh() {
        runLayout()

        for (component in parallelCoordinatesComponents.values) {
            component.clearCache()
            component.scheduleUpdate()
        }

        repaint()
    }

    /**
     * Unlike refresh, this resets each component instead of clearing its cache, and it does
     * nothing while there is no model.
     */
    private fun reset() {
        if (model != null) {
            runLayout()

            for (component in parallelCoordinatesComponents.values) {
                component.reset()

                component.scheduleUpdate()
            }

            repaint()
        }
    }
}
