package app.config

import com.quatator.sockslibrary.utils.Preference

object NetworkConfig {
    /**
     * Stored values are looked up by the quoted key, not by the property name: visitControl
     * uses "visitControl" and cod uses "iscod". Renaming a property is harmless, but changing a
     * key string changes which stored value is read.
     */
    var domainConfuse: Int by Preference("domain_confuse", 10)
    var useDoubleChannel: Boolean by Preference("useDoubleChannel", false)
    var useFec: Boolean by Preference("useFec", false)
    var ipList: String by Preference("ipListSting", "")
    var childNodeJson: String by Preference("childNodeJsonStr", "")

    var visitControl: String by Preference("visitControl", "")

    var appName: String by Preference("app_name", " ")

    var foreign: Int by Preference("isForeign", 2)//2 设置默认
    var cod: Int by Preference("iscod", 2)//2 设置默认
    var cn2Download: Int by Preference("CN2_DOWNLOAD", 600)
    var maxDownload: Int by Preference("max_download", 600)
    var maxUpload: Int by Preference("max_upload", 600)

    var udpSize: Int by Preference("udpSize", 1500)

    /** sockslibrary reads these settings as NetworkConfig.instance. */
    val instance get() = this
    /**
     * Returns the stored udpSize, or 1500 when none is stored.
     */
    val udpSize2 get() = udpSize
    val useDoubleChannel2 @JvmName("useDoubleChannel2") get() = useDoubleChannel
    fun getUseDoubleChannel2(): Boolean {
        return useDoubleChannel
    }

}
