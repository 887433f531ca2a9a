/*
 * Adapter that turns the banner list of a PlaAdWallResponse into one tile per ad, styled either as
 * a product offer or as an app offer. getView first copies the ad at the requested position into
 * the shared field mPlaAdWall, then looks up the tile's child views and fills them. Every fill
 * helper reads that field, so they only work after getView has set it. Images load through the
 * ImageLoader singleton, which the constructor initialises first. The check array makes each
 * position send one impression per response, and setmPlaAdWallResponse swaps the data and clears
 * that record.
 */
package com.nt.sdk.tyroo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.Hashtable;
import java.util.List;

public class AdapterGrid_in_List extends BaseAdapter implements AdapterView.OnItemClickListener {

	/**
	 * Prefix for the debug log lines written by openTargetUrl.
	 */
	private static final String CLASS_TAG = "AdArrayAdapter:";
	private Context context;
	private LayoutInflater layoutInflater;
	private List<String> requestArrayList;
	private PlaAdWallResponse mPlaAdWallResponse;
	private PlaAdWall mPlaAdWall;
	private AdWall mAdWall;
	private Hashtable<String, Bitmap> imageCache;
	Animation animationSlideInLeft, animationAddPause;
	private Constants.Layout mLayout;
	/**
	 * Evaluated when each adapter is created, from the activity that Utils.getmContext() holds
	 * then; when that is not an Activity, only the screen key is used.
	 */
	private String screenName = Utility.getScreenName(Utils.getmContext());
	/**
	 * Compared as an exact string, so "0" or "0.00" does not match and the discount label stays
	 * visible for those values.
	 */
	private static final String DEFAULT_DISCOUNT = "0.0";

	// 1 once the impression for that position has been tracked
	int[] check = new int[100];
	
	private int nPosition;

	/**
	 * Each instance keeps its own context. ImageUtil
	 * initialises the ImageLoader here, before any displayImage call in getView.
	 */
	protected AdapterGrid_in_List(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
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
		// Empty entity objects keep these fields non-null before any response is set; the
		// three-argument constructor replaces mPlaAdWallResponse straight after this.
		mPlaAdWallResponse = new PlaAdWallResponse();
		mAdWall = new AdWall();
		mPlaAdWall = new PlaAdWall();
		ImageUtil imageUtil = new ImageUtil(context);
		imageUtil.getImageLoaderInitiate();

	}	

	/**
	 * Delegates to the protected constructor for inflater and image-loader setup, then stores the
	 * layout and the response as given.
	 */
	public AdapterGrid_in_List(Context context, PlaAdWallResponse responseList, Constants.Layout mlayout) {
		this(context);
		this.mLayout = mlayout;
		this.mPlaAdWallResponse = responseList;

	}

	public PlaAdWallResponse getmPlaAdWallResponse() {
		return mPlaAdWallResponse;
	}

	/**
	 * notifyDataSetChanged redraws the list. The check array is reset, so every position is
	 * reported again for the new data.
	 */
	public void setmPlaAdWallResponse(PlaAdWallResponse mPlaAdWallResponse) {
		this.mPlaAdWallResponse = new PlaAdWallResponse();
		this.mPlaAdWallResponse = mPlaAdWallResponse;
		// Keeps the current length, including any growth from getView; after position 120 has
		// grown the array to 121, the reset array is 121 zeros.
		check = new int[check.length];
		notifyDataSetChanged();
	}

	/**
	 * Groups the tile's child views; getView builds a new holder on every call and stores it as
	 * the row view's tag.
	 */
	private class ProductViewHolder {
		private TextView productName;
		private TextView appName;
		private TextView productActualPrice;
		private ImageView productImage;
		private TextView productDiscountedPrice;
		private ImageView productBrand;
		private ImageView action;
		private TextView discountPercentage;
		private TextView ntPriceActualPrice;
		private TextView ntRuppes;
		private TextView incent_description;
		private ImageView ratingImage;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which do not follow an ad when the response changes.
		return Boolean.FALSE;
	}

	/**
	 * Mirrors getCount, but never returns fewer than one view type, as the list view requires.
	 */
	@Override
	public int getViewTypeCount() {
		if (mPlaAdWallResponse.isSuccess()) {
			// With 12 banners this gives 12 view types; with an empty banner list it still gives
			// 1.
			return Math.max(1, mPlaAdWallResponse.getBannerList().size());
		}

		return 1;
	}

	@Override
	public int getCount() {
		// Zero when the response is not successful, so the list asks getView for no rows.
		if (mPlaAdWallResponse.isSuccess()) {
			return mPlaAdWallResponse.getBannerList().size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {

		// Rows do not come from here; getView reads the ad for a position straight from the
		// response.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}


	@Override
	public boolean isEnabled(int position) {

		// Every row can be clicked or selected.
		return true;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (mPlaAdWallResponse.isSuccess()) {
			// Shared field: every helper called below reads this ad rather than taking it as a
			// parameter.
			mPlaAdWall = mPlaAdWallResponse.getBannerList().get(position);
		}

		View v;
		// convertView is ignored, so a fresh tile is inflated on every call, with its layout id
		// resolved by name; attachToRoot is false, so the ListView adds the row itself.
		v = layoutInflater.inflate(Utility.getResourceId(context
				.getPackageName(), "layout", "item_option_tile_3"), parent,
				false);

		ProductViewHolder productViewHolder = new ProductViewHolder();

		// Views must be looked up before setProductItemViewHolderData writes to them.
		setProductItemViewHolder(productViewHolder, v);

		setProductItemViewHolderData(productViewHolder);
		// Each position is reported once per response. Scrolling back rebuilds the row but
		// does not report it again. A new adapter or response starts with a zeroed array and
		// reports every position afresh.
		if (position >= check.length) {
			// Grows the array so a position past its end can be tracked; position 100 on a
			// length-100 array copies it to length 101, and the new slot starts at zero.
			check = Arrays.copyOf(check, position + 1);
		}
		if (check[position] == 0) {
			Utility.impresionTracking(mPlaAdWall, screenName);
			check[position] = 1;
		}
		return v;
	}

	/**
	 * This function set view holders data
	 * 
	 * @param productViewHolder
	 */
	private void setProductItemViewHolderData(ProductViewHolder productViewHolder) {

		ImageAware productImageAware;
		String productIconUrl;

		productIconUrl = mPlaAdWall.getImageAttributes().getDirectImageUrl();
		productImageAware = new ImageViewAware(
				productViewHolder.productImage, false);
		ImageLoader.getInstance().displayImage(productIconUrl,
				productImageAware, ImageUtil.getDisplayImageOptions());

		// Compared case-insensitively; any other value, including an unknown one, is styled as an
		// app offer.
		if (mPlaAdWall.getOffertype().equalsIgnoreCase("product")) {
			setOfferTypeProduct(productViewHolder);
		} else {
			setOfferTypeApp(productViewHolder);
		}

		// Runs after the offer-type branch, so it hides the label that the product path made
		// visible whenever the discount is exactly "0.0".
		if (DEFAULT_DISCOUNT.equals(mPlaAdWall.getAdWallProductAttribute().getDiscountpercent())) {
			productViewHolder.discountPercentage.setVisibility(View.GONE);
		}
	}

	private void setOfferTypeProduct(ProductViewHolder productViewHolder) {

		// Product tiles hide the app-only text.
		productViewHolder.incent_description.setVisibility(View.GONE);
		productViewHolder.appName.setVisibility(View.GONE);

		productViewHolder.action.setVisibility(View.VISIBLE);

		productViewHolder.productName.setText(mPlaAdWall
				.getAdWallProductAttribute().getName());
		
		productViewHolder.productBrand.setVisibility(View.VISIBLE);
		// The brand value is used as an image URL and loaded into the brand view.
		String brandUrl = mPlaAdWall.getAdWallProductAttribute().getBrand();
		ImageAware brandImageAware = new ImageViewAware(
				productViewHolder.productBrand, false);
		ImageLoader.getInstance().displayImage(brandUrl, brandImageAware,
				ImageUtil.getDisplayImageOptions());

		// Only the "click" action type shows the buy-now image; any other type uses INVISIBLE,
		// which keeps the button's space in the layout.
		if (mPlaAdWall.getAdWallProductAttribute().getActiontype()
				.equalsIgnoreCase("click")) {
			productViewHolder.action.setVisibility(View.VISIBLE);
			productViewHolder.action.setImageDrawable(context.getResources()
					.getDrawable(Utility.getResourceId(context.getPackageName(), "drawable", "buynow_a")));
		} else {
			productViewHolder.action.setVisibility(View.INVISIBLE);
		}

		String actualPriceNumerals = mPlaAdWall.getAdWallProductAttribute()
				.getActualprice();
		String specialPriceNumerals = mPlaAdWall.getAdWallProductAttribute()
				.getSpecialprice();
		String discountedPercentageNumerals = mPlaAdWall
				.getAdWallProductAttribute().getDiscountpercent();

		// All price views start visible; setDiscountAndActulPriceView then hides the ones that the
		// price data does not support.
		productViewHolder.discountPercentage.setVisibility(View.VISIBLE);
		productViewHolder.ntPriceActualPrice.setVisibility(View.VISIBLE);
		productViewHolder.productActualPrice.setVisibility(View.VISIBLE);
		productViewHolder.ntRuppes.setVisibility(View.VISIBLE);
		productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);

		setDiscountAndActulPriceView(productViewHolder, specialPriceNumerals,
				actualPriceNumerals, discountedPercentageNumerals);
	}

	private void setOfferTypeApp(ProductViewHolder productViewHolder) {

		// App tiles stretch the image to fill the parent, with margins of 20, 15, 20 and 70 for
		// left, top, right and bottom, each passed through Utility.dPToPx.
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		rp.setMargins((int) Utility.dPToPx(20.0F),
				(int) Utility.dPToPx(15.0F),
				(int) Utility.dPToPx(20.0F),
				(int) Utility.dPToPx(70.0F));
		productViewHolder.productImage.setLayoutParams(rp);
		productViewHolder.productBrand.setVisibility(View.GONE);

		productViewHolder.productName.setVisibility(View.GONE);
		productViewHolder.appName.setVisibility(View.VISIBLE);
		productViewHolder.appName.setTag("false");
		// An empty user share hides the incentive line; otherwise the value is formatted into the
		// incent_des string.
		if (mPlaAdWall.getUserShare().toString().equalsIgnoreCase("")) {
			productViewHolder.incent_description.setVisibility(View.GONE);
		} else {
			productViewHolder.incent_description.setVisibility(View.VISIBLE);
			productViewHolder.incent_description.setText(context.getString(
					R.string.incent_des, mPlaAdWall.getUserShare()));
		}
		productViewHolder.ratingImage.setVisibility(View.VISIBLE);

		// App tiles always show the install image; this method does not change the action view's
		// visibility, so it keeps the layout's setting.
		productViewHolder.action.setImageDrawable(context.getResources()
				.getDrawable(Utility.getResourceId(context.getPackageName(), "drawable", "install_a")));

		productViewHolder.ntRuppes.setVisibility(View.GONE);
		productViewHolder.discountPercentage.setVisibility(View.GONE);
		productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);
		productViewHolder.productDiscountedPrice.setVisibility(View.GONE);
		productViewHolder.productActualPrice.setVisibility(View.GONE);

		productViewHolder.appName.setText(mPlaAdWall.getAdwallAppAttributes()
				.getTitle());
		// Runs last, because it may hide the rating image that was made visible above.
		getAccurateRatings(productViewHolder);
	}

	private void getAccurateRatings(ProductViewHolder productViewHolder) {
		// The rating is rounded to the nearest half step, and half steps from 0.5 to 5.0 pick an
		// image. A value that rounds to 0.0 hides it.
		double rating = Math.round(mPlaAdWall.getAdwallAppAttributes().getRating() * 2) / 2.0;
		// Examples: 3.7 doubles to 7.4, rounds to 7 and gives 3.5, which picks rating_three_half;
		// 4.8 gives 9.6, then 10, then 5.0; 0.2 gives 0.0 and hides the image. Ratings above 5.25
		// round past 5.0, match no branch and keep the layout's image. Half steps are exact in
		// binary, so the == tests are reliable.
		if (rating == 0.0) {
			productViewHolder.ratingImage.setVisibility(View.GONE);
		} else if (rating == 0.5) {
			productViewHolder.ratingImage.setImageResource(Utility
					.getResourceId(context.getPackageName(), "drawable",
							"rating_half"));
		} else if (rating == 1.0) {
			productViewHolder.ratingImage.setImageResource(Utility
					.getResourceId(context.getPackageName(), "drawable",
							"rating_one"));

		} else if (rating == 1.5) {
			productViewHolder.ratingImage.setImageResource(Utility
					.getResourceId(context.getPackageName(), "drawable",
							"rating_one_half"));
		} else if (rating == 2.0) {
			productViewHolder.ratingImage.setImageResource(Utility
					.getResourceId(context.getPackageName(), "drawable",
							"rating_two"));
		} else if (rating == 2.5) {
			productViewHolder.ratingImage.setImageResource(Utility
					.getResourceId(context.getPackageName(), "drawable",
							"rating_two_half"));
		} else if (rating == 3.0) {
			productViewHolder.ratingImage.setImageResource(Utility
					.getResourceId(context.getPackageName(), "drawable",
							"rating_three"));
		} else if (rating == 3.5) {
			productViewHolder.ratingImage.setImageResource(Utility
					.getResourceId(context.getPackageName(), "drawable",
							"rating_three_half"));
		} else if (rating == 4.0) {
			productViewHolder.ratingImage.setImageResource(Utility
					.getResourceId(context.getPackageName(), "drawable",
							"rating_four"));
		} else if (rating == 4.5) {
			productViewHolder.ratingImage.setImageResource(Utility
					.getResourceId(context.getPackageName(), "drawable",
							"rating_four_half"));
		} else if (rating == 5.0) {
			productViewHolder.ratingImage.setImageResource(Utility
					.getResourceId(context.getPackageName(), "drawable",
							"rating_five"));
		}
	}

	/**
	 * This function 'll Initialize the view holder variables
	 * 
	 * @param productViewHolder
	 * @param convertView
	 */
	private void setProductItemViewHolder(
			ProductViewHolder productViewHolder, View convertView) {


		// Each id is resolved by name through Utility.getResourceId against the host package
		// rather than through R.id constants.
		productViewHolder.productName = convertView.findViewById(Utility
				.getResourceId(context.getPackageName(), "id", "ntProductName"));
		
		productViewHolder.appName = convertView.findViewById(Utility
				.getResourceId(context.getPackageName(), "id", "ntAppName"));

		productViewHolder.productActualPrice = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_actual_price"));

		productViewHolder.productImage = convertView.findViewById(Utility
				.getResourceId(context.getPackageName(), "id", "nt_productIcon"));

		productViewHolder.productDiscountedPrice = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_discounted_price"));

		productViewHolder.productBrand = convertView.findViewById(Utility
				.getResourceId(context.getPackageName(), "id", "nt_brand"));

		productViewHolder.action = convertView.findViewById(Utility
				.getResourceId(context.getPackageName(), "id", "nt_action"));

		productViewHolder.discountPercentage = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_discountPercentage"));

		productViewHolder.ntPriceActualPrice = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_ruppes_actualPrice"));

		productViewHolder.ntRuppes = convertView.findViewById(Utility
				.getResourceId(context.getPackageName(), "id", "nt_ruppes"));

		productViewHolder.incent_description = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "incent_description"));

		productViewHolder.ratingImage = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_rating"));

		// The holder becomes the row view's tag.
		convertView.setTag(productViewHolder);
	}

	private void setDiscountAndActulPriceView(
			ProductViewHolder productViewHolder,
			String specialPriceNumerals, String actualPriceNumerals,
			String discountedPercentageNumerals) {

		// Removes a trailing dot followed by zeros, so "499.00" is shown as "499".
		String pattern = "\\.0+$";
		// A null discount hides the label; otherwise the number is joined to the
		// nt_discount_percent string.
		if (discountedPercentageNumerals != null) {
			productViewHolder.discountPercentage.setVisibility(View.VISIBLE);
			productViewHolder.discountPercentage
					.setText(discountedPercentageNumerals
							+ context.getResources()
									.getString(
											Utility.getResourceId(
													context.getPackageName(),
													"string",
													"nt_discount_percent")));
		} else {
			productViewHolder.discountPercentage.setVisibility(View.GONE);
		}

		// Both prices show the actual and the discounted price; only one price shows it in the
		// discounted slot and hides the actual price. With neither, no branch runs and the views
		// keep the visibility set earlier. Example: "999.00" and "499.0" display as "999" and
		// "499", while "499.50" is left unchanged because the pattern needs only zeros after the
		// dot.
		if (actualPriceNumerals != null && specialPriceNumerals != null) {
			productViewHolder.ntPriceActualPrice.setVisibility(View.VISIBLE);

			productViewHolder.productActualPrice.setVisibility(View.VISIBLE);
			productViewHolder.productActualPrice
					.setText(actualPriceNumerals.replaceAll(pattern, ""));

			productViewHolder.productDiscountedPrice
					.setVisibility(View.VISIBLE);
			productViewHolder.productDiscountedPrice
					.setText(specialPriceNumerals.replaceAll(pattern, ""));
		} else if (actualPriceNumerals != null && specialPriceNumerals == null) {
			productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);

			productViewHolder.productActualPrice.setVisibility(View.GONE);
			productViewHolder.productDiscountedPrice
					.setVisibility(View.VISIBLE);
			productViewHolder.productDiscountedPrice
					.setText(actualPriceNumerals.replaceAll(pattern, ""));
		} else if (specialPriceNumerals != null && actualPriceNumerals == null) {
			productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);

			productViewHolder.productActualPrice.setVisibility(View.GONE);
			productViewHolder.productDiscountedPrice
					.setVisibility(View.VISIBLE);
			productViewHolder.productDiscountedPrice
					.setText(specialPriceNumerals.replaceAll(pattern, ""));
		}
		// The strike-through goes on only when all three values exist; OR-ing the flag keeps the
		// paint flags that are already set.
		if (actualPriceNumerals != null && specialPriceNumerals != null
				&& discountedPercentageNumerals != null) {
			productViewHolder.productActualPrice
					.setPaintFlags(productViewHolder.productActualPrice
							.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	/**
	 * Clicks on list items are left without any action here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * This method is to open target url in the browser.
	 * 
	 * @param view :
	 *            View item whose tag holds the ad
	 */
	private void openTargetUrl(View view) {
		try {
			// Expects the view's tag to be a PlaAdWall. A different tag, a null URL or an intent
			// that cannot start all throw, and the catch below only prints the stack trace.
			String url = ((PlaAdWall) view.getTag()).getTargeturl()
					.toString();
			// String.replace inserts the required ids and then the screen name after every
			// "&optionalParams=" marker, before the text that followed it; a URL without the
			// marker opens unchanged.
			String targetUrlString = url.replace("&optionalParams=",
					"&optionalParams=".concat(Utility.getrequiredIds())
							.concat(screenName));

			// Both log lines are written only when the debug flag is on.
			if (Utility.isNTDebug()) {
				Log.i(Utility.getNTDebugTag(), CLASS_TAG
						+ "onCLick(): ad clicked");
				Log.i(Utility.getNTDebugTag(), CLASS_TAG
						+ "onClick() target url: "
						+ targetUrlString);
			}

			// An ACTION_VIEW intent lets the system choose the app that opens the URL, using the
			// adapter's stored context.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(targetUrlString));
			context.startActivity(browserIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class WebViewHolder {

		WebView webView;
	}
}
