// Stand-in for Google Maps (see README).
package com.google.android.gms.maps;

public class UiSettings {
    /**
     * One flag stands for every gesture kind.
     */
    public boolean gestures = true, compass = true, mapToolbar = true;

    public void setAllGesturesEnabled(boolean enabled) { gestures = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
}
