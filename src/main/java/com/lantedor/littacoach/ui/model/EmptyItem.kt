/*
 * A placeholder list row that holds no data; its type() code is 3.
 */
package com.lantedor.littacoach.ui.model

class EmptyItem : ListItem {
    override fun type(): Int {
        return 3
    }
}
