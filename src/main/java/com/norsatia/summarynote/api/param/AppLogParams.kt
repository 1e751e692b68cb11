/*
 * Holds one log entry's fields: a required logTag, plus app, device and exception details and
 * prefix and suffix text that all default to null.
 */
package com.norsatia.summarynote.api.param

class AppLogParams(
    var logTag: String,
    var appVersion: String? = null,
    var prefixMsg: String? = null,
    var osArch: String? = null,
    var brand: String? = null,
    var manufacturer: String? = null,
    var model: String? = null,
    var sdkVersion: String? = null,
    var androidVersion: String? = null,
    var exceptionMsg: String? = null,
    var exceptionTrace: String? = null,
    var suffixMsg: String? = null
)
