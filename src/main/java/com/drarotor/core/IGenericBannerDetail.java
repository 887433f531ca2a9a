package com.drarotor.core;

import android.os.Parcelable;
import android.os.Parcel;
import android.os.Parcelable;
import com.drarotor.core.impl.*;
import java.util.ArrayList;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IGenericBannerDetail extends Parcelable {

    ArrayList<EleBanner> getSponsors();

    EleBanner getBanner();
}
