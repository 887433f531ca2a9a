/*
 * Wires PhotoAlbumActivity into class-keyed injection: a FragmentScope subcomponent performs the
 * member injection, and its factory is contributed to the injector map.
 */
package com.drarotor.util.di;

import com.drarotor.ui.articledetailview.photoarticle.photodetailview.PhotoAlbumActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.FragmentScope;

@dagger.Module(subcomponents = PhotoAlbumModule.PhotoAlbumSubcomponent.class)
public abstract class PhotoAlbumModule {

    /**
     * Private; the module is never instantiated.
     */
    private PhotoAlbumModule() {
    }

    @FragmentScope
    @Subcomponent
    public interface PhotoAlbumSubcomponent extends
            AndroidInjector<PhotoAlbumActivity> {

        @Subcomponent.Factory
        interface PhotoAlbumSubcomponentFactory
                extends AndroidInjector.Factory<PhotoAlbumActivity> {
        }
    }


    /**
     * Removing this entry leaves no factory for PhotoAlbumActivity, so injecting it fails at run
     * time.
     */
    @Binds
    @IntoMap
    @ClassKey(PhotoAlbumActivity.class)
    abstract AndroidInjector.Factory<?> bindPhotoAlbumInjectorFactory(PhotoAlbumSubcomponent.PhotoAlbumSubcomponentFactory factory);
}
