/*
 * Contract for objects that report an integer type through type().
 */
package com.lantedor.littacoach.ui.course.bean

interface Typed {
    fun type() : Int
}
