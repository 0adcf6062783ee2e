/*
 * Base activity for list screens: onCreate creates an empty adapterData list and then hands setup
 * to the subclass's onLoad, routing any exception to onError, which does nothing unless
 * overridden. It also supplies an options menu whose items share the app through a text intent or
 * open a store developer page. It declares setViewData and setItemData as the hooks a list adapter
 * uses to get the rows' data and to bind each row.
 */
package com.gardatix.otherwalls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.gardatix.dipawalispecial.R;

import java.util.ArrayList;

public abstract class BaseView extends Activity {
	public ArrayList<ActivityDTO> adapterData;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			// Created before onLoad so that a subclass can fill it from setViewData while loading.
			adapterData = new ArrayList<ActivityDTO>();
			onLoad(savedInstanceState);
		}catch(final Exception e){
			e.printStackTrace();
			onError(e);
		}
	}
	public void onError(final Throwable e){
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.setting, menu);
		return true;
	}
	/**
	 * The view argument is unused, which lets the menu handler call it with null; a failure to
	 * start the viewer is ignored.
	 */
	public void onMoreApps(final View v){
		try{
			final Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
			final Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(myAppLinkToMarket);
		}catch(final Exception ex){}
	}
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) 
	{
	    final int id = item.getItemId();
	    
	    switch(id)
	    {
	        case R.id.shareapp:
	        {
	           try{
	        	   final Intent sendIntent = new Intent();
		           sendIntent.setAction(Intent.ACTION_SEND);
		           sendIntent.putExtra(Intent.EXTRA_TEXT,"Download Lakshmi puja Live WallPaper https://download.example/lakshmipuja");
		           sendIntent.setType("text/plain");
		           startActivity(sendIntent);
	           }catch(final Exception e){}
	           break;
	        }
	        case R.id.diwali_app:
	        {
	           onMoreApps(null);
	           break;
	        }
	        
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	    
	    return true;
	}
	
	public abstract ArrayList<ActivityDTO> setViewData()throws Exception;
	
	public abstract View setItemData(View row,ActivityDTO dto , int position)throws Exception;
	public abstract void onLoad(Bundle savedInstanceState) throws Exception;
	
}
