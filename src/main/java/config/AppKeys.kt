package config

/**
 * Keys of the outside services the app reports to. The AppsFlyer dev key is a placeholder: no real
 * key ships with the source.
 */
object AppKeys {
    val appsFlyerDevKey: String = "YOUR_APPSFLYER_DEV_KEY"
}
