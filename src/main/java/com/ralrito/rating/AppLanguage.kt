package com.ralrito.rating

/**
 * Language of the rating sheet. toString() gives the language code that RatingAppFragment passes
 * to its locale.
 */
enum class AppLanguage(private val code: String) {
    ENGLISH("en");

    override fun toString(): String = code
}
