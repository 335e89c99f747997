/*
 * Login methods as analytics names them; AnalyticsUtility logs each name in lower case.
 */
package analytics

enum class AuthMethod { SMS, WHATSAPP, WHATSAPP_SMS, TELEGRAM, PHONE }
