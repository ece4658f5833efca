package app.config

import com.quatator.sockslibrary.utils.Preference

object NetworkConfig {
    /**
     * Stored values are looked up by the quoted key, not by the property name: visitControlStr
     * uses "visitControl" and isCod uses "iscod". Renaming a property is harmless, but changing a
     * key string changes which stored value is read.
     */
    private var domain_confuse: Int by Preference("domain_confuse", 10)
    private var useDoubleChannel: Boolean by Preference("useDoubleChannel", false)
    private var useFec: Boolean by Preference("useFec", false)
    private var ipListSting: String by Preference("ipListSting", "")
    private var childNodeJsonStr: String by Preference("childNodeJsonStr", "")

    private var visitControlStr: String by Preference("visitControl", "")

    private var appName: String by Preference("app_name", " ")

    private var isForeign: Int by Preference("isForeign", 2)//2 设置默认
    private var isCod: Int by Preference("iscod", 2)//2 设置默认
    private var cn2Download: Int by Preference("CN2_DOWNLOAD", 600)
    private var maxDownload: Int by Preference("max_download", 600)
    private var maxUpLoad: Int by Preference("max_upload", 600)

    private var udpSize: Int by Preference("udpSize", 1500)

    fun getDomainConfuse(): Int {
        return domain_confuse
    }
    /**
     * Returns the stored udpSize, or 1500 when none is stored.
     */
    fun getUdpSize2(): Int {
        return udpSize
    }
    fun getChildNodeJson(): String {
        return childNodeJsonStr
    }
    fun getUseDoubleChannel2(): Boolean {
        return useDoubleChannel
    }

}
