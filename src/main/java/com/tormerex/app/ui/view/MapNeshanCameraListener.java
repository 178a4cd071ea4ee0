package com.tormerex.app.ui.view;

import org.neshan.mapsdk.MapView;

/**
 * Implements both camera callbacks, so one instance can serve move start and continuous moves.
 * onCameraMoveStart passes its int i through unchanged.
 */
public final class MapNeshanCameraListener implements MapView.OnCameraMoveListener, MapView.OnCameraMoveStartListener {
    public final XMapNeshan neshan;


    @Override
    public void onCameraMove() {
        XMapNeshan.onCameraMove(neshan);
    }

    @Override
    public void onCameraMoveStart(int i) {
        XMapNeshan.onCameraMoveStart(neshan, i);
    }

    public MapNeshanCameraListener(XMapNeshan neshan) {
        this.neshan = neshan;
    }
}
