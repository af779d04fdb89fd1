// Stand-in for the Ministry ID kit: the API's base URL.
package mb.android.kits.ministryid

object MinistryIdApi {
    var baseUrl = ""

    fun initRetrofitDomain(domain: String) {
        baseUrl = "https://$domain/"
    }
}
