// Stand-in for the MultiStateSwitch library (not served by the registry): listener told when a
// state of a MultiStateSwitch is selected.
package com.davidmiguel.multistateswitch;

public interface StateListener {

    void onStateSelected(int stateIndex, State state);
}
