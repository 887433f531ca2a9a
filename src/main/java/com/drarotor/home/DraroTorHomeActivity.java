/*
 * Builds a tabbed home from a section list fetched at creation: each section whose template maps
 * to a screen gets a tab in feed order, and selecting a tab replaces the container's fragment with
 * a fresh one for that section. The sections list and the tabs share positions, so tab i always
 * shows sections.get(i). Settings screens push further fragments through navigate, and switching
 * section clears them first. The intent's "sectionUrl" and a result's "destination" both pick the
 * section through selectSection.
 */
package com.drarotor.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drarotor.R;
import com.drarotor.Utils.Utils;
import com.drarotor.aboutus.FragmentAboutUs;
import com.drarotor.core.ISection;
import com.drarotor.core.ISectionList;
import com.drarotor.database.DBController;
import com.drarotor.homegrid.GridFragment;
import com.drarotor.network.AppLib;
import com.drarotor.network.Callback;
import com.drarotor.network.ErrorCodes;
import com.drarotor.offline.FragmentFavoriteOffline;
import com.drarotor.settings.FragmentSettingsMenu;
import com.drarotor.settings.SettingsCallback;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home of the legacy screens: one tab per section of the section list feed (stored for the screens
 * that read the sections back), showing the section's
 * screen by its template (media grid, favourites and offline, settings, about us). The "sectionUrl"
 * extra selects a section; a detail screen that answers "destination" opens that section.
 * Sections tell the home their title (setHeader) and which of its parts they want (setComponents).
 */
public class DraroTorHomeActivity extends AppCompatActivity implements SettingsCallback {

    public static final String SECTIONS_URL = "http://feeds.news.example/xml/sections/app_sections.xml";

    /**
     * Only the sections that got a tab, in tab order; its positions must stay equal to the tab
     * positions.
     */
    private final List<ISection> sections = new ArrayList<>();
    private final HashMap<String, Boolean> components = new HashMap<>();
    private TabLayout tabs;
    private TextView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_home);
        header = findViewById(R.id.legacy_home_header);
        tabs = findViewById(R.id.legacy_home_sections);
        AppLib.getInstance().getNetworkClient().getSectionList(SECTIONS_URL, new Callback<ISectionList>() {
            @Override
            public void onSuccess(ISectionList sectionList) {
                // The answer can arrive after the activity has closed; it is dropped then rather
                // than filling tabs of a dead screen.
                if (!isFinishing() && !isDestroyed()) {
                    onSections(sectionList);
                }
            }

            @Override
            public void onError(String message, ErrorCodes errorCode) {
                Toast.makeText(DraroTorHomeActivity.this, R.string.legacy_sections_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onSections(ISectionList sectionList) {
        // Every section, including those that get no tab, goes to Utils.setGa and is saved as a
        // category.
        Utils.setGa(sectionList);
        DBController.getInstance().saveCatagories(sectionList.getSectionsList());
        for (Object item : sectionList.getSectionsList()) {
            ISection section = (ISection) item;
            // fragmentFor serves here only as a template test; the fragment it builds is discarded
            // and show builds another.
            if (fragmentFor(section) != null) {
                sections.add(section);
                // Tabs are added unselected and before the listener exists, so adding them shows
                // nothing; the first section is shown by selectSection below.
                tabs.addTab(tabs.newTab().setText(section.getDisplayName()), false);
            }
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(sections.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (!sections.isEmpty()) {
            selectSection(getIntent().getStringExtra("sectionUrl"));
        }
    }

    /** Selects the section whose URL or name is given, else the first. */
    private void selectSection(String urlOrName) {
        // Position 0 is the fallback when the key is empty or matches nothing. A URL must match
        // exactly, a name may differ in case, and since the loop never stops early the last
        // matching section wins.
        int position = 0;
        for (int i = 0; i < sections.size(); i++) {
            ISection section = sections.get(i);
            if (!TextUtils.isEmpty(urlOrName) && (urlOrName.equals(section.getURL()) || urlOrName.equalsIgnoreCase(section.getName()))) {
                position = i;
            }
        }
        TabLayout.Tab tab = tabs.getTabAt(position);
        // Selecting a tab that is already selected fires only onTabReselected, which does nothing,
        // so the section is shown directly here.
        if (tab.isSelected()) {
            show(sections.get(position));
        } else {
            tab.select();
        }
    }

    private Fragment fragmentFor(ISection section) {
        // Any template not listed returns null, and that null is what keeps a section out of the
        // tabs.
        switch (section.getTemplate().toLowerCase()) {
            case "video":
            case "photo":
                return GridFragment.newInstance(section);
            case "favourite":
                return FragmentFavoriteOffline.newInstance(section);
            case "settings":
                // Settings is the only screen given this activity as its callback, so its
                // sub-screens come back through navigate.
                FragmentSettingsMenu settings = FragmentSettingsMenu.newInstance(section, "home");
                settings.setCallback(this);
                return settings;
            case "aboutus":
                return FragmentAboutUs.newInstance(section);
            default:
                return null;
        }
    }

    private void show(ISection section) {
        // Popping the whole back stack first drops screens pushed by navigate, so the new section
        // has nothing beneath it in the container.
        getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.legacy_home_container, fragmentFor(section)).commit();
    }

    @Override
    public void navigate(Fragment fragment) {
        // Unlike show, this adds to the back stack, so Back returns to the screen it replaced.
        getSupportFragmentManager().beginTransaction().replace(R.id.legacy_home_container, fragment).addToBackStack(null).commit();
    }

    public void setComponents(HashMap<String, Boolean> components) {
        this.components.clear();
        this.components.putAll(components);
    }

    public void setHeader(String title) {
        header.setText(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned destination is acted on only once sections exist; before that it is ignored.
        if (data != null && data.getStringExtra("destination") != null && !sections.isEmpty()) {
            selectSection(data.getStringExtra("destination"));
        }
    }
}
