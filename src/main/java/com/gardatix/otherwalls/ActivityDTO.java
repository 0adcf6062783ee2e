package com.gardatix.otherwalls;

import android.database.Cursor;
import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON object that also carries a Cursor and a list of bitmaps; those two live only in fields,
 * never in the JSON.
 */
public class ActivityDTO extends JSONObject implements Serializable{
	Cursor cursor;
	List<Bitmap> images;
	public ActivityDTO(String jsonData)
			throws JSONException {
		super(jsonData);
	}
	public ActivityDTO() throws JSONException {
		super();
	}
	public void putImage(String name,Bitmap bitmap) throws JSONException
	{
		if(images == null){
			images = new ArrayList<Bitmap>();
			
		}
		// Appends the bitmap and stores its list index under name; reusing a name repoints it and
		// leaves the old bitmap in the list.
		int size = images.size();
		images.add(size, bitmap);
		put(name, size);
	}
	
	public Bitmap getImage(String name) throws JSONException
	{
		Bitmap ret = null;
		if(images != null && has(name)){
			int index = getInt(name);
			if(images.size() > index){
				ret = images.get(index);
			}
		}
		return ret;
	}
	
	public void setCursor(Cursor s){
		cursor = s;
	}
	
	public Cursor getCursor(){
		return cursor;
	}
}
