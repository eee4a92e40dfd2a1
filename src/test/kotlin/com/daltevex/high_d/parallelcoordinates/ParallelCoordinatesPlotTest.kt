package com.daltevex.high_d.parallelcoordinates

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.mkui.geom.Rectangle2D

/**
 * In the 800 x 600 view of testModel, every row is a level line: row r stands at y = 592 - r / 3 * 560,
 * the track running from 32 to 592 under a 24 pixel header, with the axes at x = 100, 300, 500, 700.
 */
class ParallelCoordinatesPlotTest {
    @Test
    fun picksTheClosestRowAndTheRowsInARectangle() {
        val view = layOut(testModel())
        // Row 1 lies at y = 592 - 1/3 * 560 ≈ 405, the nearest to y = 400.
        assertEquals(1, view.getClosestRow(400, 400))
        // Row 3 is the top line at y = 32, so a point above the track still picks it.
        assertEquals(3, view.getClosestRow(650, 0))
        // The box spans y 200 to 230, which holds only row 2 at about 219.
        assertEquals(setOf(2), view.getRows(Rectangle2D.Double(300.0, 200.0, 50.0, 30.0)))
        // The box spans y 400 to 600, which holds row 1 at 405 and row 0 at 592.
        assertEquals(setOf(0, 1), view.getRows(Rectangle2D.Double(250.0, 400.0, 20.0, 200.0)))
    }

    @Test
    fun picksNothingBeforeAnyLayout() {
        val view = DefaultParallelCoordinatesView<Int, Int>()
        view.model = testModel()
        // Without layOut both picks give null rather than an empty result.
        assertNull(view.getClosestRow(400, 400))
        assertNull(view.getRows(Rectangle2D.Double(0.0, 0.0, 800.0, 600.0)))
    }

    @Test
    fun drawsARowAtTheHeightItsValueGivesAndFlipsItWhenTheAxisIsReversed() {
        val model = DefaultParallelCoordinatesModel(listOf(0, 1, 3), (0..3).toList()) { row, column -> row * 10.0 + column }
        val view = layOut(model)
        // With antialiasing off, the line's pixels carry its exact colour, which getRGB compares
        // against.
        view.getAntialiasing().value = false
        val line = view.getColorTheme().value.line.rgb
        // Two pixels right of the first axis, whose own line covers x = 100.
        fun lineNear(y: Int): Boolean {
            val image = paint(view)
            // A 7 pixel band around y allows for rounding of the line's height.
            return (y - 3..y + 3).any { image.getRGB(102, it) == line }
        }
        assertTrue(lineNear(405))
        assertFalse(lineNear(219))

        val axis = model.axes[0]
        // Swapping minimum and maximum reverses the axis, and the scaled interval is then set to
        // span the whole reversed range.
        axis.setMinMax(axis.maximum, axis.minimum)
        axis.scaledInterval.start = axis.minimum
        axis.scaledInterval.end = axis.maximum
        assertTrue(lineNear(219))
        assertFalse(lineNear(405))
    }
}
