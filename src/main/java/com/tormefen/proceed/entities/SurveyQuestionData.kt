package com.tormefen.proceed.entities

/**
 * A survey question. The server sends no rating; it starts at 0 (unanswered) and is set by the
 * list adapter. No constructor parameters, so Gson calls the no-arg constructor and the
 * initialisers run.
 */
class SurveyQuestionData {
    var id: Int = 0
    var text: String? = null
    var rating: Int? = 0
}
