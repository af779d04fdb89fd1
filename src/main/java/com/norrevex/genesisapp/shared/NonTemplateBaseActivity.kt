/*
 * An open Activity subclass with no members of its own, for other activities to extend.
 */
package com.norrevex.genesisapp.shared

import android.app.Activity

open class NonTemplateBaseActivity : Activity()
