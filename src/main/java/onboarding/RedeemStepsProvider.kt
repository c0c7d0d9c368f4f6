/*
 * Exposes redeemsteps.RedeemStepsProvider under the onboarding package name.
 */
package onboarding

typealias RedeemStepsProvider = redeemsteps.RedeemStepsProvider
