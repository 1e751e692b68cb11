/*
 * Holds a log id and tag, both nullable and null by default.
 */
package com.norsatia.summarynote.api.data

class AppLogRespData(
    var logId: String? = null,
    var logTag: String? = null
)
