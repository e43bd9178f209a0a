/*
 * Holds a mutable source label string shared across the app.
 */
package com.lantedor.datamation

object SourceConfig {

    var SOURCE = "demoCoach-Android"

}
