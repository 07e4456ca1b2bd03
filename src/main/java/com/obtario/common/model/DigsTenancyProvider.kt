/*
 * Enumerates the providers a tenancy offer can come from.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * Encoded by constant name, so renaming a constant changes serialized data.
 */
@Serializable
enum class DigsTenancyProvider {
    Casita, StudentCom, HomeStay, UniAcco, Amber, HousingAnywhere,
    UniversityLiving, UniPlaces, UHomes, Homelike, Spacest, Sturents
}
