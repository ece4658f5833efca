/*
 * Builds the ShanYanUIConfig for the one-key login authorization page that OneKeyLoginManager
 * shows. getHConfig loads the drawables and inflates two custom views: a top bar and a bottom
 * container of other login options. It wires their clicks, calling thirdLogin for the WeChat
 * entry, and then hands both views to the builder. The vertical offsets of the number, login
 * button, slogan and privacy text are scaled from one screen-height value, so the layout follows
 * the device. The WeChat entry only goes on to log in when the shared check flag is true.
 */
package com.dalvevan.didi.util

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.util.addBuriedPointEvent
import com.JALRAZO.accelerator.util.addSensorsEvent
import com.JALRAZO.accelerator.util.click
import com.JALRAZO.accelerator.util.dip2px
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.px2dp
import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.vm.LoginViewModel
import com.blankj.utilcode.util.ScreenUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig

object ConfigUtils {
    /**
     * Gate read by the WeChat click in thirdLogin; while it is false, that click shows a toast and
     * stops there.
     */
    var check = false
    /**
     * Each call inflates new views and builds a new config, so views from one call are never
     * reused by the next.
     */
    fun getHConfig(context: Context): ShanYanUIConfig {
        val btSynthesisChinaUnicomPrivateDrawable =
            ContextCompat.getDrawable(context, R.drawable.abc_ic_ab_back_material)
        // SRC_ATOP keeps the arrow's shape and paints it white. The same tinted drawable serves
        // both the custom top bar's back icon and the nav return image. The !! throws if the
        // resource cannot be loaded.
        btSynthesisChinaUnicomPrivateDrawable!!.setColorFilter(
            context.getColor(
                R.color.white
            ), PorterDuff.Mode.SRC_ATOP
        )
        val btnLoginDraw = context.resources.getDrawable(R.drawable.bg_btn_login)
        val dialogBg = context.resources.getDrawable(R.drawable.bg_shape_white_card_10)
        val checkDraw = context.resources.getDrawable(R.mipmap.ic_mode_choose)
        val checkUndraw = context.resources.getDrawable(R.mipmap.ic_mode_unchoose)
        // 获取当前屏幕总高度
        val screenWidth = ScreenUtils.getScreenHeight().dp.px2dp()
        "screenHeight:$screenWidth".logD()

        val otherLoginBtn = TextView(context)
        otherLoginBtn.text = "其他号码登录"
        otherLoginBtn.setTextColor(Color.parseColor("#FFFFFFFF"))
        otherLoginBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        otherLoginBtn.gravity = Gravity.CENTER
        val otherBtnParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // screenWidth holds the screen height passed through px2dp, not the width. Each offset is
        // that value times a fixed fraction, truncated by toInt; with a value of 1000, this top
        // margin is 416 before dip2px is applied.
        otherBtnParams.setMargins(0, (0.41625616f * screenWidth).toInt().dp.dip2px(), 0, 0)
        otherBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        otherLoginBtn.layoutParams = otherBtnParams
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_login_top, null) as LinearLayout
        // Inflating with a null parent drops the layout params declared on the layout's root, so
        // width and height are set here instead: full width and 141 dip tall.
        val viewParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            141f.dip2px()
        )
        viewParams.setMargins(0, 0, 0, 0)
        view.layoutParams = viewParams
        // Both ivBack and tvOtherLogin must exist in item_login_top, or the !! throws
        // NullPointerException. Each one closes the auth page through the SDK manager, so the
        // other-login text acts the same as back.
        val ivBack = view.findViewById<ImageView>(R.id.ivBack)!!
        ivBack.setImageDrawable(btSynthesisChinaUnicomPrivateDrawable)
        ivBack.click { OneKeyLoginManager.getInstance().finishAuthActivity() }
        val tvOtherLogin = view.findViewById<View>(R.id.tvOtherLogin)!!
        tvOtherLogin.click { OneKeyLoginManager.getInstance().finishAuthActivity() }
        val naopingcontainer = LayoutInflater.from(context)
            .inflate(R.layout.shanyan_demo_other_login_item_a, null) as RelativeLayout
        val naopingcontainerParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The container asks to be centred and aligned to the parent's bottom, with 56 dip below
        // it and 14 dip above. As with the top bar, these params are set in code because the
        // inflation had no parent.
        naopingcontainerParams.setMargins(0, 14f.dip2px(), 0, 56f.dip2px())
        naopingcontainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        naopingcontainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        naopingcontainer.layoutParams = naopingcontainerParams
        // 初始化
        thirdLogin(context, naopingcontainer)
        // The same fractions set the positions below. With a screen value of 1000, the number
        // field gets 253, the login button 325, the privacy text 399 and the slogan 604. The
        // slogan is hidden, so its colour, size and offsets are passed but not shown. The top bar
        // is added without a click listener. A click on the bottom container closes the auth page
        // and records the ClickPhoneNumber event.
        return ShanYanUIConfig.Builder()
            .setAuthNavHidden(true)
            // 授权页面背景色
            .setAuthBGImgPath(dialogBg)
            // 导航栏背景颜色
            .setNavColor(Color.parseColor("#FF181E34"))
            // 导航栏左侧返回按钮图标
            .setNavReturnImgPath(btSynthesisChinaUnicomPrivateDrawable)
            .setNavReturnBtnHeight(20)
            .setNavReturnBtnWidth(20)
            // 导航栏标题
            .setNavTextSize(20)
            .setNavText("")
            .setLightColor(true)
            .setStatusBarColor(Color.parseColor("#FF181E34"))
            .setVirtualKeyTransparent(true)
            .addCustomView(view, false, false, null)
            // 手机号码字体颜色
            .setNumberColor(Color.parseColor("#FFFFFFFF"))
            .setLogoHidden(true)
            // 号码栏偏移量
            .setNumFieldOffsetY((0.2536946f * screenWidth).toInt())
            .setNumberBold(true)
            .setNumberSize(25)
            // 一键登录按钮偏移量
            .setLogBtnOffsetY((0.32512316f * screenWidth).toInt())
            .setLogBtnWidth(310)
            .setLogBtnHeight(50)
            .setLogBtnText("本机号码一键登录")
            .setLogBtnTextSize(16)
            // 登录按钮图片
            .setLogBtnImgPath(btnLoginDraw)
            .addCustomView(naopingcontainer, false, false) { context, view ->
                OneKeyLoginManager.getInstance().finishAuthActivity()
                "ClickPhoneNumber".addSensorsEvent()
            }
            .setSloganHidden(true)
            .setSloganTextColor(Color.parseColor("#ff999999"))
            .setSloganOffsetY((0.6046798f * screenWidth).toInt())
            .setSloganTextSize(9)
            // x 轴偏移量
            .setSloganOffsetX(20)
            .setCheckedImgPath(checkDraw)
            .setUncheckedImgPath(checkUndraw)
            .setCheckBoxWH(16, 16)
            .setcheckBoxOffsetXY(12, 6)
            .setPrivacyState(false)
            .setCheckBoxMargin(12, 12, 12, 12)
            .setShanYanSloganHidden(true)
            .setPrivacyOffsetX(20)
            // 协议文字偏移量
            .setPrivacyOffsetY((screenWidth * 0.39901477f).toInt())
            .setPrivacyOffsetGravityLeft(true)
            .setPrivacyTextSize(12)
            .setOperatorPrivacyAtLast(true)
            .setPrivacySmhHidden(false)
            .setAppPrivacyColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
            .setAppPrivacyOne(
                "用户协议",
                "https://app.example/mobile/service-agreement.html"
            )
            .setAppPrivacyTwo(
                "隐私政策",
                "https://app.example/mobile/privacy-agreement.html"
            )
            .setPrivacyText("我已阅读并同意:", "、", "和", "", "")
            .build()
    }

    /**
     * The button id must exist in the container, or the !! throws. A click checks the flag first,
     * then records the buried-point event and starts WeChat login.
     */
    private fun thirdLogin(context: Context, view: RelativeLayout) {
        val ivWx = view.findViewById<RelativeLayout>(R.id.shanyan_demo_weixin_bt)!!
        ivWx.click {
            // Returning early means taps made before agreeing are neither recorded nor sent to
            // login.
            if (!check){
                "请阅读并同意《用户协议》及《隐私政策》".toast()
                return@click
            }
            "oneclick_login_click_wx".addBuriedPointEvent()
            // A new LoginViewModel is created on every accepted tap.
            LoginViewModel().wxLogin()
        }
    }
}
