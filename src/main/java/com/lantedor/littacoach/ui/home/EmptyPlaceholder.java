/*
 * Declares an empty public class that has no fields or methods.
 */
package com.lantedor.littacoach.ui.home;

public class EmptyPlaceholder {
}
