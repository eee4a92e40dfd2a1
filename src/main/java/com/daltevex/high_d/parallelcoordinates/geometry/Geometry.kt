package com.daltevex.high_d.parallelcoordinates.geometry

/**
 * How a row is drawn across the axes.
 */
enum class Geometry {
    /**
     * Rows are drawn as straight segments between axes.
     */
    Polylines
}
