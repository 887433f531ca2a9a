/*
 * Shows banner ads from a PlaAdWallResponse as ViewPager pages and turns taps on them into a
 * product detail screen or a browser visit. For each position, instantiateItem copies the banner
 * into mPlaAdWall, picks a layout by whether its user share is empty, finds the views by resource
 * name into a ProductViewHolder, and fills them by offer type (product, app or user-share). It
 * tracks an impression once per position and attaches a click listener. Clicks read the ad back
 * from the product image's tag, then either send the ad and response as Gson JSON to
 * ProductDetailActivity or open the ad's target URL with identifiers inserted.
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

/**
 * A PagerAdapter whose page key objects are the page views themselves, so instantiateItem returns
 * the view it added and destroyItem removes that same object.
 */
public class AdapterListViewBanner extends PagerAdapter {
    /**
     * Prefix for the debug log lines written when a target URL is opened.
     */
    private static final String CLASS_TAG = "AdArrayAdapter:";
    /**
     * Discount value that hides the discount label; compared as an exact string, so "0" or "0.00"
     * would still show.
     */
    private static final String DEFAULT_DISCOUNT = "0.0";
    /**
     * This is computed when each adapter is constructed, from whatever Activity
     * Utils.getmContext() returns then. Without an Activity only the screen key is used.
     */
    private String screenName;
    /**
     * Each adapter keeps the context it was constructed with.
     */
    private Context mContext;
    /**
     * Ad of the page last tapped, set by the page click listener and read by
     * openTargetUrl(PlaAdWall).
     */
    PlaAdWall mCurrentPlaAdWall;
    /**
     * Page being built by the latest instantiateItem call, which returns it as the page key.
     */
    View convertView;
    Animation animationSlideInLeft, animationAddPause;
    LayoutInflater inflater;
    int mClickedPosition;
    // marks positions whose impression has already been tracked
    int[] check = new int[100];
    private int AD_WALL_APP_ITEM = 0;
    private int AD_WALL_PRODUCT_ITEM = 1;
    private int AD_WALL_WEBVIEW = 2;
    private Hashtable<String, Bitmap> imageCache;
    private List<String> requestArrayList;
    /**
     * Source of all pages; getCount and instantiateItem both read its banner list by position.
     */
    private PlaAdWallResponse mPlaAdWallResponse;
    private AdWall mAdWall;
    /**
     * Ad currently being bound. instantiateItem overwrites it, and the fill methods read it in the
     * same call, so binding must directly follow the assignment.
     */
    private PlaAdWall mPlaAdWall;
    /**
     * Set only by the public constructor and compared against LISTVIEW and GRIDVIEW when filling
     * product and app items.
     */
    private Constants.Layout mLayout;
    private int mCurrentPosition;

    /**
     * Builds an adapter with empty response and ad objects, its own inflater and an initialised
     * image loader; mLayout stays null. On a new instance imageCache and requestArrayList are
     * still null, so the creating branch is always the one taken.
     */
    protected AdapterListViewBanner(Context context) {
        mContext = context;
        screenName = Utility.getScreenName(Utils.getmContext());
        inflater = LayoutInflater.from(context);

        if (this.imageCache == null) {
            this.imageCache = new Hashtable<String, Bitmap>();
        } else {
            this.imageCache.clear();
        }
        if (this.requestArrayList == null) {
            this.requestArrayList = new ArrayList<String>();
        } else {
            this.requestArrayList.clear();
        }

        mPlaAdWallResponse = new PlaAdWallResponse();
        mAdWall = new AdWall();
        mPlaAdWall = new PlaAdWall();


        ImageUtil imageUtil = new ImageUtil(context);

        imageUtil.getImageLoaderInitiate();


    }

    /**
     * Keeps the given response and layout only; the inflater is created in instantiateItem, and
     * mPlaAdWall starts null until a successful response supplies an ad.
     */
    public AdapterListViewBanner(Context context,
                                 PlaAdWallResponse pAdWallResponseList, Constants.Layout pLayout) {
        mContext = context;
        screenName = Utility.getScreenName(Utils.getmContext());
        mPlaAdWallResponse = pAdWallResponseList;
        mLayout = pLayout;
    }

    @Override
    public int getCount() {
        // The page count is the banner list size, whether or not the response reports success.
        return mPlaAdWallResponse.getBannerList().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The cast means any key object that is not a RelativeLayout throws here; the fallback
        // page in instantiateItem is a RelativeLayout so it passes.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        // Inflates, binds and adds the page for one position, tracks its first impression, and
        // returns the view as the page key.
        mCurrentPosition = position;
        try {


            // Recreated on every call because the public constructor never sets the inflater.
            inflater = LayoutInflater.from(mContext);

            // When the response is not marked successful, mPlaAdWall keeps the ad from the
            // previous call (null if none has been bound yet).
            if (mPlaAdWallResponse.isSuccess())
                mPlaAdWall = mPlaAdWallResponse.getBannerList().get(position);

            // An empty user share selects the plain banner layout; any other value selects the
            // layout that also holds the user-share views.
            if (mPlaAdWall.getUserShare().toString().equalsIgnoreCase("")) {

                convertView = inflater.inflate(
                        Utility.getResourceId(mContext.getPackageName(), "layout",
                                "item_option_9_2_banner"), container, false);
            } else {

                convertView = inflater.inflate(
                        Utility.getResourceId(mContext.getPackageName(), "layout",
                                "item_option_layout_instagrat_banner"), container, false);

            }

            // Each page gets a fresh holder because pages are created per position rather than
            // recycled.
            ProductViewHolder productViewHolder = new ProductViewHolder();

            // Views must be found before they are filled, so these two calls keep this order.
            setProductItemViewHolder(productViewHolder, convertView);
            setProductItemViewHolderData(productViewHolder);

            // Impressions are tracked once per position for the life of the adapter. The flags
            // grow to cover any position and are not reset when setmPlaAdWallResponse swaps the
            // list, so a new ad at a position already seen is not tracked again.
            if (position >= check.length) {
                check = Arrays.copyOf(check, position + 1);
            }
            if (check[position] == 0) {
                Utility.impresionTracking(mPlaAdWall, screenName);
                check[position] = 1;
            }

            // The listener finds its ad through the tag that setProductItemViewHolderData put on
            // the product image, not through this position.
            convertView.setOnClickListener(getPageViewListener());
            ((ViewPager) container).addView(convertView);


        } catch (Exception e) {
            // Any failure while building the page (missing resource, null field) still yields an
            // empty RelativeLayout added to the container, so the pager gets a key object for this
            // position and isViewFromObject's cast holds.
            e.printStackTrace();
            convertView = new RelativeLayout(mContext);
            container.addView(convertView);
        }
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mCurrentPosition = position;
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    public PlaAdWallResponse getmPlaAdWallResponse() {
        return mPlaAdWallResponse;
    }

    /**
     * Swaps the data source and tells the pager to recount. getItemPosition is not overridden, so
     * PagerAdapter's default keeps existing pages in place and they show their old ads until the
     * pager recreates them.
     */
    public void setmPlaAdWallResponse(PlaAdWallResponse plaAdWallResponse) {
        this.mPlaAdWallResponse = new PlaAdWallResponse();
        this.mPlaAdWallResponse = plaAdWallResponse;
        notifyDataSetChanged();
    }

    /**
     * Starts the async image load, tags the product image with the ad for the click listener, then
     * fills by offer type: "product" in any case goes to the product branch, otherwise an empty
     * user share means an app, and anything else is a user-share item.
     */
    private void setProductItemViewHolderData(ProductViewHolder productViewHolder) {

        // <!--display adWall product and app items-->
        String productIconUrl = mPlaAdWall.getImageAttributes()
                .getDirectImageUrl();
        productViewHolder.productImage.setTag(mPlaAdWall);

        ImageAware imageAware = new ImageViewAware(
                productViewHolder.productImage, false);

        ImageLoader.getInstance().displayImage(productIconUrl, imageAware,
                ImageUtil.getDisplayImageOptions());

        if (mPlaAdWall.getOffertype().equalsIgnoreCase("product"))
            setOfferTypeProduct(productViewHolder);
        else if (mPlaAdWall.getUserShare().toString().equalsIgnoreCase(""))
            setOfferTypeApp(productViewHolder);
        else
            setOfferTypeInstagrat(productViewHolder);

        // Runs after the offer-type method, so it overrides the discount visibility that method
        // set, and it applies only when the value is exactly DEFAULT_DISCOUNT.
        if (DEFAULT_DISCOUNT.equals(mPlaAdWall.getAdWallProductAttribute().getDiscountpercent()))
            productViewHolder.discountPercentage.setVisibility(View.GONE);
    }

    /**
     * Sets only texts and leaves visibilities as the user-share layout defines them; the share is
     * shown after the nt_str_rs prefix and passed as the format argument of incent_des.
     */
    private void setOfferTypeInstagrat(ProductViewHolder productViewHolder) {
        productViewHolder.appName.setText(mPlaAdWall.getAdwallAppAttributes().getTitle());
        // getUserShare is turned into a string here as in instantiateItem, so whatever type it
        // holds is shown through its toString.
        productViewHolder.userShare.setText(mContext.getString(R.string.nt_str_rs).concat(mPlaAdWall.getUserShare().toString()));


        productViewHolder.incent_description.setText(mContext.getString(R.string.incent_des, mPlaAdWall.getUserShare()));
    }

    /**
     * Shows the product block and hides the app block, then hands the price views to
     * setDiscountAndActulPriceView, which decides among them from which values are null.
     */
    private void setOfferTypeProduct(ProductViewHolder productViewHolder) {
        productViewHolder.nt_incent_layout.setVisibility(View.GONE);


        productViewHolder.productLayout.setVisibility(View.VISIBLE);
        productViewHolder.appLayout.setVisibility(View.GONE);
        productViewHolder.appName.setVisibility(View.GONE);
        productViewHolder.appDetail.setVisibility(View.GONE);


        // In list layout the incent block becomes INVISIBLE instead of GONE, so it still takes its
        // space.
        if (mLayout == Constants.Layout.LISTVIEW) {
            productViewHolder.nt_incent_layout.setVisibility(View.INVISIBLE);
        }


        productViewHolder.action.setVisibility(View.GONE);
        productViewHolder.free.setVisibility(View.GONE);
        productViewHolder.productName.setText(mPlaAdWall.getAdWallProductAttribute().getName());
        productViewHolder.productBrand.setVisibility(View.VISIBLE);
        String brandurl = mPlaAdWall.getAdWallProductAttribute().getBrand();
        ImageAware brandImageAware = new ImageViewAware(productViewHolder.productBrand, false);
        ImageLoader.getInstance().displayImage(brandurl, brandImageAware, ImageUtil.getDisplayImageOptions());

        // For a "click" action the buy-now drawable is loaded while the action view stays gone;
        // any other action type leaves it invisible but still taking space.
        if (mPlaAdWall.getAdWallProductAttribute().getActiontype().equalsIgnoreCase("click")) {
            productViewHolder.action.setVisibility(View.GONE);
            productViewHolder.action.setImageDrawable(mContext.getResources().getDrawable(
                    Utility.getResourceId(mContext.getPackageName(), "drawable", "buynow_a")));
        } else {
            productViewHolder.action.setVisibility(View.INVISIBLE);
        }

        String actualPrice = mPlaAdWall.getAdWallProductAttribute().getActualprice();
        String discountedPrice = mPlaAdWall.getAdWallProductAttribute().getSpecialprice();
        String discountedPercentage = mPlaAdWall.getAdWallProductAttribute().getDiscountpercent();


        // All price views are made visible first so that setDiscountAndActulPriceView only has to
        // hide the ones a null value rules out.
        productViewHolder.discountPercentage.setVisibility(View.VISIBLE);
        productViewHolder.ntPriceActualPrice.setVisibility(View.VISIBLE);
        productViewHolder.productActualPrice.setVisibility(View.VISIBLE);
        productViewHolder.ntRuppes.setVisibility(View.VISIBLE);
        productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);

        setDiscountAndActulPriceView(productViewHolder, discountedPrice, actualPrice, discountedPercentage);
    }

    /**
     * Shows the app block with title and subtitle, hides every price view, and shows the incent
     * block with the text "Free".
     */
    private void setOfferTypeApp(ProductViewHolder productViewHolder) {

        productViewHolder.productBrand.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the product block's space, so the app block lays out
        // the same as for product items.
        productViewHolder.productLayout.setVisibility(View.INVISIBLE);
        productViewHolder.appLayout.setVisibility(View.VISIBLE);
        productViewHolder.appName.setVisibility(View.VISIBLE);
        // Replaces the Boolean false tag from setProductItemViewHolder with the String "false", so
        // code reading this tag must handle both types.
        productViewHolder.appName.setTag("false");
        productViewHolder.appDetail.setVisibility(View.GONE);


        productViewHolder.nt_incent_layout.setVisibility(View.VISIBLE);
        productViewHolder.userShare.setText("Free");
        productViewHolder.nt_ruppes_incent.setVisibility(View.GONE);

        productViewHolder.action.setVisibility(View.GONE);
        productViewHolder.freeImageLayout.setVisibility(View.GONE);


        // Both branches hide the rating image, and getAccurateRatings never makes it visible
        // again, so it ends hidden whatever the rating is.
        if (mLayout == Constants.Layout.GRIDVIEW) {
            productViewHolder.ratingImage.setVisibility(View.GONE);

        } else {
            productViewHolder.ratingImage.setVisibility(View.GONE);

        }

        // The install drawable is set although the action view was made GONE above.
        productViewHolder.action.setImageDrawable(mContext.getResources().getDrawable(
                Utility.getResourceId(mContext.getPackageName(), "drawable", "install_a")));

        productViewHolder.ntRuppes.setVisibility(View.GONE);
        productViewHolder.discountPercentage.setVisibility(View.GONE);
        productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);
        productViewHolder.productDiscountedPrice.setVisibility(View.GONE);
        productViewHolder.productActualPrice.setVisibility(View.GONE);


        productViewHolder.appName.setText(mPlaAdWall.getAdwallAppAttributes().getTitle());
        productViewHolder.appDetail.setText(mPlaAdWall.getAdwallAppAttributes().getSubTitle());


        getAccurateRatings(productViewHolder);


    }

    /**
     * The rating is rounded to the nearest half step, and half steps from 0.5 to 5.0 pick an
     * image. Visibility changes here only for a value that rounds to 0.0; other values keep what
     * the caller set.
     */
    private void getAccurateRatings(ProductViewHolder productViewHolder) {

        // Doubling, rounding and halving snaps to half steps: 3.7 gives 7.4, rounds to 7 and
        // becomes 3.5, which picks rating_three_half; 4.75 gives 9.5, rounds to 10 and becomes
        // 5.0. Half steps are exact in binary, so the == tests are reliable. Ratings of 5.25 or
        // more round past 5.0, match no branch and leave the image unchanged.
        double rating = Math.round(mPlaAdWall.getAdwallAppAttributes().getRating() * 2) / 2.0;
        if (rating == 0.0) {
            productViewHolder.ratingImage.setVisibility(View.GONE);

        } else if (rating == 0.5) {
            productViewHolder.ratingImage.setImageResource(Utility
                    .getResourceId(mContext.getPackageName(), "drawable",
                            "rating_half"));
        } else if (rating == 1.0) {
            productViewHolder.ratingImage.setImageResource(Utility
                    .getResourceId(mContext.getPackageName(), "drawable",
                            "rating_one"));
        } else if (rating == 1.5) {
            productViewHolder.ratingImage.setImageResource(Utility
                    .getResourceId(mContext.getPackageName(), "drawable",
                            "rating_one_half"));
        } else if (rating == 2.0) {
            productViewHolder.ratingImage.setImageResource(Utility
                    .getResourceId(mContext.getPackageName(), "drawable",
                            "rating_two"));
        } else if (rating == 2.5) {
            productViewHolder.ratingImage.setImageResource(Utility
                    .getResourceId(mContext.getPackageName(), "drawable",
                            "rating_two_half"));
        } else if (rating == 3.0) {
            productViewHolder.ratingImage.setImageResource(Utility
                    .getResourceId(mContext.getPackageName(), "drawable",
                            "rating_three"));
        } else if (rating == 3.5) {
            productViewHolder.ratingImage.setImageResource(Utility
                    .getResourceId(mContext.getPackageName(), "drawable",
                            "rating_three_half"));
        } else if (rating == 4.0) {
            productViewHolder.ratingImage.setImageResource(Utility
                    .getResourceId(mContext.getPackageName(), "drawable",
                            "rating_four"));
        } else if (rating == 4.5) {
            productViewHolder.ratingImage.setImageResource(Utility
                    .getResourceId(mContext.getPackageName(), "drawable",
                            "rating_four_half"));
        } else if (rating == 5.0) {
            productViewHolder.ratingImage.setImageResource(Utility
                    .getResourceId(mContext.getPackageName(), "drawable",
                            "rating_five"));
        }

    }

    /**
     * Looks up every view by its id name in the app's package, so each layout used must define
     * these ids. findViewById returns null for an id a layout lacks, and a later call on that view
     * throws into instantiateItem's fallback page.
     */
    private void setProductItemViewHolder(ProductViewHolder productViewHolder,
                                          View convertView) {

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
        productViewHolder.ntPriceActualPrice = convertView
                .findViewById(Utility.getResourceId(mContext.getPackageName(),
                        "id", "nt_ruppes_actualPrice"));
        productViewHolder.ntRuppes = convertView.findViewById(Utility
                .getResourceId(mContext.getPackageName(), "id", "nt_ruppes"));

        productViewHolder.productLayout = convertView
                .findViewById(Utility.getResourceId(mContext.getPackageName(),
                        "id", "nt_product_lay"));
        productViewHolder.appLayout = convertView
                .findViewById(Utility.getResourceId(mContext.getPackageName(),
                        "id", "nt_install_lay"));

        productViewHolder.appName = convertView.findViewById(Utility
                .getResourceId(mContext.getPackageName(), "id", "ntAppName"));


        // appName is the one view used right here, so a layout without ntAppName fails at this
        // line.
        productViewHolder.appName.setTag(false);

        productViewHolder.appDetail = convertView.findViewById(Utility
                .getResourceId(mContext.getPackageName(), "id", "nt_app_details"));

        productViewHolder.free = convertView.findViewById(Utility
                .getResourceId(mContext.getPackageName(), "id", "nt_free"));

        productViewHolder.freeImageLayout = convertView.findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "nt_free_layout"));


        productViewHolder.ratingImage = convertView.findViewById(Utility
                .getResourceId(mContext.getPackageName(), "id", "nt_rating"));
        productViewHolder.userShare = convertView.findViewById(Utility
                .getResourceId(mContext.getPackageName(), "id", "nt_incent_tv"));


        productViewHolder.nt_incent_layout = convertView
                .findViewById(Utility.getResourceId(mContext.getPackageName(),
                        "id", "nt_incent_layout"));


        productViewHolder.nt_ruppes_incent = convertView.findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "nt_ruppes_incent"));

        productViewHolder.incent_details = convertView.findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "incent_details"));

        productViewHolder.incent_description = convertView.findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "incent_description"));

        productViewHolder.ntBackward = convertView.findViewById(Utility
                .getResourceId(mContext.getPackageName(), "id", "nt_backward_image"));

        productViewHolder.ntForward = convertView.findViewById(Utility
                .getResourceId(mContext.getPackageName(), "id", "nt_forward_image"));


        // The holder becomes the page root's tag, which showNonWebViewAds later overwrites with
        // the ad itself.
        convertView.setTag(productViewHolder);

    }

    /**
     * Finds the web view by its id name and stores the holder as the view's tag, as
     * setProductItemViewHolder does for product pages.
     */
    private void setWebViewHolderItems(WebViewHolder webViewHolder,
                                       View convertView) {

        webViewHolder.webView = convertView.findViewById(Utility
                .getResourceId(mContext.getPackageName(), "id", "nt_adWallWebview"));

        convertView.setTag(webViewHolder);

    }

    /**
     * Fills the discount label and price texts from the three string values, hiding views whose
     * value is null, and strikes through the actual price only when all three are present.
     */
    private void setDiscountAndActulPriceView(
            ProductViewHolder productViewHolder, String discountedPrice,
            String actualPrice, String discountedPercentage) {

        // Strips a trailing run of zeros after the point: "499.00" becomes "499", while "499.50"
        // and "499.05" stay unchanged.
        String regex = "\\.0+$";
        if (discountedPercentage != null) {

            productViewHolder.discountPercentage.setVisibility(View.VISIBLE);

            // The label is the raw percentage followed by the nt_discount_percent string, so a
            // value of "20" shows with that suffix appended.
            productViewHolder.discountPercentage.setText(discountedPercentage
                    .concat(mContext
                            .getResources()
                            .getString(
                                    Utility.getResourceId(
                                            mContext.getPackageName(),
                                            "string",
                                            "nt_discount_percent"))));
        } else
            productViewHolder.discountPercentage.setVisibility(View.GONE);

        // With both prices present both are shown; with only one, that value goes into the
        // discounted-price view and the actual-price views are hidden. With neither, no branch
        // runs and the views keep whatever text and visibility they already had.
        if (actualPrice != null && discountedPrice != null) {

            productViewHolder.ntPriceActualPrice.setVisibility(View.VISIBLE);
            productViewHolder.productActualPrice.setVisibility(View.VISIBLE);
            productViewHolder.productActualPrice.setText(actualPrice
                    .replaceAll(regex, ""));
            productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
            productViewHolder.productDiscountedPrice
                    .setText(discountedPrice.replaceAll(regex, ""));
        } else if (actualPrice != null && discountedPrice == null) {

            productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);
            productViewHolder.productActualPrice.setVisibility(View.GONE);
            productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
            productViewHolder.productDiscountedPrice
                    .setText(actualPrice.replaceAll(regex, ""));
        } else if (actualPrice == null && discountedPrice != null) {

            productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);
            productViewHolder.productActualPrice.setVisibility(View.GONE);
            productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
            productViewHolder.productDiscountedPrice
                    .setText(discountedPrice.replaceAll(regex, ""));
        }

        // The strike-through flag is ORed onto the existing flags and never cleared here.
        if (actualPrice != null && discountedPrice != null
                && discountedPercentage != null)
            productViewHolder.productActualPrice
                    .setPaintFlags(productViewHolder.productActualPrice
                            .getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Uses the position itself as the item id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * method to show webAds
     *
     * @param webViewHolder holds webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void showWebViewAds(WebViewHolder webViewHolder,
                                final PlaAdWall currentPlaAdWall) {
        // Setup WebView
        try {
            // Loads the ad's HTML into the web view with JavaScript on and tags the view with the
            // ad, which the touch listener reads back on a tap.
            WebSettings webViewSettings = webViewHolder.webView.getSettings();
            webViewSettings.setJavaScriptEnabled(true);
            webViewHolder.webView.setWebViewClient(new WebViewClient());
            webViewHolder.webView.loadData(currentPlaAdWall.getHtmlCode(),
                    "text/html; charset=UTF-8", "UTF-8");
            webViewHolder.webView.setTag(currentPlaAdWall);
            webViewHolder.webView.setVisibility(View.VISIBLE);
            webViewHolder.webView.setHorizontalScrollBarEnabled(false);
            webViewHolder.webView.setClickable(true);
            webViewHolder.webView.setTag(currentPlaAdWall);
            webViewSettings.setSupportMultipleWindows(true);
            webViewSettings.setAllowFileAccess(true);
            webViewSettings.setJavaScriptEnabled(true);

            webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            webViewHolder.webView.setHorizontalScrollBarEnabled(false);

            // Treats a down-up pair shorter than 200 ms as a tap; returning false lets the web
            // view still handle every touch itself.
            webViewHolder.webView.setOnTouchListener(new View.OnTouchListener() {

                private static final int MAX_CLICK_DURATION = 200;
                private long startClickTime;

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {


                    Log.d("NTSDK", "6...");
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // startClickTime belongs to this listener instance and is 0 until the
                            // first ACTION_DOWN arrives.
                            startClickTime = Calendar.getInstance()
                                    .getTimeInMillis();
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            long clickDuration = Calendar.getInstance()
                                    .getTimeInMillis() - startClickTime;
                            if (clickDuration < MAX_CLICK_DURATION) {

                                if (currentPlaAdWall.getOffertype()
                                        .equalsIgnoreCase("product")) {

                                    // Unlike the page click listener, which serialises the whole
                                    // response, this puts only the banner list as JSON under
                                    // "plaAdWallResponse".
                                    Intent productDetailIntent = new Intent(mContext,
                                            ProductDetailActivity.class);
                                    Gson gson = new Gson();
                                    String message = gson.toJson((PlaAdWall) v.getTag());
                                    String plaAdwallResponse = gson.toJson(mPlaAdWallResponse
                                            .getBannerList());
                                    productDetailIntent.putExtra("plaAdWallResponse",
                                            plaAdwallResponse);
                                    Log.d("NTSDK", "...2" + plaAdwallResponse);
                                    productDetailIntent.putExtra("plaAdWall", message);
                                    // A context that is not an Activity needs
                                    // FLAG_ACTIVITY_NEW_TASK to start an activity.
                                    if (!(mContext instanceof Activity)) {
                                        productDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    mContext.startActivity(productDetailIntent);
                                } else
                                    openTargetUrl(v);

                            }
                        }
                    }

                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * opening targeturl of the ad tagged on the given view
     */
    private void openTargetUrl(View view) {


        // Reads the ad from the view's tag and inserts the required ids plus screen name right
        // after every "&optionalParams=": "...&optionalParams=x" becomes "...&optionalParams=" +
        // ids + screenName + "x". A URL without that marker opens unchanged. Any failure,
        // including a null tag or no app able to view the URL, is caught and logged.
        try {
            String targetUrl = ((PlaAdWall) view.getTag()).getTargeturl()
                    .toString();
            targetUrl = targetUrl.replace("&optionalParams=",
                    "&optionalParams=".concat(
                            Utility.getrequiredIds().concat(screenName)));
            if (Utility.isNTDebug()) {
                Log.i(Utility.getNTDebugTag(), CLASS_TAG.concat(
                        "onCLick(): ad clicked"));
                Log.i(Utility.getNTDebugTag(), CLASS_TAG.concat(
                        "onClick() target url: ").concat(targetUrl));
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(targetUrl));
            mContext.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the non-banner item layout with no parent and binds it from the current mPlaAdWall;
     * the final tag replaces the holder tag with the ad itself.
     */
    private void showNonWebViewAds(LayoutInflater layoutInflater) {

        try {
            ProductViewHolder productViewHolder = new ProductViewHolder();

            View convertView = layoutInflater.inflate(
                    Utility.getResourceId(mContext.getPackageName(), "layout",
                            "item_option_9_2"), null);

            setProductItemViewHolder(productViewHolder, convertView);
            setProductItemViewHolderData(productViewHolder);
            convertView.setClickable(true);

            convertView.setTag(mPlaAdWall);
            convertView.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the listener shared by all pages. It stores the tapped ad in mCurrentPlaAdWall and
     * builds both JSON strings before choosing where the tap leads.
     */
    private View.OnClickListener getPageViewListener() {

        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // the product image, tagged with its ad, is the first child of the first child
                RelativeLayout parentView = (RelativeLayout) v;
                RelativeLayout childRelativeLayout = (RelativeLayout) parentView.getChildAt(0);
                ImageView image = (ImageView) childRelativeLayout.getChildAt(0);
                mCurrentPlaAdWall = (PlaAdWall) image.getTag();
                Gson gson = new Gson();
                String message = gson.toJson(mCurrentPlaAdWall);
                String plaAdwallResponse = gson.toJson(mPlaAdWallResponse);


                // Only a product ad whose card-view flag is "1" (in any case) records first-click
                // tracking and opens the detail screen; every other ad, including products without
                // that flag, opens its target URL untracked.
                if (mCurrentPlaAdWall.getOffertype().equalsIgnoreCase("product") && mCurrentPlaAdWall.getIsCardView().equalsIgnoreCase("1")) {

                    Utility.firstClickTracking(mCurrentPlaAdWall, screenName);
                    startingProductDetailActivity(message, plaAdwallResponse);
                } else
                    openTargetUrl(mCurrentPlaAdWall);


            }
        };

    }


    /**
     * opening targeturl of the current adwall item
     */

    protected void openTargetUrl(PlaAdWall plaAdWall) {
        // The URL comes from mCurrentPlaAdWall, so that field must hold the ad before this runs;
        // the page click listener sets it first. The URL is rewritten and launched as in
        // openTargetUrl(View), and failures are caught and logged.
        try {


            String targetUrl = mCurrentPlaAdWall.getTargeturl()
                    .toString();
            targetUrl = targetUrl.replace("&optionalParams=",
                    "&optionalParams=".concat(
                            Utility.getrequiredIds().concat(screenName)));
            if (Utility.isNTDebug()) {
                Log.i(Utility.getNTDebugTag(), CLASS_TAG.concat(
                        "onCLick(): ad clicked"));
                Log.i(Utility.getNTDebugTag(), CLASS_TAG.concat(
                        "onClick() target url: ").concat(targetUrl));
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(targetUrl));
            mContext.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the ad and response JSON under "plaAdWall" and "plaAdWallResponse". There is no catch
     * here, so a failed start propagates to the caller.
     */
    protected void startingProductDetailActivity(String message, String plaAdWallResponse) {

        Intent productDetailIntent = new Intent(mContext,
                ProductDetailActivity.class);
        productDetailIntent.putExtra("plaAdWall", message);
        productDetailIntent.putExtra("plaAdWallResponse",
                plaAdWallResponse);
        if (!(mContext instanceof Activity)) {
            productDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(productDetailIntent);
    }


    /**
     * Views of one page, filled by setProductItemViewHolder and kept as the page root's tag until
     * showNonWebViewAds replaces it.
     */
    private class ProductViewHolder {
        private TextView productName;
        private TextView appName;
        private TextView appDetail;
        private TextView productActualPrice;
        private TextView productDiscountedPrice;
        private ImageView productImage;
        private ImageView productBrand;
        private ImageView action;
        private TextView discountPercentage;
        private TextView userShare;
        private TextView userShareOne;
        private ImageView ratingImage;
        private ImageView free;
        private TextView ntPriceActualPrice;
        private TextView ntRuppes;
        private LinearLayout productLayout;
        private LinearLayout appLayout;
        private RelativeLayout freeImageLayout;
        private LinearLayout nt_incent_layout;
        private TextView nt_ruppes_incent;
        private LinearLayout incent_details;
        private TextView incent_description;
        private ImageView ntBackward;
        private ImageView ntForward;

    }

    /**
     * Holds the single web view used by the web-ad path, filled by setWebViewHolderItems and read
     * by showWebViewAds.
     */
    public class WebViewHolder {

        WebView webView;

    }
}
