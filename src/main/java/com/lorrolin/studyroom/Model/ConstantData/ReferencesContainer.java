/*
 * Wraps a Reference list in a Serializable holder; the constructor keeps the given list itself,
 * not a copy.
 */
package com.lorrolin.studyroom.Model.ConstantData;

import java.io.Serializable;
import java.util.List;

public class ReferencesContainer implements Serializable {
    List<Reference> references;

    public ReferencesContainer(List<Reference> references) {
        this.references = references;
    }

    public List<Reference> getReferences() {
        return references;
    }
}
