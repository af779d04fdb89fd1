// Stand-in for the FMS kit: the environment in use and its FMS token.
package com.norrevex.fmskit.services

class Environment(val fmsToken: String) {
    companion object {
        private var inUse = Environment("")

        fun current() = inUse

        fun use(environment: Environment) {
            inUse = environment
        }
    }
}
