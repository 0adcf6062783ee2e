/*
 * Shows a header animation and a list of six other wallpaper apps, and puts interstitial ads from
 * the mobile ads library in front of navigation. onLoad builds the layout, binds the list through
 * ViewAdapter with rows from setViewData, and starts loading two ads. Tapping the header animation
 * opens the system live wallpaper picker preset to the DiwaliWallPaperNext component; a loaded ad
 * is shown first, and the picker opens when it closes. Tapping a row launches that row's app, or
 * its store page when it is not installed, and sharing shows a third ad before the chooser.
 */
package com.gardatix.otherwalls;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.gardatix.dipawalispecial.DiwaliWallPaperNext;
import com.gardatix.dipawalispecial.R;

import java.util.ArrayList;

public class OtherWallsList extends BaseView  {
	ListView list;
	/**
	 * mInterstitialAd is shown before opening the picker, mInterstitialAd1 on returning from it,
	 * and mInterstitialAd3 before sharing.
	 */
	InterstitialAd mInterstitialAd,mInterstitialAd1,mInterstitialAd3;
	
	/**
	 * Starts loading a fresh return ad, then shows the entry ad if it has finished loading and
	 * launches the intent with request code 200 once that ad closes. If the ad is not ready, the
	 * intent launches at once; any exception is ignored.
	 */
	public void showAdd(final Intent intent){
		try{
			mInterstitialAd1 = new InterstitialAd(this);
			mInterstitialAd1.setAdUnitId(getString(R.string.ad_unit_id_full));
			final AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd1.loadAd(adRequest);
			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						startActivityForResult(intent,200);
					}
				});
				mInterstitialAd.show();
			}else{
				startActivityForResult(intent,200);
			}
		}catch(final Exception ex){}
    }
	@Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        // Runs for any result, since the request code is not checked. The return ad from showAdd
        // is shown only if it is ready by now, and the entry ad is then replaced by a new loading
        // instance for the next picker visit.
        super.onActivityResult(requestCode, resultCode, data);
        if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
        	mInterstitialAd1.show();
		}
        mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id_full));
		final AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
    }
    
	@SuppressWarnings("deprecation")
	@Override
	public void onLoad(Bundle savedInstanceState) throws Exception {
		// The layout must be set before the findViewById calls below, which otherwise return null.
		setContentView(R.layout.call_logs);
		list = findViewById(R.id.call_logs);
		final PlayGifView appgif=findViewById(R.id.appgif);
		appgif.setImageResource(R.drawable.maingif1);
		final TextView appname=findViewById(R.id.appname);
		appname.setText(Html.fromHtml("<u>Lakshmi Puja Live Wallpaper</u>"));
		final TextView caller_detail=findViewById(R.id.caller_detail);
		caller_detail.setText(Html.fromHtml("<u>Click on animation to<br/>set Live Wallpaper</u>"));
		// setViewData appends to adapterData, which BaseView created just before calling onLoad.
		ViewAdapter adapter=new ViewAdapter(OtherWallsList.this, R.layout.logs_row,setViewData());
		list.setAdapter(adapter);
		appgif.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(final View v) {
				try {
					onSetWallpaper();
				} catch (Exception e) {}
			}
		});
		// Initializes the ads SDK before the first two ads start loading; mInterstitialAd1 is only
		// created later, in showAdd.
		MobileAds.initialize(this, getString(R.string.ad_unit_id_app_id));
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id_full));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd3 = new InterstitialAd(this);
		mInterstitialAd3.setAdUnitId(getString(R.string.ad_unit_id_full));
		adRequest = new AdRequest.Builder().build();
		mInterstitialAd3.loadAd(adRequest);
		
	}
	
	/**
	 * Builds a GIF share intent with a link text; the chooser opens after the share ad closes, or
	 * at once if that ad is not loaded.
	 */
	public void onShare(final View v){
		final Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/gif");
		final Uri uri = ImageManager.getLocalBitmapUri(R.drawable.maingif,getApplicationContext());
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.putExtra(Intent.EXTRA_TEXT,"Download Lakshmi puja live wallpaper app https://download.example/lakshmipuja");
		
		if (mInterstitialAd3 != null && mInterstitialAd3.isLoaded()) {
			mInterstitialAd3.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					startActivity(Intent.createChooser(shareIntent, "Lakshmi puja live wallpaper"));
				}
			});
			mInterstitialAd3.show();
		}else{
			startActivity(Intent.createChooser(shareIntent, "Lakshmi puja live wallpaper"));
		}
	}
	public void onSetWallpaper(){
		final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
	   // Presets the system picker to the DiwaliWallPaperNext component; the picker is opened
	   // through showAdd, behind the entry ad.
	   intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(this, DiwaliWallPaperNext.class));
	   showAdd(intent);
	}
	
	@Override
	public ArrayList<ActivityDTO> setViewData()throws Exception {
		// Each entry holds a drawable id under gifimage, a package name under pkg and underlined
		// HTML under name, which setItemData reads back; two entries can share a package. Each
		// call appends all six again rather than replacing the list.
		final ActivityDTO d1=new ActivityDTO();
		d1.put("gifimage",R.drawable.diwali);
		d1.put("pkg","com.maa.lakshmipuja");
		d1.put("name","<u>Diwali Lakshmi puja</u>");
		
		final ActivityDTO d1_1=new ActivityDTO();
		d1_1.put("gifimage",R.drawable.hanuma1);
		d1_1.put("pkg","com.gardatix.jaihanuman");
		d1_1.put("name","<u>Hanuman Ji</u>");
		
		final ActivityDTO d2 =new ActivityDTO();
		d2.put("gifimage", R.drawable.diwali1);
		d2.put("pkg","com.maa.lakshmipuja");
		d2.put("name","<u>Diwali Lakshmi puja</u>");
		
		final ActivityDTO d3 =new ActivityDTO();
		d3.put("gifimage", R.drawable.hanuman2);
		d3.put("pkg","com.gardatix.jaibajrangbali");
		d3.put("name","<u>Bal Hanuman</u>");
		
		final ActivityDTO d4 =new ActivityDTO();
		d4.put("gifimage", R.drawable.chhath1);
		d4.put("pkg","com.gardatix.chhathpujaspecial");
		d4.put("name","<u>Chhath puja</u>");
		
		final ActivityDTO d5 =new ActivityDTO();
		d5.put("gifimage", R.drawable.chhath2);
		d5.put("pkg","com.gardatix.chhathimata");
		d5.put("name","<u>Chhath puja</u>");
		
		adapterData.add(d1);
		adapterData.add(d1_1);
		adapterData.add(d2);
		adapterData.add(d3);
		adapterData.add(d4);
		adapterData.add(d5);
		return adapterData;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View setItemData(View row, final ActivityDTO dto, int position)throws Exception {
		final TextView appname=row.findViewById(R.id.appname);
		final TextView caller_detail=row.findViewById(R.id.caller_detail);
		final PlayGifView appgif=row.findViewById(R.id.appgif);
		// Rows may be recycled, so every field and the click listener are set on each bind,
		// overwriting the previous row's values.
		appname.setText(Html.fromHtml(dto.getString("name")));
		appgif.setImageResource(dto.getInt("gifimage"));
		// The detail text reflects whether the row's package is installed at bind time.
		if(appInstalledOrNot(dto.getString("pkg"))){
			caller_detail.setText(Html.fromHtml("<u>Please click here to open this Wallpaper App</u>"));
		}else{
			caller_detail.setText(Html.fromHtml("<u>Please click here to download this Live Wallpaper..</u>"));
		}
		row.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(final View v) {
				try {
					// The application context is used here, which is why startNewActivity adds
					// FLAG_ACTIVITY_NEW_TASK to both intents.
					startNewActivity(getApplicationContext(), dto.getString("pkg"));
				} catch (Exception e) {}
			}
		});
		return row;
	}
	
	
	public void startNewActivity(final Context context, final String packageName) {
	    // A null launch intent also comes back for an installed package with no launcher activity,
	    // and that case goes to the store page too.
	    final Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
	    if (intent != null) {
	        // We found the activity now start the activity
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent);
	    } else {
	        // Not installed: open its store page
	        final Intent intent1 = new Intent(Intent.ACTION_VIEW);
	        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent1.setData(Uri.parse("market://details?id=" + packageName));
	        context.startActivity(intent1);
	    }
	}
	
	private boolean appInstalledOrNot(final String packageName) {
	    final PackageManager pm = getPackageManager();
	    boolean app_installed;
	    try {
	         // getPackageInfo throws NameNotFoundException for a package that is not installed,
	         // which becomes false.
	         pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	        app_installed = true;
	    }
	    catch (final PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    return app_installed;
	}
}
