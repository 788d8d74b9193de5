package app.callback;

/**
 * What a Listener takes through register.
 */
public interface Callback {
}
