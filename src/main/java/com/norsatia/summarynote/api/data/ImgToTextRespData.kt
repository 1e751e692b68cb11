/*
 * Holds an array of result strings. @JvmOverloads gives Java callers a no-argument constructor
 * too.
 */
package com.norsatia.summarynote.api.data

class ImgToTextRespData @JvmOverloads constructor(
    var result: Array<String>? = null
)
