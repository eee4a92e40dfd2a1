package com.daltevex.high_d.axis.group

/**
 * The header of an axis group.
 */
interface AxisGroupView
