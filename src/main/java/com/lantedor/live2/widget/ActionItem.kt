/*
 * Describes an action entry by its title text, content text and integer type.
 */
package com.lantedor.live2.widget

interface ActionItem {
    fun descTitle(): String
    fun descContent(): String
    val actionType: Int
}
