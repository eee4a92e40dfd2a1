// Stand-in for the UI toolkit org.mkui, which can't be had: a Swing label that shows its property's text.
package org.mkui.component.label

import com.daltevex.common.properties.Property
import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.PropertyListener
import javax.swing.JLabel
import javax.swing.SwingConstants
import org.mkui.component.CPComponent

class CPLabel(property: Property<String>) : CPComponent {
    override val nativeComponent = JLabel(property.value, SwingConstants.CENTER)

    init {
        property.addPropertyListener(object : PropertyListener<String> {
            override fun propertyChanged(event: PropertyEvent<String>) {
                nativeComponent.text = event.newValue
            }
        })
    }
}
