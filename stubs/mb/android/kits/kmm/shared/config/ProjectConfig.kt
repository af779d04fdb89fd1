// Stand-in for the shared config kit: a project config read from its raw JSON text.
package mb.android.kits.kmm.shared.config

import kotlin.reflect.KClass
import mb.android.kits.kmm.shared.config.pages.ContentType
import org.json.JSONObject

class ProjectConfig(val raw: String) {
    private val json = JSONObject(raw)
    val settings = Settings(App(json.getJSONObject("settings").getJSONObject("app").getString("fmsUserId")))
    internal val contentTypeByPageId = json.getJSONArray("pages").let { pages ->
        (0 until pages.length()).map { pages.getJSONObject(it) }
            .associate { it.getString("id") to it.getString("contentType") }
    }
}

class Settings(val app: App)

class App(val fmsUserId: String)

fun ProjectConfig.hasContentTypeByPageId(types: List<KClass<out ContentType>>, pageId: String): Boolean =
    types.any { it.simpleName == contentTypeByPageId[pageId] }
