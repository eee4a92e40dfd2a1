// Stand-in for the UI toolkit org.mkui, which can't be had: a component stands for a Swing component.
package org.mkui.component

import javax.swing.JComponent

interface CPComponent {
    val nativeComponent: JComponent
}
