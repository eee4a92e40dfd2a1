package com.daltevex.high_d.parallelcoordinates

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.SimpleProperty
import com.daltevex.hierarchy.DefaultHierarchy
import com.daltevex.high_d.axis.AxisHierarchy
import com.daltevex.high_d.axis.AxisModel
import com.daltevex.high_d.axis.DefaultAxisModel
import com.daltevex.high_d.axis.group.AxisGroupModel
import com.daltevex.high_d.axis.group.DefaultAxisGroupModel

/**
 * The rows a parallel coordinates view draws and the groups of axes it draws them across.
 */
interface ParallelCoordinatesModel<Row, Column> {
    val rows: List<Row>
    val axisHierarchy: AxisHierarchy<Row, Column>
    val selection: MutableProperty<Set<Row>>
}

/**
 * A model made from rows, columns and a value for each row and column: one axis per column, all of
 * them in the root group.
 */
class DefaultParallelCoordinatesModel<Row, Column>(override val rows: List<Row>, columns: List<Column>, value: (Row, Column) -> Double) : ParallelCoordinatesModel<Row, Column> {
    /**
     * One axis per column, in column order. Each axis needs at least one row.
     */
    val axes: List<AxisModel<Row, Column>> = columns.map { DefaultAxisModel(it, rows, value) }

    /**
     * The root group holds every axis. Groups added later reuse these same axis objects.
     */
    private val rootGroup = DefaultAxisGroupModel(axes)

    private val hierarchy = DefaultHierarchy<AxisGroupModel<Row, Column>>(rootGroup)

    override val axisHierarchy = AxisHierarchy(hierarchy)

    /**
     * Nothing is selected at first.
     */
    override val selection: MutableProperty<Set<Row>> = SimpleProperty(emptySet())

    /**
     * Adds a group of this model's axes under the root, on the second level.
     */
    fun addAxisGroup(axes: List<AxisModel<Row, Column>>): AxisGroupModel<Row, Column> {
        // An axis may stand both in the root and in an added group.
        val group = DefaultAxisGroupModel(axes)
        // Groups always go under the root, so this method never adds a level below the second.
        hierarchy.add(rootGroup, group)
        return group
    }
}
