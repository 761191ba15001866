/*
 * Groups two lists of PotentialAnswer, potentials and templates, into one value; the constructor
 * and setters keep the given list references rather than copies, so changes the caller makes
 * through those lists show up here.
 */
package com.lorrolin.studyroom.Model.Support;

import java.util.List;

public class SupportAnswers {

    List<PotentialAnswer> potentials;
    List<PotentialAnswer> templates;

    public SupportAnswers(List<PotentialAnswer> potentials, List<PotentialAnswer> templates) {
        this.potentials = potentials;
        this.templates = templates;
    }

    public List<PotentialAnswer> getPotential() {
        return potentials;
    }

    public List<PotentialAnswer> getTemplates() {
        return templates;
    }

    public void setPotential(List<PotentialAnswer> potentials) {
        this.potentials = potentials;
    }

    public void setTemplates(List<PotentialAnswer> templates) {
        this.templates = templates;
    }
}
