// Stand-in for the UI toolkit org.mkui, which can't be had: a Swing layered pane whose layers are the
// z-orders given, with each child at the bounds given, that runs its Layout whenever Swing lays it out.
package org.mkui.component.absolute

import javax.swing.JLayeredPane
import org.mkui.component.CPComponent
import org.mkui.geom.Rectangle2D

class AbsoluteCPContainer(private val layout: Layout) : CPComponent {
    override val nativeComponent: JLayeredPane = object : JLayeredPane() {
        override fun doLayout() {
            this@AbsoluteCPContainer.layout.layout(this@AbsoluteCPContainer, this@AbsoluteCPContainer.width, this@AbsoluteCPContainer.height)
        }
    }

    val width: Double
        get() = nativeComponent.width.toDouble()

    val height: Double
        get() = nativeComponent.height.toDouble()

    /**
     * A child already held only has its layer set, so a layout pass that adds again sets off no other.
     */
    fun addComponent(component: CPComponent, z: Int) {
        nativeComponent.setLayer(component.nativeComponent, z)
        if (component.nativeComponent.parent !== nativeComponent) {
            nativeComponent.add(component.nativeComponent)
        }
    }

    fun removeComponent(component: CPComponent) {
        nativeComponent.remove(component.nativeComponent)
    }

    fun setBounds(component: CPComponent, r: Rectangle2D) {
        component.nativeComponent.setBounds(r.x.toInt(), r.y.toInt(), r.width.toInt(), r.height.toInt())
    }

    fun getBounds(component: CPComponent): Rectangle2D? {
        val c = component.nativeComponent
        return if (c.parent === nativeComponent) Rectangle2D.Double(c.x.toDouble(), c.y.toDouble(), c.width.toDouble(), c.height.toDouble()) else null
    }
}
