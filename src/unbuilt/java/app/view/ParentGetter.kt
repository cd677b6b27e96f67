/*
 * Exposes ViewParent.getParent as a function value returning a nullable parent.
 */
package app.view

import android.view.ViewParent

val parentGetter: (ViewParent) -> ViewParent? = ViewParent::getParent
