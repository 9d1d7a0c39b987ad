/*
 * Persisted code belonging to one ACL, linked through aclId and optionally to a show.
 */
package com.seltenia.check.model

import io.objectbox.annotation.Id

open class ACLEntry : BoxObject<ACLEntry> {
    @Id
    var persistentId: Long = 0
    /**
     * Holds the owning ACL's persistentId; ACL.remove deletes entries by this value.
     */
    var aclId: Long = 0
    var code: String? = null
    var showId: Long? = null

    constructor() {}
    constructor(aclId: Long, showId: Long?, code: String?) : this() {
        this.aclId = aclId
        this.code = code
        this.showId = showId
    }

    override fun entityClass(): Class<ACLEntry> {
        return javaClass
    }
}
