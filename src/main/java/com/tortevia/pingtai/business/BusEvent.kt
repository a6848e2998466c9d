/*
 * Carries an action id and up to three payloads. The constructors chain, so passing n payloads
 * fills obj through the nth slot.
 */
package com.tortevia.pingtai.business

class BusEvent(var act: Int) {
    var obj : Any? = null
    var obj2 : Any? = null
    var obj3 : Any? = null

    constructor(a : Int, o : Any) : this(a) {
        obj = o
    }

    constructor(a : Int, o : Any, o2 : Any) : this(a, o) {
        obj2 = o2
    }

    constructor(a : Int, o : Any, o2 : Any, o3 : Any) : this(a, o, o2) {
        obj3 = o3
    }
}
