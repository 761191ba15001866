/*
 * Pairs one Adviser with its list of Advisee records, exposed through getters only.
 */
package com.lorrolin.studyroom.Model.Adviser;

import java.util.List;

public class AdviserStudents {
    Adviser adviser;
    List<Advisee> students;

    public Adviser getAdviser() {
        return adviser;
    }

    public List<Advisee> getStudents() {
        return students;
    }
}
