/*
 * Pairs a JSON object with a Cursor and a bitmap list kept outside the JSON; each bitmap is found
 * through its list index, which is stored in the JSON under a caller-chosen name. Serialization
 * round-trips only the JSON text, so afterwards the names still hold indices but the list and
 * cursor are null.
 */
package com.gardatix.otherwalls;

import android.database.Cursor;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON object that also carries a Cursor and a list of bitmaps; those two live only in fields,
 * never in the JSON, and only the JSON is serialized.
 */
public class ActivityDTO extends JSONObject implements Serializable{
	transient Cursor cursor;
	transient List<Bitmap> images;
	public ActivityDTO(String jsonData)
			throws JSONException {
		super(jsonData);
	}
	public ActivityDTO() throws JSONException {
		super();
	}
	/**
	 * Appends the bitmap and maps the name to its slot, e.g. the first image gets 0 and the second
	 * 1; reusing a name repoints it and leaves the old bitmap in the list.
	 */
	public void putImage(String name,Bitmap bitmap) throws JSONException
	{
		if(images == null){
			images = new ArrayList<Bitmap>();
			
		}
		int size = images.size();
		images.add(size, bitmap);
		put(name, size);
	}
	
	public Bitmap getImage(String name) throws JSONException
	{
		Bitmap ret = null;
		// Yields null when no image was added (as after deserialization), when the name is
		// missing, or when the stored index is past the end of the list.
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
	
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(toString());
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try{
			final JSONObject json = new JSONObject((String) in.readObject());
			for(Iterator<String> keys = json.keys(); keys.hasNext();){
				final String key = keys.next();
				put(key, json.get(key));
			}
		}catch(JSONException e){
			throw new InvalidObjectException(e.getMessage());
		}
	}
}
