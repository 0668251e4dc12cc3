package com.tormefen.proceed.api_responses

/**
 * Request body for sending the press kit: {"email": "..."}.
 */
class SendPressKitResponse {
    var email: String? = null
}
