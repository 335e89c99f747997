/*
 * A sort choice of field and direction, compared by value as a data class.
 */
package model

data class SortModel(val type: Type, val direction: Direction) {
    enum class Type { PRICE, RATING, TOP }

    enum class Direction { ASK, DESC }
}
