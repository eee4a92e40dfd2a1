package com.daltevex.high_d.axis

import com.daltevex.hierarchy.Hierarchy
import com.daltevex.high_d.axis.group.AxisGroupModel

/**
 * The groups that a model's axes stand in.
 */
class AxisHierarchy<Row, Column>(val axisGroupHierarchy: Hierarchy<AxisGroupModel<Row, Column>>)
