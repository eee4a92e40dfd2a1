// Stand-in for the UI toolkit org.mkui, which can't be had: its mouse listener types are AWT's.
package org.mkui.canvas

typealias MouseListener = java.awt.event.MouseListener

typealias MouseMotionListener = java.awt.event.MouseMotionListener
