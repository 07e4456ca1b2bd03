/*
 * Serializable booking record whose getters look up its tenancy and index its profile answers by
 * question ID.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class PropertyBooking(
    val id: String,
    val timeCreatedUnix: Int,
    val propertyID: String,
    val tenancyID: String,
    val property: DigsPropertyBasicInfo,
    val room: DigsRoom,
    val profileForm: ProfileForm,
    val profileAnswers: Array<ProfileAnswer>,
    val userID: String? = null,
    val providerReference: String? = null,
    val timeSentUnix: Int? = null,
    val city: String? = null,
    val country: String? = null,
    val provider: String? = null,
    val interception: Interception? = null
) {
    enum class Interception {
        PendingInterception,
        Intercepted,
        Returned
    }

    /**
     * Searched on each access; throws NoSuchElementException if no room tenancy has tenancyID.
     */
    val tenancy: DigsTenancy get() = room.tenancies.first { it.id == tenancyID }

    /**
     * For duplicate questionIDs the earliest answer in profileAnswers wins; an empty array gives
     * an empty map.
     */
    val profileAnswersMap: Map<String, AnswerData> get() = profileAnswers
        .groupBy { it.questionID }
        .mapValues { (_, answers) -> answers.first().answer }

}
