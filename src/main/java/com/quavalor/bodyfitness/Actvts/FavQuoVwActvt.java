package com.quavalor.bodyfitness.Actvts;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;
import com.quavalor.bodyfitness.R;
import com.quavalor.bodyfitness.ViewIds;
import com.quavalor.bodyfitness.adapters.QuoteAdapter;
import com.quavalor.bodyfitness.ads.AdManager;
import com.quavalor.bodyfitness.utils.CommonUtils;

import e.e.b.b.i.a.ke0;

import h.b.k.k_2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen listing the quotes saved under "fqlst", with an optional banner driven by the "adset"
 * extra.
 */
public final class FavQuoVwActvt extends k_2 implements View.OnClickListener {
    public CommonUtils common;
    public Gson gson;
    public DataArDetails quotesResponse;
    public DataArDetails loadapp;
    public DataDetails Bannerdetails;
    public HashMap _$_findViewCache;

    @Override
    public void onBackPressed() {
        BackPressHandler.handle();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        common = new CommonUtils();
        gson = new Gson();
        // The "adset" extra is required because loadapp is dereferenced below without a null
        // check.
        loadapp = (DataArDetails) gson.fromJson(getIntent().getStringExtra("adset"), DataArDetails.class);
        // The first entry with paramac "2" and paramad "1" holds the banner settings
        if (loadapp.getDataa() != null) {
           // The break keeps the first match, so later entries with the same paramac and paramad
           // are ignored.
           for (DataDetails item : loadapp.getDataa()) {
                if (ke0.j0(item.getParamac(), "2", false, 2) && ke0.j0(item.getParamad(), "1", false, 2)) {
                    Bannerdetails = item;
                    break;
                }
            }
        }
        setContentView(R.layout.act_fav_quotes);
        // One span with orientation 1 (vertical), not reversed, gives a single-column list.
        GridLayoutManager rlm = new GridLayoutManager((Context) this, 1, 1, false);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rvLikeQuotes);
        recyclerView.setLayoutManager(rlm);
        // 8 is View.GONE. Both status views start hidden, and loadQuotes decides whether the
        // no-data view appears.
        if (((RelativeLayout) _$_findCachedViewById(ViewIds.loadingView)) != null) {
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(ViewIds.loadingView);
            relativeLayout.setVisibility(8);
        }
        if (((LinearLayout) _$_findCachedViewById(ViewIds.noDataView)) != null) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.noDataView);
            linearLayout.setVisibility(8);
        }
        loadQuotes();
        setListeners();
    }

    /**
     * A view that is not found is stored as null, which reads back as a miss, so absent ids are
     * looked up again on every call.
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

    public final void setListeners() {
        ((AppCompatImageView) _$_findCachedViewById(ViewIds.ivBack)).setOnClickListener(this);
    }

    /**
     * Both onCreate and onResume call this, so it runs twice on first start. Each call re-reads
     * the saved list and rebuilds the adapter, so changes made elsewhere show on return.
     */
    public final void loadQuotes() {

        // Null means nothing has been saved yet, which is treated the same as an empty list.
        Object quoteString = common.getSavedData(this, "fqlst");
        if (quoteString != null) {
            quotesResponse = (DataArDetails) gson.fromJson(quoteString.toString(),DataArDetails.class);
            ArrayList<DataDetails> quotesList = quotesResponse.getDataa();
            if (quotesList.size()!= 0) {

                DataArDetails dataArDetails = quotesResponse;
                DataArDetails dataArDetails2 = quotesResponse;
                QuoteAdapter adapter = new QuoteAdapter(false, null, dataArDetails, dataArDetails2, this);
                ((RecyclerView) _$_findCachedViewById(ViewIds.rvLikeQuotes)).setAdapter(adapter);
                RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rvLikeQuotes);
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rvLikeQuotes);
                recyclerView.setVisibility(View.GONE);
                showNoData();
            }
        }else {
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rvLikeQuotes);
            recyclerView.setVisibility(View.GONE);
            showNoData();
        }
        // The banner needs all four conditions: paraml "1", checkAdType passing, a network
        // connection, and canShowAd. Any failure leaves the container untouched.
        if (Bannerdetails != null && ke0.j0(Bannerdetails.getParaml(), "1", false, 2)) {
            DataDetails dataDetails = Bannerdetails;
            boolean Checkadltype = common.checkAdType(this, dataDetails, 0);
            if (Checkadltype) {
                Context applicationContext = getApplicationContext();
                if (common.isNetworkAvailable(applicationContext)) {
                    if (common.canShowAd(this, null)) {
                        AdManager adManager = AdManager.instance;
                        DataDetails dataDetails2 = Bannerdetails;
                        TextView bannerText = (TextView) _$_findCachedViewById(ViewIds.tv_banner);
                        adManager.showBanner(this, R.id.llBannerContainer, dataDetails2, null, bannerText);
                    }
                }
            }
        }

    }

    public final void showNoData() {
        if (((RelativeLayout) _$_findCachedViewById(ViewIds.loadingView)) != null) {
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(ViewIds.loadingView);
            relativeLayout.setVisibility(8);
        }
        if (((LinearLayout) _$_findCachedViewById(ViewIds.noDataView)) != null) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.noDataView);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so every exit path, including back, uses the same slide
        // animation.
        overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadQuotes();
        setListeners();
    }
}
