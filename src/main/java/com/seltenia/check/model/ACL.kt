/*
 * Persists dated access lists tied to a show, with lookups by show or id and a delete that also
 * removes their entries.
 */
package com.seltenia.check.model

import com.seltenia.check.util.BoxSource
import io.objectbox.annotation.Id
import java.util.Date

open class ACL : BoxObject<ACL> {
    @Id
    var persistentId: Long = 0
    var name: String? = null
    var date: Date? = null
    var quantity: Int? = null
    var showId: Long? = null

    override fun entityClass(): Class<ACL> {
        return javaClass
    }

    companion object {
        /**
         * Returns every ACL whose showId matches; a null showId throws at the non-null assertion.
         */
        fun getByShowId(showId: Long?): List<ACL> {
            ACL().box().query(ACL_.showId.equal(showId!!)).build().use {
                return it.find()
            }
        }

        /**
         * Looks up one ACL by its key; findUnique returns null when none matches.
         */
        fun getById(id: Long?): ACL? {
            ACL().box().query(ACL_.persistentId.equal(id!!)).build().use {
                return it.findUnique()
            }
        }
    }

    // Deletes this ACL together with all of its entries in one transaction.
    fun remove() {
        BoxSource.boxStore.runInTx {
            // Entries point at this list through aclId, so they are removed inside the same
            // transaction as the list.
            ACLEntry().box().query(ACLEntry_.aclId.equal(persistentId)).build().use {
                it.remove()
            }

            ACL().box().query(ACL_.persistentId.equal(persistentId)).build().use {
                it.remove()
            }
        }
    }
}
