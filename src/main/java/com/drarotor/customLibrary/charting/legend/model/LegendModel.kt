/*
 * Plain holder for one legend entry, pairing a name with an integer value and color.
 */
package com.drarotor.customLibrary.charting.legend.model

class LegendModel{

    var name = ""

    var value = 0

    var color = 0

    constructor(name: String, value: Int, color: Int) {

        this.name = name

        this.value = value

        this.color = color
    }

}
