package com.tormefen.proceed.api_responses

import com.tormefen.proceed.entities.SurveyQuestionData

/**
 * Response of the survey questions call: {"data": [{"id": 1, "text": "..."}, ...]}.
 */
class SurveysGETResponse {
    var data: ArrayList<SurveyQuestionData>? = null
}
