/*
 * Screen where the user earns points in five ways. Rating, sharing and visiting the website each
 * pay once; a flag saved through MyApplication records the claim, and on later launches the row
 * shows a tick instead of its tappable label. The rewarded video and the interstitial pay every
 * time they complete. Every award goes through addPoint, which posts the amount to the server and
 * stores a local row, then re-reads the total for display. The lucky wheel opens its own screen,
 * and onResume re-reads the total when the user returns.
 */
package com.example.sekizlerbilgiyarismasi;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.db.DatabaseHelper;
import com.example.util.API;
import com.example.util.BannerAds;
import com.example.util.Constant;
import com.example.util.IsRTL;
import com.example.util.QuizUtil;
import com.example.util.StatusBarUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixidev.gdpr.GDPRChecker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EarnPointActivity extends AppCompatActivity {

    TextView txtRate,txtShare,txtWebsite,txtVideoAd,txtPageAd;
    RelativeLayout lytLuckyWheel,lytVideoAds,lytPageAds;
    ProgressDialog pDialog;
    MyApplication myApplication;
    Toolbar toolbar;

    View viewVideoAds,viewPageAds;

    DatabaseHelper databaseHelper;

    ImageView imgTickRate,imgTickShare,imgTickWebsite;

    /**
     * Preference keys passed to getFreePoint and saveFreePoint; a true value marks that one-time
     * task as claimed.
     */
    private static String RATE_PREF = "free_point_rate";
    private static String SHARE_PREF = "free_point_share";
    private static String WEBSITE_PREF = "free_point_website";
    /**
     * Request code for the share intent; onActivityResult matches it to pay the share reward.
     */
    private static int SHARE_CODE = 100;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarGradiant(this);
        setContentView(R.layout.activity_earn_point);
        IsRTL.ifSupported(this);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        pDialog = new ProgressDialog(this);
        setTitle(getString(R.string.earn_point));

        databaseHelper = new DatabaseHelper(this);
        LinearLayout layout = (LinearLayout)findViewById(R.id.adView);
        BannerAds.ShowBannerAds(this,layout);

        myApplication = MyApplication.getInstance();

        lytLuckyWheel = (RelativeLayout)findViewById(R.id.lytLuckyWheel);
        lytVideoAds = (RelativeLayout)findViewById(R.id.lytVideoAds);
        lytPageAds = (RelativeLayout)findViewById(R.id.lytPageAds);

        viewVideoAds = findViewById(R.id.viewVideoAds);
        viewPageAds = findViewById(R.id.viewPageAds);

        txtRate=(TextView)findViewById(R.id.txtPointRate);
        txtShare=(TextView)findViewById(R.id.txtPointShare);
        txtWebsite=(TextView)findViewById(R.id.txtPointWebsite);
        txtVideoAd=(TextView)findViewById(R.id.txtPointVideoAds);
        txtPageAd=(TextView)findViewById(R.id.txtPointPageAds);

        // The labels show the same QuizUtil constants that are later passed to addPoint, and each
        // label is also the click target for its task.
        txtVideoAd.setText(String.valueOf(QuizUtil.VIDEO_ADS));
        txtPageAd.setText(String.valueOf(QuizUtil.PAGE_ADS));

        txtRate.setText(String.valueOf(QuizUtil.RATE_APP));
        txtShare.setText(String.valueOf(QuizUtil.SHARE_APP));
        txtWebsite.setText(String.valueOf(QuizUtil.WEBSITE));

        imgTickRate=(ImageView)findViewById(R.id.imageTickRate);
        imgTickShare=(ImageView)findViewById(R.id.imageTickShare);
        imgTickWebsite=(ImageView)findViewById(R.id.imageTickWebsite);

        // These flags both hide the rows here and gate the click handlers below, so a hidden row
        // can never be triggered.
        if(!Constant.isRewardVideoAds){

            lytVideoAds.setVisibility(View.GONE);
            viewVideoAds.setVisibility(View.GONE);
        }

        if(!Constant.isInterstitial) {

            lytPageAds.setVisibility(View.GONE);
            viewPageAds.setVisibility(View.GONE);
        }

        // rate app
        if(myApplication.getFreePoint(RATE_PREF)){
           // A claimed task shows its tick and makes its label, the only click target, invisible,
           // so the task cannot be claimed twice.
           hideShowView(imgTickRate,txtRate);
        }

        // share app
        if(myApplication.getFreePoint(SHARE_PREF)){
            hideShowView(imgTickShare,txtShare);
        }

        // website
        if(myApplication.getFreePoint(WEBSITE_PREF)){
            hideShowView(imgTickWebsite,txtWebsite);
        }


        // This screen awards no points for the wheel itself; the new total appears through
        // onResume after the wheel screen closes.
        lytLuckyWheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myApplication.playClickButtonSound();
                Intent intent = new Intent(EarnPointActivity.this,LuckyWheelActivity.class);
                startActivity(intent);

            }
        });

        txtRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myApplication.playClickButtonSound();
                rateApp();
            }
        });

        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myApplication.playClickButtonSound();
                shareApp();
            }
        });

        txtWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myApplication.playClickButtonSound();
                openWebsite();
            }
        });

        txtVideoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               myApplication.playClickButtonSound();
                // The flag is checked again so a tap does nothing when rewarded video is turned
                // off.
                if(Constant.isRewardVideoAds)
                 showVideoAds();
            }
        });

        txtPageAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myApplication.playClickButtonSound();
                if(Constant.isInterstitial)
                showInterstitialAds();
            }
        });
    }

    /**
     * The server call is asynchronous and returns at once, so the local row is written without
     * waiting for it. The row uses level_id "0" and stage_id "LU", the same markers sent online.
     * The display then re-reads the total from the database instead of adding the amount to the
     * shown number.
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
     * Serialises an API object with Gson, adds the method and the award fields, Base64-encodes the
     * JSON and posts it as the single form field "data". A success reply is expected as
     * {"QUIZ_APP":[{"msg":...}]}, and only msg is logged. The failure callback is empty, so the
     * local row written by addPoint stays even when the post fails.
     */
    private void addPointOnline(int point){

        //add point online
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The cast holds only while API serialises to a JSON object rather than a primitive or
        // array.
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
                // The reply bytes are decoded with the platform default charset.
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

    /**
     * Makes the label INVISIBLE, not GONE, so the row keeps its layout while the tick replaces it.
     */
    private void hideShowView(ImageView img,TextView txt){
        img.setVisibility(View.VISIBLE);
        txt.setVisibility(View.INVISIBLE);
    }
    /**
     * Opens the store page through the market scheme. If no app handles that URI, the method
     * returns before saving the flag or awarding points. The points are paid once the store opens,
     * whether or not the user rates.
     */
    private void rateApp(){

        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            return;
        }

        myApplication.saveFreePoint(true,RATE_PREF);

        addPoint(QuizUtil.RATE_APP);

        hideShowView(imgTickRate,txtRate);

    }
    /**
     * Uses startActivityForResult only so that control comes back through onActivityResult, where
     * the reward is paid.
     */
    private void shareApp(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the share message with the package name appended to it.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg)+getPackageName());
        sendIntent.setType("text/plain");
        startActivityForResult(sendIntent,SHARE_CODE);
    }

    /**
     * Points are paid and the flag saved right after startActivity returns, not after the page is
     * actually viewed.
     */
    private void openWebsite(){

        String url = "https://website.example";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);

        myApplication.saveFreePoint(true,WEBSITE_PREF);

        addPoint(QuizUtil.WEBSITE);

        hideShowView(imgTickWebsite,txtWebsite);


    }

    /**
     * Writes the given total into the shared point counter view.
     */
    public void setPoint(int points){
        ((TextView)findViewById(R.id.txtPoint)).setText(String.valueOf(points));
    }

    /**
     * Shows a non-cancelable dialog, which only the loaded or failed callbacks dismiss. A load
     * shows the video. The reward is paid only in onRewarded, so closing before the reward pays
     * nothing. A failed load shows a toast.
     */
    private void showVideoAds(){

        showProgressDialog();

        final RewardedVideoAd mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd(Constant.adMobRewardVideoId,
                new AdRequest.Builder().build());

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

                Log.d("reward_video_ad","load");
                dismissProgressDialog();
                if(mRewardedVideoAd.isLoaded()){
                    mRewardedVideoAd.show();
                }

            }

            @Override
            public void onRewardedVideoAdOpened() {

                Log.d("reward_video_ad","open");
            }

            @Override
            public void onRewardedVideoStarted() {

                Log.d("reward_video_ad","start");
            }

            @Override
            public void onRewardedVideoAdClosed() {

                Log.d("reward_video_ad","close");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

                Log.d("reward_video_ad","reward");
                // Each rewarded completion adds VIDEO_ADS points, and there is no one-time flag
                // for this task.
                addPoint(QuizUtil.VIDEO_ADS);

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

                Log.d("reward_video_ad","AdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

                Log.d("reward_video_ad","Failed");
                Toast.makeText(EarnPointActivity.this,getString(R.string.reward_video_ad_failed),Toast.LENGTH_SHORT).show();
                dismissProgressDialog();

            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("reward_video_ad","completed");

            }
        });
    }
    /**
     * Creates and loads a new interstitial on every tap, shows it once it loads, and pays PAGE_ADS
     * when it closes. If the load fails, the dialog is dismissed and nothing is paid.
     */
    private void showInterstitialAds(){

        showProgressDialog();

        InterstitialAd mInterstitialAd;
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Constant.adMobInterstitialId);

        GDPRChecker.Request request = GDPRChecker.getRequest();
        AdRequest.Builder builder = new AdRequest.Builder();
        // When consent allows only non-personalised ads, the AdMob extra "npa" = "1" is attached
        // to the request.
        if (request == GDPRChecker.Request.NON_PERSONALIZED){
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        mInterstitialAd.loadAd(builder.build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("interstitial_ad","loaded");
                dismissProgressDialog();
                // Checks isLoaded so that show is called only on a ready ad.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                dismissProgressDialog();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Every close pays the reward, so each completed ad view adds points.
                addPoint(QuizUtil.PAGE_ADS);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==SHARE_CODE){  //share: share targets return no result

            // resultCode and data are ignored; returning from the share sheet in any way counts as
            // a share.
            myApplication.saveFreePoint(true,SHARE_PREF);

            addPoint(QuizUtil.SHARE_APP);

            hideShowView(imgTickShare,txtShare);
        }


    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menu) {
        // The toolbar's up arrow acts as the back button.
        switch (menu.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menu);
    }
    /**
     * Non-cancelable, so the user cannot dismiss the dialog while an ad loads; only
     * dismissProgressDialog closes it.
     */
    public void showProgressDialog() {
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * The guard makes a second dismiss, or one with no dialog showing, a no-op.
     */
    public void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up points added on other screens, such as the lucky wheel.
        setPoint(databaseHelper.getTotalScore());
    }


}
