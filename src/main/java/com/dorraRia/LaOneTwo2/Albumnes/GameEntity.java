package com.dorraRia.LaOneTwo2.Albumnes;

import android.graphics.Bitmap;

/**
 * Cover bitmap plus album title; both fields hold values, not resource ids.
 */
public class GameEntity {

    public Bitmap imageResId;
    public String titleResId;

    public GameEntity(Bitmap resId, String titleResId) {
        this.imageResId = resId;
        this.titleResId = titleResId;
    }
}
