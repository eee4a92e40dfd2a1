/*
 * Checks that SimpleProperty notifies only on real changes and that EnumProperties swaps a key's
 * property object.
 */
package com.daltevex.common.properties

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame

class PropertiesTest {
    private enum class Key { A, B }

    @Test
    fun propertyTellsListenersOnlyWhenItsValueChanges() {
        val property = SimpleProperty(1)
        val events = ArrayList<Pair<Int, Int>>()
        val listener = object : PropertyListener<Int> {
            override fun propertyChanged(event: PropertyEvent<Int>) {
                events.add(event.oldValue to event.newValue)
            }
        }
        property.addPropertyListener(listener)
        // Setting 1 again fires nothing, 1 to 2 fires once, and 3 after removal fires nothing,
        // leaving only the pair (1, 2).
        property.value = 1
        property.value = 2
        property.removePropertyListener(listener)
        property.value = 3
        assertEquals(listOf(1 to 2), events)
    }

    @Test
    fun replacePropertyPutsAnotherObjectInPlaceOfTheOld() {
        val properties = EnumProperties(Key.values())
        val old = properties.createProperty(Key.A, "old")
        properties.createProperty(Key.B, "b")
        val replacement = SimpleProperty<Any?>("new")
        properties.replaceProperty(Key.A, replacement)
        // Changing the old object after the swap must not reach the key, which now returns the
        // replacement with its own value.
        old.value = "changed"
        assertSame(replacement, properties.getProperty(Key.A))
        assertEquals("new", properties.getProperty(Key.A).value)
        // Replacing A's property leaves B's untouched.
        assertEquals("b", properties.getProperty(Key.B).value)
    }
}
