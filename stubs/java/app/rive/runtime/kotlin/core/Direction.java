// Stand-in for the Rive Android runtime (the served version does not fit this code):
// which way an animation plays.
package app.rive.runtime.kotlin.core;

public enum Direction {
    FORWARDS,
    BACKWARDS
}
