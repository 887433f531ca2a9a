/*
 * Shows a full-screen detail page for one ad product passed in as JSON, then sends the user on
 * through a deep link or a target URL. onCreate parses the plaAdWall extra into mPlaAdWall,
 * setProductTypeAds binds the views, and setProducttext fills in the title, images, description
 * and prices. The buy button's clickListener checks installed external apps for the product's
 * package and deep-links into it, falling back to openTargetUrl. Every layout and view id is
 * looked up by name through Utility.getResourceId with the package name, so that package must
 * provide those resources.
 */
package com.nt.sdk.tyroo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nt.sdk.tyroo.entity.App;
import com.nt.sdk.tyroo.entity.CreativeTypeParams;
import com.nt.sdk.tyroo.entity.PlaAdWall;
import com.nt.sdk.tyroo.entity.PlaAdWallResponse;
import com.nt.sdk.tyroo.imageutil.ImageUtil;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.utils.Information;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends Activity {


    ImageView brandImage, productImage, tyrooImage;

    TextView titleText, priceText, actualRupee, discountPriceText, mrpTag, discountRupee, discountPercent, descriptionText, deliveryTimeText;// mrp
    ImageView emiText, codText;

    Button buyNow;
    View mView;
    PlaAdWall mPlaAdWall;
    PlaAdWallResponse mPlaAdWallResponse;
    Context mContext;
    Constants.Layout layoutForGridInCardView;
    CreativeTypeParams creativeTypeParams;
    public int secondPositionForGridView = 0, firstPositionForGridView = 0;
    String recommendedAds;
    LinearLayout linearLayout;
    private static List<PlaAdWall> mPlaAdWallList = new ArrayList<PlaAdWall>();
    public SharedPreferences preferences;
    /**
     * Computed in onCreate from the screen key and, when Utils.getmContext() is an Activity, its
     * local class name.
     */
    private static String screenName;
    TextView userShare;
    LinearLayout topCircle;
    public SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // This value is kept in a static field and read later by openTargetUrl, so it must be set
        // before the buy button is pressed.
        screenName = Utility.getScreenName(Utils.getmContext());
        // Window features must be requested before setContentView, otherwise requestWindowFeature
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Utility.getResourceId(mContext.getPackageName(), "layout", "pdp_layout_1"));

        Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        // If the extras are missing, or there is no plaAdWall string, mPlaAdWall stays null and
        // setProducttext dereferences it. The launching intent must therefore carry the product as
        // JSON.
        if (extra != null) {
            String plaAdWallString = (String) extra.get("plaAdWall");
            Gson gson = new Gson();
            mPlaAdWall = gson.fromJson(plaAdWallString, PlaAdWall.class);
            recommendedAds = (String) extra.get("plaAdWallResponse");
        }
        setProductTypeAds();

    }


    public void setProductTypeAds() {
        // Every view is bound here before setProducttext, which writes to them, is called at the
        // end.
        tyrooImage = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "tyroo_image"));
        // The tyroo_image view acts as a close button: tapping it finishes the activity.
        tyrooImage.setOnClickListener(getBackListnere());
        titleText = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "title"));
        brandImage = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "brand_image"));
        productImage = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "product_image"));
        priceText = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "price"));
        mrpTag = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "mrp_price"));
        topCircle = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "top_circle"));
        actualRupee = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "nt_ruppes_actualPrice"));
        discountRupee = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "nt_discount_ruppes"));
        discountPriceText = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "discount_price"));
        discountPercent = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "discount_percent"));
        descriptionText = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "description"));
        emiText = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "emi"));
        codText = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "cod"));
        deliveryTimeText = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "deliveryTime"));
        userShare = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "nt_user_share_price"));
        buyNow = findViewById(Utility.getResourceId(mContext.getPackageName(), "id", "buy_now"));
        // clickListener is an instance field set at construction, so it is already non-null when
        // onCreate gets here.
        buyNow.setOnClickListener(clickListener);
        setProducttext();

    }

    private View.OnClickListener getBackListnere() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProductDetailActivity.this.finish();
            }
        };
    }

    private void openTargetUrl() {
        try {
            // Any exception, including one from a null target URL, is caught and printed, so a
            // failed launch leaves the user on this page.
            String url = mPlaAdWall.getTargeturl().toString();
            // Inserts the required ids and the screen name right after the optionalParams key:
            // "...&optionalParams=x" becomes the key followed by the ids, the screen name, then x.
            // A URL without that key is opened unchanged.
            url = url.replace("&optionalParams=", "&optionalParams=".concat(Utility.getrequiredIds().concat(screenName)));
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(browserIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setProducttext() {


        titleText.setText(mPlaAdWall.getAdWallProductAttribute().getName());
        String brandUrl = mPlaAdWall.getAdWallProductAttribute().getBrand();
        String producturl = mPlaAdWall.getImageAttributes().getDirectImageUrl();

        // Each displayImage call gets its own ImageViewAware wrapper, so the two loads target
        // different views even though the variable is reused.
        ImageAware imageAware = new ImageViewAware(brandImage, false);
        ImageLoader.getInstance().displayImage(brandUrl, imageAware, ImageUtil.getDisplayImageOptions());
        imageAware = new ImageViewAware(productImage, false);
        ImageLoader.getInstance().displayImage(producturl, imageAware, ImageUtil.getDisplayImageOptions());


        // trim() throws on a null field, so the product attributes must supply all three price
        // strings, even if they are empty.
        String actualpricestr = mPlaAdWall.getAdWallProductAttribute().getActualprice().trim();
        String discountedPricestr = mPlaAdWall.getAdWallProductAttribute().getSpecialprice().trim();
        String discountpercentstr = mPlaAdWall.getAdWallProductAttribute().getDiscountpercent().trim();

        mPlaAdWall.getAdWallProductAttribute().getEmi();
        mPlaAdWall.getAdWallProductAttribute().getCod();
        mPlaAdWall.getAdWallProductAttribute().getDeliverytime();
        // These price views are made visible here; setDiscountAndActulPriceView then hides the
        // ones the data cannot fill.
        discountPercent.setVisibility(View.VISIBLE);
        priceText.setVisibility(View.VISIBLE);
        actualRupee.setVisibility(View.VISIBLE);
        discountRupee.setVisibility(View.VISIBLE);
        discountPriceText.setVisibility(View.VISIBLE);

        descriptionText.setText(mPlaAdWall.getAdWallProductAttribute().getDescription());

        setDiscountAndActulPriceView(discountedPricestr, actualpricestr, discountpercentstr);
    }

    /**
     * Hides the EMI and COD icons when their strings are empty and shows them otherwise; a null
     * argument throws from isEmpty().
     */
    private void setAdditionalInfo(String emi, String cod, String deliveryTime) {

        if (emi.isEmpty()) {
            emiText.setVisibility(View.GONE);
        } else {
            emiText.setVisibility(View.VISIBLE);
        }

        if (cod.isEmpty()) {
            codText.setVisibility(View.GONE);
        } else {
            codText.setVisibility(View.VISIBLE);
        }

        if (deliveryTime.isEmpty()) {
            deliveryTimeText.setVisibility(View.GONE);
        } else {
            deliveryTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a layout based on which price strings are non-empty. With both prices, the actual
     * price and the discounted price are shown side by side. With only the actual price, that
     * price moves into the discounted slot, and the MRP tag, actual rupee and top circle are
     * hidden. With only the discounted price, it is shown without either rupee sign. If both are
     * empty, no branch runs and the views keep what setProducttext set.
     */
    private void setDiscountAndActulPriceView(String discountedPricestr, String actualpricestr, String discountpercentstr) {
        // Removes only a trailing decimal point followed by zeros: 1299.00 becomes 1299, while
        // 1299.50 is left as it is.
        String pattern = "\\.0+$";

        if (!discountpercentstr.isEmpty()) {
            discountPercent.setVisibility(View.VISIBLE);
            // The percent text is the raw value followed by the nt_discount_percent string
            // resource.
            discountPercent.setText(discountpercentstr.concat(mContext.getResources().getString(Utility.getResourceId(mContext.getPackageName(), "string", "nt_discount_percent"))));

        } else {
            discountPercent.setVisibility(View.GONE);
        }

        if (!actualpricestr.isEmpty() && !discountedPricestr.isEmpty()) {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(actualpricestr.replaceAll(pattern, ""));
            actualRupee.setVisibility(View.VISIBLE);
            discountRupee.setVisibility(View.VISIBLE);
            discountPriceText.setVisibility(View.VISIBLE);
            discountPriceText.setText(discountedPricestr.replaceAll(pattern, ""));

        } else if (!actualpricestr.isEmpty() && discountedPricestr.isEmpty()) {
            priceText.setVisibility(View.GONE);
            topCircle.setVisibility(View.INVISIBLE);
            actualRupee.setVisibility(View.GONE);
            mrpTag.setVisibility(View.GONE);
            discountRupee.setVisibility(View.VISIBLE);
            discountPriceText.setVisibility(View.VISIBLE);
            discountPriceText.setText(actualpricestr.replaceAll(pattern, ""));

        } else if (actualpricestr.isEmpty() && !discountedPricestr.isEmpty()) {
            priceText.setVisibility(View.GONE);
            actualRupee.setVisibility(View.GONE);
            topCircle.setVisibility(View.INVISIBLE);
            mrpTag.setVisibility(View.GONE);
            discountRupee.setVisibility(View.GONE);
            discountPriceText.setVisibility(View.VISIBLE);
            discountPriceText.setText(discountedPricestr.replaceAll(pattern, ""));

        }
        // The actual price is struck through only when both prices and the percent are all
        // present; without a percent, both prices are shown plainly.
        if (!actualpricestr.isEmpty() && !discountedPricestr.isEmpty() && !discountpercentstr.isEmpty()) {
            // OR-ing keeps the view's existing paint flags and adds strike-through.
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                // Set once a deep link launches, so the target URL is opened only as a fallback.
                Boolean isDeepLinked = false;
                List<App> externalApps = new ArrayList<App>();
                Information info = new Information(mContext);
                // The external app list comes from Information, and each entry is compared with
                // the product's package name, ignoring case.
                externalApps.addAll(info.getExternalApps());

                for (int i = 0; i < externalApps.size(); i++) {
                    // The loop does not stop at a match. A product without a deep link never
                    // matches, so it falls through to the target URL.
                    if (externalApps.get(i).getPackageName().equalsIgnoreCase(mPlaAdWall.getAdWallProductAttribute().getPackageName()) && mPlaAdWall.getAdWallProductAttribute().getDeepLinkApp() != null) {

                        Intent localIntent = new Intent(Intent.ACTION_VIEW);
                        localIntent.setData(Uri.parse(mPlaAdWall.getAdWallProductAttribute().getDeepLinkApp()));
                        startActivity(localIntent);
                        isDeepLinked = true;

                    }

                }

                if (!isDeepLinked) {
                    openTargetUrl();
                }
            } catch (Exception e) {
                // Exceptions from the scan or the launch are swallowed and are logged only in NT
                // debug mode.
                if (Utility.isNTDebug()) {
                    Log.e(Utility.getNTDebugTag(), "NTSDK - 2.0.1" + "onClick(): exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    };


}
