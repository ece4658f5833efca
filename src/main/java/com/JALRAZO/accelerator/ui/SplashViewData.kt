/*
 * Sealed type with three singleton cases, so a when over it needs no else.
 */
package com.JALRAZO.accelerator.ui

sealed class SplashViewData {
    object Default : SplashViewData()
    object GMAd : SplashViewData()
    object SelfAd : SplashViewData()}
