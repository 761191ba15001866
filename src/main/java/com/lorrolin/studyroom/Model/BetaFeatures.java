/*
 * Carries two public boolean flags, betaFeatures and alphaFeatures, both false until set.
 */
package com.lorrolin.studyroom.Model;

public class BetaFeatures  {

    public boolean betaFeatures;
    public boolean alphaFeatures;
}
