// Stand-in for the UI toolkit org.mkui, which can't be had: the colours a plot draws with.
package org.mkui.graphics.colortheme

import java.awt.Color

interface ColorTheme {
    val background: Color
    val line: Color
    val selection: Color
}

class LightColorTheme : ColorTheme {
    override val background: Color = Color.WHITE
    override val line: Color = Color(40, 70, 160)
    override val selection: Color = Color(230, 120, 0)
}
