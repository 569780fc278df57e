package com.torlarel.home.data

/** One recording point of an examination; pointId counts from 1. */
open class AudioPoint {
    var pointId: Int = 0
    var selectedPoint: Boolean = false
}
