/*
 * Holds an axis view together with optional min, max and caption labels. When setAxisView receives
 * a different view, it moves its own AxisListener from the old axis model to the new one. The min
 * and max labels are then updated on that switch and on every axisChanged callback.
 */
package com.daltevex.high_d.parallelcoordinates

import com.daltevex.high_d.axis.AxisListener
import com.daltevex.high_d.axis.AxisView
import org.mkui.component.CPComponent

/**
 * Default implementation of axis components.
 */
class DefaultAxisComponents<Row, Column>(label: CPComponent?) : AxisComponents {

    private var axisView: AxisView<Row, Column>? = null

    fun getAxisView(): AxisView<Row, Column>? {
        return axisView
    }

    /**
     * Because the check uses equals, passing the current view again changes nothing. The listener
     * is detached before reassignment, so the old model stops calling updateMinMaxLabels.
     */
    fun setAxisView(axisView: AxisView<Row, Column>) {
        if (this.axisView != axisView) {
            this.axisView?.model?.removeAxisListener(axisListener)
            this.axisView = axisView
            this.axisView?.model?.addAxisListener(axisListener)

            updateMinMaxLabels()
        }
    }

    var maxLabel: CPComponent? = createMaxLabel()
        private set

    var minLabel: CPComponent? = createMinLabel()
        private set

    var label: CPComponent? = null
        private set

    /**
     * This field is initialized during construction, so it already exists by the time setAxisView
     * can first be called.
     */
    private val axisListener = object : AxisListener {
        override fun axisChanged() {
            updateMinMaxLabels()
        }
    }

    init {
        this.label = label
    }

    private fun updateMinMaxLabels() {}

    private fun createMinLabel(): CPComponent? {
        return null
    }

    private fun createMaxLabel(): CPComponent? {
        return null
    }
}
