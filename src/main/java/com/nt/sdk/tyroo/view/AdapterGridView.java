/*
 * Turns an ad-wall response into grid cells, records one impression per position, and sends clicks
 * to a detail screen or a browser. getView reads the banner for a position into the shared field
 * mPlaAdWall, inflates or reuses a cell, and then calls the bind helpers, which all read that
 * field. So they must run only after getView has set it. Product offers and app offers use the
 * same cell and differ only in which views are shown. onItemClick reads the banner list directly
 * by position and does not use the bound field.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nt.sdk.tyroo.entity.PlaAdWall;
import com.nt.sdk.tyroo.entity.PlaAdWallResponse;
import com.nt.sdk.tyroo.imageutil.ImageUtil;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class AdapterGridView extends BaseAdapter implements AdapterView.OnItemClickListener, Animation.AnimationListener {

    /**
     * Prefix that the debug log lines from onItemClick() and sendBrowserIntent() put before their
     * message.
     */
    private static final String CLASS_TAG = "AdArrayAdapter:";
    /**
     * Computed when each adapter is created, from NTView.publisherContext; when that is not an
     * Activity, only the screen key is used.
     */
    private String screenName;
    Animation animFadein;
    /**
     * One impression flag per position (0 means not yet tracked); the array grows in getView()
     * when a later position is shown.
     * The flags are never reset, including when a new response is set.
     */
    int[] check = new int[100];
    private Context context;
    private Hashtable<String, Bitmap> imageCache;
    private List<String> requestArrayList;
    private LayoutInflater layoutInflater;
    /**
     * Banner being bound right now. getView overwrites it for each position, so its value is only
     * meaningful during a single getView call.
     */
    private PlaAdWall mPlaAdWall;
    /**
     * Picks the cell layout. DIALOG uses the dialog grid layout, and any other value, including an
     * unset one, uses the activity layout.
     */
    private Constants.AdScaleType adScaleType;
    /**
     * Source of every count and banner lookup. getCount returns 0 unless this reports success.
     */
    private PlaAdWallResponse mPlaAdWallResponse;
    private String productIconUrl;

    /**
     * constructor
     *
     * @param context
     */
    protected AdapterGridView(Context context) {
        // This constructor gives the response and banner fields empty objects so methods that read
        // them never start from null. It also starts the image loader through ImageUtil before any
        // displayImage call.
        super();
        this.context = context;
        screenName = Utility.getScreenName(NTView.publisherContext);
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
        mPlaAdWallResponse = new PlaAdWallResponse();
        mPlaAdWall = new PlaAdWall();
        ImageUtil imageUtil = new ImageUtil(context);
        imageUtil.getImageLoaderInitiate();
    }

    public AdapterGridView(Context context, PlaAdWallResponse ads, Constants.AdScaleType adScaleType) {
        // Chains to the protected constructor first, so the caches and loader are ready before the
        // real response replaces the placeholder.
        this(context);
        mPlaAdWallResponse = ads;
        this.adScaleType = adScaleType;
    }

    public PlaAdWallResponse getmPlaAdWallResponse() {
        return mPlaAdWallResponse;
    }

    public void setmPlaAdWallResponse(PlaAdWallResponse mPlaAdWallResponse) {
        this.mPlaAdWallResponse = new PlaAdWallResponse();
        this.mPlaAdWallResponse = mPlaAdWallResponse;
        // Makes the grid call getCount and getView again, so the new banners are bound into the
        // visible cells.
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not stable because getItemId returns the position, and the same position can
        // hold a different banner after a new response.
        return Boolean.FALSE;
    }

    @Override
    public int getViewTypeCount() {
        // This is at least 1, as the grid requires, even when the response is not a success.
        return Math.max(1, mPlaAdWallResponse.isSuccess() ? mPlaAdWallResponse.getBannerList().size() : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the response is not a success, mPlaAdWall keeps the banner from the last bind.
        // getCount is 0 in that case, so the grid does not normally ask for views.
        if (mPlaAdWallResponse.isSuccess()) {
            mPlaAdWall = mPlaAdWallResponse.getBannerList().get(position);
        }

        ProductViewHolder productViewHolder = null;
        // A new cell is inflated only when the grid has none to recycle. The layout is found by
        // name in the publisher's package and inflated with attachToRoot false so the grid adds it
        // itself.
        if (convertView == null) {
            if (adScaleType == Constants.AdScaleType.DIALOG) {
                convertView = layoutInflater.inflate(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                        "layout", "grid_dialog_layout"), parent, false);
            } else {
                convertView = layoutInflater.inflate(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                        "layout", "grid_activity_layout"), parent, false);
            }
            productViewHolder = new ProductViewHolder();
            setProductItemViewHolder(productViewHolder, convertView);
        } else {
            // This cast relies on setProductItemViewHolder having stored the holder as the tag
            // when the cell was first inflated.
            productViewHolder = (ProductViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled cells alike, so each offer-type branch sets the
        // visibility of every view it shares with the other branch.
        setProductItemViewHolderData(productViewHolder);

        // track the impression only the first time a position is shown
        if (position >= check.length) {
            // Example: with 100 flags and position 150, the copy has 151 slots, and slots 100 to
            // 150 start at 0.
            check = Arrays.copyOf(check, position + 1);
        }
        if (check[position] == 0) {
            // Tracking happens after binding and is keyed by position. A banner that moves to an
            // already-flagged position is not tracked again.
            Utility.impresionTracking(mPlaAdWall, screenName);

            check[position] = 1;
        }

        return convertView;
    }

    private void setProductItemViewHolderData(ProductViewHolder productViewHolder) {
        // The icon URL is read fresh on each bind, so a recycled cell gets the image of its
        // current banner.
        productIconUrl = mPlaAdWall.getImageAttributes().getDirectImageUrl();

        // The false flag tells Universal Image Loader not to measure the view's actual size when
        // choosing the decode size. Reusing the same ImageView lets the loader replace a pending
        // load for a recycled cell.
        ImageAware imageAwareProduct = new ImageViewAware(productViewHolder.productImage, false);

        ImageLoader.getInstance().displayImage(productIconUrl, imageAwareProduct, ImageUtil.getDisplayImageOptions());

        // The offer type is compared without regard to case. Any value other than "product" is
        // shown with the app layout.
        if (mPlaAdWall.getOffertype().equalsIgnoreCase("product")) {
            setOfferTypeProduct(productViewHolder);
        } else {
            setOfferTypeApp(productViewHolder);
        }

    }

    private void setOfferTypeProduct(ProductViewHolder productViewHolder) {
        // These hide the app-only views a recycled app cell may still show and bring back the
        // product name.
        productViewHolder.incent_description.setVisibility(View.GONE);
        productViewHolder.ntFree.setVisibility(View.GONE);
        productViewHolder.appName.setVisibility(View.GONE);
        productViewHolder.productName.setVisibility(View.VISIBLE);
        productViewHolder.ratingImage.setVisibility(View.GONE);

        productViewHolder.productName.setText(mPlaAdWall.getAdWallProductAttribute().getName());

        // setting Brand
        productViewHolder.productBrand.setVisibility(View.VISIBLE);

        String brandUrl = mPlaAdWall.getAdWallProductAttribute().getBrand();
        ImageAware imageAwareBrand = new ImageViewAware(productViewHolder.productBrand, false);
        ImageLoader.getInstance().displayImage(brandUrl, imageAwareBrand, ImageUtil.getDisplayImageOptions());


        //BUY Now
        if (mPlaAdWall.getAdWallProductAttribute().getActiontype().equalsIgnoreCase("click")) {
            productViewHolder.action.setVisibility(View.VISIBLE);
            productViewHolder.action.setImageDrawable(context.getResources().getDrawable(
                    Utility.getResourceId(NTView.publisherContext.getPackageName(),
                            "drawable", "buynow_a")));
        } else {
            productViewHolder.action.setVisibility(View.INVISIBLE);

        }

        //Setting pricings
        String actualPriceNumerals = mPlaAdWall.getAdWallProductAttribute().getActualprice();
        String specialPriceNumerals = mPlaAdWall.getAdWallProductAttribute().getSpecialprice();
        String discountedPercentageNumerals = mPlaAdWall.getAdWallProductAttribute().getDiscountpercent();

        // All four price views are made visible first. The helper below then hides the
        // actual-price pair when only one price is given.
        productViewHolder.ntPriceActualPrice.setVisibility(View.VISIBLE);
        productViewHolder.productActualPrice.setVisibility(View.VISIBLE);
        productViewHolder.ntRuppes.setVisibility(View.VISIBLE);
        productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
        setDiscountAndActulPriceView(productViewHolder, specialPriceNumerals,
                actualPriceNumerals, discountedPercentageNumerals);

    }

    /**
     * Chooses which price goes in which view. When both prices are present, the actual price goes
     * in its own view and the special price in the discounted view. When only one is present, that
     * one goes in the discounted view. The regex strips a trailing zero decimal from each shown
     * price.
     */
    private void setDiscountAndActulPriceView(ProductViewHolder productViewHolder, String specialPriceNumerals,
                                              String actualPriceNumerals, String discountedPercentageNumerals) {
        // This pattern removes a dot followed by zeros at the end, so "1299.00" is shown as "1299",
        // while "1299.50" is left as it is.
        String pattern = "\\.0+$";

        // Example: actual "1999.00" and special "1299.00" show "1999" in the actual-price view and
        // "1299" in the discounted view.
        if (actualPriceNumerals != null && specialPriceNumerals != null) {

            //Actual price is striked out
            productViewHolder.ntPriceActualPrice.setVisibility(View.VISIBLE);
            productViewHolder.productActualPrice.setVisibility(View.VISIBLE);
            productViewHolder.productActualPrice.setText(actualPriceNumerals.replaceAll(pattern, ""));

            //Discountprice
            productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
            productViewHolder.productDiscountedPrice.setText(specialPriceNumerals.replaceAll(pattern, ""));


        } else if (actualPriceNumerals != null && specialPriceNumerals == null) {
            //Actual Price is shown
            productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);
            productViewHolder.productActualPrice.setVisibility(View.GONE);
            //Discounted price
            productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
            productViewHolder.productDiscountedPrice.setText(actualPriceNumerals.replaceAll(pattern, ""));

        } else if (actualPriceNumerals == null && specialPriceNumerals != null) {
            //Do not show actual price just special price
            productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);
            //Actual Price
            productViewHolder.productActualPrice.setVisibility(View.GONE);
            //discounted price
            productViewHolder.productDiscountedPrice.setVisibility(View.VISIBLE);
            productViewHolder.productDiscountedPrice.setText(specialPriceNumerals.replaceAll(pattern, ""));
        }

        //Striked out Setting
        if (actualPriceNumerals != null && specialPriceNumerals != null && discountedPercentageNumerals != null) {
            // Strike-through needs all three values. OR adds only the strike bit and leaves any
            // other paint flags as they were.
            productViewHolder.productActualPrice.setPaintFlags(
                    productViewHolder.productActualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // The strike bit is cleared explicitly because a recycled TextView keeps its paint
            // flags from its previous banner. AND with the complement removes only that bit.
            productViewHolder.productActualPrice.setPaintFlags(
                    productViewHolder.productActualPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private void setOfferTypeApp(ProductViewHolder productViewHolder) {
        // These undo the product setup a recycled cell may carry: the brand and price views are
        // hidden, and the rating, free label and install image are shown.
        productViewHolder.appName.setVisibility(View.VISIBLE);
        productViewHolder.productName.setVisibility(View.GONE);
        productViewHolder.ratingImage.setVisibility(View.VISIBLE);
        productViewHolder.ntFree.setVisibility(View.VISIBLE);
        productViewHolder.productBrand.setVisibility(View.GONE);
        productViewHolder.action.setVisibility(View.VISIBLE);
        productViewHolder.action.setImageDrawable(context.getResources().getDrawable(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                "drawable", "install_a")));


        //make all ruppec symbol , actual price , discounted price GONE
        productViewHolder.ntRuppes.setVisibility(View.GONE);
        productViewHolder.ntPriceActualPrice.setVisibility(View.GONE);
        productViewHolder.productDiscountedPrice.setVisibility(View.GONE);
        productViewHolder.productActualPrice.setVisibility(View.GONE);

        productViewHolder.appName.setText(mPlaAdWall.getAdwallAppAttributes().getTitle());

        //add incent here
        if (mPlaAdWall.getUserShare().toString().equalsIgnoreCase("")) {
            productViewHolder.incent_description.setVisibility(View.GONE);
        } else {
            productViewHolder.incent_description.setVisibility(View.VISIBLE);
            productViewHolder.incent_description.setText(context.getString(com.nt.sdk.R.string.incent_des, mPlaAdWall.getUserShare()));
        }

        //setting ratings here
        getRatings(productViewHolder);
    }

    /**
     * The rating is rounded to the nearest half step, and half steps from 0.5 to 5 pick an image.
     * A value that rounds to 0 hides the rating.
     */
    private void getRatings(ProductViewHolder productViewHolder) {

        // Doubling, rounding to a long and halving by 2.0 gives exact half steps, so the == tests
        // below match. Example: 3.7 becomes 7.4, rounds to 7 and gives 3.5. 4.8 becomes 9.6,
        // rounds to 10 and gives 5.0.
        double rating = Math.round(mPlaAdWall.getAdwallAppAttributes().getRating() * 2) / 2.0;
        if (rating == 0) {

            // INVISIBLE rather than GONE keeps the rating's space, so zero-rated cells keep the
            // same layout as the others.
            productViewHolder.ratingImage.setVisibility(View.INVISIBLE);
        } else if (rating == 0.5) {
            // The rating drawables are looked up in the adapter context's package, while the other
            // lookups in this class use the publisher context's package.
            productViewHolder.ratingImage.setImageResource(Utility.getResourceId(context.getPackageName(),
                    "drawable", "rating_half"));
        } else if (rating == 1) {
            productViewHolder.ratingImage.setImageResource(Utility.getResourceId(context.getPackageName(),
                    "drawable", "rating_one"));
        } else if (rating == 1.5) {
            productViewHolder.ratingImage.setImageResource(Utility.getResourceId(context.getPackageName(),
                    "drawable", "rating_one_half"));
        } else if (rating == 2) {
            productViewHolder.ratingImage.setImageResource(Utility.getResourceId(context.getPackageName(),
                    "drawable", "rating_two"));
        } else if (rating == 2.5) {
            productViewHolder.ratingImage.setImageResource(Utility.getResourceId(context.getPackageName(),
                    "drawable", "rating_two_half"));
        } else if (rating == 3) {
            productViewHolder.ratingImage.setImageResource(Utility.getResourceId(context.getPackageName(),
                    "drawable", "rating_three"));
        } else if (rating == 3.5) {
            productViewHolder.ratingImage.setImageResource(Utility.getResourceId(context.getPackageName(),
                    "drawable", "rating_three_half"));
        } else if (rating == 4) {
            productViewHolder.ratingImage.setImageResource(Utility.getResourceId(context.getPackageName(),
                    "drawable", "rating_four"));
        } else if (rating == 4.5) {
            productViewHolder.ratingImage.setImageResource(Utility.getResourceId(context.getPackageName(),
                    "drawable", "rating_four_half"));
        } else if (rating == 5) {
            productViewHolder.ratingImage.setImageResource(Utility.getResourceId(context.getPackageName(),
                    "drawable", "rating_five"));
        }
    }

    private void setProductItemViewHolder(ProductViewHolder productViewHolder, View convertView) {
        // Every view is resolved by resource name in the publisher's package, once per inflated
        // cell. The holder then saves these lookups on every later bind.
        productViewHolder.productName = convertView.findViewById(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                "id", "ntProductName"));
        productViewHolder.productActualPrice = convertView.findViewById(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                "id", "nt_actual_price"));
        productViewHolder.productImage = convertView.findViewById(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                "id", "nt_productIcon"));
        productViewHolder.productDiscountedPrice = convertView.findViewById(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                "id", "nt_discounted_price"));
        productViewHolder.productBrand = convertView.findViewById(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                "id", "nt_brand"));
        productViewHolder.action = convertView.findViewById(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                "id", "nt_action"));
        productViewHolder.ntPriceActualPrice = convertView.findViewById(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                "id", "nt_ruppes_actualPrice"));
        productViewHolder.ntRuppes = convertView.findViewById(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                "id", "nt_ruppes"));

        //Install app Text view
        productViewHolder.appName = convertView.findViewById(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                "id", "ntAppName"));
        productViewHolder.ntFree = convertView.findViewById(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                "id", "nt_free"));
        productViewHolder.ratingImage = convertView.findViewById(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                "id", "nt_rating"));

        //incent
        productViewHolder.incent_description = convertView.findViewById(Utility.getResourceId(NTView.publisherContext.getPackageName(),
                "id", "incent_description"));
        // Storing the holder as the tag is what lets getView reuse it for recycled cells.
        convertView.setTag(productViewHolder);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        try {

            // Nothing happens on a click unless the response reports success.
            if (mPlaAdWallResponse.isSuccess()) {

                //call PlaAdWall Detail Activity

                if (mPlaAdWallResponse.getBannerList().get(position).getOffertype().
                        equalsIgnoreCase("product")) {

                    // Only product offers whose card-view value is "1" open the detail screen.
                    // Other product offers and all app offers open their target URL instead.
                    if (mPlaAdWallResponse.getBannerList().get(position).getIsCardView().
                            equalsIgnoreCase("1")) {
                        // First-click tracking is done here only on the detail-screen path. The
                        // browser path does no tracking in this method.
                        Utility.firstClickTracking(mPlaAdWallResponse, position, screenName);

                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        Gson gson = new Gson();
                        // Gson turns the clicked banner and the whole response into JSON strings,
                        // which are passed as the "plaAdWall" and "plaAdWallResponse" extras.
                        String plaAdWallJson = gson.toJson(mPlaAdWallResponse.getBannerList().get(position));
                        String responseJson = gson.toJson(mPlaAdWallResponse);
                        intent.putExtra("plaAdWallResponse", responseJson);
                        intent.putExtra("plaAdWall", plaAdWallJson);
                        context.startActivity(intent);
                    } else {

                        PlaAdWall plaAdwall = new PlaAdWall();
                        plaAdwall = mPlaAdWallResponse.getBannerList().get(position);
                        sendBrowserIntent(plaAdwall.getTargeturl());
                    }

                } else {
                    PlaAdWall plaAdwall = new PlaAdWall();
                    plaAdwall = mPlaAdWallResponse.getBannerList().get(position);
                    sendBrowserIntent(plaAdwall.getTargeturl());
                }
            }

        } catch (Exception ex) {
            if (true == Utility.isNTDebug()) {
                Log.e(Utility.getNTDebugTag(), CLASS_TAG + "onItemClick() exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    private void sendBrowserIntent(String path) {

        try {
            if (true == Utility.isNTDebug()) {
                Log.i(Utility.getNTDebugTag(),
                        CLASS_TAG + "sendBrowserIntent() called: ");
            }
            // Example: a target "...&optionalParams=x" becomes "...&optionalParams=" followed by
            // the required ids, the screen name and then "x". A URL without that marker is opened
            // unchanged.
            String oldparam = "&optionalParams=";
            String newparam = oldparam.concat(Utility.getrequiredIds().concat(screenName));

            String pathWithParameters = path.replace(oldparam,
                    newparam);

            Intent browserIntent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse(pathWithParameters));
            // NEW_TASK is needed because the adapter's context may not be an Activity, and Android
            // refuses to start an activity from such a context without this flag.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(browserIntent);
        } catch (Exception ex) {
            if (true == Utility.isNTDebug()) {
                Log.e(Utility.getNTDebugTag(), CLASS_TAG + "sendBrowserIntent() exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        // Returns 0 for a failed or empty response, so the grid shows no cells and does not call
        // getView.
        return mPlaAdWallResponse.isSuccess() ? mPlaAdWallResponse.getBannerList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object is given out. Click handling reads the banner list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every cell accepts clicks, whatever its offer type.
        return true;
    }

    /**
     * The animation callbacks are empty: nothing happens when an animation starts, ends or
     * repeats.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Holds the views of one inflated cell, found once in setProductItemViewHolder and stored as
     * the cell's tag. A single holder serves both product and app offers.
     */
    private class ProductViewHolder {
        private TextView productName, productActualPrice, productDiscountedPrice,
                ntRuppes, ntPriceActualPrice, appName, ntFree, incent_description;
        private ImageView productImage, productBrand, action, ratingImage;
    }

}
