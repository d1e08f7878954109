/*
 * Shows the favourite quotes stored under the "fqlst" secure preference as a single-column list,
 * and can show a banner ad. onCreate reads ad settings from the launching intent, picks the banner
 * entry, hides both status views and then calls loadQuotes. onResume calls loadQuotes again, so on
 * first launch the list is built twice and on each later return it is rebuilt from storage.
 * loadQuotes either attaches a QuoteAdapter or hides the list and calls showNoData, then tests the
 * banner conditions. Every method finds views through one lazily built id-to-view cache.
 */
package com.quavalor.bodyfitness.Actvts;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;
import com.quavalor.bodyfitness.R;

import ads.AdsManager;
import app.adapters.QuoteAdapter;
import app.async.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class FavQuoVwActvt extends AppCompatActivity implements View.OnClickListener {
    public Gson gson;
    public DataArDetails quotesResponse;
    public DataArDetails adSettings;
    public DataDetails bannerDetails;
    /**
     * Maps view id to view, created on the first lookup in _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onBackPressed() {
        // Going through finish means a back press also plays the custom slide-out transition.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        // The "adset" extra is required because adSettings is dereferenced below without a null
        // check.
        adSettings = (DataArDetails) gson.fromJson(getIntent().getStringExtra("adset"), DataArDetails.class);
        // The first entry with paramac "2" and paramad "1" holds the banner settings
        if (adSettings.getDa() != null) {
           for (DataDetails item : adSettings.getDa()) {
                if (item.getAc().contains("2") && item.getAd().contains("1")) {
                    bannerDetails = item;
                    break;
                }
            }
        }
        setContentView(R.layout.act_fav_quotes);
        // One span, vertical, not reversed, gives a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rvLikeQuotes);
        recyclerView.setLayoutManager(layoutManager);
        // Both status views start hidden, and loadQuotes decides whether the no-data view appears.
        if (((RelativeLayout) _$_findCachedViewById(R.id.loadingView)) != null) {
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.loadingView);
            relativeLayout.setVisibility(View.GONE);
        }
        if (((LinearLayout) _$_findCachedViewById(R.id.noDataView)) != null) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.noDataView);
            linearLayout.setVisibility(View.GONE);
        }
        loadQuotes();
        setListeners();
    }

    /**
     * Returns the cached view for id i, otherwise calls findViewById and caches the result; a null
     * result is cached too, but since get then yields null, it is looked up again on the next
     * call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Called from both onCreate and onResume, so the same listener is set again on each resume.
     */
    public final void setListeners() {
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivBack)).setOnClickListener(this);
    }

    public final void loadQuotes() {

        // A null result means nothing is stored yet and leads to the no-data view.
        Object quoteString = AppHelper.readSecurePref(this, "fqlst");
        if (quoteString != null) {
            quotesResponse = (DataArDetails) gson.fromJson(quoteString.toString(),DataArDetails.class);
            ArrayList<DataDetails> quotesList = quotesResponse.getDa();
            // The stored JSON must carry a list, since getDa() is dereferenced without a null
            // check; an empty list is treated like missing data.
            if (quotesList.size()!= 0) {

                DataArDetails dataArDetails = quotesResponse;
                DataArDetails dataArDetails2 = quotesResponse;
                // The same parsed response is passed as both data arguments.
                QuoteAdapter adapter = new QuoteAdapter(false, null, dataArDetails, dataArDetails2, this);
                ((RecyclerView) _$_findCachedViewById(R.id.rvLikeQuotes)).setAdapter(adapter);
                RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rvLikeQuotes);
                // The no-data view is hidden here without a null check, unlike in onCreate and
                // showNoData.
                recyclerView.setVisibility(View.VISIBLE);
                ((LinearLayout) _$_findCachedViewById(R.id.noDataView)).setVisibility(View.GONE);
            }else {
                RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rvLikeQuotes);
                recyclerView.setVisibility(View.GONE);
                showNoData();
            }
        }else {
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rvLikeQuotes);
            recyclerView.setVisibility(View.GONE);
            showNoData();
        }
        // Each condition is nested, so later checks run only when earlier ones pass: banner
        // settings found, their getL() containing "1", isAdCooldownOver true with 0 as its last
        // argument, a network available, and detectVpnAndLog returning true.
        if (bannerDetails != null && bannerDetails.getL().contains("1")) {
            DataDetails dataDetails = bannerDetails;
            boolean cooldownOver = AppHelper.isAdCooldownOver(this, dataDetails, 0);
            if (cooldownOver) {
                Context applicationContext = getApplicationContext();
                if (AppHelper.isNetworkAvailable(applicationContext)) {
                    if (AppHelper.detectVpnAndLog(this)) {
                        AdsManager adManager = AdsManager.INSTANCE;
                        DataDetails dataDetails2 = bannerDetails;
                        TextView bannerText = (TextView) _$_findCachedViewById(R.id.tv_banner);
                        // The banner goes into llBannerContainer, with tv_banner handed over as
                        // its text view.
                        adManager.showBanner(this, R.id.llBannerContainer, dataDetails2, null, bannerText);
                    }
                }
            }
        }

    }

    /**
     * The null checks let this run even when the layout lacks one of the status views.
     */
    public final void showNoData() {
        if (((RelativeLayout) _$_findCachedViewById(R.id.loadingView)) != null) {
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.loadingView);
            relativeLayout.setVisibility(View.GONE);
        }
        if (((LinearLayout) _$_findCachedViewById(R.id.noDataView)) != null) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.noDataView);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the custom exit animation applies to the transition that
        // finish starts.
        overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out);
    }

    @Override
    public void onClick(View v) {
        // Only ivBack has this activity as its listener, so other ids are ignored.
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes favourites changed on another screen show up on return.
        loadQuotes();
        setListeners();
    }
}
