/*
 * Lucky-wheel screen. It downloads the wheel's blocks from the server, each with a point value and
 * a background colour, and fills the wheel with them. Play spins the wheel to a random block. When
 * the wheel stops, the selected block's points are posted to the server and stored locally, as on
 * the earn-points screen. When interstitials are enabled, play taps alternate between loading an
 * ad and showing it, counted by a static counter.
 */
package com.example.sekizlerbilgiyarismasi;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.db.DatabaseHelper;
import com.example.util.API;
import com.example.util.BannerAds;
import com.example.util.Constant;
import com.example.util.IsRTL;
import com.example.util.NetworkUtils;
import com.example.util.StatusBarUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixidev.gdpr.GDPRChecker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LuckyWheelActivity extends AppCompatActivity {


    /**
     * Filled only from the server reply. The play handler, getRandomIndex and the selection
     * listener all index into this list, so its order matches the wheel's blocks.
     */
    List<LuckyItem> data = new ArrayList<>();
    LuckyWheelView luckyWheelView;
    Button btnPlay;
    Toolbar toolbar;
    MyApplication myApplication;
    InterstitialAd mInterstitialAd;
    private ProgressBar progressBar;


    DatabaseHelper databaseHelper;


    /**
     * Static, so the count survives leaving and reopening this screen within the same process. It
     * cycles 0 → 1 (load ad) → 2 (show ad, reset to 0).
     */
    private static int mClickCount = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarGradiant(this);
        setContentView(R.layout.activity_lucky_wheel);
        IsRTL.ifSupported(this);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        LinearLayout layout = (LinearLayout)findViewById(R.id.adView);
        BannerAds.ShowBannerAds(this,layout);

        myApplication = MyApplication.getInstance();
        setTitle(getString(R.string.free_point_lucky_wheel));

        databaseHelper = new DatabaseHelper(this);
        setPoint(databaseHelper.getTotalScore());

        luckyWheelView = (LuckyWheelView) findViewById(R.id.luckyWheel);
        btnPlay = (Button) findViewById(R.id.play);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Without a connection, nothing is fetched, the list stays empty and the play button does
        // nothing.
        if(NetworkUtils.isConnected(LuckyWheelActivity.this)) {

            getLuckyWheel();

        }else Toast.makeText(LuckyWheelActivity.this,getString(R.string.conne_msg1),Toast.LENGTH_SHORT).show();



        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // the wheel needs at least two blocks to pick a random target
                if (data.size() < 2)
                    return;

                if(Constant.isInterstitial) {

                    // Trace: tap 1 sets the count to 1 and loads an ad, tap 2 sets it to 2, shows
                    // the ad and resets it to 0, and tap 3 loads again. The spin still runs on
                    // every tap.
                    mClickCount++;
                    if (mClickCount == 1) {
                        loadFullScreenAd();

                    }
                    if (mClickCount == 2 ) {
                        showFullScreenAd();

                    }
                }

                myApplication.playWheelSpinSound();

                // A uniform index from 0 to data.size()-1, passed as the wheel's target.
                int index = getRandomIndex();
                luckyWheelView.startLuckyWheelWithTargetIndex(index);
            }
        });

        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Selected index 0 and index 1 both read block 0, and any index k above 0 reads
                // block k-1; for example, index 3 reads data.get(2).
                int pointIndex = 0;
                if(index!=0)
                    pointIndex = index-1;
                // block_points must be an integer string, or parseInt throws
                // NumberFormatException.
                int point = Integer.parseInt(data.get(pointIndex).text);
                // A zero-point block awards nothing and plays no coin sound.
                if(point!=0) {
                    addPoint(point);
                    myApplication.playCoinsGainedSound();
                }
            }
        });
    }

    /**
     * Posts the Base64-encoded "get_spinner_blocks" request and builds one LuckyItem per element
     * of the QUIZ_APP array.
     */
    private void getLuckyWheel(){

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject json = (JsonObject) new Gson().toJsonTree(new API());
        json.addProperty("method_name", "get_spinner_blocks");

        params.put("data", API.toBase64(json.toString()));
        client.post(Constant.API_URL, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {

                super.onStart();

                // The wheel and button stay hidden while the request runs, so play cannot be
                // tapped before data arrives.
                showProgress(true);

            }
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                showProgress(false);

                String res = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray jsonArray = jsonObject.getJSONArray("QUIZ_APP");
                    for(int j=0;j<jsonArray.length();j++){

                        JSONObject object = jsonArray.getJSONObject(j);
                        LuckyItem luckyItem = new LuckyItem();
                        luckyItem.text = object.getString("block_points");
                        luckyItem.icon = R.drawable.coins;
                        // block_bg must be a colour string that Color.parseColor accepts, such as
                        // "#RRGGBB". A bad value throws IllegalArgumentException, which the
                        // JSONException catch does not handle.
                        luckyItem.color = Color.parseColor(object.getString("block_bg"));
                        // If a JSON error occurs partway through, the blocks parsed so far stay in
                        // the list.
                        data.add(luckyItem);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty reply leaves the wheel without data, and the button then returns early
                // because fewer than two blocks exist.
                if (data.size() > 0) {
                    luckyWheelView.setData(data);
                    luckyWheelView.setRound(2);
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                // On failure the empty wheel and button reappear, and taps do nothing.
                showProgress(false);

            }
        });

    }
    /**
     * Toggles between the spinner and the wheel with its button, so the two are never visible
     * together.
     */
    private void showProgress(boolean isShow){
        if(isShow){
            progressBar.setVisibility(View.VISIBLE);
            luckyWheelView.setVisibility(View.GONE);
            btnPlay.setVisibility(View.GONE);
        }
        else {
            progressBar.setVisibility(View.GONE);
            luckyWheelView.setVisibility(View.VISIBLE);
            btnPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same award path as the earn-points screen: the server post, then a local "LU" row, then a
     * re-read of the total.
     */
    private void addPoint(int point) {

        addPointOnline(point);

        ContentValues values = new ContentValues();
        values.put("level_id", "0");
        values.put("stage_id", "LU");
        values.put("total_point", point);
        databaseHelper.addStageClear("point_store", values, null);

        setPoint(databaseHelper.getTotalScore());
    }



    /**
     * The reply is only logged and the failure callback is empty, so the local award stands either
     * way.
     */
    private void addPointOnline(int point){

        //add point online
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject json = (JsonObject) new Gson().toJsonTree(new API());
        json.addProperty("method_name", "question_solved");
        json.addProperty("user_id", myApplication.getUserId_2());
        json.addProperty("user_level_id", "0");
        json.addProperty("user_question_id", "LU");
        json.addProperty("point", point);

        params.put("data", API.toBase64(json.toString()));
        client.post(Constant.API_URL, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String res = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray jsonArray = jsonObject.getJSONArray("QUIZ_APP");
                    JSONObject object = jsonArray.getJSONObject(0);
                    String msg = object.getString("msg");
                    Log.i("updated",msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    private int getRandomIndex() {

        // Creates a new Random on each call. nextInt needs data.size() above 0, which the play
        // handler ensures by requiring at least two blocks.
        return new Random().nextInt(data.size());
    }

    public void setPoint(int points){
        ((TextView)findViewById(R.id.txtPoint)).setText(String.valueOf(points));
    }

    /**
     * Appends six fixed blocks, three worth 0, two worth 1 and one worth 2, each with the coin
     * icon.
     */
    private void fillWheel(){


        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.text = "0";
        luckyItem1.icon = R.drawable.coins;
        luckyItem1.color = 0xffffd823;
        data.add(luckyItem1);

        LuckyItem luckyItem = new LuckyItem();
        luckyItem.text = "1";
        luckyItem.icon = R.drawable.coins;
        luckyItem.color = 0xffff6600;
        data.add(luckyItem);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.text = "0";
        luckyItem2.icon = R.drawable.coins;
        luckyItem2.color = 0xffde1112;
        data.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.text = "2";
        luckyItem3.icon = R.drawable.coins;
        luckyItem3.color = 0xff08952c;
        data.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.text = "0";
        luckyItem4.icon = R.drawable.coins;
        luckyItem4.color = 0xff104676;
        data.add(luckyItem4);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.text = "1";
        luckyItem5.icon = R.drawable.coins;
        luckyItem5.color = 0xff00abd4;
        data.add(luckyItem5);

    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem menu) {
        switch (menu.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menu);
    }

    /**
     * Replaces any previous ad in the field with a new one and starts loading it; showFullScreenAd
     * reads this field on the next tap.
     */
    public void loadFullScreenAd() {

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Constant.adMobInterstitialId);

        GDPRChecker.Request request = GDPRChecker.getRequest();
        AdRequest.Builder builder = new AdRequest.Builder();
        if (request == GDPRChecker.Request.NON_PERSONALIZED){
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        mInterstitialAd.loadAd(builder.build());
    }

    public void showFullScreenAd() {

        // If the ad has not loaded by the second tap, nothing is shown, but the counter still
        // resets, so the next tap loads a new ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        mClickCount = 0;
    }

}
