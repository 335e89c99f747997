// Stands in for the analytics service, which is not part of this app: events go to Logcat under
// the tag Analytics.
package analytics

import android.util.Log
import javax.inject.Inject

class AnalyticsUtility @Inject constructor() {
    fun trackLogin(authMethod: AuthMethod, sourceScreen: String) {
        // Writes one info line per login; the method name is lower-cased, so WHATSAPP_SMS gives
        // auth_method=whatsapp_sms.
        Log.i("Analytics", "login auth_method=${authMethod.name.lowercase()} source_screen=$sourceScreen")
    }
}
