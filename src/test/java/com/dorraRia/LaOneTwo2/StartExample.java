/*
 * Starts the app as the test helpers do, prints each module shown on the menu from the
 * "configItems" preferences, and renders the window into target/menu.png. Native graphics mode
 * makes the drawing produce real pixels.
 */
package com.dorraRia.LaOneTwo2;

import static com.dorraRia.LaOneTwo2.TestSupport.startApp;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's example (not a test): plays the device's part in starting the app from its
 * launcher, prints what the main menu shows and writes a picture of it to target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Activity menu = startApp();
        ComplexPreferences config = ComplexPreferences.getComplexPreferences(menu, "configItems", 0);
        // Layout "3" shows eight icons a page, and any other value shows four.
        int porPagina = config.getString("tipo_layout").equals("3") ? 8 : 4;
        int cantidad = Integer.parseInt(config.getString("menu_items_cantidad"));
        System.out.println("Menú principal (" + cantidad + " módulos, " + porPagina + " por página):");
        // Prints at most four pages' worth: 22 modules at four a page give 16 lines. i / porPagina
        // + 1 numbers the pages, so i = 5 falls on page 2.
        for (int i = 0; i < Math.min(cantidad, 4 * porPagina); i++) {
            // Each module is stored under its index as a string key.
            itemsModel item = config.getObject(Integer.toString(i), itemsModel.class);
            System.out.println("  página " + (i / porPagina + 1) + ": " + item.getTitulo() + " (" + item.getSegue_id() + ")");
        }

        ImageView firstIcon = (ImageView) menu.findViewById(R.id.ib_uno);
        waitFor(() -> firstIcon.getDrawable() != null);
        View screen = menu.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap rejects a zero width or
        // height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and its target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Pantalla guardada en target/menu.png");
    }
}
