/*
 * Abstract holder of one static integer identifier, read without any instance.
 */
package app.resources;

public abstract class ResourceIds {

    public static int coil_request_manager = 2131361918;
}
