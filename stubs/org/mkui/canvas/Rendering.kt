// Stand-in for the UI toolkit org.mkui, which can't be had.
package org.mkui.canvas

enum class Rendering {
    Density
}
