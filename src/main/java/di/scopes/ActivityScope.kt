/*
 * Custom javax.inject scope annotation, retained at runtime, for grouping dependency-injection
 * bindings.
 */
package di.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
