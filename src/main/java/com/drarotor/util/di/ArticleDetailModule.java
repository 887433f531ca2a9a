/*
 * Puts a Dagger subcomponent factory for ArticleDetailActivity into the multibound map of
 * AndroidInjector factories keyed by class, so dagger.android can inject that activity. The module
 * only declares bindings and cannot be instantiated.
 */
package com.drarotor.util.di;

import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.FragmentScope;

@dagger.Module(subcomponents = ArticleDetailModule.ArticleDetailSubcomponent.class)
public abstract class ArticleDetailModule {

    private ArticleDetailModule() {
    }

    @FragmentScope
    @Subcomponent
    public interface ArticleDetailSubcomponent extends
            AndroidInjector<ArticleDetailActivity> {

        @Subcomponent.Factory
        interface ArticleDetailSubcomponentFactory
                extends AndroidInjector.Factory<ArticleDetailActivity> {
        }
    }


    /**
     * Dagger generates the factory of the subcomponent declared above and files it under the
     * activity's class key.
     */
    @Binds
    @IntoMap
    @ClassKey(ArticleDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindArticleDetailInjectorFactory(ArticleDetailSubcomponent.ArticleDetailSubcomponentFactory factory);
}
