// Stand-in for the ToggleLibrary add-on: main only initializes it, so it keeps its BA.
package com.rootsoft.togglelibrary;

import anywheresoftware.b4a.BA;

public class ToggleLibrary {
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
    }
}
