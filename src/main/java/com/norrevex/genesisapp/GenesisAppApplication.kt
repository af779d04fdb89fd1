/*
 * Publishes the running Application through getInstance, which throws if called before onCreate
 * sets the lateinit field, and at startup reloads the project config into Config when a saved one
 * exists.
 */
package com.norrevex.genesisapp

import android.app.Application
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.models.hasSavedProjectConfig

class GenesisAppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        if (hasSavedProjectConfig())
            Config.loadProjectConfig()
    }

    companion object {
        private lateinit var instance: GenesisAppApplication

        fun getInstance(): GenesisAppApplication = instance
    }
}
