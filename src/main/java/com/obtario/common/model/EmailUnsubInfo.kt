/*
 * Serializable record of a user type, user ID and app ID; nested Template pairs a user type with
 * an ID kind.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class EmailUnsubInfo(val userType: UserType, val userID: String, val appID: Int) {
    @Serializable
    enum class UserType {
        Student, Agent
    }

    @Serializable
    data class Template(val userType: UserType, val userIDType: UserIDType) {
        @Serializable
        enum class UserIDType {
            /**
             * RecipientEmail is the only ID kind defined.
             */
            RecipientEmail
        }
    }
}
