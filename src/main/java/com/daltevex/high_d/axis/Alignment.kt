package com.daltevex.high_d.axis

/**
 * Where the axes of a group stand within the group's width.
 */
enum class Alignment {
    /**
     * Fill puts a group's first axis at its left edge and its last at its right edge.
     */
    Left, Center, Fill, Right
}
