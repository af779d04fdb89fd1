/*
 * Empty activity; the sign-in test expects a successful web login to start it.
 */
package com.norrevex.genesisapp.sccrm.signin

import com.norrevex.genesisapp.shared.NonTemplateBaseActivity

class MinistryIdToSccrmApi : NonTemplateBaseActivity()
