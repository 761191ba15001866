/*
 * Empty class with no fields, methods or constructors declared.
 */
package com.lorrolin.studyroom;

public class DataBindingTriggerClass {
}
