/*
 * Screen that shows a section's about-us text as styled HTML in a WebView. On refresh it reads the
 * section from its arguments, updates the host activity's header and shared components, and asks a
 * new presenter to fetch the content. The success callback wraps the entity's long description in
 * an HTML page that links a stylesheet from the app's assets, then hides the spinner. The boolean
 * overrides decide which shared components the host shows while this screen is active.
 */
package com.drarotor.aboutus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drarotor.BaseHomeFragment;
import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.core.IAboutUsEntity;
import com.drarotor.core.IAboutUsItem;
import com.drarotor.core.ISection;
import com.drarotor.home.DraroTorHomeActivity;

import java.util.HashMap;

public class FragmentAboutUs extends BaseHomeFragment implements AboutUsView{


    private WebView web_body;
    private ProgressBar progressBar;


    /**
     * The section is stored as a parcelable under "section", and refresh reads it back, so
     * instances should be created here; without arguments getArguments returns null.
     */
    public static FragmentAboutUs newInstance(ISection sectionInfo){

        Bundle bundle = new Bundle();
        FragmentAboutUs fragmentAboutUs = new FragmentAboutUs();
        bundle.putParcelable("section", sectionInfo);
        fragmentAboutUs.setArguments(bundle);
        return fragmentAboutUs;

    }

    private ISection section;
    AboutUsPresenter aboutUsPresenter;

    @Override
    protected void refresh() {
        // The section must be read before setParentComponent, because getTitle reads it for the
        // header.
        section = getArguments().getParcelable("section");
        setParentComponent();
        // A new presenter is made on each refresh and becomes the one getPresenter returns from
        // then on.
        aboutUsPresenter = new AboutUsPresenterImpl(this);
        aboutUsPresenter.requestAboutUs(section);
    }

    @Override
    protected DraroTorBasePresenter getPresenter() {
        return aboutUsPresenter;
    }

    @Override
    public View getViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aboutus, container, false);
        init(view);
        return view;
    }

    /**
     * Binds the WebView and spinner that setData later fills and hides.
     */
    private void init(View view){
        web_body = view.findViewById(R.id.about_us_web_view);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    @Override
    public void onSuccess(IAboutUsEntity aboutUsEntity) {
        setData(aboutUsEntity);
    }

    private void setData(IAboutUsEntity aboutUsEntity){
        IAboutUsItem aboutUsItem = aboutUsEntity.getAboutUsItem();
        final String mimeType = "text/html";
        final String encoding = "UTF-8";
        WebViewClient webViewClient = new WebViewClient() {

            // Returning true consumes every link tap, so the page never navigates away from the
            // loaded text.
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                return true;
            }
        };
        web_body.setWebViewClient(webViewClient);
        // The default size of 20 sets the base text size, and the fixed-width family is set to the
        // standard family so monospaced runs use the same typeface as the body text.
        web_body.getSettings().setJavaScriptEnabled(true);
        web_body.getSettings().setDefaultFontSize(20);
        web_body.getSettings().setFixedFontFamily(
                web_body.getSettings().getStandardFontFamily());


        String longDescription = aboutUsItem.getLongDescription();

        // HTML collapses raw newlines, so each one becomes a break tag; for example "a\nb" renders
        // as two lines.
        String text = longDescription.replace("\n", "<br/>");
        String data = "<HTML><HEAD>" +
                "<LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>" +
                "</HEAD>" +
                "<body>" +
                "<font size=0>" + text + "</font>" +
                "</body>" +
                "</HTML>";

        // The asset base URL lets the relative style.css link resolve to the app's bundled assets
        // folder; the null last argument means no history URL is recorded.
        web_body.loadDataWithBaseURL("file:///android_asset/", data,
                mimeType, encoding, null);

        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void setParentComponent() {
        // These keys tell the host activity which shared components to show; this screen enables
        // only live TV. The host must be an DraroTorHomeActivity, or the casts below throw.
        HashMap<String, Boolean> hashMap = new HashMap<>();
        hashMap.put("FAB", iSFloatingIconVisible());
        hashMap.put("Banner", isGenericBannerVisible());
        hashMap.put("livetv", isLivetvVisible());
        ((DraroTorHomeActivity) getActivity()).setComponents(hashMap);
        ((DraroTorHomeActivity) getActivity()).setHeader(getTitle());
    }

    /**
     * Only valid after refresh has read the section from the arguments.
     */
    @Override
    protected String getTitle() {
        return section.getDisplayName();
    }

    @Override
    protected boolean iSFloatingIconVisible() {
        return false;
    }

    @Override
    protected boolean isGenericBannerVisible() {
        return false;
    }

    @Override
    protected boolean isLivetvVisible() {
        return true;
    }

    /**
     * This key is not put into the map built by setParentComponent, so it has no effect on the
     * components this screen sends to the host.
     */
    @Override
    protected boolean isHometabVisible() {
        return false;
    }

}
