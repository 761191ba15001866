// Stand-in for the Rive Android runtime (the served version does not fit this code):
// where the artboard sits in the view.
package app.rive.runtime.kotlin.core;

public enum Alignment {
    CENTER
}
