/*
 * Declares an empty class with no fields or methods.
 */
package com.lorrolin.studyroom.Helper;

public class Animator {
}
