package com.tormefen.proceed.api_responses

/**
 * Request body for posting the survey: the e-mail, the comment and the ratings keyed by question
 * id.
 */
class SurveysPostResponse {
    var email: String? = null
    var comment: String? = null
    var survey_responses: HashMap<String, Int>? = null
}
