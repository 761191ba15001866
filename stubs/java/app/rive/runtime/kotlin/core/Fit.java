// Stand-in for the Rive Android runtime (the served version does not fit this code):
// how the artboard is scaled into the view.
package app.rive.runtime.kotlin.core;

public enum Fit {
    CONTAIN
}
