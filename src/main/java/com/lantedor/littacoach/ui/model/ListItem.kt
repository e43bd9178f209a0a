/*
 * Lets one list hold several row kinds, each telling itself apart by the number its type()
 * returns.
 */
package com.lantedor.littacoach.ui.model

interface ListItem {
    fun type(): Int
}
