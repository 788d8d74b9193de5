/*
 * Plain activity whose cache folder and UI thread the update download uses.
 */
package dev.projectivy.blueprint.app

import android.app.Activity

class MainActivity : Activity()
