/*
 * Ties the payWay entry of Configs to a SharedPreferences key, giving the base field
 * PayWay::class.java as its target type.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences
import com.norsatia.summarynote.entity.Configs
import com.norsatia.summarynote.entity.PayWay

class PayWayField(sp: SharedPreferences, spKey: String):
    ConfigsClassField<PayWay>(sp, spKey, PayWay::class.java) {
    override fun obtainValue(configs: Configs): PayWay? = configs.payWay
}
