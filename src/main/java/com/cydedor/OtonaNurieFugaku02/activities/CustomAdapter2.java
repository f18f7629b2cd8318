/*
 * Supplies grid cells for a list of CustomData items. Each cell is inflated from row2 only when no
 * reusable view is given, and only its img2 image is filled from the item's drawable.
 */
package com.cydedor.OtonaNurieFugaku02.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cydedor.OtonaNurieFugaku02.R;

import java.util.List;

public class CustomAdapter2 extends ArrayAdapter {
	private LayoutInflater layoutInflater_;

	public CustomAdapter2(Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes every element of the list is a CustomData; any other element type
		// throws ClassCastException here.
		CustomData item = (CustomData) getItem(position);
		// Recycled views are reused as they are, and only the image is replaced.
		if (convertView == null) {
			convertView = layoutInflater_.inflate(R.layout.row2, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.img2);
		img.setImageDrawable(item.getDrawable());
		return convertView;
	}
}
