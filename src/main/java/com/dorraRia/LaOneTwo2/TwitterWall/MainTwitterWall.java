/*
 * Shows recent tweets matching the configured hashtag in a paging list. onCreate checks for a
 * connection, styles the screen from intent extras and the "configItems" preferences, and starts
 * Fabric with the stored key and secret. It then signs in as a guest once. Only when that succeeds
 * are the adapter and paging listener attached. Each page runs one search per entry in queries,
 * and every search shares index as its max id and appends to the same adapter. The "active" flag
 * in "estado_app" is set on start and cleared on stop.
 */
package com.dorraRia.LaOneTwo2.TwitterWall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.paging.listview.PagingListView;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.AppSession;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Search;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.SearchService;
import com.twitter.sdk.android.tweetui.CompactTweetView;
import com.twitter.sdk.android.tweetui.TweetUi;
import com.twitter.sdk.android.tweetui.TweetViewFetchAdapter;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MainTwitterWall extends Activity {

    private TwitterAuthConfig mAuthConfig;
    private String channel, colorLetra, colorsecundario,TWITTER_KEY, TWITTER_SECRET;
    private ArrayList<String> queries = new ArrayList<String>();
    private PagingListView listView;
    private TweetViewFetchAdapter<CompactTweetView> adapter;
    private TextView titulo_twitter;
    private ResizableImageView back;
    private List<Tweet> tweets;
    final String SEARCH_RESULT_TYPE = "recent";
    /**
     * index is the max id sent with every search. It starts at 0 and is set to the oldest received
     * id minus one after each non-empty page.
     */
    long index = 0;
    private int cantidadtweets;
    private Long contador, max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexi\u00f3n", false);
        // Without a connection, no layout is set and no Twitter setup happens.
        if (conexionIternet.verificarConexion()) {
            setContentView(R.layout.fragment_twitter);
            cantidadtweets = 20;
            contador = null;
            max = null;

            ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(MainTwitterWall.this, "configItems", MODE_PRIVATE);

            String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
            colorLetra = (String) getIntent().getSerializableExtra("color_letra");
            colorsecundario = complexPreferences.getString("color_secundario");

            ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
            imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondoPantalla);

            RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
            // The colour is stored without the '#', so "1A2B3C" becomes "#1A2B3C". A malformed
            // value makes parseColor throw.
            colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

            String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");

            back = (ResizableImageView) findViewById(R.id.twitter_back);


            // An empty image name uses the bundled back icon.
            if (imagen_boton_atras.equals("")) {
                back.setBackgroundResource(R.mipmap.backs);
            } else {
                back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + imagen_boton_atras);
            }

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            titulo_twitter = (TextView) findViewById(R.id.tw_titulo);
            titulo_twitter.setText("Hashtag");

            titulo_twitter.setTextColor(Color.parseColor("#" + colorLetra));

            // The stored hashtag string is used unchanged as the search query, since nothing
            // prefixes it here.
            channel=complexPreferences.getString("twt_hashtag");
            TWITTER_KEY = complexPreferences.getString("android_twt_key");
            TWITTER_SECRET = complexPreferences.getString("android_twt_secret");

            mAuthConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);

            // Create Twitter kit instance with auth config.
            TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
            // Fabric has to be set up before TwitterCore.getInstance() is used below.
            Fabric.with(MainTwitterWall.this, new TwitterCore(authConfig), new TweetUi(), new Twitter(authConfig));
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            addQuery(channel);
            listView = (PagingListView) findViewById(R.id.list_twit);

            adapter = new TweetViewFetchAdapter<CompactTweetView>(MainTwitterWall.this) {
                public CompactTweetView getTweetView(Context context, Tweet tweet) {
                    return new CompactTweetView(context, tweet,
                            R.style.CustomLightTweetStyle);
                }

            };


            // The session is fetched once here. If sign-in fails, the list never gets an adapter
            // or paging listener, so it stays empty.
            TwitterCore.getInstance().logInGuest(new Callback<AppSession>() {
                @Override
                public void success(Result<AppSession> appSessionResult) {
                    final AppSession session = appSessionResult.data;

                    listView.setAdapter(adapter);
                    listView.setHasMoreItems(true);

                    listView.setPagingableListener(new PagingListView.Pagingable() {
                        @Override
                        public void onLoadMoreItems() {
                            // Each page builds its API client from the session captured at
                            // sign-in.
                            TwitterApiClient twitterApiClient = Twitter.getApiClient(session);
                            SearchService service = twitterApiClient.getSearchService();

                            // Every query is searched separately. All results go into one adapter,
                            // and whichever callback finishes last sets index.
                            for (String name : queries) {
                                // The arguments are: the query, no geocode, language or locale,
                                // the "recent" result type, 20 tweets, no until date, no since id,
                                // max id index, and entities included.
                                service.tweets(name,
                                        null, null, null, SEARCH_RESULT_TYPE,
                                        20, null, null, index, true,
                                        new Callback<Search>() {
                                            @Override
                                            public void success(Result<Search> searchResult) {
                                                tweets = searchResult.data.tweets;
                                                adapter.getTweets().addAll(tweets);
                                                adapter.notifyDataSetChanged();
                                                if (tweets.size() > 0) {
                                                    // The next search asks only for older tweets. For
                                                    // example, if the oldest id is 5000, the next max id
                                                    // is 4999.
                                                    index = tweets.get(tweets.size() - 1).id - 1;
                                                    listView.onFinishLoading(true, tweets);
                                                } else {
                                                    // An empty result turns paging off.
                                                    listView.onFinishLoading(false, tweets);

                                                }

                                            }

                                            @Override
                                            public void failure(TwitterException error) {
                                                error.printStackTrace();
                                            }
                                        });
                            }
                        }
                    });
                }

                @Override
                public void failure(TwitterException e) {

                      /* Unable to get an AppSession with guest auth */
                }
            });
        }
    }


    public void addQuery(String query) {
        queries.add(query);
    }

    @Override
    protected void onStart() {
        super.onStart();
        final SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
        final SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", true);
        ed.commit();
    }

    /**
     * The flag is cleared on stop; MainTwitter clears it on pause instead.
     */
    @Override
    protected void onStop() {
        super.onStop();
        final SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
        final SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();
    }
}
