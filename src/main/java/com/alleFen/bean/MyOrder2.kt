/*
 * Adds no members; it only binds HttpData's type argument to List<MyOrder>.
 */
package com.alleFen.bean

import com.alleFen.net.HttpData

class MyOrder2: HttpData<List<MyOrder>>()
