package com.meldemex.rsenterprises.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Serves the Comfortaa typefaces from assets/fonts. rsApplication hands it the application context
 * at start; each typeface is loaded once.
 */
public class fontManager {

	private static Context mContext;
	private static Typeface mRegular, mBold;

	public static void init(Context context) {
		mContext = context;
	}

	public static Typeface getTypeFaceComforttaRegular() {
		if (mRegular == null) {
			mRegular = Typeface.createFromAsset(mContext.getAssets(), "fonts/Comfortaa-Regular.ttf");
		}
		return mRegular;
	}

	public static Typeface getTypeFaceComforttaBold() {
		if (mBold == null) {
			mBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/Comfortaa-Bold.ttf");
		}
		return mBold;
	}

}
