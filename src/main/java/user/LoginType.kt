/*
 * Login methods; the login list offers all of them but WhatsAppSms.
 */
package user

enum class LoginType { SMS, Call, WhatsApp, WhatsAppSms, Telegram }
