/*
 * Shows one album's photos as swipeable, zoomable pages, opening on the photo tapped in
 * FotosBackenDetail, and lets the user share the current one. onCreate builds the header the same
 * way the other photo screens do, then creates one PhotoView per URL up front. The shared
 * ImageLoader singleton is configured on first use through initializeImageLoader, which reads the
 * static contex field. For this reason contex must be set before any image is requested. The share
 * button loads the visible page's image again at a target size, stores it in the media store and
 * hands its URI to a system chooser.
 */
package com.dorraRia.LaOneTwo2.FotosBackend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.dorraRia.LaOneTwo2.Zoom.PhotoView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends Activity {

    String[] fotos;
    static Context contex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initializeImageLoader is static and builds its configuration from this field, so it has
        // to be assigned before the loop below can call it.
        contex = getApplicationContext();
        setContentView(R.layout.fotos_image_pager);

        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(ImageViewPager.this, "configItems", MODE_PRIVATE);

        final String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
        final String colorLetra = (String) getIntent().getSerializableExtra("color_letra");

        ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
        imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondoPantalla);

        RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
        colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

        String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
        ResizableImageView back = (ResizableImageView) findViewById(R.id.facebook_back);
        if (imagen_boton_atras.equals("")) {
            back.setBackgroundResource(R.mipmap.backs);
        } else {
            back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + imagen_boton_atras);
        }
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


        TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
        yt_titulo.setText("Fotos");
        yt_titulo.setTextColor(Color.parseColor("#" + colorLetra));




        Intent p = getIntent();
        // getInt returns 0 when "id" is absent, so a launch without it opens on the first photo.
        position = p.getExtras().getInt("id");
        fotos = p.getExtras().getStringArray("fotos");

        ImageAdapter imageAdapter = new ImageAdapter(this, fotos);

        List<ImageView> images = new ArrayList<ImageView>();
        // The loop runs to the adapter's count but indexes fotos directly, so that count must not
        // exceed fotos.length. Every page starts loading at once: an album of 30 photos queues 30
        // requests.
        for (int i = 0; i < imageAdapter.getCount(); i++) {

            PhotoView imageView = new PhotoView(this);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // ImageLoader is a process-wide singleton, so this runs only on the first pass of the
            // first onCreate. Later passes and later screens reuse the configuration.
            if (!imageLoader.isInited()) {
                initializeImageLoader(imageLoader);
            }
            imageLoader.displayImage(fotos[i], imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            images.add(imageView);
        }

        ImagePagerAdapter pageradapter = new ImagePagerAdapter(images);
        final ViewPager viewpager = (ViewPager) findViewById(R.id.pager);
        viewpager.setAdapter(pageradapter);
        // Selecting the page after the adapter is set makes the pager open on the tapped photo
        // rather than on page 0.
        viewpager.setCurrentItem(position);


        ImageView shareButton = (ImageView) findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // loadImage fetches the image, or takes it from cache, off the main thread and hands
                // it over decoded; a photo that fails to load shares nothing.
                ImageSize targetSize = new ImageSize(640,480);
                // result Bitmap will be fit to this size
                ImageLoader.getInstance().loadImage(fotos[viewpager.getCurrentItem()], targetSize, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {

                        Bitmap bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                        // insertImage saves the decoded bitmap into the shared image store under
                        // the title "Title" and returns its content URI as a string. The receiving
                        // app reads that URI through EXTRA_STREAM.
                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Title", null);

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                        // Wrapping the intent in a chooser makes the system list the apps that can
                        // take it each time, rather than using a default one.
                        startActivity(Intent.createChooser(share, "Share via"));
                    }
                });
            }
        });


    }

    /**
     * Sets up the global ImageLoader once, with caches in memory and on disk, and default display
     * options that apply to every displayImage call above.
     */
    public static void initializeImageLoader(ImageLoader imageLoader) {
        File cacheDir = StorageUtils.getCacheDirectory(contex);
        // ARGB_8888 uses 4 bytes per pixel. resetViewBeforeLoading clears a view before its new
        // image arrives. The fade-in lasts 500 milliseconds.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(500))
                .resetViewBeforeLoading(true)
                .build();

        // Five loader threads run just below normal priority and take tasks in FIFO order, so
        // photos load in page order whichever page is shown first. The memory LRU holds 2 * 1024 *
        // 1024 = 2,097,152 bytes, and only one decoded size per URI is kept there. The disk cache
        // in StorageUtils' cache directory has no size limit.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(contex)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(contex))
                .defaultDisplayImageOptions(options)
                .build();
        imageLoader.init(config);
    }
    protected void onStart() {
        super.onStart();

        SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", true);
        ed.commit();


    }
    protected void onPause() {
        super.onPause();

        SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();


    }

    /**
     * Index of the photo to show first, taken from the "id" extra in onCreate.
     */
    int position;
    DisplayImageOptions options;
}
