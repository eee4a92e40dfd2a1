package com.daltevex.hierarchy

/**
 * A tree of nodes under one root.
 */
interface Hierarchy<T> {
    fun breadthFirstIterator(): Iterator<T>

    fun isRoot(node: T): Boolean

    /**
     * The children of a node of this hierarchy, or null for a node it does not hold.
     */
    fun getChildren(node: T): List<T>?
}

class DefaultHierarchy<T>(private val root: T) : Hierarchy<T> {
    private val children = hashMapOf<T, MutableList<T>>(root to ArrayList())

    fun add(parent: T, child: T) {
        // The parent must already have been added, or !! throws. Adding the same child twice
        // resets its own children to none.
        children[parent]!!.add(child)
        children[child] = ArrayList()
    }

    override fun breadthFirstIterator(): Iterator<T> = iterator {
        val queue = ArrayDeque(listOf(root))
        while (queue.isNotEmpty()) {
            val node = queue.removeFirst()
            yield(node)
            // Every yielded node got a list in add or the constructor, so !! holds.
            queue.addAll(children[node]!!)
        }
    }

    override fun isRoot(node: T): Boolean = node == root

    override fun getChildren(node: T): List<T>? = children[node]
}
