// Stand-in for the UI toolkit org.mkui, which can't be had: a provider whose Swing component takes the mouse listeners.
package org.mkui.component

import org.mkui.canvas.MouseListener
import org.mkui.canvas.MouseMotionListener

interface CPInteractiveComponentProvider : CPComponentProvider {
    fun addMouseListener(listener: MouseListener) = getComponent().nativeComponent.addMouseListener(listener)

    fun removeMouseListener(listener: MouseListener) = getComponent().nativeComponent.removeMouseListener(listener)

    fun addMouseMotionListener(listener: MouseMotionListener) = getComponent().nativeComponent.addMouseMotionListener(listener)

    fun removeMouseMotionListener(listener: MouseMotionListener) = getComponent().nativeComponent.removeMouseMotionListener(listener)
}
