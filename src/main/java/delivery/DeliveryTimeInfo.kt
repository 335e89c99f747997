/*
 * Turns a delivery type, date and length into the clock text and icon for a delivery slot: the
 * type maps by position onto InfoType, which picks the icon.
 */
package delivery

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import model.DeliveryInformation
import ru.lifemart.android.R

/**
 * [time] is the delivery time in minutes; [displayTimeZone] is the zone the clock time is shown
 * in, the device's when null.
 */
class DeliveryTimeInfo(
    type: DeliveryInformation.DeliveryType,
    private val date: Date,
    private val time: Int,
    private val displayTimeZone: String?,
) {
    /** One to one with DeliveryType, in the same order. */
    enum class InfoType { UNKNOWN, DELIVERY_REGULAR, DELIVERY_HIGH_LOAD, SELF_REGULAR, DELIVERY_CLOSED }

    /**
     * Works only while both enums keep the same order; a DeliveryType with no InfoType at its
     * position throws here.
     */
    val infoType = InfoType.values()[type.ordinal]

    fun buildText(context: Context): String {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        // An unknown zone id gives GMT; Date(0) shown in Asia/Tokyo reads 09:00.
        format.timeZone = displayTimeZone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
        val clockTime = format.format(date)
        // Zero or negative minutes give the clock time alone, e.g. 09:00 rather than 09:00 ~40
        // мин.
        return if (time > 0) context.getString(R.string.modal_delivery_time_minutes, clockTime, time) else clockTime
    }

    fun getIcon(context: Context): Drawable? {
        val iconRes = when (infoType) {
            InfoType.UNKNOWN -> return null
            InfoType.DELIVERY_REGULAR -> R.drawable.ic_delivery_regular
            InfoType.DELIVERY_HIGH_LOAD -> R.drawable.ic_delivery_high_load
            InfoType.SELF_REGULAR -> R.drawable.ic_self_regular
            InfoType.DELIVERY_CLOSED -> R.drawable.ic_delivery_closed
        }
        return ContextCompat.getDrawable(context, iconRes)
    }
}
