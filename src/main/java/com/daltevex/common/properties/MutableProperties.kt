package com.daltevex.common.properties

/**
 * A set of properties, one for each key.
 */
interface MutableProperties<K> {
    /**
     * In EnumProperties this stores a new SimpleProperty for the key, and it takes the place of
     * any property the key held before.
     */
    fun <T> createProperty(key: K, value: T): MutableProperty<T>

    fun getProperty(key: K): MutableProperty<Any?>

    /**
     * Puts another property object in place of the key's old one; holders of the old object keep it.
     */
    fun replaceProperty(key: K, property: MutableProperty<*>)
}

/**
 * Keeps the properties of the given enum keys in the order of the keys.
 */
class EnumProperties<K : Enum<K>>(keys: Array<K>) : MutableProperties<K> {
    /**
     * One slot per key, indexed by ordinal. A slot stays null until createProperty or
     * replaceProperty fills it.
     */
    private val properties = arrayOfNulls<MutableProperty<*>>(keys.size)

    override fun <T> createProperty(key: K, value: T): MutableProperty<T> {
        val property = SimpleProperty(value)
        properties[key.ordinal] = property
        return property
    }

    /**
     * The key must have been filled first: casting an empty slot's null to this non-null type
     * throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getProperty(key: K): MutableProperty<Any?> = properties[key.ordinal] as MutableProperty<Any?>

    override fun replaceProperty(key: K, property: MutableProperty<*>) {
        properties[key.ordinal] = property
    }
}
