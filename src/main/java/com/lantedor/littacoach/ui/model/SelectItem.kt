/*
 * A selectable entry whose copy() returns a separate object with the same id, name and flag.
 */
package com.lantedor.littacoach.ui.model

class SelectItem(var id: String? = null, var name: String? = null,var isSelect : Boolean = false) {
    fun copy(): SelectItem = SelectItem(id, name, isSelect)
}
