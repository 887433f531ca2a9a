/*
 * A second custom javax.inject scope, distinct from ActivityScope and also retained at runtime.
 */
package di.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
