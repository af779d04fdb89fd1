// Stand-in for the SCCRM session kit: the saved SCCRM settings.
package mb.android.kits.sccrm.session.entities

import android.content.Context

class SccrmSettings(val domain: String?, val isDevDomain: Boolean) {
    companion object {
        fun load(context: Context) = context.getSharedPreferences("sccrm_settings", Context.MODE_PRIVATE).let {
            SccrmSettings(it.getString("domain", null), it.getBoolean("isDevDomain", false))
        }
    }
}
