/*
 * Supplies an action's name and description along with its list of action items.
 */
package com.lantedor.live2.widget

interface ActionProvider {
    fun readActionName(): String
    fun readActionDesc(): String
    val actionList: List<ActionItem>
}
