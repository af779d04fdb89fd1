// Stand-in for the Ministry ID kit: the SCCRM domain, the Ministry ID token and the link flag.
package mb.android.kits.ministryid.network

object HttpUtility {
    var sccrmFullDomain = ""

    fun saveSCCRMFullDomain(domain: String) {
        sccrmFullDomain = domain
    }
}

object MinistryIdToken {
    var token = ""
    var userLinked = false

    fun saveMinistryIdToken(token: String) {
        this.token = token
    }

    fun saveUserLinked(linked: Boolean) {
        userLinked = linked
    }
}
