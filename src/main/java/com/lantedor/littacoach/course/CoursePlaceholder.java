/*
 * Declares an empty class with no fields or methods.
 */
package com.lantedor.littacoach.course;

public class CoursePlaceholder {
}
