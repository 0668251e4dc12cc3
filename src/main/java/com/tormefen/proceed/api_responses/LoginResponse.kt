/*
 * Holds the token from the login call, which UserSessionManager stores.
 */
package com.tormefen.proceed.api_responses

class LoginResponse {
    var token: String? = null
}
