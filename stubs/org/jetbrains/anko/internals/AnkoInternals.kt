// Stand-in for Anko's AnkoInternals: the extras the app passes are strings, parcelables or null.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        // Anko also accepts numbers, booleans, arrays and Serializables; here they throw.
        params.forEach { (key, value) ->
            when (value) {
                null -> intent.putExtra(key, null as String?)
                is String -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Extra $key has an unsupported type")
            }
        }
        ctx.startActivity(intent)
    }
}
