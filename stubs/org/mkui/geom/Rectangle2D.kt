// Stand-in for the UI toolkit org.mkui, which can't be had: a rectangle whose geometry Java2D computes.
package org.mkui.geom

open class Rectangle2D(@JvmField val x: kotlin.Double, @JvmField val y: kotlin.Double, @JvmField val width: kotlin.Double, @JvmField val height: kotlin.Double) {
    val maxY: kotlin.Double
        get() = y + height

    fun getX(): kotlin.Double = x

    private fun toAwt() = java.awt.geom.Rectangle2D.Double(x, y, width, height)

    fun createIntersection(r: Rectangle2D): Rectangle2D = toAwt().createIntersection(r.toAwt()).let { Double(it.x, it.y, it.width, it.height) }

    fun contains(x: Int, y: Int): Boolean = toAwt().contains(x.toDouble(), y.toDouble())

    fun intersects(r: Rectangle2D): Boolean = toAwt().intersects(r.x, r.y, r.width, r.height)

    class Double(x: kotlin.Double, y: kotlin.Double, width: kotlin.Double, height: kotlin.Double) : Rectangle2D(x, y, width, height)
}
