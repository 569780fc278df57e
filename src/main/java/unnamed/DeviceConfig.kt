package unnamed

/**
 * The phone the app runs on, as the profile screen shows it.
 */
class DeviceConfig(val manufacturer: String, val model: String, val systemVersion: String)
