/*
 * Sets up the app's Application object, which builds a lazy Kodein container and writes preference
 * defaults at startup. The container wires a trade database, its DAO and repository, and a billing
 * database, its DAO and repository. It also holds a version provider and view-model factories that
 * draw on them.
 */
package com.evvavan.futtaxcalculator

import android.app.Application
import androidx.preference.PreferenceManager
import com.evvavan.futtaxcalculator.data.db.LocalBillingDb
import com.evvavan.futtaxcalculator.data.db.TradeDatabase
import com.evvavan.futtaxcalculator.data.repository.BillingRepository
import com.evvavan.futtaxcalculator.data.repository.BillingRepositoryImpl
import com.evvavan.futtaxcalculator.data.repository.TradeRepository
import com.evvavan.futtaxcalculator.data.repository.TradeRepositoryImpl
import com.evvavan.futtaxcalculator.provider.FUTVersionProvider
import com.evvavan.futtaxcalculator.ui.BillingViewModelFactory
import com.evvavan.futtaxcalculator.ui.savedcards.SavedCardsViewModelFactory
import com.evvavan.futtaxcalculator.ui.savedcards.createcard.CreateCardViewModelFactory
import com.evvavan.futtaxcalculator.ui.savedcards.editsavedcard.EditCardViewModelFactory
import com.evvavan.futtaxcalculator.ui.savedtrades.SavedTradesViewModelFactory
import com.evvavan.futtaxcalculator.ui.savedtrades.createtrade.CreateTradeViewModelFactory
import com.evvavan.futtaxcalculator.ui.tradestats.TradeStatsViewModelFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

class FUTTaxCalcApplication : Application(), KodeinAware {

    /**
     * Kodein.lazy builds the container only on first access; androidXModule supplies the
     * Application that the instance<Application>() calls below resolve.
     */
    override val kodein = Kodein.lazy {
        import(androidXModule(this@FUTTaxCalcApplication))

        bind() from singleton { TradeDatabase(instance<Application>()) }
        // The DAO comes from the single TradeDatabase, so every consumer shares one database.
        bind() from singleton { instance<TradeDatabase>().tradeDao() }
        // Binding under the interface lets consumers ask for TradeRepository; its constructor
        // argument resolves by type to the DAO above.
        bind<TradeRepository>() with singleton { TradeRepositoryImpl(instance()) }

        bind() from singleton { FUTVersionProvider(instance()) }
        // provider builds a new factory on each lookup, unlike the singletons, and each instance()
        // argument needs a matching binding by parameter type.
        bind() from provider { SavedCardsViewModelFactory(instance(), instance(), instance()) }
        bind() from provider { CreateCardViewModelFactory(instance(), instance(), instance()) }
        bind() from provider { EditCardViewModelFactory(instance(), instance(), instance()) }
        bind() from provider { CreateTradeViewModelFactory(instance(), instance(), instance()) }
        bind() from provider { SavedTradesViewModelFactory(instance(), instance(), instance()) }
        bind() from provider { TradeStatsViewModelFactory(instance(), instance(), instance()) }

        // The billing database comes from its own getInstance rather than a constructor.
        bind() from singleton { LocalBillingDb.getInstance(instance<Application>()) }
        bind() from singleton { instance<LocalBillingDb>().entitlementsDao() }
        bind<BillingRepository>() with singleton { BillingRepositoryImpl(instance()) }
        bind() from provider { BillingViewModelFactory(instance(), instance()) }
    }

    override fun onCreate() {
        super.onCreate()

        // With readAgain false, the XML defaults are applied only the first time, so user changes
        // are kept.
        PreferenceManager.setDefaultValues(this, R.xml.root_preferences, false)
    }
}
