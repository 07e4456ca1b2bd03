/*
 * Carries authentication endpoints, per-platform client IDs, redirect settings and realm
 * identifiers as one serializable value.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * Every field is required when decoding.
 */
@Serializable
data class AuthConfig(
    val authorizationEndpoint: String,
    val logoutEndpoint: String,
    val tokenEndpoint: String,
    val androidClientID: String,
    val iosClientID: String,
    val webClientID: String,
    val redirectScheme: String,
    val redirectURI: String,
    val realmName: String,
    val realmID: String
)
