/*
 * Ties the customerService entry of Configs to a SharedPreferences key, giving the base field
 * CustomerService::class.java as its target type.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences
import com.norsatia.summarynote.entity.Configs
import com.norsatia.summarynote.entity.CustomerService

class CustomerServiceField(sp: SharedPreferences, spKey: String):
    ConfigsClassField<CustomerService>(sp, spKey, CustomerService::class.java)  {
    override fun obtainValue(configs: Configs): CustomerService? = configs.customerService
}
