// Stand-in for TensorFlow Lite (org.tensorflow.lite.Interpreter). The native interpreter and the pose
// model cannot be had here, so running the model leaves the output as it was given (all zero scores):
// it finds no person.
package org.tensorflow.lite;

import java.nio.ByteBuffer;

public class Interpreter {
    private boolean closed;

    public static class Options {
        private int numThreads = 1;

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }
    }

    public Interpreter(ByteBuffer model, Options options) {
    }

    public void run(Object input, Object output) {
        if (closed) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
    }

    public void close() {
        closed = true;
    }
}
