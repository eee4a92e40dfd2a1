// Stand-in for the UI toolkit org.mkui, which can't be had: a Swing component that paints with Java2D
// what its painter draws.
package org.mkui.canvas

import java.awt.Graphics
import java.awt.Graphics2D
import javax.swing.JComponent
import org.mkui.component.CPComponent

class CPCanvas : CPComponent {
    var painter: (Graphics2D) -> Unit = {}

    override val nativeComponent: JComponent = object : JComponent() {
        override fun paintComponent(g: Graphics) {
            val g2 = g.create() as Graphics2D
            try {
                painter(g2)
            } finally {
                g2.dispose()
            }
        }
    }

    val width: Double
        get() = nativeComponent.width.toDouble()

    val height: Double
        get() = nativeComponent.height.toDouble()

    fun refresh() = nativeComponent.repaint()

    fun redraw() = nativeComponent.repaint()
}
