/*
 * Bundles an optional user, configs and wallet; the two-argument constructor leaves the wallet
 * null.
 */
package com.norsatia.summarynote.entity

import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.entity.tables.UserWallet

open class UserConfigs(
    var user: User? = null,

    var configs: Configs? = null,

    var wallet: UserWallet? = null
) {
    constructor(user: User?, configs: Configs?) : this(user, configs, null)
}
