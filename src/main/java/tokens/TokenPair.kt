package tokens

/** The two values start-up decrypts from the native settings once the app-init data arrives. */
class TokenPair(@JvmField val x: String, @JvmField val y: String)
