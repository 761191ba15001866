/*
 * Pairs a text with a list of Diamond items. The setter and getter store and return the list
 * itself, without copying it.
 */
package com.lorrolin.studyroom.Model;

import java.util.List;

public class DiamondText {
    List<Diamond> diamonds;
    String text;

    public List<Diamond> getDiamonds() {
        return diamonds;
    }

    public String getText() {
        return text;
    }

    public void setDiamonds(List<Diamond> diamonds) {
        this.diamonds = diamonds;
    }

    public void setText(String text) {
        this.text = text;
    }
}
