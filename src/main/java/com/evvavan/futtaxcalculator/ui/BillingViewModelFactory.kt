/*
 * Lets a ViewModelProvider build BillingViewModel with constructor arguments, which the default
 * no-argument factory cannot pass.
 */
package com.evvavan.futtaxcalculator.ui

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evvavan.futtaxcalculator.data.repository.BillingRepository

/**
 * Passes the application and the billing repository into BillingViewModel's constructor.
 */
class BillingViewModelFactory(
    private val application: Application,
    private val repository: BillingRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Returns a BillingViewModel whatever class is requested, so the cast is unchecked and this
     * factory serves only that model.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        BillingViewModel(application, repository) as T
}
