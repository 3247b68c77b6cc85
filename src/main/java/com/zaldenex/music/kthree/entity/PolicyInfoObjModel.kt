/*
 * Mutable holder of an integer id and seven string fields, all defaulting to empty or zero;
 * toString shows only pageUrl.
 */
package com.zaldenex.music.kthree.entity

class PolicyInfoObjModel{
    var id = 0
    var privUid = ""
    var privContent = ""
    var channelId = ""
    var channelName = ""
    var channelType = ""
    var pageUrl = ""
    var createDate = ""



    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }
}
