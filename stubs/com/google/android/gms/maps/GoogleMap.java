// Stand-in for Google Maps (see README).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps what it was given so that a run can read it. */
public class GoogleMap {
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();

    public void addMarker(MarkerOptions options) { markers.add(options); }
    public void moveCamera(CameraUpdate update) { cameraUpdates.add(update); }
    /**
     * Recorded like moveCamera, with no animation.
     */
    public void animateCamera(CameraUpdate update) { cameraUpdates.add(update); }
    public UiSettings getUiSettings() { return uiSettings; }
}
