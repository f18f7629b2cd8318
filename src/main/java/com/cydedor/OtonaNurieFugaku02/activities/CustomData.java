/*
 * Holds one list entry: a label, a comment and a drawable. All three are set through the
 * constructor and can be changed later by the setters. The text form of an entry is its label
 * alone.
 */
package com.cydedor.OtonaNurieFugaku02.activities;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class CustomData implements Serializable {
	private String label;
	private String comment;
	private Drawable drawable;

	public CustomData(String label, String comment, Drawable drawable) {
		setLabel(label);
		setComment(comment);
		setDrawable(drawable);
	}

	@Override
	public String toString() {
		// A null label is appended as the text "null", so toString never returns null.
		StringBuffer sb = new StringBuffer();
		sb.append(getLabel());
		return sb.toString();
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
