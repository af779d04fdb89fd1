// Stand-in for the Ministry ID kit: each SCCRM environment's Auth0 account, and the one in use.
package mb.android.kits.ministryid.environment

enum class Environments(val clientId: String, val domain: String, val audience: String) {
    SccrmDev("dev-client", "dev.auth.example", "dev.api.example"),
    SccrmProd("prod-client", "auth.example", "api.example")
}

object CurrentEnvironment {
    private var environment = Environments.SccrmProd

    fun setEnvironment(environment: Environments) {
        this.environment = environment
    }

    fun auth0EnvironmentCreds() = environment
}
