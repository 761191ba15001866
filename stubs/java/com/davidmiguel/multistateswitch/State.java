// Stand-in for the MultiStateSwitch library (not served by the registry): one state of a
// MultiStateSwitch, holding the text shown for it.
package com.davidmiguel.multistateswitch;

public class State {

    private final String text;

    public State(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
