/*
 * The two MoveNet variants: Lightning uses 192-pixel input, Thunder uses 256.
 */
package com.lantedor.live2.tensorflow.ml

enum class ModelType {
    Lightning,
    Thunder
}
