/*
 * Dagger-generated factory that produces a PodcastCategoryRepository2 despite its use-case name.
 * Each get pulls a PodcastCategoryRepository and a CategoryDataMapper from their providers and
 * passes both to the module's providePodcastCategoryRepository2. Nothing is cached, and a null
 * result from the module becomes an exception.
 */
package di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import data.mapper.CategoryDataMapper;
import repository.PodcastCategoryRepository;
import repository.PodcastCategoryRepository2;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PodcastCategoryUseCaseFactory implements Factory<PodcastCategoryRepository2> {
  private final PodcastCategoryModule module;

  private final Provider<PodcastCategoryRepository> categoryRepositoryProvider;

  private final Provider<CategoryDataMapper> melvaTraViewStateConverterProvider;

  public PodcastCategoryUseCaseFactory(PodcastCategoryModule module,
      Provider<PodcastCategoryRepository> categoryRepositoryProvider,
      Provider<CategoryDataMapper> melvaTraViewStateConverterProvider) {
    this.module = module;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.melvaTraViewStateConverterProvider = melvaTraViewStateConverterProvider;
  }

  /**
   * Static creation entry for generated component code; same as the constructor.
   */
  public static PodcastCategoryUseCaseFactory create(PodcastCategoryModule module,
      Provider<PodcastCategoryRepository> categoryRepositoryProvider,
      Provider<CategoryDataMapper> melvaTraViewStateConverterProvider) {
    return new PodcastCategoryUseCaseFactory(module, categoryRepositoryProvider, melvaTraViewStateConverterProvider);
  }

  /**
   * Static so it can run without a factory; checkNotNullFromProvides throws NullPointerException
   * if the module returns null.
   */
  public static PodcastCategoryRepository2 provideUseCase(PodcastCategoryModule instance,
      PodcastCategoryRepository categoryRepository,
      CategoryDataMapper melvaTraViewStateConverter) {
    return Preconditions.checkNotNullFromProvides(instance.providePodcastCategoryRepository2(categoryRepository, melvaTraViewStateConverter));
  }

  @Override
  public PodcastCategoryRepository2 get() {
    // The repository provider is asked before the mapper provider.
    return provideUseCase(module, categoryRepositoryProvider.get(), melvaTraViewStateConverterProvider.get());
  }
}
