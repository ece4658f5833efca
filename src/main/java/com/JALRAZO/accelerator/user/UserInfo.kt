/*
 * Holds user session, account, acceleration, notice and aim-overlay settings as properties of one
 * object, each delegated to Preference2 with a key string and a default value. Callers read and
 * assign the properties directly, with no required call order.
 */
package com.JALRAZO.accelerator.user

import com.JALRAZO.accelerator.user.sp.Preference2

object UserInfo {

    var isLogin by Preference2("is_login", false) //登录状态
    var token by Preference2("token", "") //登录态token


    var agreeReadLocalApp by Preference2("agreeReadLocalApp", false) //是否同意读取本地app列表

    var phone by Preference2("phone", "") //手机号
    var userPic by Preference2("user_pic", "") //用户头像
    var userNick by Preference2("user_nick", "")//用户昵称

    var userStatus by Preference2("user_status", 0)//用户状态


    /**
     * The key is uuid, not the property name; Preference2 receives only the key string, so
     * renaming a property leaves its key unchanged.
     */
    var userId by Preference2("uuid", "")//用户id
    var accMode by Preference2("acc_mode", 0)//加速模式

    /**
     * Long default 0L, while pcTime and phoneTime use Int defaults.
     */
    var nowStartTime by Preference2("start_time", 0L)
    var pcTime by Preference2("pc_time", 0)//可用时长PC
    var phoneTime by Preference2("phone_time", 0)//可用时长


    var isVip by Preference2("is_vip", false)//是否为会员
    var isSVip by Preference2("is_svip", false)//是否为超级会员

    /**
     * Default -1, where most other Int properties default to 0.
     */
    var version by Preference2("version", -1)//版本号

    var nodeIp by Preference2("host_ip", "")//节点ip
    var userRealNameAuth by Preference2("useNameAuth", false)//是否实名认证
    var realNameAuthLater by Preference2("nameAuthLater", false)//是否同意了稍后认证


    /**
     * The only Boolean here that defaults to true.
     */
    var isFirstOpen by Preference2("is_first_open", true) //是否第一次打开app


    var startGameImmediately by Preference2("startGameImmediately", false)//true立即开始游戏,false不开始游戏.默认false


    var lastUpdateSupportListTime by Preference2("last_support_acc_list", 0L) //最后一次更新支持app列表的时间

    var testSpeedString by Preference2("testSpeedStr", "")

    /**
     * Stored under the key 24_hour_later.
     */
    var lastGongGaoTime by Preference2("24_hour_later", 0L)
    var gonggaoShowTime by Preference2("gonggao_show_time", 0)


    var hasShowVideoTips by Preference2("hasShowVideoTips", false)

    var AimColorIndex by Preference2("AimColorIndex", 0)
    var AimType by Preference2("AimType", 1)
    /**
     * AimSize and AimAlfa take Float defaults, 1.0f and 0.5f.
     */
    var AimSize by Preference2("AimSize", 1.0f)
    var AimAlfa by Preference2("AimAlfa", 0.5f)

    //是否弹出过push提示
    var hasShowPushTips by Preference2("HAS_SHOW_PUSH_TIPS", false)

    //是否已经显示过google报错指引
    var hasShowGoogleHelper by Preference2("HAS_SHOWN_GOOGLE_HELPER", false)

}
