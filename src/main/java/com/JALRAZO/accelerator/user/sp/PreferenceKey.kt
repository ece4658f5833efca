/*
 * Collects the string keys under which settings and cached state are saved. The string value, not
 * the constant name, is what gets persisted, so editing a value makes data saved under the old
 * value unreachable, and two constants sharing one value would read and write the same entry. When
 * a key is passed as a Preference2 name, the stored key is name.md5() rather than the plain
 * string.
 */
package com.JALRAZO.accelerator.user.sp

object PreferenceKey {
    const val IS_LOGIN = "is_login"
    const val USER_NICK = "user_nick"
    const val USER_STATUS = "user_status"
    const val TOKEN = "token"
    const val PC_TIME = "pc_time"
    const val PHONE_TIME = "phone_time"
    const val START_TIME = "start_time"
    const val PHONE = "phone"
    const val PACKAGE_LIST = "packageList"
    const val TEST_SPEED_JONS_STRING = "testSpeedStr"
    const val AD_ID_TT = "AD_ID_TT"
    const val AD_ID_KS = "AD_ID_KS"
    const val AD_ID_GDT = "AD_ID_GDT"
    const val AD_CONFIG_GDT = "AD_CONFIG_GDT"
    const val AD_CONFIG_KS = "AD_CONFIG_KS"
    const val AD_CONFIG_TT = "AD_CONFIG_TT"
    const val UP_STREAM = "up_stream"
    const val DOWN_STREAM = "down_stream"
    const val IP_AND_DOMAIN = "ipAndDomain"
    /**
     * These four constants use camelCase names whose values equal the names, unlike most keys
     * here.
     */
    const val AimAlfa = "AimAlfa"
    const val AimColorIndex = "AimColorIndex"
    const val AimSize = "AimSize"
    const val AimType = "AimType"
    const val FREE_NODE_SHOW = "free_node_show"
    const val DONOT_SHOW_ACC_TIPS = "donot_show_acc_tips"
    const val ACC_TIMES = "acc_time"
    const val AC_GAME_ID = "ac_game_id"
    const val ACTIVITY_HAS_SHOW = "ACTIVITY_HAS_SHOW"
    const val AC_IS_CONNECTED = "ac_is_connected"
    const val PIC = "user_pic"
    const val IS_SVIP = "is_svip"
    const val IS_VIP = "is_vip"
    const val UUID = "uuid"
    const val APP_OPEN_TIME = "app_open_time"
    const val VERSION = "version"
    const val THEME = "theme"
    const val PRE_INDEX = "pre_index"
    const val PROFILE_ID = "profile_id"
    const val APP_STOP_TIME = "app_stop_time"
    const val LOCAL_CHANNEL = "local_channel"
    const val ACC_MODE = "acc_mode"
    const val USER_ACC_MODE = "user_acc_mode"
    const val HOST_IP = "host_ip"
    const val HAS_SHOW_ACC_TIPS = "has_show_acc_tips"
    /**
     * The value differs from EDG_ANSWER only by the _backup suffix, so the two stay separate
     * entries.
     */
    const val EDG_ANSWER_BACKUP = "EDG_ANSWER_backup"
    const val EDG_PERIOD = "edg_perido"
    const val EDG_ANSWER = "EDG_ANSWER"
    const val EDG_USER_FINISH_PERIOD = "EDG_USER_FINISH_PERIOD"
    const val LOCAL_GAME_DELETE = "LOCAL_GAME_DELETE"
    const val CURRENT_APP_PACKAGE_NAME = "current_app"
    const val HAS_SHOWN_GOOGLE_HELPER = "HAS_SHOWN_GOOGLE_HELPER"
    const val LAST_SUPPORT_GAME_LIST = "last_support_acc_list"
    const val UDP_SIZE = "udp_size"
    /**
     * Names match values exactly here; renaming the constant is harmless, but editing the string
     * is not.
     */
    const val firstTimeReqInstallPermission = "firstTimeReqInstallPermission"
    const val gameDetailsToolIsExpend = "gameDetailsToolIsExpend"

    /**
     * 设置应用启动通知
     */
    const val PUSH_SHOW_TIME = "pushEnableShowTime"
    /**
     * 是否使用双通道
     */
    const val USE_DOUBLE_CHANNEL = "use_double_channel"


    /**
     * 推送通知
     */
    const val PUSH_ENABLE = "push_enable"
    const val HAS_SHOW_PUSH_TIPS = "HAS_SHOW_PUSH_TIPS"
    const val SHOW_WX_PAY = "showWxPay"
    const val START_GAME_IMMEDIATELY = "startGameImmediately"
    const val APP_GUIDE_SET_GAME = "APP_GUIDE_SET_GAME"
    /**
     * 引导流程模式
     */
    const val APP_GUIDE_MODE = "app_guide_mode"

    /**
     * Here too the stored value differs from the constant name; keep the value unchanged when
     * editing the name.
     */
    const val DOMAIN_CONFUDSE = "domain_confuse"
    const val HAS_SHOW_VIDEO_TIPS = "hasShowVideoTips"
    /**
     * This value starts with a digit, which is fine because keys are plain strings.
     */
    const val IS_24_HOUR_LATER = "24_hour_later"
    const val GONG_GAO_ONE_DAY_SHOW_TIMW = "gonggao_show_time"
    const val SPLASH_ONE_DAY_SHOW_TIME = "SPLASH_ONE_DAY_SHOW_TIME"
    const val SPLASH_IS_24_HOUR_LATER = "SPLASH_IS_24_HOUR_LATER"
    const val TIMER_MILLS = "timer_mills"
    const val USE_REAL_NAME_AUTH = "useNameAuth"
    const val REAL_NAME_AUTH_LATER = "nameAuthLater"
    const val GAME_SHOW_GUIDE = "game_show_guide"
    const val AC_IP = "ac_ip"
    const val AC_STOP_TIME = "ac_stop_time"
    const val IS_FIRST_OPEN = "is_first_open"
    const val SHOW_EDG_TAB = "showedgtab"
    const val TEMP_GAME_JSON = "tempgame_json"
    const val TEMP_GAME_DOWNLOAD_STATE = "tempgame_download"
    const val TYPE_AB = "type_ab"
    const val BTN_GE_XING_HUA = "ge_xing_hua"
    const val SHOW_SET_UPDATE_RED = "show_set_update_red"
    const val SHOW_MINE_UPDATE_RED = "show_mine_update_red"
    const val showMIUITips = "showMIUITips"
    /**
     * New keys need a value not already used above, since duplicate values share one stored entry.
     */
    const val VISIT_CONTROL_STR = "visit_control_str"

}
