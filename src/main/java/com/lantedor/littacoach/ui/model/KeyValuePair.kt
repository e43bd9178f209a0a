/*
 * A mutable pair of strings in which either key or value may be null.
 */
package com.lantedor.littacoach.ui.model

class KeyValuePair {
    var key: String? = null
    var value: String? = null
}
