/*
 * Holds a user record that Gson fills from the JSON keys named here, plus the fill ratio of units
 * to maxUnits and a first-milestone check.
 */
package com.brinetia.hex.model.models

import com.google.gson.annotations.SerializedName

internal data class User(

	@SerializedName(value = "uid")
	private val userId: String,

	@SerializedName(value = "credits")
	val units: Int,

	@SerializedName(value = "maxUnits")
	val maxUnits: Int,

	@SerializedName(value = "timePlayed")
	private val timePlayed: Long,

	@SerializedName(value = "milestone")
	val milestone: Int,

	@SerializedName(value = "installLink")
    val installLink: String,

	@SerializedName(value = "country")
	private val country: String
) {
	/**
	 * Builds a placeholder at 170 of 200 units, so progress is 0.85, with empty strings and zero
	 * time.
	 */
	constructor(milestone: Int) : this("", 170, 200, 0L, milestone, "", "")

	val progress: Float
		get() = units.toFloat() / maxUnits.toFloat()

	val isMilestone1: Boolean
		get() = milestone == MilestoneIndex.Milestone1.ordinal
}
