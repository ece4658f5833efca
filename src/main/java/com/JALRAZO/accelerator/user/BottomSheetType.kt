/*
 * Names which content the shared modal bottom sheet shows; bottomSheetType starts at Empty, and bs
 * treats StartAcc and NsStartAcc specially.
 */
package com.JALRAZO.accelerator.user

sealed class BottomSheetType {
    object Empty : BottomSheetType()
    object StartAcc : BottomSheetType()
    object ChooseMode : BottomSheetType()
    object ChooseService : BottomSheetType()
    object TransInfo : BottomSheetType()
    object TransApplyGameList : BottomSheetType()
    object NsStartAcc : BottomSheetType()
    object Share : BottomSheetType()
    object chooseCharge : BottomSheetType()
}
