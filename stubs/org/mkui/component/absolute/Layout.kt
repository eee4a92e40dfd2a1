// Stand-in for the UI toolkit org.mkui, which can't be had.
package org.mkui.component.absolute

interface Layout {
    fun layout(container: AbsoluteCPContainer, width: Double, height: Double)
}
