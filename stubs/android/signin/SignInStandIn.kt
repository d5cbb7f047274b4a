// Stand-in for the third-party sign-in service (not its code): it signs in this device's own account.
package signin

import android.app.Activity
import android.content.Context
import java.util.UUID

object SignInStandIn {

    /** Answers the account the service knows this device by. */
    @JvmStatic
    fun signIn(activity: Activity, done: (account: String) -> Unit) {
        val prefs = activity.getSharedPreferences("sign_in", Context.MODE_PRIVATE)
        val account = prefs.getString("account", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("account", it).apply()
        }
        done(account)
    }
}
