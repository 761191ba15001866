/*
 * Callback that passes a subject title when the pomo subject dialog should start.
 */
package com.lorrolin.studyroom.Interface;

public interface MainToolsFragmentListener {
    void onPomoSubjectDialogStart(String subjectTitle);
}
