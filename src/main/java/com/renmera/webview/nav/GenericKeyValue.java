/*
 * Holds one string key paired with a value of any type, in public mutable fields.
 */
package com.renmera.webview.nav;

public class GenericKeyValue<T> {
    public String key;
    public T value;

    public GenericKeyValue() {

    }

    public GenericKeyValue(String key, T value) {
        this.key = key;
        this.value = value;
    }

}
