package com.lantedor.live2.tensorflow.data

/** keyPoints is an ArrayList because PoseDrawer appends the two midpoints to it. */
data class Person(val keyPoints: List<KeyPoint>, val score: Float)
