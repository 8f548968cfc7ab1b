package com.evvavan.futtaxcalculator.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Local cache of what the billing client reported: the products on sale and the entitlements
 * bought. Room finds LocalBillingDb_Impl by name.
 */
abstract class LocalBillingDb : RoomDatabase() {
    abstract fun skuDetailsDao(): AugmentedSkuDetailsDao

    abstract fun entitlementsDao(): EntitlementsDao

    companion object {
        @Volatile
        private var INSTANCE: LocalBillingDb? = null

        private const val DATABASE_NAME = "purchase_db"

        fun getInstance(context: Context): LocalBillingDb =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    LocalBillingDb::class.java, DATABASE_NAME
                ).build().also { INSTANCE = it }
            }
    }
}
