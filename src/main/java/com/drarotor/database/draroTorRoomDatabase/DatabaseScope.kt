/*
 * Runtime-retained Dagger scope annotation for the database's object graph.
 */
package com.drarotor.database.draroTorRoomDatabase

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class DatabaseScope
