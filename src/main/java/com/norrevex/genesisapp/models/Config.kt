/*
 * Persists the raw project configuration text and the currently selected menu page id in two
 * private SharedPreferences files, reached through the application singleton, and exposes the
 * parsed configuration through the Config object. Storing a config writes its raw text and then
 * reparses it into Config.projectConfig, so readers see the persisted version.
 * Config.loadProjectConfig or store must run before anything reads projectConfig, including
 * getAuthTokenForFMS. An empty string means nothing is saved, both for missing keys and after
 * clearing.
 */
package com.norrevex.genesisapp.models

import android.content.Context
import com.norrevex.fmskit.services.Environment
import com.norrevex.genesisapp.GenesisAppApplication
import java.util.Locale
import mb.android.kits.kmm.shared.config.ProjectConfig
import mb.android.kits.kmm.shared.config.hasContentTypeByPageId
import mb.android.kits.kmm.shared.config.pages.ContentType

private const val PREF_PROJECT_CONFIG = "com.norrevex.ministryone8c9e4067fcef4bf48d30403cb34e521c.projectconfig"
private const val KEY_RAW_CONFIG = "RAW_CONFIG"

/**
 * Yields "" when the key is absent, which hasSavedProjectConfig reads as no saved config.
 */
private fun getSharedPrefsConfigString(): String {
    val pref = GenesisAppApplication.getInstance()
        .getSharedPreferences(PREF_PROJECT_CONFIG, Context.MODE_PRIVATE)
    return pref.getString(KEY_RAW_CONFIG, "") ?: ""
}

object Config {
    /**
     * Reading this before loadProjectConfig or store has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var projectConfig: ProjectConfig

    fun loadProjectConfig() {
        // Parses whatever is stored, including "" after a clear, without checking
        // hasSavedProjectConfig first.
        projectConfig = ProjectConfig(getSharedPrefsConfigString())
    }
}

fun hasSavedProjectConfig(): Boolean {
    val raw = getSharedPrefsConfigString()
    return raw.isNotEmpty()
}

private const val PREF_MENU_STATE = "com.norrevex.ministryone8c9e4067fcef4bf48d30403cb34e521c.menustate"
private const val KEY_CURRENT_MENU_ITEM = "KEY_CURRENT_MENU_ITEM"
private const val KEY_CURRENT_MODULE = "KEY_CURRENT_MODULE"


fun setCurrentMenuIdAsync(pageId: String) {
    val pref = GenesisAppApplication.getInstance()
        .getSharedPreferences(PREF_MENU_STATE, Context.MODE_PRIVATE) ?: return
    with (pref.edit()) {
        putString(KEY_CURRENT_MENU_ITEM, pageId)
        // commit writes to disk before returning, so getCurrentMenuId sees the new id immediately.
        commit()
    }
}

fun setCurrentMenuId(pageId: String) {
    val pref = GenesisAppApplication.getInstance()
        .getSharedPreferences(PREF_MENU_STATE, Context.MODE_PRIVATE) ?: return
    with (pref.edit()) {
        putString(KEY_CURRENT_MENU_ITEM, pageId)
        commit()
    }
}

fun getCurrentMenuId(): String {
    val pref = GenesisAppApplication.getInstance()
        .getSharedPreferences(PREF_MENU_STATE, Context.MODE_PRIVATE)
    return pref.getString(KEY_CURRENT_MENU_ITEM, "") ?: ""
}

fun ProjectConfig.store() {
    val pref = GenesisAppApplication.getInstance()
        .getSharedPreferences(PREF_PROJECT_CONFIG, Context.MODE_PRIVATE) ?: return
    with (pref.edit()) {
        putString(KEY_RAW_CONFIG, this@store.raw)
        commit()
    }
    // Rebuilds Config.projectConfig from the persisted raw text rather than assigning this
    // instance.
    Config.loadProjectConfig()
}

fun clearSharedPrefsProjectConfig() {
    val pref = GenesisAppApplication.getInstance()
        .getSharedPreferences(PREF_PROJECT_CONFIG, Context.MODE_PRIVATE) ?: return
    with (pref.edit()) {
        // Writes "" instead of removing the key, which hasSavedProjectConfig likewise treats as no
        // saved config.
        putString(KEY_RAW_CONFIG, "")
        commit()
    }
}

fun ProjectConfig.menuItemWithoutTabLayout(): Boolean {
    val currentPageId = getCurrentMenuId()
    // With no current page, for example before any menu selection, the page counts as having a tab
    // layout.
    if (currentPageId.isEmpty())
        return false

    // True when the current page's content type is one of these four classes, for example a
    // Calendar page.
    return this.hasContentTypeByPageId(
        listOf(
            ContentType.Sermons::class,
            ContentType.DiscoverEvents::class,
            ContentType.DiscoverSermons::class,
            ContentType.Calendar::class),
        currentPageId
    )
}

fun getAuthTokenForFMS(): String {
    // Produces a value shaped like "mb2 <token>:<userId>", and Locale.US keeps the formatting
    // independent of the device locale.
    return String.format(
        Locale.US, "mb2 %s:%s",
        Environment.current().fmsToken,
        Config.projectConfig.settings.app.fmsUserId
    )
}
