package com.daltevex.high_d.parallelcoordinates

/**
 * The components that show one axis.
 */
interface AxisComponents
