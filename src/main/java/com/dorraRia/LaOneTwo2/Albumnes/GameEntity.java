package com.dorraRia.LaOneTwo2.Albumnes;

import android.graphics.Bitmap;

/**
 * Cover bitmap plus album title.
 */
public class GameEntity {

    public Bitmap image;
    public String title;

    public GameEntity(Bitmap image, String title) {
        this.image = image;
        this.title = title;
    }
}
