/*
 * Feeds a ViewPager with one ad page for each banner in a PlaAdWallResponse, building each page
 * from layouts, ids and drawables that are looked up by name at run time. instantiateItem stores
 * the page's ad in the shared field mPlaAdWall, and the binding helpers read that field, so they
 * must run after it is set and before the next page is built. Product, app and user-share offers
 * each get their own binding. Every page gets a click listener that opens either
 * ProductDetailActivity with the ad as JSON or the ad's target URL in a browser. Impressions are
 * reported once per position until setmPlaAdWallResponse swaps in new data and clears those flags.
 */
package com.nt.sdk.tyroo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nt.sdk.R;
import com.nt.sdk.tyroo.entity.AdWall;
import com.nt.sdk.tyroo.entity.PlaAdWall;
import com.nt.sdk.tyroo.entity.PlaAdWallResponse;
import com.nt.sdk.tyroo.imageutil.ImageUtil;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

public class AdapterListView extends PagerAdapter {

	/**
	 * A discount text equal to this exact string hides the percentage label after binding; "0" or
	 * "0.00" do not match and stay visible.
	 */
	private static final String DEFAULT_DISCOUNT = "0.0";
	/**
	 * Computed by each adapter from the context it was constructed with, falling back to
	 * Utils.getmContext() when that is not an Activity, and used for its tracking and target
	 * URLs. Without an Activity only the screen key is used.
	 */
	private String screenName;
	/**
	 * Prefix for the debug log lines written by both openTargetUrl methods.
	 */
	private static final String CLASS_TAG = "AdArrayAdapter:";
	private int AD_WALL_APP_ITEM = 0;
	private int AD_WALL_PRODUCT_ITEM = 1;
	private int AD_WALL_WEBVIEW = 2;
	private List<String> requestArrayList;
	/**
	 * Chooses small visibility differences: LISTVIEW hides the incent block on product pages, and
	 * GRIDVIEW hides the rating on app pages. Only the public constructor sets it; when it is null
	 * neither comparison matches.
	 */
	private Constants.Layout mLayout;
	/**
	 * The context this adapter was constructed with; used to inflate views and start activities.
	 */
	private Context mContext;
	private int mCurrentPosition;
	/**
	 * Source of the pages: getCount reads its banner list, and instantiateItem reads the entry at
	 * each position.
	 */
	private PlaAdWallResponse mPlaAdWallResponse;

	/**
	 * Holds one flag per pager position, so an impression is tracked only the first time a page
	 * is instantiated for the current response, not again when the user pages back. The array
	 * grows when a later position is instantiated.
	 */
	int[] check = new int[100];
	Animation animationSlideInLeft;
	Animation animationAddPause;
	int mClickedPosition;

	/**
	 * Ad of the page the user last clicked, read from that page's image tag;
	 * openTargetUrl(PlaAdWall) builds its URL from this field.
	 */
	PlaAdWall mCurrentPlaAdWall;
	/**
	 * Page being built by instantiateItem; it is shared, so the value returned is the view created
	 * in that same call.
	 */
	View convertView;
	LayoutInflater inflater;

	private Hashtable<String, Bitmap> imageCache;
	/**
	 * Ad being bound right now. The binding helpers read this field instead of taking a parameter,
	 * and it changes with each instantiated page, so it does not tell which page is on screen.
	 */
	private PlaAdWall mPlaAdWall;
	private AdWall mAdWall;

	/**
	 * View references for one page, filled by setProductItemViewHolder; a new holder is made for
	 * each page and stored as the page's tag.
	 */
	private class ProductViewHolder {
		private TextView productName, ntPriceActualPrice, ntRuppes, userShare,
				userShareOne, nt_ruppes_incent;
		private TextView productActualPrice, productDiscountedPrice,
				appDetail, incent_description;
		private ImageView productImage, action;
		private TextView discountPercentage, appName;

		private ImageView productBrand, free, ratingImage, ntBackward,
				ntForward;

		private LinearLayout productLayout, appLayout, nt_incent_layout;
		private RelativeLayout freeImageLayout;
		private LinearLayout incent_details;

	}

	/**
	 * Holds the WebView found by setWebViewHolderItems for use by showWebViewAds.
	 */
	public class WebViewHolder {
		WebView webView;
	}

	/**
	 * Builds an adapter with an empty response, no layout mode and its own inflater, and starts
	 * the image loader through ImageUtil, which the public constructor does not do.
	 */
	protected AdapterListView(Context mContext) {
		this.mContext = mContext;
		screenName = getScreenName(mContext);
		inflater = LayoutInflater.from(mContext);
		if (imageCache == null) {
			imageCache = new Hashtable<String, Bitmap>();
		} else {
			imageCache.clear();
		}
		if (requestArrayList == null) {
			requestArrayList = new ArrayList<String>();
		} else {
			requestArrayList.clear();
		}

		mPlaAdWallResponse = new PlaAdWallResponse();
		mAdWall = new AdWall();
		mPlaAdWall = new PlaAdWall();
		ImageUtil mImageUtil = new ImageUtil(mContext);
		mImageUtil.getImageLoaderInitiate();

	}

	/**
	 * Keeps the given response and layout mode; the inflater is created later, in instantiateItem.
	 */
	public AdapterListView(Context mContext, PlaAdWallResponse mPlaAdWallResponse, Constants.Layout layout) {
		this.mContext = mContext;
		screenName = getScreenName(mContext);
		this.mPlaAdWallResponse = mPlaAdWallResponse;
		this.mLayout = layout;

	}

	private String getScreenName(Context context) {
		return Utility.getScreenName(context instanceof Activity ? context : Utils.getmContext());
	}


	@Override
	public int getCount() {
		// The count follows the current response; setmPlaAdWallResponse is the way to change it.
		return mPlaAdWallResponse.getBannerList().size();
	}

	@Override
	public boolean isViewFromObject(View v, Object object) {
		// object is the page returned by instantiateItem, so every page root, including the
		// fallback page, must be a RelativeLayout or this cast throws.
		return v == ((RelativeLayout) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop and re-instantiate every page on
		// notifyDataSetChanged, which is how a new response replaces pages that are already built.
		return POSITION_NONE;
	}

	/**
	 * Inflates, binds and attaches one page. When the response is not marked successful,
	 * mPlaAdWall keeps the previously bound item. Any exception is printed, and an empty page is
	 * added and returned.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		mCurrentPosition = position;
		try {
			{
				// A fresh inflater is taken on each call because the public constructor never
				// creates one.
				inflater = LayoutInflater.from(mContext);
				if (mPlaAdWallResponse.isSuccess()) {
					mPlaAdWall = mPlaAdWallResponse.getBannerList().get(position);
				}
				// An empty user share picks the plain item layout and any other value picks the
				// share layout; toString throws on a null share, and the catch then shows an empty
				// page.
				if (mPlaAdWall.getUserShare().toString().equalsIgnoreCase("")) {
					convertView = inflater.inflate(Utility.getResourceId(mContext.getPackageName(), "layout", "item_option_9_2"), container, false);
				} else {
					convertView = inflater.inflate(Utility.getResourceId(mContext.getPackageName(), "layout", "item_option_layout_instagrat"),
							container, false);
				}

				// Views are looked up before binding, since setProductItemViewHolderData writes
				// through the holder fields.
				ProductViewHolder productViewHolder = new ProductViewHolder();
				setProductItemViewHolder(productViewHolder, convertView);
				setProductItemViewHolderData(productViewHolder);
				//IMPRESION TRACKING
				if (position >= check.length) {
					// For position 100 with the starting length of 100, the array is copied to
					// length 101 and the new slot starts at 0, so that page is still tracked.
					check = Arrays.copyOf(check, position + 1);
				}
				if (check[position] == 0) {
					Utility.impresionTracking(mPlaAdWall, screenName);
					check[position] = 1;
				}
				
				//set OnClickListener to each ProductItem
				convertView.setOnClickListener(getPageViewListener());
				
				// adding the View to the ViewPager
				((ViewPager) container).addView(convertView);

			}
		} catch (Exception e) {
			e.printStackTrace();
			// The fallback is a RelativeLayout so that isViewFromObject and destroyItem can still
			// cast it.
			convertView = new RelativeLayout(mContext);
			container.addView(convertView);
		}
		return convertView;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same RelativeLayout that instantiateItem added.
		mCurrentPosition = position;
		((ViewPager) container).removeView((RelativeLayout) object);
	}

	public PlaAdWallResponse getmPlaAdWallResponse() {
		return mPlaAdWallResponse;
	}

	/**
	 * Replaces the data and calls notifyDataSetChanged so the pager re-reads getCount. The
	 * impression flags are cleared, so the new ads are tracked.
	 */
	public void setmPlaAdWallResponse(PlaAdWallResponse mPlaAdWallResponse) {
		this.mPlaAdWallResponse = new PlaAdWallResponse();
		this.mPlaAdWallResponse = mPlaAdWallResponse;
		check = new int[100];
		this.notifyDataSetChanged();
	}

	/**
	 * Fills a holder already wired by setProductItemViewHolder with the ad in mPlaAdWall: it loads
	 * the image, then dispatches on offer type.
	 */
	private void setProductItemViewHolderData(ProductViewHolder productViewHolder) {
		String productIconUrl = mPlaAdWall.getImageAttributes().getDirectImageUrl();
		// This tag is what the page click listener reads to learn which ad was clicked.
		productViewHolder.productImage.setTag(mPlaAdWall);
		ImageAware imageAware = new ImageViewAware(productViewHolder.productImage, false);
		ImageLoader.getInstance().displayImage(productIconUrl, imageAware, ImageUtil.getDisplayImageOptions());

		// Offer type "product", in any case, gets the product binding; other types split on the
		// user share, with empty meaning an app page, matching the layout choice in
		// instantiateItem.
		if (mPlaAdWall.getOffertype().equalsIgnoreCase("product")) {
			setOfferTypeProduct(productViewHolder);
		} else {
			if (mPlaAdWall.getUserShare().toString().equalsIgnoreCase("")) {

				setOfferTypeApp(productViewHolder);

			} else {
				setOfferTypeInstagrat(productViewHolder);
			}
		}
		// Runs after the type-specific binding because setOfferTypeProduct and
		// setDiscountAndActulPriceView make the label visible. The product attributes are read for
		// app pages too, so they must be present there, or the exception path shows an empty page.
		if (DEFAULT_DISCOUNT.equals(mPlaAdWall.getAdWallProductAttribute().getDiscountpercent())) {
			productViewHolder.discountPercentage.setVisibility(View.GONE);
		}

	}

	/**
	 * @param productViewHolder object of {@code ProductViewHolder}
	 * This function will show Instagrat view.
	 */

	private void setOfferTypeInstagrat(ProductViewHolder productViewHolder) {
		// Only text is set here, and the surrounding views keep the visibility the share layout
		// gives them. For a share of 50, the label reads the nt_str_rs string followed by "50".
		productViewHolder.appName.setText(mPlaAdWall.getAdwallAppAttributes().getTitle());
		productViewHolder.userShare.setText(mContext.getString(R.string.nt_str_rs)
				.concat(mPlaAdWall.getUserShare().toString()));
		productViewHolder.incent_description.setText(mContext.getString(R.string.incent_des,
				mPlaAdWall.getUserShare()));
	}

	/** 
	 * @param productViewHolder object of {@code ProductViewHolder}
	 * This function will show Product View
	 */
	private void setOfferTypeProduct(ProductViewHolder productViewHolder) {
		productViewHolder.productLayout.setVisibility(View.VISIBLE);
		productViewHolder.appLayout.setVisibility(View.GONE);
		productViewHolder.appName.setVisibility(View.GONE);
		productViewHolder.appDetail.setVisibility(View.GONE);
		if (mLayout == Constants.Layout.LISTVIEW) {
			productViewHolder.nt_incent_layout.setVisibility(View.INVISIBLE);
		}
		productViewHolder.action.setVisibility(View.VISIBLE);
		productViewHolder.free.setVisibility(View.GONE);
		productViewHolder.productName
				.setText(mPlaAdWall.getAdWallProductAttribute().getName());
		productViewHolder.productBrand.setVisibility(View.VISIBLE);
		String brandUrl = mPlaAdWall.getAdWallProductAttribute().getBrand();
		ImageAware imageAware = new ImageViewAware(productViewHolder.productBrand, false);

		ImageLoader.getInstance().displayImage(brandUrl, imageAware, ImageUtil.getDisplayImageOptions());
		// Only the action type "click", in any case, shows the buy-now image; any other value
		// hides the button but keeps its space.
		if (mPlaAdWall.getAdWallProductAttribute().getActiontype().equalsIgnoreCase("click")) {
			productViewHolder.action.setVisibility(View.VISIBLE);
			productViewHolder.action.setImageDrawable(mContext.getResources()
					.getDrawable(Utility.getResourceId(mContext.getPackageName(), "drawable", "buynow_a")));
		} else {
			productViewHolder.action.setVisibility(View.INVISIBLE);
		}
		String actualPriceNumerals = mPlaAdWall.getAdWallProductAttribute().getActualprice();
		String specialPriceNumerals = mPlaAdWall.getAdWallProductAttribute().getSpecialprice();
		String discountedPercentageNumerals = mPlaAdWall.getAdWallProductAttribute().getDiscountpercent();

		// All price views are made visible first, so setDiscountAndActulPriceView only has to hide
		// what is missing. When both prices are null it changes nothing, and they stay visible
		// with the layout's own text.
		productViewHolder.discountPercentage.setVisibility(View.VISIBLE);
		productViewHolder.ntPriceActualPrice.setVisibility(View.VISIBLE);
		productViewHolder.productActualPrice.setVisibility(View.VISIBLE);
		productViewHolder.ntRuppes.setVisibility(View.VISIBLE);
		productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);

		setDiscountAndActulPriceView(productViewHolder, specialPriceNumerals,
				actualPriceNumerals, discountedPercentageNumerals);

	}

	/**
	 * @param productViewHolder object of {@code ProductViewHolder}
	 * This function will show App View 
	 */

	private void setOfferTypeApp(ProductViewHolder productViewHolder) {
		productViewHolder.productBrand.setVisibility(View.GONE);
		productViewHolder.productLayout.setVisibility(View.INVISIBLE);
		productViewHolder.appLayout.setVisibility(View.VISIBLE);
		productViewHolder.appName.setVisibility(View.VISIBLE);
		// Replaces the Boolean tag set in setProductItemViewHolder with the string "false".
		productViewHolder.appName.setTag("false");
		productViewHolder.appDetail.setVisibility(View.VISIBLE);

		productViewHolder.nt_incent_layout.setVisibility(View.VISIBLE);
		// App offers show the literal text "Free" in the share slot and hide its currency sign.
		productViewHolder.userShare.setText("Free");
		productViewHolder.nt_ruppes_incent.setVisibility(View.GONE);
		productViewHolder.action.setVisibility(View.VISIBLE);

		productViewHolder.freeImageLayout.setVisibility(View.GONE);
		// getAccurateRatings only sets an image or hides the view and never shows it, so in grid
		// mode the rating stays hidden whatever its value.
		if (mLayout == Constants.Layout.GRIDVIEW) {
			productViewHolder.ratingImage.setVisibility(View.GONE);
		} else {
			productViewHolder.ratingImage.setVisibility(View.VISIBLE);
		}
		productViewHolder.action.setImageDrawable(mContext.getResources()
				.getDrawable(
						Utility.getResourceId(mContext.getPackageName(),
								"drawable", "install_a")));
		productViewHolder.ntRuppes.setVisibility(View.GONE);
		productViewHolder.discountPercentage.setVisibility(View.GONE);
		productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);
		productViewHolder.productDiscountedPrice.setVisibility(View.GONE);
		productViewHolder.productActualPrice.setVisibility(View.GONE);

		productViewHolder.appName.setText(mPlaAdWall.getAdwallAppAttributes()
				.getTitle());
		productViewHolder.appDetail
				.setText(mPlaAdWall.getAdwallAppAttributes().getSubTitle());

		getAccurateRatings(productViewHolder);
	}

	/**
	 * @param productViewHolder object of {@code ProductViewHolder}
	 * this function will provide image of Rating View for different values received 
	 */
	
	private void getAccurateRatings(ProductViewHolder productViewHolder) {
		// The rating is rounded to the nearest half step, and half steps from 0.5 to 5 pick an
		// image; a value that rounds to 0.0 hides it.
		double rating = Math.round(mPlaAdWall.getAdwallAppAttributes().getRating() * 2) / 2.0;
		// For a rating of 3.7 the doubled value 7.4 rounds to 7, giving 3.5 and rating_three_half;
		// 4.8 gives 9.6, then 10, then 5.0. A value of 5.3 gives 5.5, matches no branch and leaves
		// the layout's own image. The exact == tests hold because halves are exact in binary
		// floating point.
		if (rating == 0.0) {
			productViewHolder.ratingImage.setVisibility(View.GONE);
		} else if (rating == 0.5) {
			productViewHolder.ratingImage.setImageResource(Utility.getResourceId(
					mContext.getPackageName(), "drawable", "rating_half"));
		} else if (rating == 1.0) {
			productViewHolder.ratingImage.setImageResource(Utility.getResourceId(
					mContext.getPackageName(), "drawable", "rating_one"));
		} else if (rating == 1.5) {
			productViewHolder.ratingImage.setImageResource(Utility.getResourceId(
					mContext.getPackageName(), "drawable", "rating_one_half"));
		} else if (rating == 2.0) {
			productViewHolder.ratingImage.setImageResource(Utility.getResourceId(
					mContext.getPackageName(), "drawable", "rating_two"));
		} else if (rating == 2.5) {
			productViewHolder.ratingImage.setImageResource(Utility.getResourceId(
					mContext.getPackageName(), "drawable", "rating_two_half"));
		} else if (rating == 3.0) {
			productViewHolder.ratingImage.setImageResource(Utility.getResourceId(
					mContext.getPackageName(), "drawable", "rating_three"));
		} else if (rating == 3.5) {
			productViewHolder.ratingImage.setImageResource(Utility.getResourceId(
					mContext.getPackageName(), "drawable", "rating_three_half"));
		} else if (rating == 4.0) {
			productViewHolder.ratingImage.setImageResource(Utility.getResourceId(
					mContext.getPackageName(), "drawable", "rating_four"));
		} else if (rating == 4.5) {
			productViewHolder.ratingImage.setImageResource(Utility.getResourceId(
					mContext.getPackageName(), "drawable", "rating_four_half"));
		} else if (rating == 5.0) {
			productViewHolder.ratingImage.setImageResource(Utility.getResourceId(
					mContext.getPackageName(), "drawable", "rating_five"));
		}
	}


	/**
	 * @param productViewHolder object of {@code ProductViewHolder}
	 * @param convertView the inflated item layout
	 *     This function will do Casting of {@code convertView} item Id's with productViewHolder variables
	 */
	
	private void setProductItemViewHolder(ProductViewHolder productViewHolder, View convertView) {
		// Ids are resolved by name against the host package at run time. An id missing from the
		// inflated layout leaves its field null, and the first binder that touches it throws into
		// the catch in instantiateItem.
		productViewHolder.productName = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "ntProductName"));
		productViewHolder.productActualPrice = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_actual_price"));
		productViewHolder.productImage = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_productIcon"));
		productViewHolder.productDiscountedPrice = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_discounted_price"));
		productViewHolder.productBrand = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_brand"));
		productViewHolder.action = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_action"));
		productViewHolder.discountPercentage = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_discountPercentage"));
		productViewHolder.ntPriceActualPrice = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_ruppes_actualPrice"));
		productViewHolder.ntRuppes = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_ruppes"));
		productViewHolder.productLayout = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_product_lay"));
		productViewHolder.appLayout = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_install_lay"));
		productViewHolder.appName = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "ntAppName"));
		productViewHolder.appName.setTag(Boolean.FALSE);
		productViewHolder.appDetail = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_app_details"));
		productViewHolder.free = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_free"));
		productViewHolder.freeImageLayout = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_free_layout"));
		productViewHolder.ratingImage = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_rating"));
		productViewHolder.userShare = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_incent_tv"));
		productViewHolder.nt_incent_layout = convertView.findViewById(Utility.
				getResourceId(mContext.getPackageName(), "id", "nt_incent_layout"));
		productViewHolder.nt_ruppes_incent = convertView.findViewById(Utility.
				getResourceId(mContext.getPackageName(), "id", "nt_ruppes_incent"));
		productViewHolder.incent_details = convertView.findViewById(Utility.
				getResourceId(mContext.getPackageName(), "id", "incent_details"));
		productViewHolder.incent_description = convertView.findViewById(Utility.
				getResourceId(mContext.getPackageName(), "id", "incent_description"));
		productViewHolder.ntBackward = convertView.findViewById(Utility.
				getResourceId(mContext.getPackageName(), "id", "nt_backward_image"));
		productViewHolder.ntForward = convertView.findViewById(Utility.
				getResourceId(mContext.getPackageName(), "id", "nt_forward_image"));
		// Stores the holder on the page root; showNonWebViewAds later overwrites this tag with the
		// ad itself.
		convertView.setTag(productViewHolder);
	}

	/*
	 * Set The Holder Object
	 */
	private void setWebViewHolderItems(WebViewHolder holder, View convertView) {
		// Follows the same pattern as the product holder, storing the holder as the view's tag.
		holder.webView = convertView.findViewById(Utility
				.getResourceId(mContext.getPackageName(), "id", "nt_adWallWebview"));
		convertView.setTag(holder);

	}

	/**
	 * @param productViewHolder object of {@code ProductViewHolder}
	 * @param specialPriceNumerals the String value containing Special Price
	 * @param actualPriceNumerals the String value containing Actual Price
	 * @param discountedPercentageNumerals the String value containing Discount Percentage
	 * This function will set the values of Special Price/Actual Price/DiscountedPriceCentage
	 */
	
	private void setDiscountAndActulPriceView(ProductViewHolder productViewHolder, String specialPriceNumerals,
			String actualPriceNumerals, String discountedPercentageNumerals) {

		// Removes a trailing dot followed only by zeros: "499.00" becomes "499", while
		// "12.50" and "10.05" are left as they are.
		String pattern = "\\.0+$";
		// A null discount hides the label; otherwise the number is followed by the
		// nt_discount_percent string, e.g. "40" plus that suffix.
		if (discountedPercentageNumerals != null) {

			productViewHolder.discountPercentage.setVisibility(View.VISIBLE);
			productViewHolder.discountPercentage
					.setText(discountedPercentageNumerals
							.concat(mContext.getResources().getString(Utility.getResourceId(mContext.getPackageName(), "string", "nt_discount_percent"))));

		} else {
			productViewHolder.discountPercentage.setVisibility(View.GONE);
		}
		// With both prices, "999.00" and "599.00" show as "999" in the actual-price slot and "599"
		// in the discounted slot.
		if (actualPriceNumerals != null && specialPriceNumerals != null) {

			productViewHolder.ntPriceActualPrice.setVisibility(View.VISIBLE);
			productViewHolder.productActualPrice.setVisibility(View.VISIBLE);
			productViewHolder.productActualPrice.setText(actualPriceNumerals.replaceAll(pattern, ""));
			productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
			productViewHolder.productDiscountedPrice.setText(specialPriceNumerals.replaceAll(pattern, ""));

		} else if (actualPriceNumerals != null && specialPriceNumerals == null) {
			productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);
			productViewHolder.productActualPrice.setVisibility(View.GONE);
			productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
			productViewHolder.productDiscountedPrice.setText(actualPriceNumerals.replaceAll(pattern, ""));

		} else if (actualPriceNumerals == null && specialPriceNumerals != null) {
			productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);
			productViewHolder.productActualPrice.setVisibility(View.GONE);
			productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
			productViewHolder.productDiscountedPrice.setText(specialPriceNumerals.replaceAll(pattern, ""));
		}

		// Strike-through is added only when all three values are present. The flag is OR-ed in and
		// never removed, so each page relies on its own freshly inflated views.
		if (actualPriceNumerals != null && specialPriceNumerals != null && discountedPercentageNumerals != null) {
			productViewHolder.productActualPrice.setPaintFlags(productViewHolder.productActualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		}

	}

	public long getItemId(int position) {
		return position;
	}

	/*
	 * webview is to show the inline ads
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void showWebViewAds(final WebViewHolder holder, final PlaAdWall mCurrentPlaAdWall) {
		try {

			WebSettings mWebSettings = holder.webView.getSettings();
			mWebSettings.setJavaScriptEnabled(true);
			// Setting a WebViewClient makes the WebView load followed links itself instead of
			// handing them to another app.
			holder.webView.setWebViewClient(new WebViewClient());
			holder.webView.loadData(mCurrentPlaAdWall.getHtmlCode(), "text/html; charset=UTF-8", "UTF-8");

			// The ad is stored as the tag because the touch listener reads it back from the view
			// it receives.
			holder.webView.setTag(mCurrentPlaAdWall);
			holder.webView.setVisibility(View.VISIBLE);
			holder.webView.setHorizontalScrollBarEnabled(false);
			holder.webView.setClickable(true);

			holder.webView.setTag(mCurrentPlaAdWall);
			mWebSettings.setSupportMultipleWindows(true);
			mWebSettings.setAllowFileAccess(true);
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			holder.webView.setHorizontalScrollBarEnabled(false);
			
			holder.webView.setOnTouchListener(new View.OnTouchListener() {

				// Presses shorter than this many milliseconds count as clicks: a release 150 ms
				// after the press opens the ad, while one 250 ms after it does nothing.
				private static final int MAX_CLICK_DURATION = 200;
				private long startClickTime;

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.d("NTSDK","6...");
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						// Time of the press, compared against the time of ACTION_UP.
						startClickTime = Calendar.getInstance().getTimeInMillis();
						break;
					}
					case MotionEvent.ACTION_UP: {
						long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
						// a short press counts as a click
						if (clickDuration < MAX_CLICK_DURATION) {
							// Product ads open ProductDetailActivity with the ad and the banner
							// list as JSON; other ads open the target URL taken from the view tag.
							if (mCurrentPlaAdWall.getOffertype()
									.equalsIgnoreCase("product")) {
								Intent in = new Intent(mContext,
										ProductDetailActivity.class);
								Gson gson = new Gson();
								String plaAdWall = gson
										.toJson((PlaAdWall) v.getTag());
								String plaAdwallResponse = gson
										.toJson(mPlaAdWallResponse.getBannerList());
								in.putExtra("plaAdWallResponse",
										plaAdwallResponse);
								Log.d("NTSDK","...2"+plaAdwallResponse);
								in.putExtra("plaAdWall", plaAdWall);
								// Starting an activity from a context that is not an Activity
								// needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
								if (!(mContext instanceof Activity)) {
									in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
								mContext.startActivity(in);
							}
							else {
								openTargetUrl(v);
							}
						}
					}
					}
					// Returning false leaves the events to the WebView, so scrolling and the
					// page's own handling keep working after the click check.
					return false;
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void openTargetUrl(View v) {
		try {
			// Reads the ad from the view's tag, so the view must carry a PlaAdWall tag; otherwise
			// the exception is only printed.
			PlaAdWall mPlaAdWall = (PlaAdWall) v.getTag();
			String targetUrl = mPlaAdWall.getTargeturl().toString();
			// The request ids and the screen name are inserted right after "&optionalParams=", so
			// "&optionalParams=abc" becomes "&optionalParams=" plus ids, screen name and "abc".
			// String.replace changes every occurrence, and a URL without the marker is opened
			// unchanged.
			String adDesturl = targetUrl.replace("&optionalParams=",
					"&optionalParams=".concat(Utility.getrequiredIds().concat(screenName)));
			if (Utility.isNTDebug()) {
				Log.i(Utility.getNTDebugTag(), CLASS_TAG + "onCLick(): ad clicked");
				Log.i(Utility.getNTDebugTag(), CLASS_TAG + "onClick() target url: " + adDesturl);
			}
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(adDesturl));
			// Exceptions, for example when no app can handle the URL, are printed and the click is
			// dropped.
			mContext.startActivity(browserIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	private void showNonWebViewAds(LayoutInflater standardGooglePlayStoreView) {
		try {

			ProductViewHolder productViewHolder = new ProductViewHolder();
			View view = standardGooglePlayStoreView.inflate(
					Utility.getResourceId(mContext.getPackageName(), "layout", "item_option_9_2"),
					null);
			setProductItemViewHolder(productViewHolder, view);
			setProductItemViewHolderData(productViewHolder);
			// Make the item clickable
			view.setClickable(true);
			view.setTag(mPlaAdWall);
			view.setClickable(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener getPageViewListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Expects the page root's first child to be a RelativeLayout whose first child is
				// the ImageView tagged in setProductItemViewHolderData; a different structure
				// makes these casts throw inside the click handler.
				ImageView image = ((ImageView) (((RelativeLayout) (((RelativeLayout) v)
								.getChildAt(0))).getChildAt(0)));
				mCurrentPlaAdWall = (PlaAdWall) image.getTag();
				Gson gson = new Gson();
				String plaAdWall = gson.toJson(mCurrentPlaAdWall);
				String mRecommendedAds = gson.toJson(mPlaAdWallResponse);
				// Only product ads whose isCardView is "1" record a first click and open the
				// detail screen, which receives the ad and the whole response as JSON; all others
				// go to the browser.
				if (mCurrentPlaAdWall.getOffertype().equalsIgnoreCase("product") && mCurrentPlaAdWall.getIsCardView().equalsIgnoreCase("1")) {
					Utility.firstClickTracking(mCurrentPlaAdWall, screenName);
					startingProductDetailActivity(plaAdWall, mRecommendedAds);
				}
				else {
					openTargetUrl(mCurrentPlaAdWall);
				}
			}
		};
	}

	/**
	 * The URL comes from mCurrentPlaAdWall, which the page click listener sets to the clicked ad
	 * just before this call. The same insertion of ids and screen name as in openTargetUrl(View)
	 * is applied.
	 */
	protected void openTargetUrl(PlaAdWall currentAdwall) {
		try {
			String targetUrl = mCurrentPlaAdWall.getTargeturl().toString();
			String adDesturl = targetUrl.replace("&optionalParams=","&optionalParams=".concat(Utility.getrequiredIds().concat(screenName)));
			if (Utility.isNTDebug()) {
				Log.i(Utility.getNTDebugTag(), CLASS_TAG+ "onCLick(): ad clicked");
				Log.i(Utility.getNTDebugTag(), CLASS_TAG+ "onClick() target url: " + adDesturl);
			}
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(adDesturl));
			mContext.startActivity(browserIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Passes the ad and the recommended ads as JSON strings under the same extra keys the web view
	 * path uses, adding FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
	 */
	protected void startingProductDetailActivity(String plaAdWall, String mRecommendedAds) {

		Intent in = new Intent(mContext, ProductDetailActivity.class);
		if (!(mContext instanceof Activity)) {
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		in.putExtra("plaAdWall", plaAdWall);
		in.putExtra("plaAdWallResponse", mRecommendedAds);
		mContext.startActivity(in);

	}



}
