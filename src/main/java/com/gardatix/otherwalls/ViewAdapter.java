/*
 * ArrayAdapter that leaves row binding to its BaseView. getView inflates a row only when none is
 * recycled and the layout id is not -1, then passes the row and its item to setItemData. On any
 * exception it reports to onError and returns the row as it stands.
 */
package com.gardatix.otherwalls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class ViewAdapter extends ArrayAdapter<ActivityDTO> {
	BaseView baseView;
	int layoutResourceId;
	ArrayList<ActivityDTO> data=null;
	public ViewAdapter(final BaseView context, final int layoutResourceId,final ArrayList<ActivityDTO> data) {
		super(context, layoutResourceId, data);
		this.baseView=context;
		this.layoutResourceId=layoutResourceId;
		this.data=data;
	}
	@Override
	public View getView(final int position, View row, final ViewGroup parent) {
		try{
			if(row == null && layoutResourceId != -1){
				row = baseView.getLayoutInflater().inflate(layoutResourceId, parent,false);
			}
			row = baseView.setItemData(row,data.get(position), position);
		}catch(final Exception e){
			baseView.onError(e);
		}
	   
	    return row;
	}
}
