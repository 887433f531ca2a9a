/*
 * Lists magazine screen rows in a RecyclerView and turns taps on text-with-image rows into
 * navigation. MagazineViewHolderFactory creates the holders and each MagazineViewHolder binds
 * itself. A tap stores the row's story ids in storyIds. If the reader is logged in or still within
 * the free limit, the story opens in the in-app article pager or on an external story page;
 * otherwise a blocking login dialog appears. After a successful SSO login from that dialog,
 * SocialLoginCallback reads storyIds back and calls openArticlePager. Both pager paths build the
 * same bundle from buildStoryMap and buildNewsJson.
 */
package com.drarotor.ui.magazine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.drarotor.R;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.livetv.pip.PipPlayer;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.topnews.ExternalStoryDetailFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.magazine.MagazineScreenData;
import com.drarotor.vo.news.News;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class MagazineAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<MagazineScreenData> items;
    private final MagazineActionListener actionListener;
    private final FragmentManager fragmentManager;

    /**
     * Ids of the last tapped row, set before the login check. Package-private so
     * SocialLoginCallback can read them after login; buildStoryMap turns them into the pager's
     * story map.
     */
    List<String> storyIds;
    /**
     * Set only when a tap passes the login check, so it is null until one does; both pager paths
     * copy it into the bundle.
     */
    private String menuId;
    private String externalUrl;

    public MagazineAdapter(FragmentActivity context, List<MagazineScreenData> items, MagazineActionListener actionListener, FragmentManager fragmentManager) {
        this.context = context;
        this.items = items;
        this.actionListener = actionListener;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so each item's itemType selects the holder
        // class.
        return MagazineViewHolderFactory.getInstance().createViewHolder(viewType, parent, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder != null && holder instanceof MagazineViewHolder) {
            ((MagazineViewHolder)holder).bind(items.get(position), fragmentManager, actionListener);
            // Only text-with-image rows open stories. The lambda captures the bind-time position,
            // which indexes storyIds; the row itself is read through getAdapterPosition.
            if (((MagazineViewHolder) holder).getItemViewType() == MagazineViewHolderFactory.ViewType.TEXT_WITH_IMAGE) {
                holder.itemView.setOnClickListener((view)->onItemClicked(holder, position, view));
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    /**
     * Any exception here is printed and the tap does nothing, for example a position of 0 giving
     * index -1, or a context that is not a HomeActivityRevamp.
     */
    private void onItemClicked(final RecyclerView.ViewHolder holder, final int position, View view) {
        try {
            this.storyIds = this.items.get(holder.getAdapterPosition()).ids;
            // Logged-in users and stories still within the free limit open directly; others get the login prompt
            if (AppHelper.isUserLoggedIn() || AppPreferences.isLimitedMagazineAllowed(storyIds.get(position - 1))) {
                // This also runs for logged-in readers, so every story that opens is recorded
                // through AppPreferences.
                AppPreferences.addLimitedMagazineId(storyIds.get(position - 1));
                menuId = items.get(holder.getAdapterPosition()).magazineStoryDetails.getMenuId();
                externalUrl = items.get(holder.getAdapterPosition()).magazineStoryDetails.getExternalUrl();
                // An empty external URL keeps the story in the app. The pager starts at index 0
                // when the row is at adapter position 1 and at 1 for any other row, so a row at
                // position 3 opens with 1.
                if (externalUrl.equals("")) {
                    if (holder.getAdapterPosition() == 1) {
                        openArticleIfOnline(0);
                    } else {
                        openArticleIfOnline(1);
                    }
                } else {
                    // Otherwise ExternalStoryDetailFragment opens with the row's link URL and a
                    // fixed Magazine title.
                    Bundle bundle = new Bundle();
                    bundle.putString("ext_url", items.get(holder.getAdapterPosition()).magazineStoryDetails.getLinkUrl());
                    bundle.putString("ext_title", "Magazine");
                    Fragment fragment = new ExternalStoryDetailFragment();
                    fragment.setArguments(bundle);
                    ((HomeActivityRevamp) context).openFragment(fragment, "external_story_detail_fragment");
                }
            } else {
                // The dialog is not cancelable, so it closes only through its cancel or sign-up
                // button.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.content_behind_login_alert);
                dialog.setCancelable(false);
                Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
                View parentView = ((Activity) context).getWindow().getDecorView().getRootView();
                // From API 31 the activity's root view is blurred with radius 20 and dimming is
                // set to 0, so only the blur shows; older versions lack RenderEffect and get a 0.2
                // dim instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    parentView.setRenderEffect(RenderEffect.createBlurEffect(20, 20, Shader.TileMode.CLAMP));
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.dimAmount = 0.0f;
                    dialog.getWindow().setAttributes(lp);
                } else {
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.dimAmount = 0.2f;
                    dialog.getWindow().setAttributes(lp);

                }
                // Every dismissal runs clearBlur, which removes the blur set above.
                dialog.setOnDismissListener((diDialog)-> clearBlur(parentView, diDialog));

                dialog.show();
                ((Button) dialog.findViewById(R.id.dialog_cancel)).setOnClickListener(new DialogDismissListener(this, dialog));

                ((Button) dialog.findViewById(R.id.dialog_signup)).setOnClickListener((v)->onSignUpClicked(dialog, holder, position, v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only from API 31, the only level where the blur was applied, and skips a null view. The
     * DialogInterface parameter lets it serve as the dismiss listener.
     */
    private static void clearBlur(View parentView, DialogInterface dialog) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (null != parentView)
                parentView.setRenderEffect(null);
        }
    }

    /**
     * Dismissing first also clears the blur. The PipPlayer instance is released before SSO login
     * starts, and SocialLoginCallback keeps the holder and tap position for after login.
     */
    private void onSignUpClicked(Dialog dialog, final RecyclerView.ViewHolder holder, final int position, View view) {
        dialog.dismiss();
        PipPlayer.Companion.getInstance().releasePlayer(true);
        com.drarotor.sso.SSOHelper.create().loginWithSso(context, new SocialLoginCallback(this, holder, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Each row with story details becomes a NewsData whose primary News has id, large image and
     * title, with the blog flag fixed to "0". Rows without details are skipped, so an adapter with
     * none yields "[]".
     */
    public String buildNewsJson() {
        List<NewsData> stories = new ArrayList<>();
        for (MagazineScreenData item : items) {
            if (item.magazineStoryDetails != null) {
                NewsData data = new NewsData();
                News news = new News();

                news.setNewsId(item.magazineStoryDetails.getSId());
                news.setNewsLargeImage(item.magazineStoryDetails.getSLargeImage());
                news.setNewsTitle(item.magazineStoryDetails.getSTitle());
                news.setNewsIsBlog("0");

                data.setPrimaryNews(news);

                stories.add(data);
            }
        }
        Gson gson = new Gson();
        return gson.toJson(stories);
    }
    /**
     * Called after SSO login. Builds the same bundle as openArticleIfOnline but with no network
     * check, and failures are logged rather than printed. adapterPosition becomes the pager's
     * start index.
     */
    void openArticlePager(String storyId, int adapterPosition) {
        try {
            Bundle bundle = new Bundle();
            Gson gson = new Gson();
            LinkedHashMap<String, String> map = buildStoryMap();
            bundle.putString("data", gson.toJson(map));

            bundle.putInt("adapterPosition", adapterPosition);
            bundle.putString("title", "Magazine");
            bundle.putInt("currentPage", 0);
            bundle.putString("menuId", menuId);
            bundle.putString("list", buildNewsJson());
            bundle.putBoolean("is_magazine", true);
            ArticleDetailHostFragment fragment = ArticleDetailHostFragment.newInstance(bundle);
            ((HomeActivityRevamp) context).openFragment(fragment, "ArticlePagerFragment");

        } catch (Exception e) {
            AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
        }
    }

    /**
     * LinkedHashMap keeps storyIds in list order, each id mapped to "story". A repeated id
     * collapses into one entry, and a null list gives an empty map, which Gson writes as "{}".
     */
    private LinkedHashMap<String, String> buildStoryMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (this.storyIds != null) {
            for (String storyId : this.storyIds) {
                map.put(storyId, "story");
            }
        }
        return map;
    }

    /**
     * Offline, a toast appears only when NetworkUtils.showNoInternetError returns false.
     */
    private void openArticleIfOnline(int adapterPosition) {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                Bundle bundle = new Bundle();
                Gson gson = new Gson();
                LinkedHashMap<String, String> map = buildStoryMap();
                bundle.putString("data", gson.toJson(map));
                bundle.putInt("adapterPosition", adapterPosition);
                bundle.putString("title", "Magazine");
                bundle.putInt("currentPage", 0);
                bundle.putString("menuId", menuId);
                bundle.putString("list", buildNewsJson());
                bundle.putBoolean("is_magazine", true);
                ArticleDetailHostFragment fragment = ArticleDetailHostFragment.newInstance(bundle);
                ((HomeActivityRevamp) context).openFragment(fragment, "ArticlePagerFragment");
            } else if (!NetworkUtils.showNoInternetError()) {
                DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
