/*
 * Shows each string in the list as one ViewPager page, inflating a layout whose scrollable text
 * view gets a height derived from the screen, and passes page selections to the OnPageChange
 * callback. The index field is refreshed from Metoon.viewPager when pages are created or
 * destroyed, and getCurrentPageIndex reports it. The context must be an Activity, because its
 * window manager is read.
 */
package com.dorvitec.tohfa;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
	// Declare Variables
	Context context;
	LayoutInflater inflater;
	int counter;
	ArrayList<String> matnText;
	int index;
	OnPageChange pageListner;

	public ViewPagerAdapter(Context pMetoon,	ArrayList sPageInfo, int StartPage ,OnPageChange l) {
		this.context = pMetoon;
		this.matnText = sPageInfo;
		this.index = StartPage;
		this.pageListner = l;
	}

	@Override
	public int getCount() {
		
		return matnText.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Besides the match, this adjusts index: at the last position it becomes the list size,
		// and at position 1 it becomes 0.
		if (index == matnText.size() - 1) {
			index = matnText.size();
		} else if (index == 1) {
			index = 0;
		}
		
		// The page object is cast here, so the root of viewpager_item must be a RelativeLayout.
		return view == ((RelativeLayout) object);
		 
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View itemView;
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int maxHeight = (metrics.heightPixels / 4);
		// Java saves each left value before assigning, so a quarter height q becomes q + (2q -
		// 100) = 3q - 100; with heightPixels 1600, q is 400 and the result is 1100.
		maxHeight += maxHeight += maxHeight - 100;

		// Reads the static Metoon.viewPager, which must be set before the first page is built.
		index = Metoon.viewPager.getCurrentItem();
		
		// Declare Variables
		TextView txtrank;

		
		// Get the view from viewpager_item.xml
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		itemView = inflater.inflate(R.layout.viewpager_item, container,   false);

		TextView title = (TextView) itemView.findViewById(R.id.title);
		title.setBackgroundColor(Color.YELLOW);
		title.setTextAppearance(context, R.style.TextViewStyle);
		
		LayoutParams mparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, maxHeight);

		 
		// Locate the TextViews in viewpager_item.xml
		txtrank = (TextView) itemView.findViewById(R.id.rank);
 
		// Capture position and set to the TextViews
		txtrank.setText(matnText.get(position));
		txtrank.setGravity(Gravity.CENTER_HORIZONTAL);
		// Lets text taller than the fixed height scroll inside the view.
		txtrank.setMovementMethod(new ScrollingMovementMethod());
	    txtrank.setTextAppearance(context, R.style.TextViewStyle);
		
		txtrank.setLayoutParams(mparams);
	   
		// Add viewpager_item.xml to ViewPager
		((ViewPager) container).addView(itemView);
		//set page Chang listner
       
		Metoon.viewPager.setOnPageChangeListener(this);
		
		return itemView;
	}

	
	public void destroyItem(ViewGroup container, int position, Object object) {
		index = Metoon.viewPager.getCurrentItem();
		// Remove viewpager_item.xml from ViewPager

		((ViewPager) container).removeView((RelativeLayout) object);

	}
	public int getCurrentPageIndex(){
		return index;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The listener given to the constructor receives each selected position, so it must not be
		// null.
		pageListner.pageChange(position);
	
	}

}
