/*
 * Delivery types; DeliveryTimeInfo maps them by position, so their order matters.
 */
package model

class DeliveryInformation {
    enum class DeliveryType { UNKNOWN, DELIVERY, DELIVERY_HIGH_LOAD, SELF, CLOSED }
}
