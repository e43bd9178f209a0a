/*
 * The hardware targets a pose model can be asked to run on.
 */
package com.lantedor.live2.tensorflow.data

enum class Device {
    CPU,
    NNAPI,
    GPU
}
