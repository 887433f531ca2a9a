/*
 * Common base for the photo list's view holders. Subclasses fill a row through bindItem. The
 * shared helpers share a photo, open it in the home screen, and tell whether a download icon is
 * still idle.
 */
package com.drarotor.ui.photolist.photosviewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.photolist.PhotosListData;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.photolist.Photos;
import com.drarotor.vo.share.ShareData;

import java.util.List;

public abstract class BasePhotosViewHolder extends RecyclerView.ViewHolder {

    public BasePhotosViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Receives the row's own data plus the whole list it belongs to.
     */
    public abstract void bindItem(PhotosListData photosListData, List<PhotosListData> photosList);

    /**
     * Builds share data from the photo: an empty description, item type "photos", and the
     * subcategory title as the main category. The context must be a FragmentActivity, because it
     * is cast to one.
     */
    public void shareItem(Context context, Photos photos){
        ShareData shareData = new ShareData();
        shareData.setContentUrl(photos.getPShareLink());
        shareData.setItemDesc("");
        shareData.setItemID(photos.getPId());
        shareData.setImageUrl(photos.getPLargeImage());
        shareData.setItemTitle(photos.getPTitle());
        shareData.setItemType("photos");
        shareData.setMainCategoryTitle(photos.getPSubCategoryTitle());
        ShareHelper.shareFromSource((FragmentActivity) context, shareData);
    }

    /**
     * The context must be a HomeActivityRevamp; the photo is opened with its id, share link, title
     * and the type "photo".
     */
    public void openInHomeActivity(Context context, Photos photo) {
        ((HomeActivityRevamp) context).openItem(photo.getPId(), photo.getPShareLink(), photo.getPTitle(), "photo");
    }

    /**
     * True while the download icon still shows the inactive drawable, that is while no download
     * of the bound photo has been started from it.
     */
    static boolean showsIdleDownloadIcon(ImageView icon, Context context) {
        // Constant states are compared instead of the drawables themselves, because each
        // getDrawable call returns a new Drawable, while drawables loaded from the same resource
        // share one constant state.
        return icon.getDrawable().getConstantState() ==
                ContextCompat.getDrawable(context, R.drawable.ic_offline_reading).getConstantState();
    }
}
