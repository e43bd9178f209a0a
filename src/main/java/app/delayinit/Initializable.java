/*
 * Callback that DelayInitManager stores through proxy() and runs from its own init().
 */
package app.delayinit;

public interface Initializable {
    void init();
}
