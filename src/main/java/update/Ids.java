/*
 * Copies the update dialog's view ids from R into static fields; since they are not final, they
 * are not compile-time constants.
 */
package update;

import dev.projectivy.blueprint.app.R;

public abstract class Ids {

    public static int dialog_title = R.id.dialog_title;
    public static int dialog_message = R.id.dialog_message;
    public static int button_update = R.id.button_update;
    public static int button_later = R.id.button_later;
}
