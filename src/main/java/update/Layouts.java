/*
 * Exposes the update dialog's layout id from R as a static field.
 */
package update;

import dev.projectivy.blueprint.app.R;

public abstract class Layouts {

    public static int dialog_update = R.layout.dialog_update;
}
