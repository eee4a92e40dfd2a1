/*
 * Computes a view's layout from the axis width and the gaps around each track.
 */
package com.daltevex.high_d.parallelcoordinates.layout

interface ParallelCoordinatesLayoutEngine<Row, Column> {
    fun doLayout(axisPreferredWidth: Int, axisBeforeTrackGap: Int, axisAfterTrackGap: Int): ParallelCoordinatesLayout<Row, Column>
}
