/*
 * Declares an empty public class with no fields or methods, only the default constructor.
 */
package com.lantedor.littacoach.ui.home.bean;

public class BlankBean {
}
