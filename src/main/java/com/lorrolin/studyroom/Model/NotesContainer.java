package com.lorrolin.studyroom.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the list so it travels as one Serializable Intent extra. Note is Serializable too.
 */
public class NotesContainer implements Serializable {
    List<Note> notes;

    public List<Note> getNotes() {
        return notes;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }
}
