/*
 * Exposes the application instance passed to the constructor as the graph's Context binding.
 */
package com.cyveria.MEClient.di.modules;

import android.content.Context;

import com.cyveria.MEClient.AmcApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    private final AmcApplication amcApplication;

    public ApplicationModule(AmcApplication application){
        this.amcApplication = application;
    }


    /**
     * Singleton scope means every Context injection in the component receives this same
     * application object.
     */
    @Provides @Singleton
    Context providesAmcApplicationContext(){
        return amcApplication;
    }

}
