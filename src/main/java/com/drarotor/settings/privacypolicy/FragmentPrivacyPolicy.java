/*
 * Shows the privacy policy screen: init builds a PrivacyPolicyPresenterImpl and requests the
 * policy, and the presenter later calls onPrivacyPolicy with HTML text. That text is rendered into
 * a text view along with the app version number. The title comes from the "Name" argument set in
 * newInstance, and setParentComponent tells the host home activity which shared chrome to show.
 */
package com.drarotor.settings.privacypolicy;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.Utils.UIUtils;
import com.drarotor.home.DraroTorHomeActivity;
import com.drarotor.settings.SettingsBaseFragment;

import java.util.HashMap;

public class FragmentPrivacyPolicy extends SettingsBaseFragment implements PrivacyPolicyView {

    PrivacyPolicyPresenter policyPresenter;
    private TextView policyText, versionNo;
    private String name;

    public static FragmentPrivacyPolicy newInstance(String name){
        Bundle args = new Bundle();
        FragmentPrivacyPolicy fragment = new FragmentPrivacyPolicy();
        args.putString("Name",name);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected DraroTorBasePresenter getPresenter() {
        return policyPresenter;
    }

    @Override
    public View getViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        init(view);
        return view;
    }

    /**
     * Looks up both text views before requesting the policy, since the response writes into them;
     * the title is read before setParentComponent so the header is not null.
     */
    private void init(View view) {
        policyText = view.findViewById(R.id.privacy_policy_view);
        versionNo = view.findViewById(R.id.version_no);
        name = getArguments().getString("Name");
        setParentComponent();
        policyPresenter = new PrivacyPolicyPresenterImpl(this);
        policyPresenter.requestPolicy();
    }


    @Override
    public void onPrivacyPolicy(String policy) {
        // Html.fromHtml turns the policy markup into styled text; the version is filled in here
        // too, and when UIUtils returns null the version view keeps its layout text.
        policyText.setText(Html.fromHtml(policy));
        String version = UIUtils.getVersionNumber(getContext());
        if (version != null) {
            versionNo.setText(version);
        }
    }

    /**
     * Sends a hidden FAB flag, a hidden banner flag and a visible live TV flag to the host, which
     * must be a DraroTorHomeActivity for the casts to succeed.
     */
    @Override
    protected void setParentComponent() {
        HashMap<String, Boolean> map = new HashMap();
        map.put("FAB", iSFloatingIconVisible());
        map.put("Banner", isGenericBannerVisible());
        map.put("livetv", isLivetvVisible());
        ((DraroTorHomeActivity)getActivity()).setComponents(map);
        ((DraroTorHomeActivity)getActivity()).setHeader(getTitle());
    }

    @Override
    protected String getTitle() {
        return name;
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

    @Override
    protected boolean isHometabVisible() {
        return false;
    }



}
