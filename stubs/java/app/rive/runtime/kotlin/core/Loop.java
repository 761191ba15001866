// Stand-in for the Rive Android runtime (the served version does not fit this code):
// how an animation repeats.
package app.rive.runtime.kotlin.core;

public enum Loop {
    ONESHOT,
    PINGPONG
}
