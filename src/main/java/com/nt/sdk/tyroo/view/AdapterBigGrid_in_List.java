/*
 * Turns a banner response into a scrolling list of big tiles. getCount reports the banner count of
 * a successful response. getView then inflates a fresh tile, binds a holder to it and fills it
 * from the banner at that position, reporting each position's impression only once. The banner
 * being drawn is kept in the shared field mPlaAdWall, which getView sets and every fill helper
 * reads, so those helpers give correct results only inside a getView call. The constructor must
 * prepare the image loader before the first tile is drawn.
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

/**
 * Adapter that shows the ad wall banners as big grid tiles in a list.
 */
public class AdapterBigGrid_in_List extends BaseAdapter implements AdapterView.OnItemClickListener {

	/**
	 * Prefix for the debug log lines written when a tile's target URL is opened.
	 */
	private final static String CLASS_TAG = "AdArrayAdapter:";
	// Marks positions whose impression has already been tracked
	int[] check = new int[100];
	/**
	 * Computed when each adapter is created, from Utils.getmContext(); when that is not an
	 * Activity, only the screen key is used.
	 */
	private String screenName = Utility.getScreenName(Utils.getmContext());
	private static final String DEFAULT_DISCOUNT = "0.0";
	private LayoutInflater layoutInflater;
	private PlaAdWallResponse mPlaAdWallResponse;
	/**
	 * Starts as an empty placeholder and is replaced by the banner of each getView call, so
	 * between calls it holds the last tile drawn.
	 */
	private AdWall mAdWall;
	private PlaAdWall mPlaAdWall;

	private List<String> requestArrayList;
	private Constants.Layout mLayout;
	Animation animationSlideInLeft, animationAddPause;
	private Hashtable<String, Bitmap> imageCache;
	private int nPosition;

	public PlaAdWallResponse getmPlaAdWallResponse() {
		return mPlaAdWallResponse;
	}

	public void setmPlaAdWallResponse(PlaAdWallResponse mPlaAdWallResponse) {
		this.mPlaAdWallResponse = new PlaAdWallResponse();
		this.mPlaAdWallResponse = mPlaAdWallResponse;
		// The list re-reads getCount and rebuilds its rows from the new response. The check array
		// is reset, so the new banners are reported as their positions are shown.
		this.check = new int[check.length];
		this.notifyDataSetChanged();
	}

	private Context context;

	/**
	 * Each instance keeps its own context. The image loader is set up here, before any getView
	 * call uses ImageLoader.getInstance().
	 */
	protected AdapterBigGrid_in_List(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		if (this.imageCache == null) {
			this.imageCache = new Hashtable<>();
		} else {
			this.imageCache.clear();
		}
		if (this.requestArrayList == null) {
			this.requestArrayList = new ArrayList<String>();
		} else {
			this.requestArrayList.clear();
		}
		// Placeholders keep these fields non-null before a real response is set.
		mPlaAdWallResponse = new PlaAdWallResponse();
		mAdWall = new AdWall();
		mPlaAdWall = new PlaAdWall();
		// Sets up the shared image loader that later displayImage calls depend on.
		ImageUtil imageUtil = new ImageUtil(context);
		imageUtil.getImageLoaderInitiate();
	}

	 public AdapterBigGrid_in_List(Context context, PlaAdWallResponse plaAdWallResponse,
	 Constants.Layout mLayout) {
	 // Chaining first builds the inflater, placeholders and image loader, then swaps in the
	 // caller's response. The response must not be null, because getCount and getView call
	 // isSuccess on it without a check.
	 this(context);
	 this.mLayout = mLayout;
	 this.mPlaAdWallResponse = plaAdWallResponse;
	 }

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so the same id can mean a different banner after a new response
		// is set.
		return false;
	}

	@Override
	public int getViewTypeCount() {
		// Returns the banner count for a successful response, and never less than 1.
		if (mPlaAdWallResponse.isSuccess()) {
			return Math.max(1, mPlaAdWallResponse.getBannerList().size());
		}
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getCount is 0 for an unsuccessful response, so the list calls this method only for
		// positions that exist in the banner list.
		if (mPlaAdWallResponse.isSuccess()) {
			mPlaAdWall = mPlaAdWallResponse.getBannerList().get(position);
		}
		// A new tile is inflated on every call rather than reusing convertView. Visibility, margin
		// and strike-through changes made for one banner therefore never carry over to another.
		// The layout is found by name in the host package.
		View view = layoutInflater.inflate(Utility.getResourceId(context.getPackageName(), "layout",
				"item_option_tile_1_1_big_grid"), parent, false);

		// The holder must be bound before it is filled, because the fill methods write straight
		// into its view fields.
		ProductViewHolder productViewHolder = new ProductViewHolder();
		setProductItemViewHolder(productViewHolder, view);
		setProductItemViewHolderData(productViewHolder);
	
		// A slot set to 1 stays set until a new response is set. Scrolling back to a row or
		// redrawing it calls getView again without reporting another impression.
		if (position >= check.length) {
			// Grows the array to exactly position + 1 slots. For example, position 100 with 100
			// slots gives 101, and earlier marks are kept.
			check = Arrays.copyOf(check, position + 1);
		}
		if (check[position] == 0) {
            Utility.impresionTracking(mPlaAdWall,screenName);
            check[position] = 1;
        }
		return view;
	}

	private void setProductItemViewHolderData(ProductViewHolder productViewHolder) {

		String productIconUrl = mPlaAdWall.getImageAttributes().getDirectImageUrl();
		ImageAware productImageAware = new ImageViewAware(productViewHolder.productImage, false);
		// The image loads in the background, and the tile is returned before it arrives.
		ImageLoader.getInstance().displayImage(productIconUrl, productImageAware, ImageUtil.getDisplayImageOptions());

		// The match ignores case. Any offer type other than "product" is drawn as an app tile.
		if (mPlaAdWall
				.getOffertype().equalsIgnoreCase("product")) {
			setOfferTypeProduct(productViewHolder);
		} else {
			setOfferTypeApp(productViewHolder);
		}

		// This check runs after the offer-type branch because setOfferTypeProduct makes the
		// percentage visible again. Only the exact text "0.0" hides it, so "0" or "0.00" would
		// still show.
		if ("0.0".equals(mPlaAdWall
				.getAdWallProductAttribute().getDiscountpercent())) {
			productViewHolder.discountPercentage.setVisibility(View.GONE);
		}

	}

	private void setOfferTypeProduct(ProductViewHolder productViewHolder) {
		productViewHolder.incent_description.setVisibility(View.GONE);
		productViewHolder.appName.setVisibility(View.GONE);
		// The action image is shown before the action type is known; the check below may hide it
		// again.
		productViewHolder.action.setVisibility(View.VISIBLE);
		productViewHolder.productName.setText(mPlaAdWall
				.getAdWallProductAttribute().getName());
		productViewHolder.productBrand.setVisibility(View.VISIBLE);
		String brandUrl = mPlaAdWall.getAdWallProductAttribute()
				.getBrand();
		
		ImageAware brandImageAware = new ImageViewAware(productViewHolder.productBrand, false);
		ImageLoader.getInstance().displayImage(brandUrl, brandImageAware, ImageUtil.getDisplayImageOptions());

		if (mPlaAdWall.getAdWallProductAttribute()
				.getActiontype().equalsIgnoreCase("click")) {
			productViewHolder.action.setVisibility(View.VISIBLE);
			productViewHolder.action.setImageDrawable(context.getResources().getDrawable(
					Utility.getResourceId(context.getPackageName(), "drawable", "buynow_a")));

		} else {
			productViewHolder.action.setVisibility(View.INVISIBLE);
		}
		String actualPriceNumerals = mPlaAdWall.getAdWallProductAttribute()
				.getActualprice();
		String specialPriceNumerals = mPlaAdWall.getAdWallProductAttribute()
				.getSpecialprice();
		String discountedPercentageNumerals = mPlaAdWall
				.getAdWallProductAttribute().getDiscountpercent();
		// Every price view is made visible first, and setDiscountAndActulPriceView then hides the
		// ones that missing values call for.
		productViewHolder.discountPercentage.setVisibility(View.VISIBLE);
		productViewHolder.ntPriceActualPrice.setVisibility(View.VISIBLE);
		productViewHolder.productActualPrice.setVisibility(View.VISIBLE);
		productViewHolder.ntRuppes.setVisibility(View.VISIBLE);
		productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
		setDiscountAndActulPriceView(productViewHolder,
				specialPriceNumerals, actualPriceNumerals,
				discountedPercentageNumerals);
	}

	private void setOfferTypeApp(ProductViewHolder productViewHolder) {
		
        // The app image fills the tile inside margins of 20, 15, 20 and 80 dp, converted to pixels
        // and truncated to int.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
	                RelativeLayout.LayoutParams.MATCH_PARENT);
	       
		        rp.setMargins((int)Utility.dPToPx(20), (int)Utility.dPToPx(15), (int)Utility.dPToPx(20), (int)Utility.dPToPx(80));
		       
			       productViewHolder.productImage.setLayoutParams(rp);
		        
		productViewHolder.productBrand.setVisibility(View.GONE);
		productViewHolder.productName.setVisibility(View.GONE);
		productViewHolder.appName.setVisibility(View.VISIBLE);
		productViewHolder.appName.setTag("false");
		
		// An empty user share hides the incentive line. Otherwise the share is inserted into the
		// incent_des string resource.
		if (mPlaAdWall.getUserShare().toString().equalsIgnoreCase("")) {
			productViewHolder.incent_description.setVisibility(View.GONE);
    	} else {
    		productViewHolder.incent_description.setVisibility(View.VISIBLE);
    		productViewHolder.incent_description.setText(context.getString(R.string.incent_des,mPlaAdWall.getUserShare()));
    	}
		
			
			
			 // The rating starts visible, and getAccurateRatings hides it when the rating rounds
			 // to 0.0.
			 productViewHolder.ratingImage.setVisibility(View.VISIBLE);
		   
		
		
		productViewHolder.action.setImageDrawable(context.getResources().getDrawable(
				Utility.getResourceId(context.getPackageName(), "drawable", "install_a")));
		productViewHolder.ntRuppes.setVisibility(View.GONE);
		productViewHolder.discountPercentage.setVisibility(View.GONE);
		productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);
		productViewHolder.productDiscountedPrice.setVisibility(View.GONE);
		productViewHolder.productActualPrice.setVisibility(View.GONE);
		productViewHolder.appName.setText(mPlaAdWall.getAdwallAppAttributes().getTitle());
		getAccurateRatings(productViewHolder);

	}

	/**
	 * The rating is rounded to the nearest half-step, and half-steps from 0.5 to 5.0 pick an
	 * image. A value that rounds to 0.0 hides the rating.
	 */
	private void getAccurateRatings(ProductViewHolder productViewHolder) {
		// Doubling, rounding and halving snap to half-steps. For example, 3.7 becomes 7.4, then 7,
		// then 3.5, while 3.8 becomes 7.6, then 8, then 4.0. The result is an exact multiple of
		// 0.5, so the == tests match. A value of 5.25 or more rounds past 5.0 and matches no
		// branch, leaving the rating image as the layout sets it.
		double rating = Math.round(mPlaAdWall.getAdwallAppAttributes().getRating() * 2) / 2.0;
		if (rating == 0.0) {
			
			productViewHolder.ratingImage.setVisibility(View.GONE);
			
		} else if (rating == 0.5) {
				productViewHolder.ratingImage
				.setImageResource(Utility.getResourceId(context.getPackageName(), "drawable", "rating_half"));
		} else if (rating == 1.0) {
			productViewHolder.ratingImage
			.setImageResource(Utility.getResourceId(context.getPackageName(), "drawable", "rating_one"));
		} else if (rating == 1.5) {
			productViewHolder.ratingImage
			.setImageResource(Utility.getResourceId(context.getPackageName(), "drawable", "rating_one_half"));
		} else if (rating == 2.0) {
			productViewHolder.ratingImage
			.setImageResource(Utility.getResourceId(context.getPackageName(), "drawable", "rating_two"));
		} else if (rating == 2.5) {
			productViewHolder.ratingImage
			.setImageResource(Utility.getResourceId(context.getPackageName(), "drawable", "rating_two_half"));
		} else if (rating == 3.0) {
			productViewHolder.ratingImage
			.setImageResource(Utility.getResourceId(context.getPackageName(), "drawable", "rating_three"));
		} else if (rating == 3.5) {
			productViewHolder.ratingImage
			.setImageResource(Utility.getResourceId(context.getPackageName(), "drawable", "rating_three_half"));
		} else if (rating == 4.0) {
			productViewHolder.ratingImage
			.setImageResource(Utility.getResourceId(context.getPackageName(), "drawable", "rating_four"));
		} else if (rating == 4.5) {
			productViewHolder.ratingImage
			.setImageResource(Utility.getResourceId(context.getPackageName(), "drawable", "rating_four_half"));
		} else if (rating == 5.0) {
				productViewHolder.ratingImage
				.setImageResource(Utility.getResourceId(context.getPackageName(), "drawable", "rating_five"));
		}
	}

	private void setProductItemViewHolder(ProductViewHolder productViewHolder, View convertView) {

		// Every id is looked up by its name in the host package each time a tile is bound.
		productViewHolder.productName = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "ntProductName"));
		productViewHolder.appName = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "ntAppName"));
		productViewHolder.productActualPrice = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_actual_price"));
		productViewHolder.productImage = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_productIcon"));
		productViewHolder.productDiscountedPrice = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_discounted_price"));
		productViewHolder.productBrand = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_brand"));
		productViewHolder.action = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_action"));
		productViewHolder.discountPercentage = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_discountPercentage"));
		productViewHolder.ntPriceActualPrice = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_ruppes_actualPrice"));
		productViewHolder.ntRuppes = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_ruppes"));
		productViewHolder.incent_description = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "incent_description"));
		productViewHolder.ratingImage = convertView
				.findViewById(Utility.getResourceId(context.getPackageName(), "id", "nt_rating"));

		// The holder is stored as the tile's tag.
		convertView.setTag(productViewHolder);
	}

	private void setDiscountAndActulPriceView(ProductViewHolder productViewHolder, String specialPriceNumerals,
			String actualPriceNumerals, String discountedPercentageNumerals) {
		// Removes a trailing dot followed only by zeros. For example, "499.00" becomes "499",
		// while "499.50" is left unchanged.
		String pattern = "\\.0+$";
		if (discountedPercentageNumerals != null) {
			productViewHolder.discountPercentage.setVisibility(View.VISIBLE);
			// The percentage text is followed by the nt_discount_percent string resource.
			productViewHolder.discountPercentage.setText(discountedPercentageNumerals
					.concat(context.getResources().getString(Utility.getResourceId(context.getPackageName(), "string", "nt_discount_percent"))));
		} else {
			productViewHolder.discountPercentage.setVisibility(View.GONE);
		}
		// With both prices, the actual price goes in its own view and the special price in the
		// discounted-price view.
		if ((null != actualPriceNumerals) && (null != specialPriceNumerals)) {
			productViewHolder.ntPriceActualPrice.setVisibility(View.VISIBLE);
			productViewHolder.productActualPrice.setVisibility(View.VISIBLE);
			productViewHolder.productActualPrice.setText(actualPriceNumerals.replaceAll(pattern, ""));
			productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
			productViewHolder.productDiscountedPrice
					.setText(specialPriceNumerals.replaceAll(pattern, ""));

		} else if ((null != actualPriceNumerals) && (null == specialPriceNumerals)) {
			productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);
			productViewHolder.productActualPrice.setVisibility(View.GONE);
			productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
			productViewHolder.productDiscountedPrice.setText(actualPriceNumerals.replaceAll(pattern, ""));
		} else if ((null == actualPriceNumerals) && (null != specialPriceNumerals)) {
			productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);
			productViewHolder.productActualPrice.setVisibility(View.GONE);
			productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
			productViewHolder.productDiscountedPrice.setText(specialPriceNumerals.replaceAll(pattern, ""));

		}

		// The actual price is struck through only when all three values exist. With both prices
		// but no discount, it is shown without a line. Because tiles are never reused, the flag
		// never carries over to another banner.
		if ((null != actualPriceNumerals) && (null != specialPriceNumerals) && (null != discountedPercentageNumerals)) {
			productViewHolder.productActualPrice.setPaintFlags(productViewHolder.productActualPrice.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
		}

	}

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

	public class WebViewHolder {
		WebView webView;
	}

	@Override
	public int getCount() {
		if (mPlaAdWallResponse.isSuccess()) {
			return mPlaAdWallResponse.getBannerList().size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Rows expose no item object, and every position returns null.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row accepts touches.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Reads the target URL from a PlaAdWall stored as the view's tag and opens it in a viewer. Any
	 * exception along the way is printed and swallowed, so a failure leaves the screen unchanged.
	 */
	private void openTargetUrl(View view) {
		try {

			String url = ((PlaAdWall) view.getTag()).getTargeturl()
					.toString();

			// Append the required ids and the screen name to the optional params
			String targetUrlString = url.replace("&optionalParams=",
					"&optionalParams="
							.concat(Utility.getrequiredIds().concat(screenName)));

			// The URLs are logged only in debug mode.
			if (Utility.isNTDebug()) {
				Log.i(Utility.getNTDebugTag(), CLASS_TAG + "onCLick(): ad clicked");
				Log.i(Utility.getNTDebugTag(), CLASS_TAG + "onClick() target url: " + (targetUrlString));
			}
			// The URL opens through an ACTION_VIEW intent started from the adapter's context, and
			// an exception from startActivity is caught below.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrlString));
			context.startActivity(browserIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
