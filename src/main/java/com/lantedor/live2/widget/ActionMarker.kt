/*
 * An empty marker interface that declares no members to implement.
 */
package com.lantedor.live2.widget

interface ActionMarker
