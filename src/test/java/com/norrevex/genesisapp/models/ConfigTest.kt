/*
 * Robolectric tests of the config helpers in the models package: storing, reloading through the
 * Application's onCreate and clearing the saved config, the current menu id, the tab-layout check
 * and the FMS auth header.
 */
package com.norrevex.genesisapp.models

import com.norrevex.fmskit.services.Environment
import mb.android.kits.kmm.shared.config.ProjectConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    private val raw = """{"settings":{"app":{"fmsUserId":"42"}},
        "pages":[{"id":"p1","contentType":"Sermons"},{"id":"p2","contentType":"Giving"}]}"""

    @Test
    fun storesReloadsAfterRestartAndClears() {
        ProjectConfig(raw).store()
        assertTrue(hasSavedProjectConfig())
        // Puts a different config in memory, so the raw text only matches if the following
        // onCreate replaces it with the stored one.
        Config.projectConfig = ProjectConfig(raw.replace("42", "7"))
        RuntimeEnvironment.getApplication().onCreate()
        assertEquals(raw, Config.projectConfig.raw)
        clearSharedPrefsProjectConfig()
        assertFalse(hasSavedProjectConfig())
    }

    @Test
    fun remembersTheCurrentMenuItem() {
        setCurrentMenuId("p1")
        assertEquals("p1", getCurrentMenuId())
        setCurrentMenuIdAsync("p2")
        assertEquals("p2", getCurrentMenuId())
    }

    @Test
    fun withoutTabLayoutOnlyForASavedPageOfAListedType() {
        val config = ProjectConfig(raw)
        assertFalse(config.menuItemWithoutTabLayout())
        // p1 has Sermons and expects true; p2 has Giving and p9 has no page, so both expect false.
        for ((pageId, expected) in listOf("p1" to true, "p2" to false, "p9" to false)) {
            setCurrentMenuId(pageId)
            assertEquals(expected, config.menuItemWithoutTabLayout())
        }
    }

    @Test
    fun authTokenForFmsJoinsTokenAndUserId() {
        Environment.use(Environment("abc"))
        ProjectConfig(raw).store()
        // The expected header joins the environment's token abc with the stored config's fmsUserId
        // 42.
        assertEquals("mb2 abc:42", getAuthTokenForFMS())
    }
}
