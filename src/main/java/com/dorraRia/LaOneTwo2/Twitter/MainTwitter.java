/*
 * Shows the recent tweets of one configured Twitter account in a paging list, with a profile
 * header above it. onCreate first checks for a connection. It then styles the screen from intent
 * extras and the "configItems" preferences, starts Fabric with the stored key and secret, and
 * wires the adapter, header and paging listener. Each page request goes through loadStatus, which
 * signs in as a guest and fetches up to cantidadtweets tweets. contador and max carry the paging
 * position between calls, and the header is filled from the first page only. The lifecycle methods
 * keep the shared "active" flag in "estado_app" up to date.
 */
package com.dorraRia.LaOneTwo2.Twitter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.CompactTweetView;
import com.twitter.sdk.android.tweetui.TweetUi;
import com.twitter.sdk.android.tweetui.TweetViewFetchAdapter;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MainTwitter extends Activity{

    private TwitterAuthConfig mAuthConfig;
    private String channel,TWITTER_KEY, TWITTER_SECRET, colorLetra, colorsecundario;
    private ArrayList<String> queries = new ArrayList<String>();
    private PagingListView listView;
    private TweetViewFetchAdapter<CompactTweetView> adapter;
    private TextView tw_name, tw_screenname, tw_tweets, tw_followers, titulo_twitter,tw_description,tw_tweetsletra,tw_seguidoresletra;
    private ResizableImageView tw_picture, back;
    private List<Tweet> tweets;
    final String SEARCH_RESULT_TYPE = "recent";
    /**
     * Set after each non-empty page to the oldest tweet's id minus one, then copied into max for
     * the next request.
     */
    long index = 0;
    private int cantidadtweets;
    /**
     * Passed as the since id and max id of userTimeline. Both are null for the first request, and
     * max staying null is what marks the first page for the header.
     */
    private Long contador, max;
    private View headerView;
    private LayoutInflater lf;
    private String user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog object decides whether there is a connection. Without one, no layout is set
        // and nothing below runs.
        dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexi\u00f3n", false);
        if (conexionIternet.verificarConexion()) {
            setContentView(R.layout.fragment_twitter);
            // Each page asks for 20 tweets. Resetting contador and max makes the first request
            // unbounded.
            cantidadtweets = 20;
            contador = null;
            max = null;

            // This preference store supplies the colours, the back-button image, the account id
            // and the API key and secret used below.
            ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(MainTwitter.this, "configItems", MODE_PRIVATE);

            String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
            colorLetra = (String) getIntent().getSerializableExtra("color_letra");

            colorsecundario = complexPreferences.getString("color_secundario");

            ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
            // The background is a file in the app's private directory named by R.string.folder,
            // and the file name comes from the intent extra.
            imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondoPantalla);

            RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
            // Colours are stored without the leading '#', so "1A2B3C" becomes "#1A2B3C". A
            // malformed value makes parseColor throw IllegalArgumentException.
            colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

            String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");

            back = (ResizableImageView) findViewById(R.id.twitter_back);


            // An empty image name falls back to the bundled back icon instead of loading a file.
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
            titulo_twitter.setText("Twitter");

            titulo_twitter.setTextColor(Color.parseColor("#" + colorLetra));

            // user keeps the bare account id, which loadStatus passes as the screen name.
            channel = "from:" + complexPreferences.getString("twt_id");
            user = complexPreferences.getString("twt_id");
            TWITTER_KEY = complexPreferences.getString("android_twt_key");
            TWITTER_SECRET = complexPreferences.getString("android_twt_secret");

            mAuthConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);

            // Create Twitter kit instance with auth config.
            TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
            // Fabric must be initialised here, before loadStatus calls TwitterCore.getInstance().
            Fabric.with(MainTwitter.this, new TwitterCore(authConfig), new TweetUi(), new Twitter(authConfig));
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            addQuery(channel);
            // Renders each tweet as a compact view in the custom style. loadStatus appends to the
            // adapter's tweet list directly.
            adapter = new TweetViewFetchAdapter<CompactTweetView>(this) {
                public CompactTweetView getTweetView(Context context, Tweet tweet) {
                    return new CompactTweetView(context, tweet,
                            R.style.CustomLightTweetStyle);
                }
            };

            listView = (PagingListView) findViewById(R.id.list_twit);

            lf = getLayoutInflater();

            // The header is inflated against the list for its layout params but not attached. It
            // is added as a header before setAdapter is called.
            headerView=lf.inflate(R.layout.cell_twitterup, listView,false);
            listView.addHeaderView(headerView);

            tw_picture=(ResizableImageView)headerView.findViewById(R.id.twpicture);
            tw_description=(TextView)headerView.findViewById(R.id.twdescription);

            tw_name=(TextView)headerView.findViewById(R.id.twname);
            tw_screenname=(TextView)headerView.findViewById(R.id.twscreenname);
            tw_tweets=(TextView)headerView.findViewById(R.id.twstatuses);
            tw_followers=(TextView)headerView.findViewById(R.id.twfollower);
            tw_tweetsletra=(TextView)headerView.findViewById(R.id.tw_letretw);
            tw_seguidoresletra=(TextView)headerView.findViewById(R.id.tw_seguidores_letra);


            listView.setAdapter(adapter);
            // No page is requested here. The first loadStatus call comes from the paging listener
            // once the list asks for items.
            listView.setHasMoreItems(true);

            listView.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    loadStatus();
                }
            });


        }

    }

    public void addQuery(String query) {
        queries.add(query);
    }

    private void loadStatus() {
        // A guest session is requested again for every page before the timeline call.
        TwitterCore.getInstance().logInGuest(new Callback<AppSession>() {
            @Override
            public void success(Result<AppSession> appSessionResult) {
                AppSession session = appSessionResult.data;

                TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient(session);

                // The arguments are: no user id, the account as screen name, the page size, since
                // id contador, max id max, and retweets included.
                twitterApiClient.getStatusesService().userTimeline(null,user,cantidadtweets,contador,max,null,null,null,true, new Callback<List<Tweet>>() {
                    @Override
                    public void success(Result<List<Tweet>> listResult) {

                        tweets = listResult.data;

                        // An empty page shows a toast, stops paging and hides the profile header.
                        if(tweets.size()!=0) {

                            adapter.getTweets().addAll(tweets);
                            adapter.notifyDataSetChanged();

                            if (tweets.size() > 0) {
                                // The next max id is one below the oldest tweet received, so the
                                // next page starts just after it. For example, if the oldest id is
                                // 1000, the next request asks for ids up to 999.
                                index = tweets.get(tweets.size() - 1).id - 1;
                                // Passing true keeps paging enabled, so scrolling to the end
                                // triggers loadStatus again.
                                listView.onFinishLoading(true, tweets);

                            } else {
                                listView.onFinishLoading(false, tweets);

                            }
                            // max is still null only on the first successful page, so the header
                            // is filled once, from the first tweet's user.
                            if(max==null){
                                Tweet firstTweet=tweets.get(0);
                                String profileImageUrlHttps;
                                // Removes the "_normal" marker (7 characters) from the avatar URL,
                                // so "photo_normal.jpg" becomes "photo.jpg". URLs without the
                                // marker are used as they are.
                                if(firstTweet.user.profileImageUrlHttps.indexOf("_normal")!=-1){
                                    int remove=firstTweet.user.profileImageUrlHttps.indexOf("_normal");
                                    profileImageUrlHttps=firstTweet.user.profileImageUrlHttps.substring(0, remove)+firstTweet.user.profileImageUrlHttps.substring(remove+7, firstTweet.user.profileImageUrlHttps.length());
                                }else{
                                    profileImageUrlHttps=firstTweet.user.profileImageUrlHttps;
                                }
                                tw_followers.setText(Integer.toString(firstTweet.user.followersCount));
                                tw_name.setText((firstTweet.user.name));
                                tw_name.setTextColor(Color.parseColor("#" + colorsecundario));
                                tw_screenname.setText("@"+firstTweet.user.screenName);
                                tw_description.setText(firstTweet.user.description);
                                tw_tweets.setText(Integer.toString(firstTweet.user.statusesCount));
                                tw_picture.loadUrl(profileImageUrlHttps);

                            }
                            // From the second page on, max limits the request to older tweets and
                            // the since id is 1.
                            max=index;
                            contador=1L;


                        }else{

                            // The toast is wrapped in a try so that a failure to show it does not
                            // stop the list and header cleanup below.
                            try {
                                Toast.makeText(MainTwitter.this,"No se han podido cargar los Tweets, intente nuevamente",Toast.LENGTH_SHORT).show();
                            }catch (Exception e){

                            }

                            listView.onFinishLoading(false, tweets);
                            headerView.setVisibility(View.GONE);
                        }


                    }

                    @Override
                    public void failure(TwitterException e) {

                        // Logged, and the list is told that loading finished.
                        Log.d("twittercommunity", "exception " + e);
                        listView.onFinishLoading(false, null);
                    }
                });
            }

            @Override
            public void failure(TwitterException e) {
                // If guest sign-in fails, a toast is shown and paging is turned off with no items.
                Toast.makeText(MainTwitter.this, "Could not get guest Twitter session",
                        Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                listView.onFinishLoading(false, null);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the shared "active" flag on start and on resume; onPause clears it. commit() writes
        // synchronously.
        final SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
        final SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", true);
        ed.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        final SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
        final SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSharedPreferences("estado_app", Context.MODE_PRIVATE).edit().putBoolean("active", true).commit();
    }
}
