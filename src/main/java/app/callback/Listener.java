/*
 * Contract for objects that accept a Callback and report a String key.
 */
package app.callback;

public interface Listener {
    void register(Callback callback);

    String getKey();
}
