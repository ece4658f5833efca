/*
 * Holds the app's named palette of ARGB colors and brushes for its dark screens, all as fixed
 * values on one object. Several entries alias others, such as textColorPurple to textGreen and
 * bgGray to mainBackground. Changing a base color therefore changes each alias and each brush
 * built from it.
 */
package com.JALRAZO.accelerator.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object Colors {
    val white = Color.White
    val orange = Color(0xFFFF782F)
    /**
     * Alpha byte 0x80 makes this about half opaque.
     */
    val white50 = Color(0x80FAFAFA)
    val gray50F1F3FF = Color(0x80F1F3FF)
    val mainBackground = Color(0xff161A1E)
    val mainBottomTabBackground = Color(0xff242A31)
    val accMainBgColor = Color(0xff161A1E)
    val cardItemBgColor = Color(0xff2F363E)
    val accListItemBgColor = Color(0xff2B2746)
    val textColorBlackBg = Color(0xff353F49)
    /**
     * Alpha 0x01 is nearly, but not fully, transparent.
     */
    val trans = Color(0x01FFFFFF)
    val text_F1F3FF = Color(0xFFF1F3FF)
    val text_F1F3FF80 = Color(0xCCFF1F3FF)
    val text_9C86FF = Color(0xFF9C86FF)
    val textBlue = Color(0xFF95A4FF)
    val textGreen = Color(0xFF1CC387)
    val textTitleGreen = Color(0xFF3AF0AF)
    val text8B98A8 = Color(0xFF8B98A8)
    val textRed = Color(0xFFF14C4F)
    val textOrange = Color(0xFFFF800A)
    val text_gray = Color(0xFFB1A9C2)
    val text_A4AFBB = Color(0xFFA4AFBB)
    val placeholder_text_A4AFBB = text_A4AFBB
    val text_B3FFFF_100new = Color(0xFFB3FFFF)
    /**
     * copy replaces the alpha with 0.7 and keeps the RGB of text_gray.
     */
    val text_gray_0d7 = text_gray.copy(alpha = 0.7f)
    val redFF5A56 = Color(0xFFFF5A56)
    val textColorPurple = textGreen
    val textColorPurple60 = Color(0x801CC387)
    val progressBgColor = Color(0xFF483D70)
    val mainBlack = Color(0xFF182429)
    /**
     * This is black at alpha 0x4D, roughly 30 percent.
     */
    val gray30F1F3FF = Color(0x4D000000)
    val white30 = Color(0x4DFFFFFF)
    val white70 = Color(0xB3FFFFFF)
    val white80 = Color(0xCCFFFFFF)
    val white_0d7 = white70
    val dark = mainBlack


    val navAnimatePointColor = Color(0xFFDFD7FF)
    val activityTextPurpleColor = Color(0xFF9C86FF)
    val bgGray = mainBackground

    /**
     * Two identical stops give a flat fill that can still be passed where a Brush is expected.
     */
    val accBtnBg = Brush.linearGradient(listOf(textColorPurple, textColorPurple))
    val accBtnBg50 = Brush.linearGradient(listOf(textColorPurple60, textColorPurple60))
    val appbarColor = Brush.linearGradient(listOf(Color(0xFF073222), bgGray))
    val accBtnBg30 = Brush.linearGradient(listOf(Color(0x4D1CC387), Color(0x4D1CC387)))
    val gameDetailBottomBg =
        Brush.verticalGradient(listOf(Color(0x001C162F), bgGray))

    /**
     * Four evenly spaced stops put the fade from transparent to bgGray in the top third, and the
     * rest is solid.
     */
    val gameDetailBottomBg2 =
        Brush.verticalGradient(listOf(Color(0x001C162F), bgGray, bgGray, bgGray))

    val accBtnBgUnClickAble = Brush.linearGradient(listOf(Color(0x80B1A9C2), Color(0x80B1A9C2)))
    val chargeBtnColor = Brush.linearGradient(listOf(Color(0xFFFC7F3C), Color(0xFFFDAF44)))

    val negativeBtnBg = Brush.linearGradient(
        listOf(cardItemBgColor, cardItemBgColor)
    )
    val textColorBlackBgBrush = Brush.linearGradient(listOf(textColorBlackBg, textColorBlackBg))
    val transBrush = Brush.linearGradient(listOf(Color(0x00000000), Color(0x00000000)))

}
