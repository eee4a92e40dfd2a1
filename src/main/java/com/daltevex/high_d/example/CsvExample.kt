/*
 * Reads a CSV file named by the first argument into a parallel coordinates model. Shows the model
 * in a window with a selecting controller and prints every selection change to standard output.
 */
package com.daltevex.high_d.example

import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.PropertyListener
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesController
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesModel
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesView
import java.io.File
import javax.swing.JFrame
import javax.swing.SwingUtilities

/**
 * Shows the numeric columns of a CSV file (a header row, then one row per line) in a parallel
 * coordinates view, and prints the selected rows each time the selection changes.
 */
fun main(args: Array<String>) {
    val lines = File(args[0]).readLines().filter { it.isNotBlank() }
    val columns = lines.first().split(",").map { it.trim() }
    val data = lines.drop(1).map { line -> line.split(",").map { it.trim().toDouble() } }
    // Rows are the indices 0 to n-1 of data. A column's value is read at that column's position in
    // the header, so row 2 of header column "b" at index 1 reads data[2][1].
    val model = DefaultParallelCoordinatesModel(data.indices.toList(), columns) { row, column -> data[row][columns.indexOf(column)] }

    // The view, controller and frame are built on the Swing event dispatch thread.
    SwingUtilities.invokeLater {
        val view = DefaultParallelCoordinatesView<Int, String>()
        view.model = model
        // The controller is created only for its effect on the view; no reference to it is kept
        // here.
        DefaultParallelCoordinatesController(view)
        model.selection.addPropertyListener(object : PropertyListener<Set<Int>> {
            override fun propertyChanged(event: PropertyEvent<Set<Int>>) {
                // Rows are printed sorted by index and separated by "; ", each as its values
                // joined by commas, for example "selected: 1.0,40.0; 3.0,10.0".
                println("selected: " + event.newValue.sorted().joinToString("; ") { row -> columns.indices.joinToString(",") { "${data[row][it]}" } })
            }
        })
        val frame = JFrame(args[0])
        frame.contentPane.add(view.getComponent().nativeComponent)
        frame.defaultCloseOperation = JFrame.EXIT_ON_CLOSE
        frame.setSize(900, 600)
        frame.isVisible = true
    }
}
