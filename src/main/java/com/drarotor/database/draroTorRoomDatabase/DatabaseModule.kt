/*
 * Dagger module that supplies the app's Room database as a singleton, built from the application
 * context.
 */
package com.drarotor.database.draroTorRoomDatabase

import com.drarotor.application.DraroTorApplication
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(): DraroTorRoomDatabase {
        val application = DraroTorApplication.getInstance()
        return DraroTorRoomDatabase.getDatabase(application.applicationContext)
    }

}
